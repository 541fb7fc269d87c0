package com.dallalix.kdv.mt.mtapi.bean;

public class TTcpUdpBasePortCfg extends TMtApi {
	public boolean bAuto;
	public int wTcpBasePort;
	public int wUdpBasePort;
}
