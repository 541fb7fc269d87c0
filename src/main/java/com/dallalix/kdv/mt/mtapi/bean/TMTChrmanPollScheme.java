package com.dallalix.kdv.mt.mtapi.bean;

/**
 * 主席轮询方案
 *
 */
public class TMTChrmanPollScheme {
    /**
     /* 名称*/
    public String achName;
    /**
     /* 轮询信息*/
    public TMtPollInfo tPollInfo;
}
