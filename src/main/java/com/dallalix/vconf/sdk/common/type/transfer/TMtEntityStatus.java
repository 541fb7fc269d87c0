/*
 * Media state of one conferee, identified by the same dwMcuId and dwTerId pair as TMtId.
 */
package com.dallalix.vconf.sdk.common.type.transfer;

/**
 * State of a conferee.
 */
public class TMtEntityStatus {
    public int dwMcuId;
    public int dwTerId;
    public boolean bMute;
    public boolean bQuiet;
    public boolean bSendVideo;
    public boolean bSendAssVideo;
}
