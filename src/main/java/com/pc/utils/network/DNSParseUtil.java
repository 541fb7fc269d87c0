package com.pc.utils.network;

import java.net.InetAddress;

/** Resolves a host name to an IP address. */
public class DNSParseUtil {

	public interface DnsParseCallback {
		void onSuccess(String host, String ip);
	}

	/** the first address of host as text, host itself if it already is an address, or "" if it does not resolve */
	public static String dnsParse(String host) {
		if (host == null || host.trim().length() == 0) {
			return "";
		}
		try {
			return InetAddress.getByName(host.trim()).getHostAddress();
		} catch (Exception e) {
			return "";
		}
	}

	/** resolves host on a worker thread and hands a found address to callback */
	public static void dnsParse(final String host, final DnsParseCallback callback) {
		new Thread(() -> {
			String ip = dnsParse(host);
			if (ip.length() > 0 && callback != null) {
				callback.onSuccess(host, ip);
			}
		}, "DNSParse").start();
	}
}
