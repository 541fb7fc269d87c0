package com.dallalix.vconf.sdk.common.type.transfer;

/**
 * Forward error correction mode.
 */
public enum EmMtFecMode {
    emMtFec_Close_Api,
    emMtFec_Open_Api;
}
