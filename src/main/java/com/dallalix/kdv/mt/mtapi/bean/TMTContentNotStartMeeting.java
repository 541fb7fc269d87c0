/*
 * Only a meeting id; fromJson casts the inherited parse result to this type.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMTContentNotStartMeeting extends TMtApi {
	public int dwMeetingId;

	@Override
	public TMTContentNotStartMeeting fromJson(String szJson) {
		return (TMTContentNotStartMeeting) super.fromJson(szJson);
	}
}
