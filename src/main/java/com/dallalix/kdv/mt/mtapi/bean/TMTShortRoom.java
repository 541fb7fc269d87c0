/*
 * Short room entry: int id, name and region name.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMTShortRoom extends TMtApi {
	public int nID;
	public String achname;
	public String achRegionName;
}
