/*
 * Holds a user array with its count and converts it to and from JSON; toJson only delegates to
 * TMtApi.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.google.gson.Gson;

/**
 * 接口说明:科达微博用户结构体
 */
public class TMTWbParseKedaEntUsers extends TMtApi {
	
	public int dwUserNum;
	public TMTWbParseKedaEntUser[] atEntUser;

	@Override
	public String toJson() {
		return super.toJson();
	}

	@Override
	public TMTWbParseKedaEntUsers fromJson(String paramString) {
		return new Gson().fromJson(paramString, this.getClass());
	}
	
}
