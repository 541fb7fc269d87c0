package com.dallalix.vconf.sdk.datacollaborate.bean.transfer;

/**
 * 模式
 * 
 */
public enum EmDcsConfType {
	/**
	 * emConfTypeP2P has ordinal 0 and emConfTypeMCC ordinal 1.
	 */
	emConfTypeP2P,//点对点
	emConfTypeMCC,//mcc
}
