/*
 * Video encoder statistics: running flag, format, frame size, frame rate and encode bit rate.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.truetouch.vconf.constant.EmVidFormat;

public class TMtVidEncStatistic extends TMtApi {
	public boolean bVideoEncStart;
	public EmVidFormat emVidEncType;
	public int dwVidWidth;
	public int dwVidHeight;
	public int dwFrameRate;
	public int dwEncBitrate;
}
