package com.dallalix.truetouch.meeting.constant;

/**
 * Why a meeting invitation is declined; sent as the ordinal, which the numbered names carry.
 */
public enum EmMeetRejectreason {
	none,
	rejectreason_1,
	rejectreason_2
}
