/*
 * An ORM-mapped meeting list entry stored in the meeting table, with an identity, subject, time,
 * organiser, creator and status data held as plain fields behind getters and setters. Two
 * instances are equal when their meeting ids match, and hashCode uses the same id, so hashed
 * collections treat them consistently. compareTo orders meetings by start time, earliest first,
 * after converting the time strings through MeetingConstant.toTimeMillis, and any failure there
 * counts as equal. toString prints every field, which makes it useful for logging and debugging.
 */
package com.dallalix.truetouch.meeting.bean;

import com.dallalix.truetouch.meeting.manager.MeetingConstant;
import com.pc.db.orm.annotation.Column;
import com.pc.db.orm.annotation.Id;
import com.pc.db.orm.annotation.Table;
import com.pc.utils.HashCodeHelper;

/** 
 * 会议列表项信息
 */
@Table(name = "meeting")
public class Meeting implements Comparable<Meeting>{

	/**
	 * Row key managed by the ORM. It is separate from id, which holds the meeting id, so two rows
	 * with different _id values can still be equal meetings.
	 */
	@Id
	@Column(name = "_id")
	private int _id;

	/**
	 * Maps to the meetingId column, not the id column. equals, hashCode and compareTo rely on this
	 * value or on startTime, never on _id.
	 */
	@Column(name = "meetingId")
	private int id; // 会议ID

	@Column(name = "subject")
	private String subject; // 会议主题

	/**
	 * Kept as a string. compareTo converts it with MeetingConstant.toTimeMillis, so its format
	 * must be one that method accepts.
	 */
	@Column(name = "startTime")
	private String startTime; // 会议开始时间

	@Column(name = "endTime")
	private String endTime; // 会议结束时间

	@Column(name = "organigerMoid")
	private String organigerMoid; // 组织者账号ID

	@Column(name = "organigerMail")
	private String organigerMail; // 组织者邮箱

	@Column(name = "organiger")
	private String organiger; // 组织者名称

	@Column(name = "phoneNo")
	private String phoneNo; // 组织者电话号码

	@Column(name = "status")
	private int status; // 会议状态

	@Column(name = "brief")
	private String brief; // 会议简介

	@Column(name = "createrMoid")
	private String createrMoid; // 创建者moid

	@Column(name = "createrMail")
	private String createrMail; // 创建者邮箱地址

	@Column(name = "creater")
	private String creater; // 创建人

	@Column(name = "createTime")
	private String createTime; // 创建时间

	@Column(name = "lastModifier")
	private String lastModifier; // 最后修改人

	@Column(name = "lastModifyTime")
	private String lastModifyTime; // 最后修改时间

	@Column(name = "entName")
	private String entName; // 企业名称

	@Column(name = "mobilePhone")
	private String mobilePhone;

	// 是否为视频会议
	@Column(name = "isVideoMeeting")
	private boolean isVideoMeeting;

	@Column(name = "noticeType")
	private String noticeType; // 会议提醒类型

	@Column(name = "regularMeetingId")
	private int regularMeetingId; // 周期会议配置Id

	@Column(name = "feedbackStatus")
	private int feedbackStatus; // 会议反馈状态

	@Column(name = "isAutoCall")
	private boolean isAutoCall; // 是否自动呼叫

	/* getter setter */

	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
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

	public String getOrganigerMoid() {
		return organigerMoid;
	}

	public void setOrganigerMoid(String organigerMoid) {
		this.organigerMoid = organigerMoid;
	}

	public String getOrganigerMail() {
		return organigerMail;
	}

	public void setOrganigerMail(String organigerMail) {
		this.organigerMail = organigerMail;
	}

	public String getOrganiger() {
		return organiger;
	}

	public void setOrganiger(String organiger) {
		this.organiger = organiger;
	}

	public String getPhoneNo() {
		return phoneNo;
	}

	public void setPhoneNo(String phoneNo) {
		this.phoneNo = phoneNo;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getBrief() {
		return brief;
	}

	public void setBrief(String brief) {
		this.brief = brief;
	}

	public String getCreaterMoid() {
		return createrMoid;
	}

	public void setCreaterMoid(String createrMoid) {
		this.createrMoid = createrMoid;
	}

	public String getCreaterMail() {
		return createrMail;
	}

	public void setCreaterMail(String createrMail) {
		this.createrMail = createrMail;
	}

	public String getCreater() {
		return creater;
	}

	public void setCreater(String creater) {
		this.creater = creater;
	}

	public String getCreateTime() {
		return createTime;
	}

	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}

