package com.dallalix.vconf.sdk.common.type.transfer;

/**
 * Which API version is asked for.
 */
public enum EmAPIVersionType {
    emMcAPIVersion_Api,
    emMeetingAPIVersion_Api;
}
