/*
 * Holds receive capability counts next to the matching video and audio capability lists for the
 * main and dual streams; each count is a separate field, and nothing here keeps it in step with
 * its list.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMtRecvCap extends TMtApi {
    /**
     * 主流视频接收能力数
     */
    public int dwMainVidRcvCount;

    /**
     * 双流数据接收能力数
     */
    public int dwAssVidRcvCount;

    /**
     * 主流音频接收能力数
     */
    public int dwMainAudRcvCount;

    /**
     * 双流音频接收能力数
     */
    public int dwAssAudRcvCount;

    /**
     * 主流视频接收能力
     */
    public TVidCapList atMain_vid_recv_cap;

    /**
     * 双流视频接收能力
     */
    public TVidCapList atAss_vid_recv_cap;

    /**
     * 主流音频接收能力
     */
    public TAudCapList atMain_aud_recv_cap;

    /**
     * 双流音频接收能力
     */
    public TAudCapList atAss_aud_recv_cap;
}
