/*
 * Room record whose id, capacity and device mask are all kept as strings.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMTRoom extends TMtApi {
	public String nID;
	public String achName;
	public String achRegionName;
	public String nPeopleAdmit;
	public String nDeviceMask;
	public String achStartTime;
	public String achEndTime;
}
