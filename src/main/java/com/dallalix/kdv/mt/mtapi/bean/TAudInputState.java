/*
 * Records whether an audio input port is in use and what type it is.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.truetouch.vconf.constant.EmHDAudPortIn;

/**
 *  音频输入端口状态
 *
 * 对应本端结构体 TAudInputState
 * 
 */
public class TAudInputState {
	public boolean bUsed;
	public EmHDAudPortIn emAudInputType;
}
