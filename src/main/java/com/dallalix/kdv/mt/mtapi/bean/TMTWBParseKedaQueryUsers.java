/*
 * Holds a user query result, a page of users plus dwTotalCount, and parses it from JSON.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.google.gson.Gson;

/**
 * 接口说明:查询用户
 */
public class TMTWBParseKedaQueryUsers extends TMtApi {
	public TMTWbParseKedaEntUsers tUsers;
	public int dwTotalCount;/**<搜索结果的总数> */

	@Override
	public TMTWBParseKedaQueryUsers fromJson(String paramString) {
		// Parses into this.getClass(), so a subclass gets its own type back; the receiver itself
		// is left unchanged.
		return new Gson().fromJson(paramString, this.getClass());
	}
	
}
