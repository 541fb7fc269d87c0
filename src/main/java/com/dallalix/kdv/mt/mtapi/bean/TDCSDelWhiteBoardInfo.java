/*
 * Plain data holder for a conference number, tab id and sender E164.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TDCSDelWhiteBoardInfo {

	public String	achConfE164; /*< 会议号                         */
	public String	achTabId; /*< tab页id                      */
	public String	achFromE164;

	
}
