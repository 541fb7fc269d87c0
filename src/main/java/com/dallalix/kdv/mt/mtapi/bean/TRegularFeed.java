/*
 * Only an all-fields constructor exists, so every instance gets all five values when it is built;
 * acceptance is a boolean here, while TMTMeetingFeed uses an int dwAccept.
 */
package com.dallalix.kdv.mt.mtapi.bean;

/**
 * A participant's answer to a regular (repeating) meeting.
 */
public class TRegularFeed extends TMtApi {
	public int dwRegularId;
	public int dwJoinType;
	public int dwReasonId;
	public boolean bAccept;
	public String achParticipateNo;

	public TRegularFeed(int dwRegularId, int dwJoinType, int dwReasonId, boolean bAccept, String achParticipateNo) {
		this.dwRegularId = dwRegularId;
		this.dwJoinType = dwJoinType;
		this.dwReasonId = dwReasonId;
		this.bAccept = bAccept;
		this.achParticipateNo = achParticipateNo;
	}
}
