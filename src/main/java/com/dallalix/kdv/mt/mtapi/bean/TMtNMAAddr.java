package com.dallalix.kdv.mt.mtapi.bean;

/**
 *获取NMA地址和端口
 */
public class TMtNMAAddr {
    /**
     * Boxed Long, so unlike the int fields it can be null when unset.
     */
    public Long dwIp;//NMA服务器地址
    public int dwPort;//NMA服务器端口
    public String achDomain;//域
    public String achIPv6;
}
