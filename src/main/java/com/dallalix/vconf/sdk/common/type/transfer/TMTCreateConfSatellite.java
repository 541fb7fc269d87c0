/*
 * Satellite settings holding an address and port as an unchecked string and int.
 */
package com.dallalix.vconf.sdk.common.type.transfer;

/**
 * 创建会议卫星会议设置
 */
public class TMTCreateConfSatellite {
    public boolean bEnable;
    public int dwReturnNum;
    public String achMulticastAddr;
    public int dwPort;
}
