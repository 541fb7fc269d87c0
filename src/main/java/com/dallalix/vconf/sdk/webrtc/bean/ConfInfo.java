/*
 * Mutable snapshot of the current conference, filled field by field; the four enum fields start at
 * set values, so none of them is null unless a caller assigns null.
 */
package com.dallalix.vconf.sdk.webrtc.bean;

/**
 * The conference this terminal is in.
 */
public class ConfInfo {
    public String e164;
    public String title;
    /** Length in minutes; 0 means no end. */
    public int duration;
    public long startTimeStamp;
    public int confBitrate;
    public int terminalBitrate;
    /**
     * muted and force form the same pair that ConfMuteState carries.
     */
    public boolean muted;
    public boolean force;
    public boolean watermarkEnabled;
    public String link;
    public boolean isHyperscale;
    /**
     * Defaults to true and stays so until a caller sets it false.
     */
    public boolean isPureRtc = true;
    public int allConfereesNum;
    public boolean forciblyBroadcast;
    public AudioMixStrategy audioMixStrategy = AudioMixStrategy.All;
    public DesktopSharingStrategy desktopSharingStrategy = DesktopSharingStrategy.Everyone;
    public EncryptionAlgorithm encryptionAlgorithm = EncryptionAlgorithm.UNKNOWN;
    public ScenesCompositeType scenesCompositeType = ScenesCompositeType.NONE;
}
