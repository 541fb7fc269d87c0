/*
 * Pairs a participant ID with that participant's alias string.
 */
package com.dallalix.kdv.mt.mtapi.bean;

/**
 * 功能	会场信息
 */
public class TMtInfo {
    public TMtId tLabel;
    public String achAlias;
}
