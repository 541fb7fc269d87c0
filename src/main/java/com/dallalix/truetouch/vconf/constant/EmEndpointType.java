/*
 * Endpoint kinds with explicit values 0 and 1, equal to their ordinals.
 */
package com.dallalix.truetouch.vconf.constant;

public enum EmEndpointType {
	emEndpointTypeMT(0),
	emEndpointTypeMCU(1);

	public final int value;

	EmEndpointType(int value) {
		this.value = value;
	}
}
