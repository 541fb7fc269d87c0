/*
 * Plain data holder giving a tab, a subpage and an array of matrix value strings.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TDCSWbDisPlayInfo {

	public String achTabId;

	public int dwSubPageId;

	public String[] aachMatrixValue;
}
