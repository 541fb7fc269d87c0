package com.dallalix.vconf.sdk.webrtc.bean;

/**
 * Kind of account number.
 */
public enum AccountType {
    E164,
    Moid,
    Unknown,
}
