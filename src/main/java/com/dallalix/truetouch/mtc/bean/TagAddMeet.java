/*
 * Carries the form data for creating a meeting. String getters replace a null field with an empty
 * string and store it back. Array getters return a new empty array without changing the null
 * field. The two boolean flags are exposed as ints through NumberUtils.bool2Int.
 */
package com.dallalix.truetouch.mtc.bean;

import com.dallalix.kdv.mt.mtapi.bean.TVMeetingParam;
import com.pc.utils.NumberUtils;

public class TagAddMeet {

	/**会议标题*/
	public String subject = "";
	/**会议日期*/
	public String day = "";
	
	/**会议开始时间*/
	public String startShortTime = "";
	
	/**会议结束时间*/
	public String endShortTime = "";
	
	/**会议中会场列表*/
	public int[] roomIds;
	
	/**配置电话*/
	public String phone = "";
	public String mobile = "";
	
	/**会议简介**/
	public String brief = "";
	
	/**
	 * <p>Title: 会议中参会人员列表</p>
	 * <p>Description: 参会人员的名字或账号标识，每个人一个标示</p>
	 */
	public String[] participants;
	
	/**是否视频会议*/
	public boolean isVideoMeeting;
	
	/**会议模板id**/
	public String achTemplateId;
	
	/**视频画面模式*/
	public int videoModel;
	
	/**是否自动呼叫会场**/
	public boolean isAutoCall = false;
	
	/**外设表单的唯一key**/
	public String meetingFormKey = "";  
	
	/**是否发送短信**/
	public boolean isSendSMS = false;
	
	/**
	 * Has no getter here and stays null until a caller assigns it.
	 */
	public TVMeetingParam meetingParam;
	
	public String getSubject() {
		if (subject == null) subject = "";
		return subject;
	}
	
	public String getDay() {
		if (day == null) day = "";
		return day;
	}
	
	public String getStartShortTime() {
		if (startShortTime == null) startShortTime = "";
		return startShortTime;
	}
	
	public String getEndShortTime() {
		if (endShortTime == null) endShortTime = "";
		return endShortTime;
	}
	
	public int[] getRoomIds() {
		// Returns a new zero-length array on each call while roomIds stays null, so callers can
		// loop without a null check.
		if (roomIds == null) return new int[0];
		return roomIds;
	}
	
	public String getPhone() {
		if (phone == null) phone = "";
		return phone;
	}
	
	public String getMobile() {
		if (mobile == null) mobile = "";
		return mobile;
	}
	
	public String getBrief() {
		if (brief == null) brief = "";
		return brief;
	}
	
	public String[] getParticipants() {
		if (participants == null) return new String[0];
		return participants;
	}
	
	public int participantCount() {
		// Zero for both a null and an empty array; otherwise the array length.
		if (participants == null || participants.length == 0) return 0;
		return participants.length;
	}
	
	/**
	 * Returns an int rather than a boolean and shares its name with the field it reads.
	 */
	public int isVideoMeeting() {
		return NumberUtils.bool2Int(isVideoMeeting);
	}
	
	public int isAutoCall() {
		return NumberUtils.bool2Int(isAutoCall);
	}

	public String getMeetingFormKey() {
		if (meetingFormKey == null)
			meetingFormKey = "";
		return meetingFormKey;
	}
	
}
