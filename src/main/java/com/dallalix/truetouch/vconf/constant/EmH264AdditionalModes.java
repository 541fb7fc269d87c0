/*
 * No constants are declared; values() yields an empty array.
 */
package com.dallalix.truetouch.vconf.constant;

public enum EmH264AdditionalModes {
}
