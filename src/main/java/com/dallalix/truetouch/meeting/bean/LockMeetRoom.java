package com.dallalix.truetouch.meeting.bean;

/** 一个会议室的锁定结果 */
public class LockMeetRoom {

	public int id; // 会议室ID
	public String name; // 会议室名称
	public boolean lock; // 是否锁定成功
}
