package com.dallalix.kdv.mt.mtapi.bean;

/**
 * 麦克风状态
 * 
 */
public class TAgentMicStatus {

	// 麦克风连接接口名称
	public String achName;

	// 麦克风状态
	public boolean bStatus;
}
