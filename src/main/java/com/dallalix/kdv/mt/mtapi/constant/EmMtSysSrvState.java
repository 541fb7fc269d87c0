/*
 * System service lifecycle state: idle, start, running, stop, or error.
 */
package com.dallalix.kdv.mt.mtapi.constant;

public enum EmMtSysSrvState {
	emSysSrvState_Idle,
	emSysSrvState_Start,
	emSysSrvState_Running,
	emSysSrvState_Stop,
	emSysSrvState_Err,
}
