/*
 * Wraps a single member number string.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TImNO {
	public String achNO;
}
