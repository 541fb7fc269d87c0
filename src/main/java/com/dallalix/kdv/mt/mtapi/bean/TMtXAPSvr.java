/*
 * Server entry with an alias, address type, IP-or-domain flag, port, domain, IPv6 host and IPv4
 * stored as a long.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.kdv.mt.mtapi.constant.EmServerAddrType;

public class TMtXAPSvr extends TMtApi {
    String achAlias; // 服务器别名
    public EmServerAddrType emAddrType; // 地址类型
    public boolean bIsIpSvr;// true 服务器IP  false 服务器域名
    public int dwPort;//主机序 端口
    public String achDomain; // 域名
    public String achIPv6; // host名，支持IPV6
    public long dwIp; //主机序 IPV4

    public TMtXAPSvr() {
    }

    /**
     * Sets only type, alias, domain and IPv4; bIsIpSvr, dwPort and achIPv6 keep their defaults of
     * false, 0 and null.
     */
    public TMtXAPSvr(EmServerAddrType emAddrType, String achAlias, String achDomain, long dwIp) {
        this.achAlias = achAlias;
        this.emAddrType = emAddrType;
        this.achDomain = achDomain;
        this.dwIp = dwIp;
    }

}
