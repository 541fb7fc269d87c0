/*
 * Only a regular-meeting id; fromJson casts the inherited parse result to this class.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMTContentRegularMeeting extends TMtApi {
	public int dwRegularId;

	@Override
	public TMTContentRegularMeeting fromJson(String szJson) {
		return (TMTContentRegularMeeting) super.fromJson(szJson);
	}
}
