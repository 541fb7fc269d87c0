/*
 * Public template summary: key, name, duration, bit rate and EmMtResolution resolution.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.truetouch.vconf.constant.EmMtResolution;

public class TMTPubTemplateSimpleInfo extends TMtApi {
	public String achTemplateKey;
	public String achName;
	public int dwDuration;
	public int dwBitrate;
	public EmMtResolution emResolution;
}
