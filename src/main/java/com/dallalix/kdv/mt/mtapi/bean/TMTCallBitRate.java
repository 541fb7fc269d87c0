package com.dallalix.kdv.mt.mtapi.bean;

/**
 * 本地终端呼叫码率结构体
 *
 */
public class TMTCallBitRate {
    /**
     /* 码率*/
    public int adwRate;
}
