package com.dallalix.vconf.sdk.webrtc.bean;

/**
 * Which conference to join and how: number, microphone open at first, whether this terminal has just
 * created or started it (its join follows the kind created, audio only or video), password.
 */
public class JoinConfPara {
    public final String confE164;
    public final boolean openMic;
    public final boolean created;
    public final String password;

    public JoinConfPara(String confE164, boolean openMic) {
        this(confE164, openMic, false, null);
    }

    public JoinConfPara(String confE164, boolean openMic, boolean created) {
        this(confE164, openMic, created, null);
    }

    public JoinConfPara(String confE164, boolean openMic, boolean created, String password) {
        this.confE164 = confE164;
        this.openMic = openMic;
        this.created = created;
        this.password = password;
    }
}
