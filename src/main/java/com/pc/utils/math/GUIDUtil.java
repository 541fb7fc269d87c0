package com.pc.utils.math;

import java.util.UUID;

/** Random unique ids. */
public class GUIDUtil {

	/** a random UUID in its 36-char form */
	public static String guid() {
		return UUID.randomUUID().toString();
	}

	/** a random UUID as 32 upper-case hex digits, no dashes */
	public static String guid2() {
		return guid().replace("-", "").toUpperCase();
	}
}
