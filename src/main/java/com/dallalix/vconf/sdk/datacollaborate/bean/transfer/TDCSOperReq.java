/*
 * Request body addressing a board page by conference number and tab id, used for the whole-SDP,
 * whole-data and default ack requests.
 */
package com.dallalix.vconf.sdk.datacollaborate.bean.transfer;

/**
 * 数据共享, 对应TDCWbOpr，协议中的以下请求均可采用这个结构：
 * 0x3020----DCS_OPT_WHOLE_SDP_REQ        // 全量SDP请求
 * 0x3021----DCS_OPT_WHOLE_DATA_REQ        // 全量数据请求
 * 0x4002----DCS_DEFAULT_WB_OPT_ACK
 */
public class TDCSOperReq {
    public String achConfE164;    // 数据会议 e164号码,作为会议唯一标识
    public String achTabId;        // 标识字符串(server生成)
    public int dwWbPageid;    // 子页面标识(从0 开始),为0 时表示主页面

    /**
     * Defaults dwWbPageid to 0, the main page, so TDCSOperReq(conf, tab) equals TDCSOperReq(conf,
     * tab, 0).
     */
    public TDCSOperReq(String achConfE164, String achTabId){
        this(achConfE164, achTabId, 0);
    }

    public TDCSOperReq(String achConfE164, String achTabId, int dwWbPageid) {
        this.achConfE164 = achConfE164;
        this.achTabId = achTabId;
        this.dwWbPageid = dwWbPageid;
    }
}
