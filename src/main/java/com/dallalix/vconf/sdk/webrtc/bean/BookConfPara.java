package com.dallalix.vconf.sdk.webrtc.bean;

/**
 * Which booked conferences to list: state, time range, order and page.
 */
public class BookConfPara {
    public int dwState;
    public long startTime;
    public long endTime;
    public int dwOrder;
    public int dwStart;
    public int dwCount;
}
