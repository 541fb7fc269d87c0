/*
 * Total count plus an array of TMTVConfInfo entries, used as AssParam of TGetVirtualConfRoomsRsp.
 */
package com.dallalix.vconf.sdk.webrtc.bean.trans;

public class TMTVConfList {
    public int dwTotal;
    public TMTVConfInfo[] atConfInfo;
}
