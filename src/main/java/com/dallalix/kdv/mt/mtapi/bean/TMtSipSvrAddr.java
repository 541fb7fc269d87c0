/*
 * SIP server settings: enable flag, IPv4 as long, domain and login credentials.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMtSipSvrAddr extends TMtApi {
	public boolean bEnable;
	public long dwIp;
	public String achDomain;
	public String achValidateName;
	public String achPassword;
}
