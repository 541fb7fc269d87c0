/*
 * Holds H323 proxy settings: enable flag, server IP, port, number and password. With the
 * no-argument constructor, the number and password start as empty strings instead of null.
 */
package com.dallalix.kdv.mt.mtapi.bean;

/**
 * H323的代理配置信息
 */
public class TMtH323PxyCfg {
    public boolean bEnable;
    public long dwSrvIp;
    public int dwSrvPort;
    public String achNumber = "";
    public String achPassword = "";

    public TMtH323PxyCfg(){}

    public TMtH323PxyCfg(boolean bEnable, long dwSrvIp, int dwSrvPort, String achNumber, String achPassword) {
        this.bEnable = bEnable;
        this.dwSrvIp = dwSrvIp;
        this.dwSrvPort = dwSrvPort;
        this.achNumber = achNumber;
        this.achPassword = achPassword;
    }
}
