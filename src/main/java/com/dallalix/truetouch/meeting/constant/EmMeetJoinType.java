package com.dallalix.truetouch.meeting.constant;

/**
 * How a participant answers a meeting invitation; sent as the ordinal.
 */
public enum EmMeetJoinType {
	entities,
	client,
	call,
	reject
}
