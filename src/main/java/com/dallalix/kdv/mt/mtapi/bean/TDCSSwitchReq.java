/*
 * Plain data holder naming a conference number, a whiteboard page id and a tab id.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TDCSSwitchReq {
	public String achConfE164;

	public int dwWbPageId;

	public String achTabId;

}
