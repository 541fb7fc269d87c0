/*
 * Meeting states with explicit codes; the codes skip numbers, so Pending has ordinal 3 but value
 * 6.
 */
package com.dallalix.vconf.sdk.common.type.transfer;

/**
 * 会议状态
 */
public enum EmRestMeetingState 
{
	emRestMeetingState_Book(0x01),		/*预约*/
	emRestMeetingState_Start(0x02),		/*进行*/
	emRestMeetingState_End(0x03),		/*结束*/
	emRestMeetingState_Pending(0x06),			/*挂起*/
	emRestMeetingState_Approvalfailed(0x07), /*审批失败*/
	;
	int value;

	EmRestMeetingState(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
