package com.dallalix.vconf.sdk.webrtc.bean;

/**
 * The account that registers on the RTC server.
 */
public class Account {
    public final String e164;
    public final String alias;
    public final String email;

    public Account(String e164, String alias, String email) {
        this.e164 = e164;
        this.alias = alias;
        this.email = email;
    }
}
