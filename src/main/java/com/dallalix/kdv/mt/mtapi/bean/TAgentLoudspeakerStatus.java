package com.dallalix.kdv.mt.mtapi.bean;

/**
 * 扬声器状态
 * 
 */
class TAgentLoudspeakerStatus {

	// 扬声器名称
	public String achName;

	// false=离线，true=在线
	public boolean bStatus;
}
