package com.dallalix.kdv.mt.mtapi.bean;

/**
 * Hardware of this client, uploaded to the network management server.
 */
public class TNMSClientHWInfo extends TMtApi {
	public String achOsVer;
	public String achCpuType;
	public long dwCpuFreq;
	public long dwMemSize;
	public int dwCpuNum;

	public TNMSClientHWInfo(String achOsVer, String achCpuType, long dwCpuFreq, long dwMemSize, int dwCpuNum) {
		this.achOsVer = achOsVer;
		this.achCpuType = achCpuType;
		this.dwCpuFreq = dwCpuFreq;
		this.dwMemSize = dwMemSize;
		this.dwCpuNum = dwCpuNum;
	}
}
