package com.dallalix.vconf.sdk.webrtc.bean;

/**
 * An invitation into a conference: the conference, who invites, at which bitrate.
 */
public class ConfInvitationInfo {
    public final String confE164;
    public final String e164;
    public final String alias;
    public final int bitRate;

    public ConfInvitationInfo(String confE164, String e164, String alias, int bitRate) {
        this.confE164 = confE164;
        this.e164 = e164;
        this.alias = alias;
        this.bitRate = bitRate;
    }
}
