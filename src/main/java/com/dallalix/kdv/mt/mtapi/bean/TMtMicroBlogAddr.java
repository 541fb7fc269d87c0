package com.dallalix.kdv.mt.mtapi.bean;

/**
 *@函数名: TMtMicroBlogAddr
 *@函数描述:  微博地址
 */

public class TMtMicroBlogAddr {
    /**
     * Plain holder: numbers default to 0 and strings to null.
     */
    public int dwIp; // IP地址
    public String achDomain; // 域名地址
}
