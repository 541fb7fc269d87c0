/*
 * Holds the user name, password and integer IP address for a VOD login.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TVodLoginInfo extends TMtApi{
	
	public String achUserName;
	
	public String achPassword;
	
	public int dwIp;
}
