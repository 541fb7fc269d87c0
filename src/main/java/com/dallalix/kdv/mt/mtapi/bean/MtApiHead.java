/*
 * Identifies an event by id and name, with the session id taken from the JSON key "SessionID".
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.google.gson.annotations.SerializedName;

/**
 * 接口调用事件与本地底层sdk通信传递Id
 * 
 */
public class MtApiHead {
	public int eventid;
	public String eventname;
	@SerializedName("SessionID")
	public String sessionId;
}
