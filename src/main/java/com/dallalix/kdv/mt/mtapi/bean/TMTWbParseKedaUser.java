package com.dallalix.kdv.mt.mtapi.bean;

public class TMTWbParseKedaUser {
	
	public String achE164;			/**< 用户名号码							*/
	public String achMobile;			/**< 移动电话							*/
	public String achName;			/**< 名字									*/
	public int dwDepartmentID;	/**< 用户所属的部门ID						*/
	public String achSeat;			/**< 用户座机								*/
	public String achExtNum;//分机号
	public String achEmail;         /**< 电子邮箱						*/
	/**
	 * The three portrait fields hold file names, one for each size: 40, 64 and 128.
	 */
	public String achPortrait40;///<用户小头像的文件名
	public String achPortrait64;///<用户中等头像的文件名
	public String achPortrait128;///<用户大头像的文件名
	public String achMoid;///<唯一ID
	public String achJid;///<jid
	public String achAccount;///<账号
	public String achDeviceType;///<手机操作系统
	public String achBrief;///<简称
}
