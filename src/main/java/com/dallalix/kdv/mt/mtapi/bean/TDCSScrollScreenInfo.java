/*
 * Plain data holder tying a tab id and a subpage id to one point.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TDCSScrollScreenInfo {
	public String  achTabId ;

	public int  dwSubPageId ;

	public TDCSWbPoint  tPoint ;
}
