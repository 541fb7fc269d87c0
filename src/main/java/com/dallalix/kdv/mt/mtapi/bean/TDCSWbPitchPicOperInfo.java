/*
 * Plain data holder with a tab, a subpage, a count and an array of graph infos.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TDCSWbPitchPicOperInfo {
	public String achTabId;

	public int dwSubPageId;

	public int dwGraphsCount;

	public TDCSWbGraphsInfo[] atGraphsInfo;
}
