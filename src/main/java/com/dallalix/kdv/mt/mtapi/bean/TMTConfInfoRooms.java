/*
 * Room list with its count; TMTContentCreateMeeting embeds it as tMTConfInfoRooms.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMTConfInfoRooms extends TMtApi {
	public int dwRoomCount;
	public TMTRoomInfo[] atMTRoomInfo;
}
