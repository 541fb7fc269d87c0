/*
 * Declares no constants, so its value-taking constructor is never invoked.
 */
package com.dallalix.truetouch.vconf.constant;

public enum EmMtVideoPort {
	;

	public final int value;

	EmMtVideoPort(int value) {
		this.value = value;
	}
}
