/*
 * Meeting id with current and previous subject; fromJson casts the inherited parse result to this
 * type.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMTContentUpdateMeeting extends TMtApi {
	public int dwMeetingId;
	public String achSubject;
	public String achBeforeSubject;

	@Override
	public TMTContentUpdateMeeting fromJson(String szJson) {
		return (TMTContentUpdateMeeting) super.fromJson(szJson);
	}
}
