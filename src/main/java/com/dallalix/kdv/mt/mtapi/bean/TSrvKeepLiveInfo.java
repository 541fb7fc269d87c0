/*
 * Only a system alias string; fromJson casts the inherited parse result.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TSrvKeepLiveInfo extends TMtApi {
	public String achSysalias;

	@Override
	public TSrvKeepLiveInfo fromJson(String szJson) {
		return (TSrvKeepLiveInfo) super.fromJson(szJson);
	}
}
