package com.dallalix.vconf.sdk.common.type.transfer;

/**
 * Result of a platform (REST) request: 1000 is success.
 */
public class TRestErrorInfo {
    public int dwErrorID;
}
