/*
 * Enum without constants; values() returns an empty array here.
 */
package com.dallalix.truetouch.vconf.constant;

public enum EmH265Profile {
}
