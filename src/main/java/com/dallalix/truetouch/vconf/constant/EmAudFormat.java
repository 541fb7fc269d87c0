package com.dallalix.truetouch.vconf.constant;

public enum EmAudFormat {
	emAG711a("G.711a"),
	emAG7221("G.722.1"),
	emAOpus("Opus");

	private final String name;

	EmAudFormat(String name) {
		this.name = name;
	}

	/** The shown name of the format with this ordinal, "" if there is none. */
	public static String getString(int ordinal) {
		EmAudFormat[] all = values();
		return ordinal >= 0 && ordinal < all.length ? all[ordinal].name : "";
	}
}
