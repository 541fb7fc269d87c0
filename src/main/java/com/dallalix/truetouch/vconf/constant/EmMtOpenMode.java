/*
 * Two modes, hide then open, with ordinals 0 and 1.
 */
package com.dallalix.truetouch.vconf.constant;

public enum EmMtOpenMode {
	emMt_Hide,
	emMt_Open
}
