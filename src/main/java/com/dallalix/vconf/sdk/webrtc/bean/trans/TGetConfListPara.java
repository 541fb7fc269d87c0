package com.dallalix.vconf.sdk.webrtc.bean.trans;

/**
 * Which conferences to list: from dwStart, dwCount of them.
 */
public class TGetConfListPara {
    public int dwStart;
    public int dwCount;
    public String achKeywords;
}
