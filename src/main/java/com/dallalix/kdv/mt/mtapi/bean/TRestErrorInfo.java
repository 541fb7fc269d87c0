/*
 * Error notice: error id with an EmAPIType; fromJson casts the inherited parse result.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.kdv.mt.mtapi.constant.EmAPIType;

public class TRestErrorInfo extends TMtApi {
	public int dwErrorID;
	public EmAPIType emApiType;

	@Override
	public TRestErrorInfo fromJson(String szJson) {
		return (TRestErrorInfo) super.fromJson(szJson);
	}
}
