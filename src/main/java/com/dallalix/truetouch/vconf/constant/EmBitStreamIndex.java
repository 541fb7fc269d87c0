/*
 * One constant whose explicit value, 0, matches its ordinal.
 */
package com.dallalix.truetouch.vconf.constant;

public enum EmBitStreamIndex {
	emBitStream1st_Api(0);

	public final int value;

	EmBitStreamIndex(int value) {
		this.value = value;
	}
}
