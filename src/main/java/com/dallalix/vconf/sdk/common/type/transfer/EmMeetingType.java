/*
 * Kind of meeting: a speaking meeting or an audience meeting.
 */
package com.dallalix.vconf.sdk.common.type.transfer;

public enum EmMeetingType {
	emSpeakingMeeting_Api,// 发言人会议
	emAudienceMeeting_Api, // 观众会议
}
