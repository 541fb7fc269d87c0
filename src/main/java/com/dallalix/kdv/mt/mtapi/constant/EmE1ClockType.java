package com.dallalix.kdv.mt.mtapi.constant;

/**
 * @功能 E1时钟类型
 */
public enum EmE1ClockType {
	
	/**
	 * DCE has ordinal 0 and DTE ordinal 1.
	 */
	emClockType_Dce_Api,				// DCE
	emClockType_Dte_Api,				// DTE
	
}
