/*
 * Stores a meeting room as a meeting_room row through the ORM annotations. The platform's room id
 * lives in column roomid, apart from the _id primary key, which has no accessors.
 */
package com.dallalix.truetouch.meeting.bean;

import com.pc.db.orm.annotation.Column;
import com.pc.db.orm.annotation.Id;
import com.pc.db.orm.annotation.Table;

/** 会议室 */
@Table(name = "meeting_room")
public class MeetingRoom {

	@Id
	@Column(name = "_id")
	private int _id;

	/**
	 * getId and setId use this room id, not _id.
	 */
	@Column(name = "roomid")
	private int id;// 会议室ID

	@Column(name = "name")
	private String name;// 会议室名称

	@Column(name = "regionName")
	private String regionName;// 区域名称

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getRegionName() {
		return regionName;
	}

	public void setRegionName(String regionName) {
		this.regionName = regionName;
	}
}
