package com.dallalix.kdv.mt.mtapi.constant;

/**
 * 移动网络信号强度
 * 
 */
public enum EmMobileDataSignalLevel {
	/**
	 * Ordinal rises with signal strength, from None at 0 to High at 4.
	 */
	emMobileDataSignalLevelNone_Api,  // 无信号
	emMobileDataSignalLevelLess_Api,  // 小于一格
	emMobileDataSignalLevelLow_Api,	  // 一格
	emMobileDataSignalLevelMid_Api,	  // 两格
	emMobileDataSignalLevelHigh_Api,  // 三格以上
}
