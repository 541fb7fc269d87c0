package com.dallalix.vconf.sdk.datacollaborate.bean.transfer;

/**
 * Result of a board request, with the board it concerns.
 */
public class TDCSBoardResult {
    public boolean bSuccess;
    public int dwErrorCode;
    public String achConfE164;
    public String achTabId;
}
