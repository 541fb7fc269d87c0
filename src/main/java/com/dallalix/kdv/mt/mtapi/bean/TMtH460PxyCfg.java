/*
 * Plain holder for H460 proxy settings: enable flag, server IP, number and password.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMtH460PxyCfg {
    public boolean bEnable;
    public int dwSrvIp;
    public String achNumber;
    public String achPassword;
}
