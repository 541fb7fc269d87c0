/*
 * Room-lock request: room ids, a separate nCount, and start and end time strings.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMTLockRooms extends TMtApi {
	public int[] anRoomIds;
	public int nCount;
	public String achStartTime;
	public String achEndTime;

	public TMTLockRooms() {
	}

	public TMTLockRooms(int[] anRoomIds, int nCount, String achStartTime, String achEndTime) {
		// Stores the caller's array itself, not a copy, so later changes to it show here.
		this.anRoomIds = anRoomIds;
		this.nCount = nCount;
		this.achStartTime = achStartTime;
		this.achEndTime = achEndTime;
	}
}
