/*
 * Virtual-room list response: a TMTVConfResult outcome plus a TMTVConfList of rooms.
 */
package com.dallalix.vconf.sdk.webrtc.bean.trans;

public class TGetVirtualConfRoomsRsp {
    public TMTVConfResult MainParam;
    public TMTVConfList AssParam;
}
