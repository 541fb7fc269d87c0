package com.pc.utils;

/** int and boolean as the terminal library stores flags: 1 is true, 0 is false. */
public class NumberUtils {

	public static int bool2Int(boolean value) {
		return value ? 1 : 0;
	}

	/** any value other than 0 is true */
	public static boolean int2Bool(int value) {
		return value != 0;
	}
}
