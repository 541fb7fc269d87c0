package com.pc.utils.network;

/**
 * Byte-order conversions for IPv4 addresses handed to the terminal library, which keeps an address
 * as a number whose lowest byte is the first byte of the address.
 */
public class FormatTransfer {

	/** bytes read little-endian (bytes[0] is the lowest byte) */
	public static long lBytesToLong(byte[] bytes) {
		long value = 0;
		for (int i = bytes.length - 1; i >= 0; i--) {
			value = (value << 8) | (bytes[i] & 0xFF);
		}
		return value;
	}

	/** the int with its four bytes in reverse order */
	public static int reverseInt(int value) {
		return Integer.reverseBytes(value);
	}
}
