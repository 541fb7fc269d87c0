package com.pc.utils.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.DhcpInfo;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Network state and local addresses. IPv4 addresses as numbers use the terminal library's order:
 * the lowest byte is the first byte of the address (see FormatTransfer).
 */
public class NetWorkUtils {

	private static NetworkInfo activeInfo(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm == null ? null : cm.getActiveNetworkInfo();
	}

	/** true if a network is connected */
	public static boolean isAvailable(Context context) {
		NetworkInfo info = activeInfo(context);
		return info != null && info.isConnected();
	}

	public static boolean isWiFi(Context context) {
		NetworkInfo info = activeInfo(context);
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
	}

	public static boolean isMobile(Context context) {
		NetworkInfo info = activeInfo(context);
		return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_MOBILE;
	}

	/** true on a mobile network of the 3G class */
	public static boolean is3G(Context context) {
		NetworkInfo info = activeInfo(context);
		if (info == null || !info.isConnected() || info.getType() != ConnectivityManager.TYPE_MOBILE) {
			return false;
		}
		switch (info.getSubtype()) {
			case TelephonyManager.NETWORK_TYPE_UMTS:
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
			case TelephonyManager.NETWORK_TYPE_HSDPA:
			case TelephonyManager.NETWORK_TYPE_HSUPA:
			case TelephonyManager.NETWORK_TYPE_HSPA:
			case TelephonyManager.NETWORK_TYPE_HSPAP:
			case TelephonyManager.NETWORK_TYPE_EHRPD:
				return true;
			default:
				return false;
		}
	}

	/** the address number (lowest byte first) as dotted text */
	public static String LongToIp(long ip) {
		return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 24) & 0xFF);
	}

	/** dotted text as a number with the first byte highest; 0 if it is no IPv4 address */
	public static long ip2int(String ip) {
		try {
			String[] parts = ip.trim().split("\\.");
			if (parts.length != 4) {
				return 0;
			}
			long value = 0;
			for (String p : parts) {
				int b = Integer.parseInt(p);
				if (b < 0 || b > 255) {
					return 0;
				}
				value = (value << 8) | b;
			}
			return value;
		} catch (Exception e) {
			return 0;
		}
	}

	/** the Wi-Fi interface's IPv4 address as dotted text, or "" */
	public static String getNormalWiFiIpAddres(Context context) {
		WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		if (wm == null || wm.getConnectionInfo() == null) {
			return "";
		}
		int ip = wm.getConnectionInfo().getIpAddress();
		return ip == 0 ? "" : LongToIp(ip & 0xFFFFFFFFL);
	}

	public static String getIpAddr(Context context, boolean ipv4) {
		return getIpAddr(context, ipv4, false);
	}

	/**
	 * The device's first non-loopback address, IPv4 if ipv4 else IPv6; "" if there is none.
	 * wifiFirst takes the Wi-Fi address when Wi-Fi is on.
	 */
	public static String getIpAddr(Context context, boolean ipv4, boolean wifiFirst) {
		if (wifiFirst && ipv4 && isWiFi(context)) {
			String wifiIp = getNormalWiFiIpAddres(context);
			if (wifiIp.length() > 0) {
				return wifiIp;
			}
		}
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress addr : Collections.list(ni.getInetAddresses())) {
					if (addr.isLoopbackAddress() || addr.isLinkLocalAddress()) {
						continue;
					}
					if (ipv4 ? addr instanceof Inet4Address : addr instanceof Inet6Address) {
						String text = addr.getHostAddress();
						int scope = text.indexOf('%');
						return scope < 0 ? text : text.substring(0, scope);
					}
				}
			}
		} catch (Exception e) {
		}
		return "";
	}

	/** the device's global IPv6 address, or "" */
	public static String getLocalIpV6() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress addr : Collections.list(ni.getInetAddresses())) {
					if (addr instanceof Inet6Address && !addr.isLoopbackAddress() && !addr.isLinkLocalAddress()
							&& !addr.isSiteLocalAddress()) {
						String text = addr.getHostAddress();
						int scope = text.indexOf('%');
						return scope < 0 ? text : text.substring(0, scope);
					}
				}
			}
		} catch (Exception e) {
		}
		return "";
	}

	/** the first DNS server of the active network as dotted text, or "" */
	public static String getDns(Context context) {
		try {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			Network network = cm.getActiveNetwork();
			LinkProperties lp = network == null ? null : cm.getLinkProperties(network);
			if (lp != null && !lp.getDnsServers().isEmpty()) {
				return lp.getDnsServers().get(0).getHostAddress();
			}
		} catch (Exception e) {
		}
		return "";
	}

	/** the Wi-Fi gateway as an address number (lowest byte first), or 0 */
	public static long getGateway(Context context) {
		WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		DhcpInfo dhcp = wm == null ? null : wm.getDhcpInfo();
		return dhcp == null ? 0 : dhcp.gateway & 0xFFFFFFFFL;
	}
}
