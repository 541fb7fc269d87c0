package com.dallalix.truetouch.vconf.constant;

public enum EmVodRightMask {
	emVodRight(2);

	public final int value;

	EmVodRightMask(int value) {
		this.value = value;
	}

	/** Whether the VRS right mask grants watching recorded video. */
	public static boolean isVodRight(int mask) {
		return (mask & emVodRight.value) != 0;
	}
}
