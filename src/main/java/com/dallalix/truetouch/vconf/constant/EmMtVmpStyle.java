/*
 * Two styles: dynamic has ordinal 0 and style 1 has ordinal 1.
 */
package com.dallalix.truetouch.vconf.constant;

public enum EmMtVmpStyle {
	emMt_VMP_STYLE_DYNAMIC,
	emMt_VMP_STYLE_1
}
