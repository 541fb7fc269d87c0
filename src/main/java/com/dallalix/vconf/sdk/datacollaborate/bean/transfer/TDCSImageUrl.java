/*
 * Identifies one pasted image by conference, tab, sub-page and picture entity, plus the local path
 * where the image is stored.
 */
package com.dallalix.vconf.sdk.datacollaborate.bean.transfer;

/**
 * 数据共享, 图片路径
 */
public class TDCSImageUrl {

    public String   achConfE164; // 会议e164号码,作为会议唯一标识
    public String   achTabId; // 标识字符串
    public int      dwPageId; // 子页面标识(从0 开始)
    public String   achWbPicentityId; // 贴图的唯一标识字段
    public String   achPicUrl; // 存储图片的本地路径



    /**
     * Leaves achPicUrl null, so callers must set the local path separately after construction.
     */
    public TDCSImageUrl(String achConfE164, String achTabId, int dwPageId, String achWbPicentityId) {
        this.achConfE164 = achConfE164;
        this.achTabId = achTabId;
        this.dwPageId = dwPageId;
        this.achWbPicentityId = achWbPicentityId;
    }
}
