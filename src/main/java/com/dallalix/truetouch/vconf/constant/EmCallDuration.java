/*
 * Five call-duration levels from very short to very long, in ordinal order.
 */
package com.dallalix.truetouch.vconf.constant;

public enum EmCallDuration {
	emVeryShort,
	emShort,
	emNormal,
	emLong,
	emVeryLong;
	
	/**
	 * Maps the ordinals 0 to 4 to their constants; any other value, negatives included, gives
	 * emNormal.
	 */
	public static EmCallDuration toEmCallDuration(int time){
		if(time==emVeryShort.ordinal()){
			return emVeryShort;
		}
		if(time==emShort.ordinal()){
			return emShort;
		}
		if(time==emNormal.ordinal()){
			return emNormal;
		}
		if(time==emLong.ordinal()){
			return emLong;
		}
		if(time==emVeryLong.ordinal()){
			return emVeryLong;
		}
		else
			return emNormal;
	}
	
	
}
