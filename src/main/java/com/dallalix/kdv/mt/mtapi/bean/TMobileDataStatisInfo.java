package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.kdv.mt.mtapi.constant.EmMobileDataLinkState;

/**
 * 接口说明:移动网络下行流量
 */
public class TMobileDataStatisInfo {
    /**
     * Unsigned 32-bit counters held in int; use Integer.toUnsignedLong once values pass 2^31-1.
     */
    public int dwDownBytes;//网络下载流量; 备注:流量统计是针对当次连接的下载流量。UINT32类型
    public int dwUpBytes;//网络上传流量; 备注:流量统计是针对当次连接的上行流量。UINT32类型
    public int dwDownBandwidth;//网络下载式速; 备注:下载bit/s UINT32类型
    public int dwUpBandwidth;//网络上传式速;备注:上传bit/s UINT32类型
    public EmMobileDataLinkState emSignalLevel;//备注:信号格数用LinkState状态指示，共五档可视范围。
}
