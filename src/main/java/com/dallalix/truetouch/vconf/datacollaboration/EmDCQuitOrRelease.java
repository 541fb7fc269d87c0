/*
 * A choice with two values and no numeric codes attached.
 */
package com.dallalix.truetouch.vconf.datacollaboration;

/**
 * 退出或释放取的枚举
 */
public enum  EmDCQuitOrRelease {
    DC_QUIT,
    DC_RELEASE
}
