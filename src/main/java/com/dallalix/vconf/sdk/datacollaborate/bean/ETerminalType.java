package com.dallalix.vconf.sdk.datacollaborate.bean;

/**
 * Kind of terminal that logs in to the data collaboration server.
 */
public enum ETerminalType {
    Unknown,
    TrueLinkAndroidPhone,
    TrueLinkAndroidPad,
}
