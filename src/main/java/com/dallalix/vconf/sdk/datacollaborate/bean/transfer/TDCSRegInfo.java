/*
 * Registration target passed into the SDK: server IP and port plus the terminal type, all set by
 * the constructor.
 */
package com.dallalix.vconf.sdk.datacollaborate.bean.transfer;

/**
 * SDK外部提供的用于向DCS注册的信息
 */
public class TDCSRegInfo {

    public String   achIp;    // VRS IP
    public int      dwPort;       // VRS 端口号
    public EmDcsType emMtType;

    public TDCSRegInfo(String achIP, int dwPort, EmDcsType emMtType) {
        this.achIp = achIP;
        this.dwPort = dwPort;
        this.emMtType = emMtType;
    }
}
