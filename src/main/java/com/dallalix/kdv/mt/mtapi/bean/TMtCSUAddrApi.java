/*
 * Holds address, port and credential fields, converted by TMtApi's default Gson, so the field
 * names become JSON keys unchanged.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMtCSUAddrApi extends TMtApi {
	public String achAuthName;	// 用户名
    public String achPassword;	// 代理鉴权密码
    public String achDomain;	// 代理域名
    public String achNumber;	// 箰路号码
    public String achIpv6;		// IPV6地址
    public long dwIp;			// IP地址
    public int dwPort;			// 端口
	public int dwTimeToLive;
	public boolean bUsedCSU;
}
