package com.dallalix.kdv.mt.mtapi.constant;

public enum EmMtMultiChatType {
	/**
	 * EM_MULTICHAT_INVALID is ordinal 0 and EM_MULTICHAT_END ordinal 3.
	 */
	EM_MULTICHAT_INVALID, // 非法
	EM_MULTICHAT_NORMAL, // 普通IM
	EM_MULTICHAT_CONF,// 会议IM
	EM_MULTICHAT_END,// 终端等自用
	
	
}
