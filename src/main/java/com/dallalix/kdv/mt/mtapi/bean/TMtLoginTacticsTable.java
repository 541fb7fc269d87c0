package com.dallalix.kdv.mt.mtapi.bean;

/**
 * 功能	登录策略数据结构
 */
public class TMtLoginTacticsTable {
    /**
     * Null until assigned; nothing here checks the array length.
     */
    public TMTLoginTactic[] atLoginTactic; //登录策略数组
}
