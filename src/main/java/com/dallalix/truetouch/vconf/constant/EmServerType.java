/*
 * Lists server roles as enum constants whose declaration positions double as their integer codes,
 * and turns such a code back into a constant by comparing it with each constant's ordinal in turn.
 * Any integer outside the listed codes falls through to the end marker, so inserting or reordering
 * constants changes which number maps to which role.
 */
package com.dallalix.truetouch.vconf.constant;

/** 
 * 服务主体类型
 * 在服务域内或域管理抽象定义的系统服务主体类型。
 */
public enum EmServerType 
{
	/**	@.@	APS 代理服务器 */
	emAPS, 
	/**	@.@	国标或非国标XNU服务器 */
	emXNU, 
	/**	@.@	短息用户管理服务器 */
	emSUS, 
	/**	@.@	网管服务器 */
	emNMS, 
	/**	@.@	地址簿管理服务器 */
	emNTS, 
	/**	@.@	SIP服务器 */
	emSIP, 
	/**	@.@	非国标MCU */
	emNonH323, 
	/**	@.@	国标MCU */
	emStdH323, 
	/**	@.@	NTP服务器 */
	emNTP, 
	/**	@.@	VOD服务器 */
	emVOD, 
	/**	@.@	集团会议服务器 */
	emMoMeeting, 
	/**	@.@	集团平台接入服务器 */
	emMoPlatform, 
	/**	@.@	录播服务器 */
	emVRS, 
	/**	@.@	设备管理服务器 */
	emDCS, 
	/**	@.@	网闸服务器 */
	emNS,
	/**	@.@	转发Server */
	emKIS,
	
	/**	@.@	WebRtc服务器 */
	emWebRtc,
	
	/**	@.@	服务主体类型上限值枚举 */
	emServerTypeEnd;

	/**
	 * Tests the number against ordinals 0 through 16 in declaration order and returns at the first
	 * match; for example 5 gives emSIP and 16 gives emWebRtc.
	 */
	public static EmServerType toEmServerType(int nNumber) {
		if (nNumber == emAPS.ordinal()) {
			return emAPS;
		}
		if (nNumber == emXNU.ordinal()) {
			return emXNU;
		}
		if (nNumber == emSUS.ordinal()) {
			return emSUS;
		}
		if (nNumber == emNMS.ordinal()) {
			return emNMS;
		}
		if (nNumber == emNTS.ordinal()) {
			return emNTS;
		}
		if (nNumber == emSIP.ordinal()) {
			return emSIP;
		}
		if (nNumber == emNonH323.ordinal()) {
			return emNonH323;
		}
		if (nNumber == emStdH323.ordinal()) {
			return emStdH323;
		}
		if (nNumber == emNTP.ordinal()) {
			return emNTP;
		}
		if (nNumber == emVOD.ordinal()) {
			return emVOD;
		}
		if (nNumber == emMoMeeting.ordinal()) {
			return emMoMeeting;
		}
		if (nNumber == emMoPlatform.ordinal()) {
			return emMoPlatform;
		}
		if (nNumber == emVRS.ordinal()) {
			return emVRS;
		}
		if (nNumber == emDCS.ordinal()) {
			return emDCS;
		}
		if (nNumber == emNS.ordinal()) {
			return emNS;
		}
		if (nNumber == emKIS.ordinal()) {
			return emKIS;
		}
		if (nNumber == emWebRtc.ordinal()) {
			return emWebRtc;
		}
		// Negative numbers, 17 and anything above end here, so the end marker also serves as the
		// not-found result.
		return emServerTypeEnd;
	}
}
