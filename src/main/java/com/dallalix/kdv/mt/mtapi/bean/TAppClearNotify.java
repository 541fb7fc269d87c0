package com.dallalix.kdv.mt.mtapi.bean;

/**
 * 底层收到CMD_APP_CLEARNOTIYSEVENT_REQ时返回消息，对应本端结构体 TAppClearNotify
 * 
 */
public class TAppClearNotify {
	/**
	 * CMD_APP_CLEARNOTIYSEVENT_REQ请求的notify类型
	 */
	public String achNotifyType;
}
