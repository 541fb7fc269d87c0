package com.dallalix.vconf.sdk.webrtc.bean;

/**
 * Which conference to join and how: number, microphone open at first, audio only, password.
 */
public class JoinConfPara {
    public final String confE164;
    public final boolean openMic;
    public final boolean audio;
    public final String password;

    public JoinConfPara(String confE164, boolean openMic) {
        this(confE164, openMic, false, null);
    }

    public JoinConfPara(String confE164, boolean openMic, boolean audio) {
        this(confE164, openMic, audio, null);
    }

    public JoinConfPara(String confE164, boolean openMic, boolean audio, String password) {
        this.confE164 = confE164;
        this.openMic = openMic;
        this.audio = audio;
        this.password = password;
    }
}
