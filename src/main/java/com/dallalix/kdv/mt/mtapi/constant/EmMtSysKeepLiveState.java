/*
 * Keep-alive state of a system service: ready, alive, or error.
 */
package com.dallalix.kdv.mt.mtapi.constant;

public enum EmMtSysKeepLiveState {
	emSysKLState_Ready,				// 准备
	emSysKLState_Alive,				// 服务存活
	emSysKLState_Err,				// 服务有误
}
