package com.dallalix.kdv.mt.mtapi.bean;

/**
 *@函数名: TMtPlatformApiAddr
 *@函数描述: 平台api地址
 */

public class TMtPlatformApiAddr {
    /**
     * Plain holder: the ip defaults to 0 and strings to null.
     */
    public int dwIp; // IP地址
    public String achDomain; // 域名地址
    public String achIPv6;
}
