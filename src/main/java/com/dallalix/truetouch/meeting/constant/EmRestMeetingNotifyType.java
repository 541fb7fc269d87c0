package com.dallalix.truetouch.meeting.constant;

/**
 * Kinds of meeting notifications the platform pushes; status is the number sent over the wire.
 */
public enum EmRestMeetingNotifyType {
	emUpdateMeeting(1),
	emDeadLineChanged(2);

	public final int status;

	EmRestMeetingNotifyType(int status) {
		this.status = status;
	}
}
