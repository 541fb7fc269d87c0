package com.dallalix.vconf.sdk.datacollaborate.bean.transfer;

/**
 * A data collaboration started, by this request (bCreator) or by another member.
 */
public class TDCSCreateConfResult {
    public String achConfE164;
    public String achConfName;
    public EmDcsConfMode emConfMode;
    public EmDcsConfType emConfType;
    public boolean bSuccess;
    public int dwErrorCode;
    public boolean bCreator;
}
