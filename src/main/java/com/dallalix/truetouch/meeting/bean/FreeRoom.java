/*
 * A database-mapped record of a free meeting room with a free time window. getTime turns the
 * window into hours, and formateFreeTime rounds those hours down to half-hour steps. compareTo
 * sorts shorter free time first, then by name. Equality and hashing depend only on the room id,
 * and the device checks read the devicesIds list.
 */
package com.dallalix.truetouch.meeting.bean;

import com.dallalix.truetouch.meeting.constant.EmMeetDeviceId;
import com.dallalix.truetouch.meeting.manager.MeetingConstant;
import com.pc.db.orm.annotation.Column;
import com.pc.db.orm.annotation.Id;
import com.pc.db.orm.annotation.Table;
import com.pc.utils.HashCodeHelper;
import com.pc.utils.pingyin.PinyinComparator;
import com.pc.utils.time.TimeUtils;

import java.util.ArrayList;

/** 空闲会议室 */
@Table(name = "free_room")
public class FreeRoom implements Cloneable, Comparable<FreeRoom>{

	/**
	 * Row key used by the ORM, separate from the room id in id.
	 */
	@Id
	@Column(name = "_id")
	private int _id;
	
	@Column(name = "id")
	public int id;// 会议室ID
	
	@Column(name = "name")
	public String name;// 会议室名称
	
	@Column(name = "regionName")
	public String regionName;  //区域名称
	
	@Column(name = "startTime")
	public String startTime; // 空闲开始时间
	
	@Column(name = "endTime")
	public String endTime; // 空闲结束时间
	
	@Column(name = "peopleAdmit")
	public int peopleAdmit;
	
	/**
	 * Device ids stored as one string column. The isVideo, isProjector and isWhiteboard checks
	 * read devicesIds instead.
	 */
	@Column(name = "deviceIds")
	public String deviceIds;
	
	public ArrayList<Integer> devicesIds;

	private final float minTime = 0.5f;// 30分钟
	
	private final float maxTime = 4f;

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

	public String getStartTime() {
		return startTime;
	}

	public void setStartTime(String startTime) {
		this.startTime = startTime;
	}

	public int getPeopleAdmit() {
		return peopleAdmit;
	}

	public void setPeopleAdmit(int peopleAdmit) {
		this.peopleAdmit = peopleAdmit;
	}

	public String getDeviceIds() {
		return deviceIds;
	}

	public void setDeviceIds(String deviceIds) {
		this.deviceIds = deviceIds;
	}

	public ArrayList<Integer> getDevicesIds() {
		return devicesIds;
	}

	public void setDevicesIds(ArrayList<Integer> devicesIds) {
		this.devicesIds = devicesIds;
	}

	/**
	 * Computes the hour difference of the two times and rounds it to one decimal. For example,
	 * 1.26 becomes 12.6, rounds to 13, then 1.3. Values below 0.5 become 0, and values above 4
	 * become 4.
	 */
	public float getTime(){
		long start = MeetingConstant.toTimeMillis(endTime);
		long end = MeetingConstant.toTimeMillis(startTime);
		float hour = TimeUtils.compareHours(start, end);
		hour = Math.round(hour * 10.0f) / 10.0f;
		if (hour < minTime) {
			hour = 0;
		} else if (hour > maxTime) {
			hour = maxTime;
		}
		return hour;
	}
	
	// 空闲时长向下取整到半小时
	public float formateFreeTime(){
		// Because getTime already clamps, the result always lies between 0 and 4 in half-hour
		// steps. For example, 1.3 becomes 1.0 and 2.7 becomes 2.5.
		float freeTime = getTime();
		if (freeTime < minTime) {
			return 0f;
		} if (freeTime < 1f) {
			return 0.5f;
		} else if (freeTime < 1.5f) {
			return 1f;
		} else if (freeTime < 2f) {
			return 1.5f;
		} else if (freeTime < 2.5f) {
			return 2f;
		} else if (freeTime < 3f) {
			return 2.5f;
		} else if (freeTime < 3.5f) {
			return 3;
		} else if (freeTime < 4) {
			return 3.5f;
		} else {
			return 4;
		}
	}
	
	public boolean isVideo() {
		if (devicesIds == null || devicesIds.isEmpty()) {
			return false;
		}
		return devicesIds.contains(EmMeetDeviceId.video.getValue());
	}

	public boolean isProjector() {
		if (devicesIds == null || devicesIds.isEmpty()) {
			return false;
		}
		return devicesIds.contains(EmMeetDeviceId.projector.getValue());
	}

	
	public boolean isWhiteboard() {
		if (devicesIds == null || devicesIds.isEmpty()) {
		return false;
		}
		return devicesIds.contains(EmMeetDeviceId.whiteboard.getValue());
	}
	
	@Override
	public boolean equals(Object o) {
		FreeRoom meetRoom = (FreeRoom) o;
		if (meetRoom == null) {
			return false;
		}
		// Compares ids only, matching hashCode. A null argument returns false.
		return meetRoom.id == this.id;
	}

	@Override
	public int hashCode() {
		try {
			HashCodeHelper hch = HashCodeHelper.getInstance();
			hch.appendInt(id);
			return hch.getHashCode();
		} catch (Exception e) {
			return super.hashCode();
		}
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			// Object.clone makes a shallow copy, so the clone shares the devicesIds list. Null is
			// returned if cloning throws.
			o = super.clone();
		} catch (Exception e) {
		}
		return o;
	}

	@Override
	public int compareTo(FreeRoom another) {
		// Ascending by rounded free time, so shorter windows come first. Ties are ordered by the
		// pinyin order of name, and a comparator failure counts as equal. A null argument sorts
		// after this room.
		if (another == null) {
			return -1;
		} else {
			float time1 = formateFreeTime();
			float time2 = another.formateFreeTime();
			if (time2 == time1) {
				try {
					PinyinComparator comparator = new PinyinComparator(false);
					return comparator.compare(name, another.name);
				} catch (Exception e) {
					return 0;
				}
			} else if (time2 < time1) {
				return 1;
			} else {
				return -1;
			}
		}
	}
}
