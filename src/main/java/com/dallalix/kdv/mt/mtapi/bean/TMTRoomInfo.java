/*
 * Room entry: int id, name and region name; listed in TMTConfInfoRooms.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMTRoomInfo extends TMtApi {
	public int dwId;
	public String achName;
	public String achRegionName;
}
