/*
 * One constant only, and its ordinal is 0.
 */
package com.dallalix.truetouch.vconf.constant;

public enum EmMtMixType {
	mcuWholeMix_Api
}
