/*
 * Room list held as a count plus an array; nothing here ties the count to the array length.
 */
package com.dallalix.vconf.sdk.common.type.transfer;

public class TMTConfInfoRooms {
    public int dwRoomCount;
    public TMTRoomInfo[] atMTRoomInfo;
}
