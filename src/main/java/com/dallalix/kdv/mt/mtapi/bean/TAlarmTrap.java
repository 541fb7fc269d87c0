package com.dallalix.kdv.mt.mtapi.bean;

/**
 * 告警Trap信息
 * 
 */
public class TAlarmTrap {
	//告警码
	public int dwAlarmCode;
	//告警阈值
	public int dwThreshHoldVal;
	//0：无告警 1：有告警
	public int dwAlarmState; 
}
