/*
 * Plain data holder placing one circle on a tab and subpage.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TDCSWbCircleOperInfo {
	public String achTabId;

    public int dwSubPageId;

    public TDCSWbCircle tCircle;
}
