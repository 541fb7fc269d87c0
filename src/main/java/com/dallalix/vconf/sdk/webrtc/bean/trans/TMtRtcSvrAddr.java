package com.dallalix.vconf.sdk.webrtc.bean.trans;

/**
 * The RTC server and the account that registers on it.
 */
public class TMtRtcSvrAddr {
    public boolean bUsedRtc;
    public String achDomain;
    public long dwIp;
    public int dwPort;
    public String achNumber;
    public String achPassword;
}
