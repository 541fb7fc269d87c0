package com.dallalix.vconf.sdk.common.type.transfer;

/**
 * Mute state of a conferee changed.
 */
public class TMakeTerMuteNtf {
    public TMtId tMtId;
    public boolean bMute;
}
