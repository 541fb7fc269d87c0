/*
 * Regular meeting series: subject, brief, organizer contact details, date and time ranges, repeat
 * type, frequency, week days, video and status codes, and the ids of its meetings as a counted int
 * array.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMTRegularInfo extends TMtApi {
	public int dwId;
	public String achSubject;
	public String achBrief;
	public String achOrganizer;
	public String achOrganizerMail;
	public String achPhone;
	public String achMobile;
	public String achStartDate;
	public String achEndDate;
	public String achStartTime;
	public String achEndTime;
	public int dwRepeatType;
	public int dwFrequency;
	public String achWeekDays;
	public int dwIsVideo;
	public int dwStatus;
	public TMeetingIDs tMeetingIDs;

	/** Ids of the meetings of a regular meeting. */
	public static class TMeetingIDs {
		public int dwCount;
		public int[] adwItems;
	}
}
