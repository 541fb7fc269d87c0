/*
 * Plain data holder placing one pencil stroke on a tab and subpage.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TDCSWbPencilOperInfo {
	public String achTabId;

	public int dwSubPageId;

	public TDCSWbPencil tPencil;// 铅笔信息
}
