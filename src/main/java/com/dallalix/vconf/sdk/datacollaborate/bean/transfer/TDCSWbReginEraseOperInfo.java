package com.dallalix.vconf.sdk.datacollaborate.bean.transfer;

/**
 * A rectangle wiped on a board page.
 */
public class TDCSWbReginEraseOperInfo {
    public String achTabId;
    public int dwSubPageId;
    public String achGraphsId;
    public TDCSWbPoint tBeginPt;
    public TDCSWbPoint tEndPt;
}
