/*
 * Line drawing message placing one TDCSWbLine on a tab's sub-page, used for the draw-line request,
 * response and notify.
 */
package com.dallalix.vconf.sdk.datacollaborate.bean.transfer;

/**
 * 数据共享, 对应TDCSWbLineOperInfo，协议中的以下请求均可采用这个结构：
 * 0x2021----DCS_WB_DRAW_LINE_REQ
 * 0x2022----DCS_WB_DRAW_LINE_RSP
 * 0x2029----DCS_WB_DRAW_LINE_NOTIFY
 */
public class TDCSWbLineOperInfo {

    public String  achTabId; // 标识字符串
    public int     dwSubPageId; // 子页面ID
    public TDCSWbLine tLine; // 线条数据



    /**
     * Targets sub-page 0, the main page, by delegating to the three-argument constructor.
     */
    public TDCSWbLineOperInfo(String achTabId, TDCSWbLine tLine){
        this(achTabId, 0, tLine);
    }

    public TDCSWbLineOperInfo(String achTabId, int dwSubPageId, TDCSWbLine tLine) {
        this.achTabId = achTabId;
        this.dwSubPageId = dwSubPageId;
        this.tLine = tLine;
    }
}
