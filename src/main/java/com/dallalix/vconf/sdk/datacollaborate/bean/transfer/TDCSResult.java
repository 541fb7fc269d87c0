package com.dallalix.vconf.sdk.datacollaborate.bean.transfer;

/**
 * Result of a data collaboration request.
 */
public class TDCSResult {
    public boolean bSuccess;
    public int dwErrorCode;
}
