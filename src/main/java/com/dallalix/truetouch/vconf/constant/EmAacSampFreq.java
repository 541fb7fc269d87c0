/*
 * Single constant with ordinal 0; values() returns one element.
 */
package com.dallalix.truetouch.vconf.constant;

public enum EmAacSampFreq {
	emASF96000
}
