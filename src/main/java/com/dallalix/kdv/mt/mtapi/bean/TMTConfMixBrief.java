/*
 * Holds a single mix mode value in a package-private field.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.truetouch.vconf.constant.EmMtMixType;

public class TMTConfMixBrief {

	/**@brief 混音模式*/
	EmMtMixType emMode;
}
