package com.dallalix.kdv.mt.mtapi.bean;

/**
 * 网管会议名称校验
 * 
 * 对应本端结构体 TConfNameVerify
 * 
 */
public class TConfNameVerify {
	// 会议id
	public String  achMeetingId;
	// 会议名称
	public String  achConfName;
	// 开始时间，16个字符
	public String achStartTime;
	// 结束时间，16个字符
	public String achEndTime;
}
