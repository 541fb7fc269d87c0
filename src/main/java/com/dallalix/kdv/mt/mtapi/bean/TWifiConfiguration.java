package com.dallalix.kdv.mt.mtapi.bean;

/**
 * TWifiConfiguration <br>
 */
public class TWifiConfiguration {
    /** IP */
    public int dwIp;
    /** 子网掩码 */
    public int dwMask;
    /** 网关 */
    public int dwGateway;
    /** 是否自动分配 */
    public boolean bEnableAutoIp;
    /** 是否启用自动连接 */
    public boolean bEnableAutoConn;
}
