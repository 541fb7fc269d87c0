package com.pc.utils.android.sys;

/** Device models the app treats specially. */
public enum EmTerminalConstants {

	BUILD_MODEL_HUAWEIM2801W("HUAWEI M2-801W");

	private final String value;

	EmTerminalConstants(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	/** true if the device model is model (case ignored) */
	public static boolean isTerminal(String model) {
		return TerminalConstants.isTerminal(model);
	}
}
