/*
 * Holds send capability counts next to the matching video and audio capability lists for the main
 * and dual streams; each count is a separate field, and nothing here keeps it in step with its
 * list.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMtSendCap extends TMtApi {
    /**
     * 主流视频发送能力数
     */
    public int dwMainVidSndCount;

    /**
     * 双流数据发送能力数
     */
    public int dwAssVidSndCount;

    /**
     * 主流音频发送能力数
     */
    public int dwMainAudSndCount;

    /**
     * 双流音频发送能力数
     */
    public int dwAssAudSndCount;

    /**
     * 主流视频发送能力
     */
    public TVidCapList atMain_vid_send_cap;

    /**
     * 双流视频发送能力
     */
    public TVidCapList atAss_vid_send_cap;

    /**
     * 主流音频发送能力
     */
    public TAudCapList atMain_aud_send_cap;

    /**
     * 双流音频发送能力
     */
    public TAudCapList atAss_aud_send_cap;
}
