/*
 * Carries a user domain id, user id, token and a flag as public fields, and inherits any JSON
 * handling from TMtApi.
 */
package com.dallalix.kdv.mt.mtapi.bean;

/**
 * 接口说明:用户信息
 * achUserDomainMoid:用户域id
 * achUserMoid:用户id
 * achToken:token字符串
 * bUseHttps:是否去掉https验证
 */
public class TMTVrsUserInfo extends TMtApi {
	public String achUserDomainMoid;
	public String achUserMoid;
	public String achToken;
	public boolean bUseHttps;
	
	public TMTVrsUserInfo() {
	}
}
