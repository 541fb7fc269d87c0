package com.pc.utils;

import java.util.regex.Pattern;

/** Checks phone numbers. */
public class PhoneNumUtils {

	/** 11-digit mobile numbers starting with 1, optionally after +86 or 86 */
	private static final Pattern MOBILE = Pattern.compile("^(\\+?86)?1[3-9][0-9]{9}$");

	public static boolean isPhoneNum(String num) {
		return num != null && MOBILE.matcher(num.replaceAll("[\\s-]", "")).matches();
	}
}
