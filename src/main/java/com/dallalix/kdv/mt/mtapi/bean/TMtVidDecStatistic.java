/*
 * Video decoder statistics: running flag, format, frame size, frame rate, bit rate, received
 * frames, lost packets and a physical loss ratio.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.truetouch.vconf.constant.EmVidFormat;

public class TMtVidDecStatistic extends TMtApi {
	public boolean bVideoDecStart;
	public EmVidFormat emVidDecType;
	public int dwVidWidth;
	public int dwVidHeight;
	public int dwFrameRate;
	public int dwDecBitrate;
	public int dwRcvFrames;
	public int dwLostPacks;
	public int dwPhysicalLostPackRatio;
}
