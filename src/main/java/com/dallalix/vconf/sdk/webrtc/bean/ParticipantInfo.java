package com.dallalix.vconf.sdk.webrtc.bean;

/**
 * A member of a booked conference.
 */
public class ParticipantInfo {
    public String account;
    public String name;
}
