/*
 * Holds the result of locking meeting rooms: an overall success flag, the per-room results and the
 * requested time span. Helper methods pick out the ids of rooms whose lock flag is set, tell
 * whether every room failed, and turn the span into hours.
 */
package com.dallalix.truetouch.meeting.bean;

import com.dallalix.truetouch.meeting.manager.MeetingConstant;
import com.pc.utils.time.TimeUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** 锁定会议室的结果 */
public class LockMeetRooms {

	public boolean success; // 会议室锁定是否成功
	public List<LockMeetRoom> lockRooms; // 锁定的会议室
	public String startTime; // 开始时间
	public String endTime; // 结束时间
	public String meetingFormKey;
	public long lockTime;

	public List<Integer> getLockRoomIds() {
		if (lockRooms == null || lockRooms.isEmpty()) {
			// Returns null when there are no room results. Otherwise it returns the ids with lock
			// set, without duplicates and in first-seen order, which may be an empty list.
			return null;
		}
		List<Integer> lockRoomIdList = new ArrayList<Integer>();
		for (LockMeetRoom lockMeetRoom : lockRooms) {
			if (lockMeetRoom != null && lockMeetRoom.lock) {
				if (!lockRoomIdList.contains(lockMeetRoom.id)) {
					lockRoomIdList.add(lockMeetRoom.id);
				}
			}
		}
		return lockRoomIdList;
	}

	public int[] getLockRoomIdArr() {
		List<Integer> lockRoomIds = getLockRoomIds();
		if (lockRoomIds == null || lockRoomIds.isEmpty()) {
			// Returns null both for no results and for no locked rooms.
			return null;
		} else {
			int[] ids = new int[lockRoomIds.size()];
			int i = 0;
			Iterator<Integer> iterator = lockRoomIds.iterator();
			while (iterator.hasNext()) {
				ids[i] = iterator.next();
				i++;
			}
			return ids;
		}
	}

	public boolean isAllRailure() {
		// Returns true only when success is false and no non-null entry has lock set. An absent or
		// empty lockRooms also gives true.
		if (success) {
			return false;
		}
		if (lockRooms == null || lockRooms.isEmpty()) {
			return true;
		}
		boolean result = true;
		for (LockMeetRoom lockMeetRoom : lockRooms) {
			if (lockMeetRoom != null) {
				if (lockMeetRoom.lock) {
					result = false;
					break;
				}
			}
		}
		return result;
	}

	public boolean isAllSuccessed() {
		return success;
	}

	// 时长（小时，最多4小时）向下取整到半小时
	public float getSustainableTime() {
		long start = MeetingConstant.toTimeMillis(endTime);
		long end = MeetingConstant.toTimeMillis(startTime);
		float hour = TimeUtils.compareHours(start, end);

		// Rounds to one decimal before flooring to half hours, so 0.46 becomes 4.6, rounds to 5,
		// then 0.5, and returns 0.5. Results above 4 are capped at 4.
		hour = Math.round(hour * 10.0f) / 10.0f;
		if (hour > 4) {
			hour = 4;
		}

		if (hour < 0.5f) {
			return 0.0f;
		} else if (hour < 1.0f) {
			return 0.5f;
		} else if (hour < 1.5f) {
			return 1.0f;
		} else if (hour < 2.0f) {
			return 1.5f;
		} else if (hour < 2.5f) {
			return 2.0f;
		} else if (hour < 3.0f) {
			return 2.5f;
		} else if (hour < 3.5f) {
			return 3.0f;
		} else if (hour < 4.0f) {
			return 3.5f;
		} else {
			return 4.0f;
		}
	}

}
