package com.dallalix.kdv.mt.mtapi.bean;

/**
 * dwIp is a long, so values above Integer.MAX_VALUE fit.
 */
public class TMtXMPPInfo {
    public String achDomain;
    public long dwIp;
    public int dwPort;
    public String achName;

    public String achPassword;
    public String achIPv6;
}
