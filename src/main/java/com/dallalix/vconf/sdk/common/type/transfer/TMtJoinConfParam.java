/*
 * Settings for joining: conference id, bitrate, password, whether to start muted, silent or
 * without video, and the encryption type.
 */
package com.dallalix.vconf.sdk.common.type.transfer;

/**
 * Parameters for joining a conference.
 */
public class TMtJoinConfParam {
    public String achConfId;
    public int dwBitRate;
    public String achPassword;
    public boolean bMute;
    public boolean bSilence;
    public boolean bCloseVideo;
    public EmMeetingSafeType emMeetingSafe;
}
