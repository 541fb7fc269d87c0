package com.dallalix.vconf.sdk.common.type.transfer;

/**
 * Kind of a terminal address.
 */
public enum EmMtAddrType {
    emAddrIP,
    emAddrE164,
    emAddrAlias,
    emDialNum,
    emSipAddr,
    emAddrMoid,
    emNoSysMailbox_Api;
}
