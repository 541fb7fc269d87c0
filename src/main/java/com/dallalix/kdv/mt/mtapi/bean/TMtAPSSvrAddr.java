package com.dallalix.kdv.mt.mtapi.bean;

/**
 * 接口说明:服务器地址/IP
 */
public class TMtAPSSvrAddr {
    public int dwIp;/**< IP地址*/
    public String achDomain;/**<域名 UTF-8 */
    public String achIPv6;
    /**
     * The port fits in 16 bits, so valid values run from 0 to 65535.
     */
    public int dwPort; // TELUBIN16
}
