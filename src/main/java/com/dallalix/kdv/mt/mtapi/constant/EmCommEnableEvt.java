package com.dallalix.kdv.mt.mtapi.constant;

/**
 * @brief 网络能力变化事件 
 */
public enum EmCommEnableEvt {
	
	/**
	 * Only constant in this enum, so its ordinal is always 0.
	 */
	emBweEnable,					// 有无通知，ture为有通知，false为无通知

}
