/*
 * Region erase request holding a tab, a subpage, a graph id, an erase width and height, and points
 * with a separate count.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TDCSWbReginEraseOperInfo {
	public String achTabId;//标签

    public int dwSubPageId; // 子页

    public String achGraphsId;

    public int dwPointCount;

    public int dwEraseWidth;

    public int dwEraseHeight;

    public TDCSWbPoint[] atPoint;
}
