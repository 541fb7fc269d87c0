/*
 * Describes a terminal address as a type plus IP and alias strings, converting the type to and
 * from its enum ordinal for callers that pass integers.
 */
package com.dallalix.truetouch.vconf.bean;

import com.dallalix.truetouch.vconf.constant.EmMtAddrType;

/**终端地址*/
public class TagTMTAddr {
	/**终端地址类型 */
	public EmMtAddrType addrType;
	
	/**终端IP（仅请求终端地址时填写）*/
	public String terIP;
	/**IP、E164、H323ID号码*/
	public String alias;
	
	public TagTMTAddr(){
		
	}
	
	/**
	 * A missing type is reported as the E164 ordinal.
	 */
	public int getEmMtAddrType(){
		if(addrType == null){
			return EmMtAddrType.emAddrE164.ordinal();
		}
		return addrType.ordinal();
	}
	
	/**
	 * An integer matching none of the five listed ordinals leaves the stored type unchanged, so an
	 * unset type still reads back as E164.
	 */
	public void setEmMtAddrType(int addrtype){
		if(addrtype == EmMtAddrType.emAddrIP.ordinal()){
			addrType = EmMtAddrType.emAddrIP;
		}else if(addrtype == EmMtAddrType.emAddrE164.ordinal()){
			addrType = EmMtAddrType.emAddrE164;
		}else if(addrtype == EmMtAddrType.emAddrAlias.ordinal()){
			addrType = EmMtAddrType.emAddrAlias;
		}else if(addrtype == EmMtAddrType.emDialNum.ordinal()){
			addrType = EmMtAddrType.emDialNum;
		}else if(addrtype == EmMtAddrType.emSipAddr.ordinal()){
			addrType = EmMtAddrType.emSipAddr;
		}
	}

	

	
	
	
}
