package com.dallalix.vconf.sdk.webrtc.bean;

/**
 * Why this terminal leaves a conference.
 */
public enum HangupConfReason {
    Normal,
    Busy,
    Rejected,
}
