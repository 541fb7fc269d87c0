package com.dallalix.truetouch.vconf.constant;

/**
 * 
 * 会议呼叫状态
 * 
 */
public enum EmMtVConfStatus
{
	//空闲
	emVConf_Idle_Api,
	//正在召开		
	emVConf_Busy_Api

}
