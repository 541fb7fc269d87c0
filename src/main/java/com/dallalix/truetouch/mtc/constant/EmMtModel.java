/*
 * Names terminal models by the number in value. Here that number matches each constant's ordinal,
 * 0 through 8.
 */
package com.dallalix.truetouch.mtc.constant;

public enum EmMtModel {
	emTrueTouchAndroidPhone(0),
	emTrueTouchAndroidPad(1),
	emTrueTouchIphone(2),
	emSkyAndroidPhone(3),
	emSkyAndroidPad(4),
	emSkyIPhone(5),
	emSkyRtcAndroid_Api(6),
	emTrueLinkRtcAndroid_Api(7),
	emNvForRtcAndroidMobile_Api(8);

	public final int value;

	EmMtModel(int value) {
		this.value = value;
	}
}
