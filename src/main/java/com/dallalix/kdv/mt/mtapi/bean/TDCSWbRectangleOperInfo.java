/*
 * Plain data holder placing one rectangle on a tab and subpage.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TDCSWbRectangleOperInfo {
	public String achTabId;//标签

    public int dwSubPageId; // 子页

    public TDCSWbRectangle tRectangle;
}
