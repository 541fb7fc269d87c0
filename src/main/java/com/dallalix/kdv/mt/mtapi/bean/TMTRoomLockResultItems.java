/*
 * Lock outcome for one time window: form key, success value, count and per-room results.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMTRoomLockResultItems extends TMtApi {
	public String achMeetingFormkey;
	public String achStartTime;
	public String achEndTime;
	public int dwSuccess;
	public int dwCount;
	public TMTRoomLockResultItem[] atItems;
}
