/*
 * Pairs a video port and HD video type with the resolution and frame rate found on it.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.truetouch.vconf.constant.EmHDVideoType;
import com.dallalix.truetouch.vconf.constant.EmMtResolution;
import com.dallalix.truetouch.vconf.constant.EmMtVideoPort;

public class TVideoResDetect {
	public EmMtVideoPort emVidPort;
	public EmHDVideoType emVidType;
	public EmMtResolution emVideoRes;
	public int dwFrameRate;
}
