/*
 * Portrait change: image file path with length, width and height values.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMTModifyPortrait extends TMtApi {
	public String achPath;
	public int dwLen;
	public int dwWidth;
	public int dwHeith;
}
