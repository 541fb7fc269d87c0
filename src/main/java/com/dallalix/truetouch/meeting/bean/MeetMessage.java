/*
 * Maps one meeting notification record to the meet_message table through the ORM annotations, with
 * each field stored in a column of the same name. The _id primary key has no accessors, so callers
 * work only with meeting id, message type, content and time.
 */
package com.dallalix.truetouch.meeting.bean;

import com.pc.db.orm.annotation.Column;
import com.pc.db.orm.annotation.Id;
import com.pc.db.orm.annotation.Table;

/** 会议消息(通知历史), messageType is an EmMeetMessageType ordinal. */
@Table(name = "meet_message")
public class MeetMessage {

	@Id
	@Column(name = "_id")
	private int _id;

	@Column(name = "meetingId")
	private int meetingId;

	@Column(name = "messageType")
	private int messageType;

	@Column(name = "content")
	private String content;

	/** 消息时间(毫秒) */
	@Column(name = "time")
	private long time;

	public int getMeetingId() {
		return meetingId;
	}

	public void setMeetingId(int meetingId) {
		this.meetingId = meetingId;
	}

	public int getMessageType() {
		return messageType;
	}

	public void setMessageType(int messageType) {
		this.messageType = messageType;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
