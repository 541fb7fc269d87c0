package com.dallalix.vconf.sdk.datacollaborate.bean.transfer;

/**
 * 数据共享, 对应TDCWbAddSubPageInfo，协议中的以下请求均可采用这个结构：
 * 0x2026----DCS_WB_ADD_SUBPAGE_REQ
 * 0x2027----DCS_WB_DEL_SUBPAGE_REQ
 * 0x2039----DCS_WB_ADD_SUBPAGE_RSP
 * 0x2040----DCS_WB_DEL_SUBPAGE_RSP
 */
public class TDCSWbAddSubPageInfo {

    public String achTabId; // 标识字符串
    /**
     * One structure serves add and delete, for both requests and responses.
     */
    public int dwSubPageCount; // 子页面标识
}
