/*
 * Two-valued APS login result: success at ordinal zero, otherwise an unspecified error.
 */
package com.dallalix.kdv.mt.mtapi.constant;

/**
 * 登录APS返回结果
 * 
 */
public enum EmApsLoginErrcode {
	
	emApsLoginOk, 
	emApsLoginErrUnknown
}
