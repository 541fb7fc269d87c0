package com.dallalix.kdv.mt.mtapi.bean;

@SuppressWarnings("all")
//用户信息(公有分组)
public class TMTPublicGroupUserInfo {
	public String achName;					//终端名
	public String achE164;						//终端号码
	public String achAccount;		//用户账号
	public String achMoid;						//用户ID
	public String achJid;						//用户jid
	public String achSeat;					//扩展信息 用于UI多编码
	/**
	 * Per the field comments, holds the achMoid of the group this user belongs to.
	 */
	public String achGroupMoid;	//所属组id
	public String achPortrait40;			// 用户头像
	public String achPortrait64;
	public String achPortrait128;
	public String achMobile;   // 用户登录手机号
	public String achEmail;    // 用户登录邮箱
	public String achBrief;    // 用户描述信息
	public String achExtNum;   // 用户扩展短号信息
}
