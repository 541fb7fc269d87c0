/*
 * Names the pictures or annotations to delete from one sub-page of a tab.
 */
package com.dallalix.vconf.sdk.datacollaborate.bean.transfer;

/**
 * 数据共享, 对应TDCSWbDelPicOperInfo，协议中的以下请求均可采用这个结构：
 * 0x2041----DCS_WB_DELETE_PIC_NOTIFY
 */
public class TDCSWbDelPicOperInfo {

    public String achTabId; // 标识字符串
    public int dwSubPageId; // 子页面标识
    public int       dwGraphsCount; // 待删除的贴图/批注个数
    public String[] achGraphsId; // 待删除的贴图/批注标识列表(Unique ID)


    public TDCSWbDelPicOperInfo(String achTabId, int dwSubPageId, String[] achGraphsId) {
        this.achTabId = achTabId;
        this.dwSubPageId = dwSubPageId;
        this.achGraphsId = achGraphsId;
        // Count is derived from the array, so three ids give dwGraphsCount 3; a null array throws
        // NullPointerException here.
        this.dwGraphsCount = achGraphsId.length;
    }
}
