/*
 * Plain data holder placing one color pen stroke on a tab and subpage.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TDCSWbColorPenOperInfo {
	public String achTabId;//标签

    public int dwSubPageId; // 子页

    public TDCSWbColorPen tColoePen; // 彩色笔操作信息
}
