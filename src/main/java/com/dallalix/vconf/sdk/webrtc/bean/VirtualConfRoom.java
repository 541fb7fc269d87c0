/*
 * Holds one virtual conference room as plain public fields, all set at once by the constructor and
 * still writable afterwards.
 */
package com.dallalix.vconf.sdk.webrtc.bean;

public class VirtualConfRoom {
    public String roomId;
    public String roomName;
    public boolean isInUse;
    public String e164;
    public String confName;

    public VirtualConfRoom(String roomId, String roomName, boolean isInUse, String e164, String confName) {
        this.roomId = roomId;
        this.roomName = roomName;
        this.isInUse = isInUse;
        this.e164 = e164;
        this.confName = confName;
    }
}
