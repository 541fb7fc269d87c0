package com.dallalix.vconf.sdk.datacollaborate.bean.transfer;

/**
 * 数据共享, 对应TDCWbColorPenOperInfo，协议中的以下请求均可采用这个结构：
 * 0x2031----DCS_WB_DRAW_COLORPEN_REQ
 * 0x2032----DCS_WB_DRAW_COLORPEN_RSP
 * 0x2038----DCS_WB_DRAW_COLORPEN_NOTIFY
 */
public class TDCSWbColorPenOperInfo {

    public String           achTabId; // 标识字符串
    public int              dwSubPageId; // 子页面标识
    /**
     * Pen data; achTabId and dwSubPageId locate the page it is drawn on.
     */
    public TDCSWbColorPen tColoePen; // 画彩色笔的线
}
