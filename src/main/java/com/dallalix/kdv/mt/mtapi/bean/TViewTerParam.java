/*
 * Terminal-view request: target TMtId, media type and all-channels flag; fromJson casts the
 * inherited parse result.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.truetouch.vconf.constant.EmMtMediaType;

public class TViewTerParam extends TMtApi {
	public TMtId tTer;
	public EmMtMediaType emViewType;
	public boolean bViewAllChan;

	@Override
	public TViewTerParam fromJson(String szJson) {
		return (TViewTerParam) super.fromJson(szJson);
	}
}
