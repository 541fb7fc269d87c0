package com.dallalix.vconf.sdk.datacollaborate.bean.transfer;

/**
 * dcs创会模式
 * 
 */
public enum EmDcsConfMode {
	/**
	 * emConfModeStop is ordinal 0 and emConfModeAuto ordinal 2.
	 */
	emConfModeStop, //静止
	emConfModeManage,//手动
	emConfModeAuto,//自动
}
