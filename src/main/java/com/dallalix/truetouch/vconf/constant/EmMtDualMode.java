/*
 * Two dual-stream modes: speaker has ordinal 0 and everyone has ordinal 1.
 */
package com.dallalix.truetouch.vconf.constant;

public enum EmMtDualMode {
	emMt_Dual_Mode_Speaker,
	emMt_Dual_Mode_Everyone
}
