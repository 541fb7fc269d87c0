/*
 * Lists the kinds of meeting message and converts an int code to a constant by comparing it with
 * each constant's ordinal.
 */
package com.dallalix.truetouch.meeting.constant;

/**
 * 会议消息类型定义
 *
 */
public enum EmMeetMessageType {
    create,//创建会议
    update,//更新会议
    cancle,//会议取消
    cancel_person,//取消与会人
    remind_beforeStart,//会议开始前，提醒即将召开
    metting_advance,//会议提前开始
    toTime_2H_remind,//会议即将开始2小时 预订视频会议会前提醒
    toTime_15M_remind,//会议即将开始15分钟 预订视频会议会前提醒
    started_15M,//会议开始15分钟后，每隔15分钟提醒会议纪要
    toTime_achieve,//会议时间到，不能顺延
    cancel_room;//取消预订的会议室


    /**
     * Codes are declaration positions 0 to 10, e.g. 4 gives remind_beforeStart. Inserting or
     * reordering constants shifts every code after that point, so stored ints would then decode
     * differently.
     */
    public static EmMeetMessageType toEmMeetMessageType(int type){

        if(type == create.ordinal()){
            return create;
        }
        else if(type == update.ordinal()){
            return update;
        }
        else if(type == cancle.ordinal()){
            return cancle;
        }
        else if(type == cancel_person.ordinal()){
            return cancel_person;
        }
        else if(type == remind_beforeStart.ordinal()){
            return remind_beforeStart;
        }
        else if(type == metting_advance.ordinal()){
            return metting_advance;
        }
        else if(type == toTime_2H_remind.ordinal()){
            return toTime_2H_remind;
        }
        else if(type == toTime_15M_remind.ordinal()){
            return toTime_15M_remind;
        }
        else if(type == started_15M.ordinal()){
            return started_15M;
        }
        else if(type == toTime_achieve.ordinal()){
            return toTime_achieve;
        }
        else if(type == cancel_room.ordinal()){
            return cancel_room;
        }

        // Any code outside 0 to 10, such as -1 or 11, falls back to create.
        return create;
    }
}
