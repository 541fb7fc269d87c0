/*
 * Plain data holder placing one line on a tab and subpage.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TDCSWbLineOperInfo {
	public String  achTabId ;                  //标签

	public int  dwSubPageId    ;               //子页 

	public TDCSWbLine tLine;                    //直线
}
