/*
 * Pairs a user count with the list of public group user entries.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import java.util.List;

@SuppressWarnings("all")
public class TMTPublicGroupUsers{
	public int dwUserNum;		//用户个数
	public List<TMTPublicGroupUserInfo> atUserInfo;		//用户信息
}
