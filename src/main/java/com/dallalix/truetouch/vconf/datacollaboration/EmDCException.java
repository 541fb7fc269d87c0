/*
 * Causes of a data-collaboration exception, each with a fixed int code; EXCEPTION_END uses 100
 * rather than 3.
 */
package com.dallalix.truetouch.vconf.datacollaboration;

public enum  EmDCException {
	//网络不可用
	NETWORK_UNAVAILABLE(0),
	//APP注销
	APP_LOG_OFF(1),
	//APP退出
	APP_EXIT(2),
	//异常退出
	EXCEPTION_END(100);

	private int value;

	EmDCException(int i) {
		this.value = i;
	}

	public int getValue() {
		return value;
	}
}
