package com.dallalix.vconf.sdk.common.type.transfer;

/**
 * State of the second (shared) video stream.
 */
public class TMtAssVidStatusList {
    public int byCnt;
    public boolean bActive;
}
