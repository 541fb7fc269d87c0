/*
 * Who may share a desktop in a conference: the speaker only, or everyone.
 */
package com.dallalix.truetouch.vconf.constant;

public enum EmDesktopShareLimit {
	emLimit_Speaker,    //仅发言人
	emLimit_All;        //所有人
	
	/**
	 * The int is compared with ordinals: 0 means speaker only, 1 means everyone, and anything else
	 * falls back to speaker only.
	 */
	public static EmDesktopShareLimit toEmDesktopShareLimit(int bandWidth){
		if(bandWidth==emLimit_Speaker.ordinal()){
			return emLimit_Speaker;
		}
		else if(bandWidth==emLimit_All.ordinal()){
			return emLimit_All;
		}
		else
			return emLimit_Speaker;
	}
}
