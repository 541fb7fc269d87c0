/*
 * Pairs one video output port type with its port mode. It is the output-side counterpart of
 * TMTVidInPortMode and has no behaviour.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.truetouch.vconf.constant.EmHDVideoOutPortType;
import com.dallalix.truetouch.vconf.constant.EmHDVideoPortMode;

public class TMTVidOutPortMode {
	public EmHDVideoOutPortType    emVideoOutPort; //EM_HDVIDEO_OUTTYPE_HDMI, EM_HDVIDEO_OUTTYPE_DVI  //MT_VIDEO_HDMI1, MT_VIDEO_HDMI2,MT_VIDEO_DVI
	public EmHDVideoPortMode        emOutPortMode;
}
