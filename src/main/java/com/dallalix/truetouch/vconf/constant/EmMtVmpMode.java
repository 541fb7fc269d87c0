/*
 * Two composition modes, auto then control, with ordinals 0 and 1.
 */
package com.dallalix.truetouch.vconf.constant;

public enum EmMtVmpMode {
	emMt_VMP_MODE_AUTO,
	emMt_VMP_MODE_CTRL
}
