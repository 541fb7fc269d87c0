package com.dallalix.vconf.sdk.webrtc.bean;

/**
 * How the composited picture is made.
 */
public enum ScenesCompositeType {
    NONE,
    AUTO,
    CUSTOM,
}
