package com.dallalix.kdv.mt.mtapi.constant;

/**
 * 记录查询方式
 * 
 */
public enum EmMtRecordSearchType {
	/**
	 * emCallRecordType is ordinal 0 and emDescribe ordinal 2.
	 */
	emCallRecordType, // 根据呼叫类型查询
	emCallType, // 根据呼叫方式查询
	emDescribe, // 根据条目描述查询
}
