/*
 * Enumerates meeting edit operations, each carrying a fixed action string set in the constructor.
 * The instance getAction returns that string, and the static getAction maps a constant to its
 * action.
 */
package com.dallalix.truetouch.meeting.constant;

/**
 * 会议操作类型定义
 */
public enum EmMeetEditType {

    Create("com.dallalix.truetouch.meeting.Create"),

    Book_Room("com.dallalix.truetouch.meeting.Book_Room"),

    Book_Video("com.dallalix.truetouch.meeting.Book_Video"),

    Modify("com.dallalix.truetouch.meeting.Modify");


    EmMeetEditType(String action){
        this.action = action;
    }


    public String getAction(){
        return this.action;
    }


    /**
     * Any case not matched falls through to Create's action. Passing null throws
     * NullPointerException, because switching on a null enum does.
     */
    public static String getAction(EmMeetEditType etype){
        switch (etype) {
            case Modify:
                return EmMeetEditType.Modify.getAction();

            case Book_Room:
                return EmMeetEditType.Book_Room.getAction();

            case Book_Video:
                return EmMeetEditType.Book_Video.getAction();

            case Create:
            default:
                return EmMeetEditType.Create.getAction();
        }
    }

    private String action;
}
