/*
 * Keeps a video meeting's e164 number as a vedio_meeting row through the ORM. Only the number has
 * accessors; the _id key has none.
 */
package com.dallalix.truetouch.meeting.bean;

import com.pc.db.orm.annotation.Column;
import com.pc.db.orm.annotation.Id;
import com.pc.db.orm.annotation.Table;

/** 视频会议(按e164号查询) */
@Table(name = "vedio_meeting")
public class VedioMeeting {

	@Id
	@Column(name = "_id")
	private int _id;

	@Column(name = "e164")
	private String e164;

	public String getE164() {
		return e164;
	}

	public void setE164(String e164) {
		this.e164 = e164;
	}
}
