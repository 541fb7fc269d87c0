/*
 * Groups a user's basic info with the custom picture data.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TImSelfDef {
	public TImSelfDefInfo tImSelfDefInfo; // 用户基本信息
	public TImSelfDefPic tImSelfDefPic ; //定制头像信息	
}
