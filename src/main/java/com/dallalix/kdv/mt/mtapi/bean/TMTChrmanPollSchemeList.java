package com.dallalix.kdv.mt.mtapi.bean;

/**
 * 主席轮询方案列表
 *
 */
public class TMTChrmanPollSchemeList {
    /**
     /* 数量*/
    public short byCnt;
    /**
     /* 轮询列表*/
    public TMTChrmanPollScheme[] atPollInfo;
}
