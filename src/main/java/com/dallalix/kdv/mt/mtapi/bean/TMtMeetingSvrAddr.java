package com.dallalix.kdv.mt.mtapi.bean;

/**
 *会议服务器地址
 */
public class TMtMeetingSvrAddr {
    /**
     * Plain holder: numbers default to 0 and strings to null.
     */
    public int dwIp;// 会议服务器地址
    public int dwPort;//会议服务器端口
    public String achDomain;//域
    public String achIPv6;
}
