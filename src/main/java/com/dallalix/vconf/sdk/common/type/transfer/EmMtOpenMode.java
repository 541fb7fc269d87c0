package com.dallalix.vconf.sdk.common.type.transfer;

/**
 * Whether a conference is open to others.
 */
public enum EmMtOpenMode {
    emMt_Hide,
    emMt_Open;
}
