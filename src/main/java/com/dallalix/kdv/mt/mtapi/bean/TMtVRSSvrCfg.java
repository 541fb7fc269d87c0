/*
 * Holds recording-server settings: enable and custom flags, domain, numeric IP, custom address
 * string, port and login credentials.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMtVRSSvrCfg extends TMtApi {
	/**
	 * 是否启用
	 */
	public boolean bEnable;	
	/**
	 * 是否自定义
	 */
	public boolean bCustom;		
	/**
	 * 域名
	 */
	public String achDomain;	
	/**
	 * 录播服务器地址。
	 */
	public long dwIp;	
	/**
	 * 服务器IP字串
	 */
	public String achCustomAddr;
	/**
	 * 端口号
	 */
	public int dwPort;
	/**
	 * 登录VRS的用户名
	 */
	public String achUsername;
	/**
	 * 录播服务器登录密码
	 */
	public String achPassword;

	/**
	 * Lists every field except achPassword; a new field appears here only if it is appended by
	 * hand.
	 */
	@Override
	public String toString() {
		return "TMtVRSSvrCfg{" +
				"bEnable=" + bEnable +
				", bCustom=" + bCustom +
				", achDomain='" + achDomain + '\'' +
				", dwIp=" + dwIp +
				", achCustomAddr='" + achCustomAddr + '\'' +
				", dwPort=" + dwPort +
				", achUsername='" + achUsername + '\'' +
				'}';
	}
}
