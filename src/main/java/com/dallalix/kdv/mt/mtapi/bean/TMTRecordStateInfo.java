/*
 * Only recording progress; fromJson casts the inherited parse result to this type.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMTRecordStateInfo extends TMtApi {
	public int dwCurrentProgress;

	@Override
	public TMTRecordStateInfo fromJson(String szJson) {
		return (TMTRecordStateInfo) super.fromJson(szJson);
	}
}
