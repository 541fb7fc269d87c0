/*
 * Records whether an audio output port is in use and what type it is.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.truetouch.vconf.constant.EmHDAudPortOut;

/**
 * 音频输出端口状态
 *
 * 对应本端结构体 TAudOutputState
 * 
 */
public class TAudOutputState {
	public boolean bUsed;
	public EmHDAudPortOut emAudOutputType;
}
