/*
 * Qualities; confCallRete maps hdefinition to 2048, definition to 1024, and others to 384 kbps.
 */
package com.dallalix.truetouch.vconf.constant;

public enum EmMtPicturequality {
	smoothly,
	definition,
	hdefinition
}
