/*
 * One video resolution with maximum bitrate and a dwMpi value.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.truetouch.vconf.constant.EmMtResolution;

public class TVidDes {

	public EmMtResolution emRes;
	public int dwMax_BitRate;
	public int dwMpi;
}
