/*
 * State of the IM link reported on connect, either open or closed.
 */
package com.dallalix.kdv.mt.mtapi.constant;

public enum EmConnectImResult {
	EM_STATE_OPEN, // 链路状态打开
	EM_STATE_CLOSED,// 链路状态关闭
}