	public String getLastModifier() {
		return lastModifier;
	}

	public void setLastModifier(String lastModifier) {
		this.lastModifier = lastModifier;
	}

	public String getLastModifyTime() {
		return lastModifyTime;
	}

	public void setLastModifyTime(String lastModifyTime) {
		this.lastModifyTime = lastModifyTime;
	}

	public String getEntName() {
		return entName;
	}

	public void setEntName(String entName) {
		this.entName = entName;
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

	public boolean isVideoMeeting() {
		return isVideoMeeting;
	}

	public void setVideoMeeting(boolean isVideoMeeting) {
		this.isVideoMeeting = isVideoMeeting;
	}

	public String getNoticeType() {
		return noticeType;
	}

	public void setNoticeType(String noticeType) {
		this.noticeType = noticeType;
	}

	public int getRegularMeetingId() {
		return regularMeetingId;
	}

	public void setRegularMeetingId(int regularMeetingId) {
		this.regularMeetingId = regularMeetingId;
	}

	public int getFeedbackStatus() {
		return feedbackStatus;
	}

	public void setFeedbackStatus(int feedbackStatus) {
		this.feedbackStatus = feedbackStatus;
	}

	public boolean isAutoCall() {
		return isAutoCall;
	}

	public void setAutoCall(boolean isAutoCall) {
		this.isAutoCall = isAutoCall;
	}

	@Override
	public String toString() {
		// Includes every persisted field, including contact fields such as phoneNo, mobilePhone
		// and the mail addresses.
		return "Meeting [_id=" + _id + ", id=" + id + ", subject=" + subject
				+ ", startTime=" + startTime + ", endTime=" + endTime
				+ ", organigerMoid=" + organigerMoid + ", organigerMail="
				+ organigerMail + ", organiger=" + organiger + ", phoneNo="
				+ phoneNo + ", status=" + status + ", brief=" + brief
				+ ", createrMoid=" + createrMoid + ", createrMail="
				+ createrMail + ", creater=" + creater + ", createTime="
				+ createTime + ", lastModifier=" + lastModifier
				+ ", lastModifyTime=" + lastModifyTime + ", entName=" + entName
				+ ", mobilePhone=" + mobilePhone + ", isVideoMeeting="
				+ isVideoMeeting + ", noticeType=" + noticeType
				+ ", regularMeetingId=" + regularMeetingId
				+ ", feedbackStatus=" + feedbackStatus + ", isAutoCall="
				+ isAutoCall + "]";
	}

	@Override
	public boolean equals(Object o) {
		// A null argument gives false. An object of another type throws ClassCastException, which
		// is caught and also gives false.
		if (o == null) {
			return false;
		} else {
			try {
				Meeting another = (Meeting) o;
				// Only the meeting id is compared. Subject, time and status differences are
				// ignored, so a reloaded copy with changed details still counts as the same
				// meeting.
				if (another.getId() == this.getId()) {
					return true;
				} else {
					return false;
				}
			} catch (Exception e) {
				return false;
			}
		}
	}

	@Override
	public int hashCode() {
		// The hash is built from id alone, matching equals. If the helper throws, the identity
		// hash is used instead, which would no longer match equals for equal meetings.
		try {
			HashCodeHelper hch = HashCodeHelper.getInstance();
			hch.appendInt(id);
			return hch.getHashCode();
		} catch (Exception e) {
			return super.hashCode();
		}
	}

	@Override
	public int compareTo(Meeting another) {
		// A null argument counts as equal rather than sorting to an end.
		if (another == null) {
			return 0;
		} else {
			try {
				// 开始时间升序
				long time1 = MeetingConstant.toTimeMillis(this.getStartTime());
				long time2 = MeetingConstant.toTimeMillis(another
						.getStartTime());
				// Ascending order, so a meeting that starts at 09:00 sorts before one at 10:00.
				// Equal start times compare as 0, which leaves their relative order to the sort
				// algorithm.
				if (time1 > time2) {
					return 1;
				} else if (time1 < time2) {
					return -1;
				} else {
					return 0;
				}
			} catch (Exception e) {
				// A conversion failure on either start time makes the pair compare as equal.
				return 0;
			}
		}
	}
}
