package com.dallalix.truetouch.vconf.bean;

/** 呼叫H323ID号码，非H323ID时为空*/
public class H323IdInfo {
	/**终端IP*/
	public String terIP;
	/**会场H323ID号码*/
	public String alias;
	
}
