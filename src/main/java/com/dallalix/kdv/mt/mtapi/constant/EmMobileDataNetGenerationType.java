package com.dallalix.kdv.mt.mtapi.constant;

/**
 * @功能 移动数据网络接入制式
 */
public enum EmMobileDataNetGenerationType {
	/**
	 * Ordinals follow generation order: None 0, 2G 1, 3G 2, 4G 3.
	 */
	emMobileDataNetGenerationType_None,		// 没有网络接入
	emMobileDataNetGenerationType_2G,		// 2G网络接入
	emMobileDataNetGenerationType_3G,		// 3G网络接入
	emMobileDataNetGenerationType_4G,		// 4G网络接入
}
