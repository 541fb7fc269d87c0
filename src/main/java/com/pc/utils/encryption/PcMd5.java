package com.pc.utils.encryption;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** MD5 digests as hex text. */
public class PcMd5 {

	/** the MD5 of str's UTF-8 bytes as 32 lower-case hex digits; "" for null */
	public static String MD5(String str) {
		if (str == null) {
			return "";
		}
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes(StandardCharsets.UTF_8));
			StringBuilder sb = new StringBuilder(32);
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xFF));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
