package com.dallalix.kdv.mt.mtapi.bean;

/**
 * 获取所有提示消息数,所有提示消息查询应答
 * 对应本端结构体 TAppGetAllNotifysAck
 *
 */
public class TAppGetAllNotifysAck {
	//创建的会议数，如果有则弹出提示框
	public int dwCreateMeetingCnt;
}
