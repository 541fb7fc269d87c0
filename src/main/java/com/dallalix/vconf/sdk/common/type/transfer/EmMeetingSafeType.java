package com.dallalix.vconf.sdk.common.type.transfer;

/**
 * @功能 会议加密
 */
public enum EmMeetingSafeType {
	
	/**
	 * emRestMeetingType_Public is ordinal 0 and emRestMeetingType_Auto ordinal 4.
	 */
	emRestMeetingType_Public,    //公开加密会议，同之前版本	
	emRestMeetingType_Port,		 //端口加密
	emRestMeetingType_Sfu,		 //SFU加密
	emRestMeetingType_Mix,		 //MIX加密
	emRestMeetingType_Auto,		 //自适应加密
	
}
