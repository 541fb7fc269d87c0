package com.dallalix.vconf.sdk.common.type.transfer;

/**
 * Address of a terminal to call or invite.
 */
public class TMtAddr {
    public EmMtAddrType emAddrType;
    public String achAlias;
}
