/*
 * Chooses between two proxy port numbers, common 2776 and commercial 2777, read through getValue.
 */
package com.dallalix.truetouch.mtc.constant;

public enum EmWallCfgProxyPort {
	common(2776),
	commercial(2777);

	private final int value;

	EmWallCfgProxyPort(int value) {
		this.value = value;
	}

	/** The H.323 proxy's server port. */
	public int getValue() {
		return value;
	}
}
