/*
 * Meeting-list query: time window, paging switch with start and count, and an order code; only
 * this all-fields constructor exists, so there is no no-argument construction.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMTMeetingList extends TMtApi {
	public String achStartTime;
	public String achEndTime;
	public boolean bPaged;
	public int dwStart;
	public int dwCount;
	public int dwOrder;

	public TMTMeetingList(String achStartTime, String achEndTime, boolean bPaged, int dwStart, int dwCount, int dwOrder) {
		this.achStartTime = achStartTime;
		this.achEndTime = achEndTime;
		this.bPaged = bPaged;
		this.dwStart = dwStart;
		this.dwCount = dwCount;
		this.dwOrder = dwOrder;
	}
}
