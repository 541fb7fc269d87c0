package com.dallalix.kdv.mt.mtapi.constant;

/**
 * @功能 移动数据网络灯类型
 */
public enum EmMobileDataNetType {
	/**
	 * None is ordinal 0; the three carriers take ordinals 1 to 3.
	 */
	emMobileDataNetType_None,				// 没有网络
	emMobileDataNetType_CMCC,				// 中国移动网络
	emMobileDataNetType_CUCC,				// 中国联通网络
	emMobileDataNetType_CTCC				// 中国电信网络
}
