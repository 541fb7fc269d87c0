/*
 * Meeting summary: id, subject, times, organizer moid, status, video flag, regular id, feedback
 * answer and room ids; the nested TRoomIDs holds room ids as strings with a separate nCount, while
 * nID itself is an int.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.kdv.mt.mtapi.constant.EmParticipatResponse;

public class TMTShortMeeting extends TMtApi {
	public int nID;
	public String achSubject;
	public String achStartTime;
	public String achEndTime;
	public String achOrganizerMoid;
	public int nStatus;
	public int nIsVideoMeeting;
	public int nRegularID;
	public EmParticipatResponse emFeedbackStatus;
	public TRoomIDs tRoomIDs;

	/** Rooms of a meeting. */
	public static class TRoomIDs {
		public int nCount;
		public String[] anItems;
	}
}
