/*
 * How the lower layer starts, either by thread or by process, plus an end marker.
 */
package com.dallalix.kdv.mt.mtapi.constant;

/** 底层启动方式. */
public enum EmMtSysStartMod {
	emSysStart_By_Thread,
	emSysStart_By_Process,
	emSysStartMod_End,
}
