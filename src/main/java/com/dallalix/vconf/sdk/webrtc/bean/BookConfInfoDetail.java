/*
 * Mutable holder of one booked conference, filled field by field; references left unset stay null
 * and numbers zero.
 */
package com.dallalix.vconf.sdk.webrtc.bean;

/**
 * A booked conference in detail.
 */
public class BookConfInfoDetail {
    public String meetingId;
    public String achE164;
    public String name;
    public long startTime;
    public long endTime;
    /** Length in minutes. */
    public int duration;
    public String organizer;
    public String organizerAccount;
    public String password;
    public String brief;
    /**
     * Defaults to true, so a detail counts as a video meeting until a caller sets it false.
     */
    public boolean isVideoMeeting = true;
    public String conflink;
    public java.util.List<ParticipantInfo> participants;
    public java.util.List<BookRoomInfo> rooms;
}
