/*
 * Recordings as a TMTRecordListMember array; fromJson casts the inherited parse result.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMTRecordList extends TMtApi {
	public TMTRecordListMember[] atRecordListMember;

	@Override
	public TMTRecordList fromJson(String szJson) {
		return (TMTRecordList) super.fromJson(szJson);
	}
}
