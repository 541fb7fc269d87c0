/*
 * IM login fields: number, password with its length, address as IPv4 long, IPv6 text and port,
 * plus a file-share flag.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TImUserLogin extends TMtApi {
	public String achNO;
	public String achUserPwd;
	public short byPwdLen;
	public long dwImIP;
	public String achIPv6;
	public int wPort;
	public boolean bFileShareEnable;
}
