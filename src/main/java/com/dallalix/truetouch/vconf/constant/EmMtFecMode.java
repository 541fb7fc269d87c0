/*
 * Holds one constant, so values() has length one.
 */
package com.dallalix.truetouch.vconf.constant;

public enum EmMtFecMode {
	emMtFec_Close_Api
}
