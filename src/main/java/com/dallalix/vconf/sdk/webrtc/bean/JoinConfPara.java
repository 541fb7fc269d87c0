package com.dallalix.vconf.sdk.webrtc.bean;

/**
 * Which conference to join and how: number, microphone muted, audio only, password.
 */
public class JoinConfPara {
    public final String confE164;
    public final boolean mute;
    public final boolean audio;
    public final String password;

    public JoinConfPara(String confE164, boolean mute) {
        this(confE164, mute, false, null);
    }

    public JoinConfPara(String confE164, boolean mute, boolean audio) {
        this(confE164, mute, audio, null);
    }

    public JoinConfPara(String confE164, boolean mute, boolean audio, String password) {
        this.confE164 = confE164;
        this.mute = mute;
        this.audio = audio;
        this.password = password;
    }
}
