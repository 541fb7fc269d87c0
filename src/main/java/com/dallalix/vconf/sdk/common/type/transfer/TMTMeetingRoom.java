/*
 * Room entry with the same three fields as TMTRoomInfo.
 */
package com.dallalix.vconf.sdk.common.type.transfer;

public class TMTMeetingRoom {
    public int dwId;
    public String achName;
    public String achRegionName;
}
