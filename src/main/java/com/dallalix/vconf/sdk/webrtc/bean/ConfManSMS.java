package com.dallalix.vconf.sdk.webrtc.bean;

/**
 * A text message of the conference manager, rolled over the video.
 */
public class ConfManSMS {
    public final String text;
    public final int rollTimes;
    public final int rollSpeed;

    public ConfManSMS(String text, int rollTimes, int rollSpeed) {
        this.text = text;
        this.rollTimes = rollTimes;
        this.rollSpeed = rollSpeed;
    }
}
