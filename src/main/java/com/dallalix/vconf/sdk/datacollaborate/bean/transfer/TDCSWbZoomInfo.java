/*
 * Zoom percentage for one tab, used by zoom requests and responses and the open-info message.
 */
package com.dallalix.vconf.sdk.datacollaborate.bean.transfer;

/**
 * 数据共享, 对应TDCSWbZoomInfo，协议中的以下请求均可采用这个结构：
 * 0x2013----DCS_WB_ZOOM_REQ
 * 0x2014----DCS_WB_ZOOM_RSP
 * 0x2032----DCS_WB_DRAW_COLORPEN_RSP
 * 0x2047----DCS_WB_ROTATE_AND_ZOOM_GRAPHS_REQ
 * 0x2052----DCS_WB_OPEN_INFO
 */
public class TDCSWbZoomInfo {

    public String achTabId; // 标识字符串(server生成)
    public int      dwZoom; // 缩放比例(20-500)



    /**
     * dwZoom is stored as given; the 20 to 500 range isn't enforced here.
     */
    public TDCSWbZoomInfo(String achTabId, int dwZoom) {
        this.achTabId = achTabId;
        this.dwZoom = dwZoom;
    }
}
