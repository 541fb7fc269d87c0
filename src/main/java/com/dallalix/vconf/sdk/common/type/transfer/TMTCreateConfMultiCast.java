/*
 * Multicast settings: an enable flag, an address string and a port int, none of them validated
 * here.
 */
package com.dallalix.vconf.sdk.common.type.transfer;

/**
 * 创建会议组播设置
 */
public class TMTCreateConfMultiCast {
    public boolean bEnable;
    public String achMulticastAddr;
    public int dwPort;
}
