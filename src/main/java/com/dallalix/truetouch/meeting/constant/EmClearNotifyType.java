package com.dallalix.truetouch.meeting.constant;

/**
 * Meeting notifications the terminal tells the platform it has handled; sent by name.
 */
public enum EmClearNotifyType {
	CREATE_MEETING,
	UPDATE_MEETING,
	DELETE_MEETING,
	CREATE_REGULAR,
	UPDATE_MEETING_CANCEL_PERSON
}
