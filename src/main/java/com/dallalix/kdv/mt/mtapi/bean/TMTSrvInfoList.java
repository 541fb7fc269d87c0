/*
 * Pairs an array of server entries with a separate count field.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMTSrvInfoList {
    public TMTSrvInfo[] atServerList;    // 服务器列表
    public short byCnt;     // 个数
}
