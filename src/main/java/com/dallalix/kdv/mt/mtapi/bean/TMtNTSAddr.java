package com.dallalix.kdv.mt.mtapi.bean;

/**
 *获取NTS地址和端口
 */
public class TMtNTSAddr extends TMtApi {
    /**
     * Unlike the other address holders shown, this one extends TMtApi.
     */
    public long dwIp;//NTS服务器地址
    public int dwPort;//NTS服务器端口
    public String achDomain;//域
}
