/*
 * Ways to address a terminal when dialing, such as IP, E164, alias or SIP address. Both lookups
 * map an ordinal back to a constant and default to emAddrE164.
 */
package com.dallalix.truetouch.vconf.constant;

import com.pc.utils.StringUtils;

public enum EmMtAddrType {
	emAddrIP,
	emAddrE164,
	emAddrAlias,
	emDialNum,
	emSipAddr,
	emAddrMoid,
	emNoSysMailbox_Api;
	
	/**
	 * Values 0 to 6 map by ordinal; any other value gives emAddrE164.
	 */
	public static EmMtAddrType toEmMtAddrType(int addrType){
		if(addrType==emAddrIP.ordinal()){
			return emAddrIP;
		}
		if(addrType==emAddrE164.ordinal()){
			return emAddrE164;
		}
		if(addrType==emAddrAlias.ordinal()){
			return emAddrAlias;
		}
		if(addrType==emDialNum.ordinal()){
			return emDialNum;
		}
		if(addrType==emSipAddr.ordinal()){
			return emSipAddr;
		}
		if(addrType==emAddrMoid.ordinal()){
			return emAddrMoid;
		}
		if(addrType==emNoSysMailbox_Api.ordinal()){
			return emNoSysMailbox_Api;
		}
		else
			return emAddrE164;
	}


	/**
	 * The text is first turned into an int by StringUtils.str2Int, with emAddrE164's ordinal (1)
	 * passed as the fallback. For example, "4" gives emSipAddr.
	 */
	public static EmMtAddrType toEmMtAddrType(String addrType) {

		int defaultValue = emAddrE164.ordinal();
		int type = StringUtils.str2Int(addrType, defaultValue);

		if (type == emAddrIP.ordinal()) {
			return emAddrIP;
		}
		if (type == emAddrE164.ordinal()) {
			return emAddrE164;
		}
		if (type == emAddrAlias.ordinal()) {
			return emAddrAlias;
		}
		if (type == emDialNum.ordinal()) {
			return emDialNum;
		}
		if (type == emSipAddr.ordinal()) {
			return emSipAddr;
		}
		if (type == emAddrMoid.ordinal()) {
			return emAddrMoid;
		}
		if (type == emNoSysMailbox_Api.ordinal()) {
			return emNoSysMailbox_Api;
		} else
			return emAddrE164;
	}
}
