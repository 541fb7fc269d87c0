/*
 * Holds one E164, fixed at construction, with no setter and no null check.
 */
package com.dallalix.vconf.sdk.datacollaborate.bean;

/**
 * Who paints on this terminal.
 */
public class PainterInfo {
    private final String e164;

    public PainterInfo(String e164) {
        this.e164 = e164;
    }

    public String getE164() {
        return e164;
    }
}
