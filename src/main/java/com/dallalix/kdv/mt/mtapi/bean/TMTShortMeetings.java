/*
 * TMTShortMeeting array with nCount; fromJson casts the inherited parse result to this type.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMTShortMeetings extends TMtApi {
	public int nCount;
	public TMTShortMeeting[] atItems;

	@Override
	public TMTShortMeetings fromJson(String szJson) {
		return (TMTShortMeetings) super.fromJson(szJson);
	}
}
