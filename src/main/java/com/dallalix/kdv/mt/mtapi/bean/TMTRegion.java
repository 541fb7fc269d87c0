/*
 * Region entry: numeric id and display name.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMTRegion extends TMtApi {
	public int dwId;
	public String achName;
}
