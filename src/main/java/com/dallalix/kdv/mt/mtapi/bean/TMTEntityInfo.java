/*
 * Terminal entity with MCU id, terminal id, type and aliases; getTMtId packs both ids into a new
 * TMtId.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.truetouch.vconf.constant.EmMtType;

public class TMTEntityInfo extends TMtApi {
	public int dwMcuId;
	public int dwTerId;
	public EmMtType emMtType;
	public TMultMtAlias tMtAlias;

	public TMtId getTMtId() {
		return new TMtId(dwMcuId, dwTerId);
	}
}
