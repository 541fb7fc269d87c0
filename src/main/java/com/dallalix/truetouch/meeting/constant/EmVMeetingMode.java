/*
 * Two meeting modes. toEmVMeetingMode maps an int by ordinal: 0 gives VMEETING_MODE_DISCUSS, 1
 * gives VMEETING_MODE_TRAINING, and any other value gives VMEETING_MODE_DISCUSS.
 */
package com.dallalix.truetouch.meeting.constant;

/**
 * 会议模式 定义
 *
 */
public enum EmVMeetingMode {
    VMEETING_MODE_DISCUSS, // 多点模式
    VMEETING_MODE_TRAINING; // 点名模式


    public static EmVMeetingMode toEmVMeetingMode(int mode){
        if(mode == VMEETING_MODE_DISCUSS.ordinal()){
            return VMEETING_MODE_DISCUSS;
        }
        else if (mode == VMEETING_MODE_TRAINING.ordinal()){
            return VMEETING_MODE_TRAINING;
        }

        return VMEETING_MODE_DISCUSS;
    }
}
