package com.dallalix.vconf.sdk.webrtc.bean;

/**
 * A meeting room booked for a conference.
 */
public class BookRoomInfo {
    public String id;
    public String name;
}
