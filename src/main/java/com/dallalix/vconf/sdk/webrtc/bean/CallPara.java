package com.dallalix.vconf.sdk.webrtc.bean;

/**
 * A call to one peer: audio only or with video, under a conference name.
 */
public class CallPara {
    public final ConfMemberInfo peer;
    public final boolean audio;
    public final String confName;

    public CallPara(ConfMemberInfo peer, boolean audio, String confName) {
        this.peer = peer;
        this.audio = audio;
        this.confName = confName;
    }
}
