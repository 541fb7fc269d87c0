/*
 * Pairs a preset index with its name in a plain data holder.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMTPreSetNameInfo {

	public int dwPresetIndex;
	public String achPresetName;
}
