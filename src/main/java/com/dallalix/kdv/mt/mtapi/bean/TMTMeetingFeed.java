/*
 * Reply to a meeting: id, int accept value, reason, join type and participant number.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMTMeetingFeed extends TMtApi {
	public int dwMeetingId;
	public int dwAccept;
	public int dwReasonId;
	public int dwJoinType;
	public String achParticipateNo;
}
