package com.dallalix.vconf.sdk.common.type.transfer;

/**
 * A text message from the conference manager.
 */
public class TShortMsg {
    public String achText;
    public int dwRollTimes;
    public int dwRollSpeed;
    public int emType;
}
