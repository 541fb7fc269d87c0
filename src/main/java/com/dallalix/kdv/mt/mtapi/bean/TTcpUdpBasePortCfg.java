/*
 * TCP and UDP base ports with an automatic flag; the no-argument constructor leaves them false, 0
 * and 0.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TTcpUdpBasePortCfg extends TMtApi {
	public boolean bAuto;
	public int wTcpBasePort;
	public int wUdpBasePort;

	public TTcpUdpBasePortCfg() {
	}

	public TTcpUdpBasePortCfg(boolean bAuto, int wTcpBasePort, int wUdpBasePort) {
		this.bAuto = bAuto;
		this.wTcpBasePort = wTcpBasePort;
		this.wUdpBasePort = wUdpBasePort;
	}
}
