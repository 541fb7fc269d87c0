/*
 * Server address as a numeric IP and port, plus default-or-custom address and domain fields.
 */
package com.dallalix.vconf.sdk.datacollaborate.bean.transfer;

/**
 * 数据共享SDK, 服务器地址
 */
public class TDCSSvrAddr {

    public long    dwIp;   // ip地址
    public int     dwPort; // ip端口

    public boolean bUseDefAddr;    // 0: 外部指定地址
    public long    dwCustomIp;     // bUseDefAddr为0时的有效地址
    public String  achDomain;      // 默认域名地址
    public String  achCustomDomain;// 用户自定义域名


    /**
     * Sets only IP and port; the other fields stay false, 0 or null.
     */
    public TDCSSvrAddr(long dwIp, int dwPort) {
        this.dwIp = dwIp;
        this.dwPort = dwPort;
    }
}
