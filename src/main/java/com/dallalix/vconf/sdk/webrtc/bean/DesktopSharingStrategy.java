package com.dallalix.vconf.sdk.webrtc.bean;

/**
 * Who may share content in the conference.
 */
public enum DesktopSharingStrategy {
    Presenter,
    Everyone,
    Nobody,
    KeynoteSpeaker,
}
