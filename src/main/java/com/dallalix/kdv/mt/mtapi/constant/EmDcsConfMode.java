package com.dallalix.kdv.mt.mtapi.constant;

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
