/*
 * Meeting-created content: id, subject, start and end, organizer, video flag and the room list.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMTContentCreateMeeting extends TMtApi {
	public int dwMeetingId;
	public String achSubject;
	public String achStartTime;
	public String achEndTime;
	public String achOrganizer;
	public String achOrganigerMoid;
	public boolean bIsVideoMeeting;
	public TMTConfInfoRooms tMTConfInfoRooms;

	/**
	 * The cast narrows the inherited parse result; a result of another runtime class throws
	 * ClassCastException.
	 */
	@Override
	public TMTContentCreateMeeting fromJson(String szJson) {
		return (TMTContentCreateMeeting) super.fromJson(szJson);
	}
}
