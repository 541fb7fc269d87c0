/*
 * Holds the details of one meeting as a plain mutable bean: its ID, E164 number, start and end
 * times kept as strings, name, integer state, the name of the room that started it, and that
 * room's icon as a Bitmap. Nothing is checked or converted; values pass through the constructor
 * and setters unchanged and come back out of the getters.
 */
package com.dallalix.truetouch.main.bean;

import android.graphics.Bitmap;

public class MeetingItem {
	
    /** 会议ID */
    private String meetingId;
    /** 会议E164号码 */
    private String confE164;
    /** 会议开始时间 */
    private String startTime;
    /** 会议结束时间 */
    private String endTime;
    /** 会议名称 */
    private String meetingName;
    /** 会议状态 */
    private int meetingState;
    /** 会议发起会场的会场名 */
    private String meetingRoom;
    /** 发起会场的身份头像 */
    private Bitmap organigerIcon;
    
	/**
	 * Leaves every field at its default: null for references and 0 for meetingState.
	 */
	public MeetingItem() {
		super();
	}
	
	/**
	 * Stores each argument as given, so the Bitmap field refers to the same object the caller
	 * passed in; any argument may be null.
	 */
	public MeetingItem(String meetingId, String confE164, String startTime,
			String endTime, String meetingName, int meetingState,
			String meetingRoom, Bitmap organigerIcon) {
		super();
		this.meetingId = meetingId;
		this.confE164 = confE164;
		this.startTime = startTime;
		this.endTime = endTime;
		this.meetingName = meetingName;
		this.meetingState = meetingState;
		this.meetingRoom = meetingRoom;
		this.organigerIcon = organigerIcon;
	}
	
	
	public String getMeetingId() {
		return meetingId;
	}

	public void setMeetingId(String meetingId) {
		this.meetingId = meetingId;
	}

	public String getConfE164() {
		return confE164;
	}
	public void setConfE164(String confE164) {
		this.confE164 = confE164;
	}
	public String getStartTime() {
		return startTime;
	}
	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public String getMeetingName() {
		return meetingName;
	}
	public void setMeetingName(String meetingName) {
		this.meetingName = meetingName;
	}
	public int getMeetingState() {
		return meetingState;
	}
	public void setMeetingState(int meetingState) {
		this.meetingState = meetingState;
	}
	public String getMeetingRoom() {
		return meetingRoom;
	}
	public void setMeetingRoom(String meetingRoom) {
		this.meetingRoom = meetingRoom;
	}
	public Bitmap getOrganigerIcon() {
		return organigerIcon;
	}
	public void setOrganigerIcon(Bitmap organigerIcon) {
		this.organigerIcon = organigerIcon;
	}

	@Override
	public String toString() {
		// Lists every field except confE164; meetingId is printed without quotes while the other
		// strings are quoted, and the Bitmap is rendered through its own toString().
		return "MeetingItem{" +
				"meetingId=" + meetingId +
				", startTime='" + startTime + '\'' +
				", endTime='" + endTime + '\'' +
				", meetingName='" + meetingName + '\'' +
				", meetingState=" + meetingState +
				", meetingRoom='" + meetingRoom + '\'' +
				", organigerIcon=" + organigerIcon +
				'}';
	}
}
