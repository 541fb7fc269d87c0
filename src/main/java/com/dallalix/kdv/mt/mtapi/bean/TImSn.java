/*
 * Holds one serial number string that starts as "0" rather than null.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TImSn {
	public String achSn = "0";
}
