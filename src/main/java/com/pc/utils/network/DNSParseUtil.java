package com.pc.utils.network;

import java.net.InetAddress;

/** Resolves a host name to an IP address. */
public class DNSParseUtil {

	public interface DnsParseCallback {
		void onSuccess(String host, String ip);

		/** the host did not resolve; errorCode is -1 */
		void onFailed(int errorCode);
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

	/** resolves host on a worker thread and tells callback the address or the failure */
	public static void dnsParse(final String host, final DnsParseCallback callback) {
		new Thread(() -> {
			String ip = dnsParse(host);
			if (callback == null) {
				return;
			}
			if (ip.length() > 0) {
				callback.onSuccess(host, ip);
			} else {
				callback.onFailed(-1);
			}
		}, "DNSParse").start();
	}
}
