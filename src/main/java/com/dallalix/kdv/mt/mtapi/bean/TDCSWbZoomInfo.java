/*
 * Plain data holder pairing a tab id with an integer zoom value.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TDCSWbZoomInfo {
	public String  achTabId ;

	public int  dwZoom      ;
}
