/*
 * Holds a search condition, the matching users and dwTotalCount, with the same JSON conversion
 * pattern as the user list.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.google.gson.Gson;

/**
 * 接口说明:科达搜索用户消息
 */
public class TMTWbParseKedaSearchUsers extends TMtApi {
	
	public String achStr;/**<搜索条件> */
	public TMTWbParseKedaEntUsers tEntUsers;
	public int dwTotalCount;/**<搜索结果的总数> */
	
	@Override
	public String toJson() {
		return super.toJson();
	}

	@Override
	public TMTWbParseKedaSearchUsers fromJson(String paramString) {
		return new Gson().fromJson(paramString, this.getClass());
	}
	
}
