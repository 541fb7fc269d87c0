/*
 * Call states whose order fixes each ordinal, with emCallIdle first at 0.
 */
package com.dallalix.truetouch.vconf.constant;

public enum EmMtCallState {
	emCallIdle,
	emCallOuting,
	emCallIncoming,
	emCallP2P,
	emCallMCC
}
