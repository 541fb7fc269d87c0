package com.dallalix.kdv.mt.mtapi.bean;

/**
 * 接口说明:登录微博/退出微博
 */
public class TMTWeiboLogin {
	
	/**
	 * The 63-byte limits are not checked here; values are stored as given.
	 */
	public String achUserName;/**<用户名 ,长度不大于63字节	*/
	public String achPassword;/**<密码 ,长度不大于63字节		*/
}
