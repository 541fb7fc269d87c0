package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.truetouch.vconf.constant.EmCodecComponent;
import com.dallalix.truetouch.vconf.constant.EmCodecComponentIndex;

/**
 * 音频输出端口音量信息
 *
 * 对应本端结构体 TAudOutVol
 * 
 */
public class TAudOutVol {
	//音频输出端口Id
	public EmCodecComponentIndex emCodecId;
	//音频输出端口模式
	public EmCodecComponent emCodecType;
	//音量
	public int dwVol;
}
