/*
 * Answer codes for connecting to DCS. Each constant carries its own number from one to six, and
 * getValue returns that number rather than the ordinal.
 */
package com.dallalix.kdv.mt.mtapi.constant;

/**
 * 与DCS连接应答码
 * 
 */
public enum EmDcsConnectErrCode {
	//创会应答码
	emConfSuccess(1),
	emConfFailed(2),
	emConfDisconnect(3),
	//登录
	emLoginSuccess(4),
	emLoginFailed(5),
	emLoginDisconnect(6);
	
	private int value;
	
	EmDcsConnectErrCode(int value) {
		this.value = value;
	}
	
	public int getValue() {
		return this.value;
	}
}
