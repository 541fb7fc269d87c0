package com.dallalix.kdv.mt.mtapi.bean;

/**
 * 接口说明:用户简介
 */
public class TMTWbParseKedaUserProfile {
	
	public String achMobilePhone;/* <手机号码> */
	public String achWorkPhone; /* ＜办公电话＞*/ 
	public String achLocation;           /*< 位置>*/
	public String achJobTitle; /* ＜职位＞*/
	/**
	 * Holds the user's moid as a string, not a numeric id.
	 */
	public String achUserId;  	/*<用户MOID>* */
	
}
