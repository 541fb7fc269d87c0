/*
 * Two choices, close or open, in this declared order.
 */
package com.dallalix.vconf.sdk.common.type.transfer;

/**
 * @brief  闭会选项
 */
public enum EmClosedMeeting {
	emClosedMeeting_Close,
	emClosedMeeting_Open,
	
}
