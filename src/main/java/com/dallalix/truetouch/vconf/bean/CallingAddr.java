package com.dallalix.truetouch.vconf.bean;

/** 被叫的地址信息（地址+终端类型），也可能是单地址 */
public class CallingAddr {
	/**别名*/
	public String mlias;
	/**终端类型 */
	public int emType;
	/**ip地址,需要根据别名(含预约别名)才填*/
	public String ip;
	
}
