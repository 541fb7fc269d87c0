/*
 * Immutable start, length and link, set once in the constructor; ConfInfo carries the same three
 * values under the same names.
 */
package com.dallalix.vconf.sdk.webrtc.bean;

/**
 * Start, length and link of a conference.
 */
public class ConfDetails {
    public final long startTimeStamp;
    public final int duration;
    public final String link;

    public ConfDetails(long startTimeStamp, int duration, String link) {
        this.startTimeStamp = startTimeStamp;
        this.duration = duration;
        this.link = link;
    }
}
