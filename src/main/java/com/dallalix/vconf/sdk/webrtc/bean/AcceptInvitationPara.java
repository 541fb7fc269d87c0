package com.dallalix.vconf.sdk.webrtc.bean;

/**
 * How to answer an invitation: audio only or with video.
 */
public class AcceptInvitationPara {
    public final boolean audio;

    public AcceptInvitationPara(boolean audio) {
        this.audio = audio;
    }
}
