/*
 * Terminal states as the platform reports them, with a lookup from an integer code to the constant
 * at that ordinal. The order differs from EmStateLocal: code 1 is em_offline here but online
 * there, so codes of the two enums cannot be used interchangeably.
 */
package com.dallalix.truetouch.contact.status.bean;

/**
 * 平台终端状态枚举
 */
public enum EmStatePlatform {
	/**
	 * invalid
	 */
	em_invalid,
	/**
	 * 离线
	 */
	em_offline,
	/**
	 * 暂离
	 */
	em_leave,
	/**
	 * 在线
	 */
	em_online,
	/*
	 *勿扰
	 */
	em_no_disturb,
	/*
	 *会议
	 */
	em_conference,
	/*
	 *隐身
	 */
	em_hidden,
	/*
	 *登录中
	 */
	em_logining,
	/*
	 *结束值
	 */
	em_end;

	
	/**
	 * Codes 0 to 8 map to the constant of that ordinal, e.g. 6 to em_hidden; any other code falls
	 * back to em_invalid.
	 */
	public static EmStatePlatform toEmStatePlatform(int statuCode) {
		if(statuCode == em_invalid.ordinal()){
			return em_invalid ;
		}
		if(statuCode == em_offline.ordinal()){
			return em_offline ;
		}
		if(statuCode == em_leave.ordinal()){
			return em_leave ;
		}
		if(statuCode == em_online.ordinal()){
			return em_online ;
		}
		if(statuCode == em_no_disturb.ordinal()){
			return em_no_disturb ;
		}
		if(statuCode == em_conference.ordinal()){
			return em_conference ;
		}
		if(statuCode == em_hidden.ordinal()){
			return em_hidden ;
		}
		if(statuCode == em_logining.ordinal()){
			return em_logining ;
		}
		if(statuCode == em_end.ordinal()){
			return em_end ;
		}
		return em_invalid;
	}
}
