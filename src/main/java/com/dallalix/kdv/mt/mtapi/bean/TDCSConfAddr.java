package com.dallalix.kdv.mt.mtapi.bean;

/**
 * StartDcsBoardCast 本端结构体 TDCSConfAddr
 * 
 */
public class TDCSConfAddr {
	/** 域名 */
	public String achDomain;

	/** ip地址 */
	public String achIp;

	/** 端口 */
	public int dwPort;
}
