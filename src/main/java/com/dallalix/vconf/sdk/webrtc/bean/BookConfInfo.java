package com.dallalix.vconf.sdk.webrtc.bean;

/**
 * A conference to book (or, with confId, to change).
 */
public class BookConfInfo {
    public String confId;
    public String name;
    /** ISO 8601, e.g. 2024-05-01T09:30:00+08:00. */
    public String startTime;
    /** Length in minutes. */
    public int duration;
    public String password;
    public String brief;
    public java.util.List<ParticipantInfo> participantInfoList;
}
