package com.dallalix.vconf.sdk.datacollaborate.bean.transfer;

/**
 * 数据共享, 对应TDCSWbImageOperInfo，协议中的以下请求均可采用这个结构：
 * 0x2024----DCS_WB_PASTE_SOURCE_REQ
 * 0x2025----DCS_WB_PASTE_SOURCE_RSP
 * 0x2037----DCS_WB_PASTE_SOURCE_NOTIFY
 */
public class TDCSWbImageOperInfo {

    public String         achTabId; // 标识字符串
    public int            dwSubPageId; // 子页面标识
    /**
     * The image to paste; the tab and subpage fields locate the target page.
     */
    public TDCSWbImage tImage; // 图片
}
