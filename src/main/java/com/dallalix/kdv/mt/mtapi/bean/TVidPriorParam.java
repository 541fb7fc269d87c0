/*
 * Preferred video setting: format, frame rate and resolution as three independent fields.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.truetouch.vconf.constant.EmMtResolution;
import com.dallalix.truetouch.vconf.constant.EmVidFormat;

public class TVidPriorParam {

	public EmVidFormat emVideoFormat;
	public int dwFramerate;
	public EmMtResolution emVideoRes;
}
