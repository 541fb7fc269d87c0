package com.dallalix.vconf.sdk.datacollaborate.bean.transfer;

/**
 * 数据共享, WEBB OARD白板
 * <p>
 * 对应TDCSWbTabPageIdInfo，协议中的以下请求均可采用这个结构：
 * 0x2004----DCS_WB_NEW_TAB_REQ
 * 0x2005----DCS_WB_DEL_TAB_REQ
 * 0x2011----DCS_WB_ANIMATION_REQ
 * 0x2012----DCS_WB_ERASE_ALL_REQ
 * 0x2015----DCS_WB_UNDO_REQ
 * 0x2016----DCS_WB_RESTORE_REQ
 * 0x2020----DCS_WB_DRAW_LINE_AND_POINT_REQ
 * 0x2028----DCS_WB_ANIMATION_NOTIFY
 * 0x2030----DCS_WB_ERASE_ALL_NOTIFY
 * 0x2032----DCS_WB_DRAW_COLORPEN_RSP
 * 0x2033----DCS_WB_MOVE_GRAPHS_REQ
 * 0x2037----DCS_WB_PASTE_SOURCE_NOTIFY
 * 0x2039----DCS_WB_ADD_SUBPAGE_RSP
 * 0x2040----DCS_WB_DEL_SUBPAGE_RSP
 * 0x2044----DCS_WB_DELETE_ENTITY_ONLY_REQ
 * 0x2046----DCS_WB_CREATE_ENTITY_REQ
 * 0x2047----DCS_WB_ROTATE_AND_ZOOM_GRAPHS_REQ
 * 0x202B----DCS_WB_LINE_EDIT--DCSWbLineEdit只含有achTabId字段
 * 0x2071----DCS_WB_SAVE--EmDcsOper 只含有achTabId字段
 * 0x2070----DCS_WB_OCCUPY_WBPIC--TtDCWbPic只含有achTabId字段
 * 0x2073----PUBLIC_MSG_ID DCS_WB_SAVE_IMG--TDCSWbSaveImgInfo只含有achTabId字段
 * 0x2057----PUBLIC_MSG_ID   DCS_WB_DRAG_IMAGE--即当dwSubPageId==MaxU32的时候，默认背景图层
 */
public class TDCSWbTabPageIdInfo {

    public String achTabId; // 标识字符串
    /**
     * For DCS_WB_DRAG_IMAGE, the maximum unsigned 32-bit value selects the background layer.
     * Stored in a Java int, that bit pattern (0xFFFFFFFF) reads as -1.
     */
    public int dwSubPageId; // 子页面标识


    /**
     * Page defaults to 0. Several messages listed above read only achTabId, and for those the page
     * value goes unused.
     */
    public TDCSWbTabPageIdInfo(String achTabId) {
        this(achTabId, 0);
    }

    public TDCSWbTabPageIdInfo(String achTabId, int dwSubPageId) {
        this.achTabId = achTabId;
        this.dwSubPageId = dwSubPageId;
    }
}
