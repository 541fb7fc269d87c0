/*
 * Pairs one video input port with the mode it uses, as plain public fields with no logic.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.truetouch.vconf.constant.EmHDVideoPortMode;
import com.dallalix.truetouch.vconf.constant.EmMtVideoPort;

/** 视频输入端口模式
 */
public class TMTVidInPortMode {
	public EmMtVideoPort    emVideoInPort;  //MT_VIDEO_HDMI1,MT_VIDEO_HDMI2,MT_VIDEO_DVI1,MT_VIDEO_DVI2
	public EmHDVideoPortMode    emInPortMode;
}
