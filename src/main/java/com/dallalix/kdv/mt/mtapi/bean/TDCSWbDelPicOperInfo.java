/*
 * Plain data holder naming graph ids, with a separate count, for a tab and subpage.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TDCSWbDelPicOperInfo {
	public String achTabId;

	public int dwSubPageId;

	public int dwGraphsCount;

	public String[] achGraphsId;
}
