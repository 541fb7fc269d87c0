package com.dallalix.vconf.sdk.common.type.transfer;

/**
 * Short information about the conference in progress.
 */
public class TMtSimpConfInfo {
    public String achConfID;
    public String achConfName;
    public boolean bIsVip;
}
