package com.dallalix.vconf.sdk.datacollaborate.bean.transfer;

/**
 * dcs终端类型
 * 
 */
public enum EmDcsType {
	emTypeUnknown(0),//未知类型
	emTypeTrueLink(1),//handsetPC
	emTypeTrueTouchPhoneIOS(2),//iphone
	emTypeTrueTouchPadIOS(3),//ipad
	emTypeTrueTouchPhoneAndroid(4),//phone android
	emTypeTrueTouchPadAndroid(5),//pad android
	emTypeTrueSens(6),//sens
	emTypeIMIX(7),//hd
	emTypeThirdPartyTer(8),//3rd-party
	/**
	 * Only emTypeButt breaks the ordinal match: its ordinal is 9 but getValue() returns 255.
	 */
	emTypeButt(255);//butt
	
	private int value;
	
	EmDcsType(int value) {
		this.value = value;
	}
	
	public int getValue() {
		return this.value;
	}
}
