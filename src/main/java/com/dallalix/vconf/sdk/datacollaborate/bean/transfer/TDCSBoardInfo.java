/*
 * Plain mutable holder; Kson's Gson maps each public field by its exact name, so renaming a field
 * changes its JSON key.
 */
package com.dallalix.vconf.sdk.datacollaborate.bean.transfer;

/**
 * A board of the data collaboration.
 */
public class TDCSBoardInfo {
    public String achTabId;
    public String achWbName;
    public int emWbMode;
    public int dwPageNum;
    public int dwWbPageId;
    public String achWbCreatorE164;
    public long dwWbCreateTime;
    public int dwWbSerialNum;
    public int dwWbAnonyId;
}
