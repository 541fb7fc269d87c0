/*
 * Meeting id and subject; fromJson narrows the inherited parse result by cast.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMTContentOutMeeting extends TMtApi {
	public int dwMeetingId;
	public String achSubject;

	@Override
	public TMTContentOutMeeting fromJson(String szJson) {
		return (TMTContentOutMeeting) super.fromJson(szJson);
	}
}
