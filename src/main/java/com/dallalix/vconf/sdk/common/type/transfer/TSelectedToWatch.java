package com.dallalix.vconf.sdk.common.type.transfer;

/**
 * The conferee everyone is made to watch.
 */
public class TSelectedToWatch {
    public TMtId tMtId;
    public boolean bEnable;
}
