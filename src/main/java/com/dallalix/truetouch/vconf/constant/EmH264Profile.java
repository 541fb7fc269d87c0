/*
 * One profile constant carrying the explicit value 0.
 */
package com.dallalix.truetouch.vconf.constant;

public enum EmH264Profile {
	emBaseline(0);

	public final int value;

	EmH264Profile(int value) {
		this.value = value;
	}
}
