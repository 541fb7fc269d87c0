/*
 * Carries an int error code and a boolean success flag for a created party, rebuilt from JSON with
 * Gson by fromJson.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.google.gson.Gson;

public class CreateTerFeedbackResult extends TMtApi{
	//dwErrorCode会议方创建回复错误码
	public int dwErrorCode;
	//bResult 会议方创建回复结果,true 成功,false失败
	public boolean bResult;

	@Override
	public CreateTerFeedbackResult fromJson(String json){
		return new Gson().fromJson(json, getClass());
	}
}
