package com.dallalix.vconf.sdk.webrtc.bean;

/**
 * A booked conference to start now.
 */
public class StartBookedConfPara {
    public final String confE164;

    public StartBookedConfPara(String confE164) {
        this.confE164 = confE164;
    }
}
