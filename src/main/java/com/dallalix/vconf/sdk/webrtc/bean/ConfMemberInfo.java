package com.dallalix.vconf.sdk.webrtc.bean;

/**
 * A member named by number and name.
 */
public class ConfMemberInfo {
    public final String e164;
    public final String alias;

    public ConfMemberInfo(String e164, String alias) {
        this.e164 = e164;
        this.alias = alias;
    }
}
