/*
 * Immutable result that holds only the new conference's number, set once.
 */
package com.dallalix.vconf.sdk.webrtc.bean;

/**
 * The conference just created.
 */
public class CreateConfResult {
    public final String confE164;

    public CreateConfResult(String confE164) {
        this.confE164 = confE164;
    }
}
