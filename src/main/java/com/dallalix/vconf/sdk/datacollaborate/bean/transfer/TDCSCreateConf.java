package com.dallalix.vconf.sdk.datacollaborate.bean.transfer;

import java.util.List;

/**
 * A data collaboration to start for a conference.
 */
public class TDCSCreateConf {
    public EmDcsConfType emConfType;
    public String achConfE164;
    public String achConfName;
    public EmDcsConfMode emConfMode;
    public String achConfAdminE164;
    public int dwListNum;
    public List<TDCSConfUserInfo> atUserList;
}
