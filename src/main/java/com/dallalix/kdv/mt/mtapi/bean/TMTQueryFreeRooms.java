/*
 * Free-room query: candidate room and region id arrays, a time window, paging start and count, an
 * IP version code, a video-meeting int and a capacity; the sole constructor takes all nine values.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMTQueryFreeRooms extends TMtApi {
	public int[] anRoomIds;
	public String achStartTime;
	public String achEndTime;
	public int nStart;
	public int nCount;
	public short emIpVer;
	public int nIsVideoMeeting;
	public int nPeopleAdmit;
	public int[] anRegionIds;

	public TMTQueryFreeRooms(int[] anRoomIds, String achStartTime, String achEndTime, int nStart, int nCount, short emIpVer,
			int nIsVideoMeeting, int nPeopleAdmit, int[] anRegionIds) {
		// Both arrays are kept by reference, not copied, so later edits by the caller show here.
		this.anRoomIds = anRoomIds;
		this.achStartTime = achStartTime;
		this.achEndTime = achEndTime;
		this.nStart = nStart;
		this.nCount = nCount;
		this.emIpVer = emIpVer;
		this.nIsVideoMeeting = nIsVideoMeeting;
		this.nPeopleAdmit = nPeopleAdmit;
		this.anRegionIds = anRegionIds;
	}
}
