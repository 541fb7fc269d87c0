package com.pc.utils.network;

/** The kind of network the device is on. */
public enum PcEmNetworkType {
	WIFI, MOBILE
}
