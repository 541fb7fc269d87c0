package com.dallalix.kdv.mt.mtapi.bean;

/**
 * 非对称网络带宽限制信息 
 * 
 */
public class TAsymmetricNetInfo {
	//true开，false关
	public boolean bIsEnable;
	//上行带宽
	public int dwUplinkRate;
	//下行带宽
	public int dwDownlinkRate;
}
