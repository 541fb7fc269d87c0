/*
 * Plain data holder pairing a tab id with its current subpage id.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TDCSWbTabPageIdInfo {
	public String  achTabId ;

	public int  dwSubPageId ; //当前的子页
}
