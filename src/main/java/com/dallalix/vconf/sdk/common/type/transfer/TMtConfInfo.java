/*
 * Public fields describing the running conference: id and name, duration and start time, password
 * and open mode, encryption, chairman and speaker ids, and the mix mode, watermark, meeting type
 * and recording values.
 */
package com.dallalix.vconf.sdk.common.type.transfer;

/**
 * The conference in progress.
 */
public class TMtConfInfo {
    public String achConfID;
    public String achConfName;
    public int dwDuration;
    /** Seconds since 1970. */
    public long dwStartTime;
    public boolean bNeedPassword;
    public EmMtOpenMode emOpenMode;
    public EmEncryptArithmetic emEncryptMode;
    public TMtId tChairman;
    public TMtId tSpeaker;
    public int emMixMode;
    public boolean bOpenWaterMark;
    public int emMeetingType;
    public boolean bRecording;
}
