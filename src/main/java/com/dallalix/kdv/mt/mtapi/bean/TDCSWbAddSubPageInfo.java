/*
 * Plain data holder pairing a tab id with a subpage count.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TDCSWbAddSubPageInfo {
	public String achTabId;

	public int dwSubPageCount;

}
