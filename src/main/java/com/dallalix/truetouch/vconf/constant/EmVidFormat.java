package com.dallalix.truetouch.vconf.constant;

public enum EmVidFormat {
	emVH264("H.264");

	private final String name;

	EmVidFormat(String name) {
		this.name = name;
	}

	/** The shown name of the format with this ordinal, "" if there is none. */
	public static String getString(int ordinal) {
		EmVidFormat[] all = values();
		return ordinal >= 0 && ordinal < all.length ? all[ordinal].name : "";
	}
}
