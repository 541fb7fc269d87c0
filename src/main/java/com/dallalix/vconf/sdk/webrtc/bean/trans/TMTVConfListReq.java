/*
 * Paging request holding a count, an order type and a start offset; the no-argument constructor
 * leaves all three at zero.
 */
package com.dallalix.vconf.sdk.webrtc.bean.trans;

public class TMTVConfListReq {
    public int dwCount;//应答数目
    public int dwOrder;//排序类型
    public int dwStart;//起始数

    public TMTVConfListReq(){}
    public TMTVConfListReq(int count, int order, int start) {
        dwCount = count;
        dwOrder = order;
        dwStart = start;
    }
}
