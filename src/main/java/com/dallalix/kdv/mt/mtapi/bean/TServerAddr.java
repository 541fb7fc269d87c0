/*
 * Server address fields, with emSrvType kept as a plain int.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TServerAddr extends TMtApi {

    public String achDomain;
    public long dwIPv4;
    public int dwPort;
    public int emSrvType;
    public String achIPv6;
}
