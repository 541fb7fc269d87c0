/*
 * Plain holder of two H323 settings: the H239 enable flag and the call priority.
 */
package com.dallalix.kdv.mt.mtapi.bean;

/**
 * 配置接H323系统的参数
 */
public class TMtH323Cfg {
    public boolean bEnableH239; //是否启用H239
    public int dwCallPriority; //呼叫优先级
}
