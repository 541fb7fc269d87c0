package com.pc.utils;

import java.util.regex.Pattern;

/** Checks of text formats. */
public class ValidateUtils {

	private static final Pattern E164 = Pattern.compile("^[0-9]{1,20}$");
	private static final Pattern NUMBER = Pattern.compile("^[0-9]+$");
	private static final Pattern VERSION = Pattern.compile("^[0-9]+(\\.[0-9]+)+$");
	private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
	private static final Pattern IPV4 = Pattern.compile(
			"^((25[0-5]|2[0-4][0-9]|1[0-9]{2}|[1-9]?[0-9])\\.){3}(25[0-5]|2[0-4][0-9]|1[0-9]{2}|[1-9]?[0-9])$");
	private static final Pattern PIC = Pattern.compile("^<\\\\([1-9][0-9]{3,}|[2-9][0-9][0-9])>$");

	private static boolean matches(Pattern p, String s) {
		return s != null && p.matcher(s.trim()).matches();
	}

	/** an E164 number: 1 to 20 digits */
	public static boolean isE164(String s) {
		return matches(E164, s);
	}

	public static boolean isNumber(String s) {
		return matches(NUMBER, s);
	}

	/** dotted numbers such as 5.0.1 */
	public static boolean isVersion(String s) {
		return matches(VERSION, s);
	}

	public static boolean isEmail(String s) {
		return matches(EMAIL, s);
	}

	public static boolean isIP(String s) {
		return matches(IPV4, s);
	}

	/** an IPv6 address in any of its text forms */
	public static boolean isIPV6(String s) {
		if (s == null || s.indexOf(':') < 0) {
			return false;
		}
		String t = s.trim();
		if (t.startsWith("[") && t.endsWith("]")) {
			t = t.substring(1, t.length() - 1);
		}
		try {
			java.net.InetAddress a = java.net.InetAddress.getByName(t);
			return (a instanceof java.net.Inet6Address
					|| (a instanceof java.net.Inet4Address && t.indexOf(':') >= 0))
					&& t.matches("^[0-9A-Fa-f:.%a-zA-Z]+$");
		} catch (Exception e) {
			return false;
		}
	}

	/** a picture's marker in a chat message, "<\N>" with N from 200 (lower numbers are faces) */
	public static boolean isPic(String s) {
		return matches(PIC, s);
	}

	/** true if s holds an emoji or other symbol char (surrogate pairs, dingbats) */
	public static boolean containsEmoji(String s) {
		if (s == null) {
			return false;
		}
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			if (Character.isSurrogate(c) || Character.getType(c) == Character.OTHER_SYMBOL) {
				return true;
			}
		}
		return false;
	}
}
