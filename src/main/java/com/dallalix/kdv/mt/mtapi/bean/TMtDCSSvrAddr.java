package com.dallalix.kdv.mt.mtapi.bean;

/**
 * Data holder only. It registers no adapters of its own, unlike TMtCreateConfParamApi.
 */
public class TMtDCSSvrAddr extends TMtApi {
	/** 是否用默认地址 */
	public boolean bUseDefAddr;
	/** 自定义的IP */
	public long dwCustomIp;
	/** 自定义域名 */
	public String achCustomDomain;
	/** IPV4的IP */
	public long dwIp;
	/** 端口号 */
	public int dwPort;
	/** IPV6的IP */
	public String achIPv6;
	/** 域名 */
	public String achDomain;
	
}
