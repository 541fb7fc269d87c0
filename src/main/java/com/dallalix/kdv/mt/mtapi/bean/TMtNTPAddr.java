package com.dallalix.kdv.mt.mtapi.bean;

/**
 * ntp服务器地址
 */
public class TMtNTPAddr {
    /**
     * Plain holder: the ip defaults to 0 and the domain to null.
     */
    public int dwIp; // ntp服务器地址
    public String achDomain; // 域名地址
}
