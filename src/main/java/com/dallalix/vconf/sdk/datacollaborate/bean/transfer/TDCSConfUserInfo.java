package com.dallalix.vconf.sdk.datacollaborate.bean.transfer;

/**
 * A member of the data collaboration.
 */
public class TDCSConfUserInfo {
    public String achE164;
    public String achName;
    public int emMttype;
    public boolean bOnline;
    public boolean bIsOper;
    public boolean bIsConfAdmin;
}
