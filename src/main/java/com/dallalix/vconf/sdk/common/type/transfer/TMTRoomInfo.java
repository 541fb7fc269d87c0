/*
 * Room entry used as the element type of TMTConfInfoRooms' array.
 */
package com.dallalix.vconf.sdk.common.type.transfer;

public class TMTRoomInfo {
    public int dwId;
    public String achName;
    public String achRegionName;
}
