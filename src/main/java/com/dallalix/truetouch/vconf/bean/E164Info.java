package com.dallalix.truetouch.vconf.bean;

/** 呼叫E164号码，非E164号码时为空*/
public class E164Info {
	/**终端IP*/
	public String terIP;
	/**会场真实E164号码*/
	public String alias;
	
}
