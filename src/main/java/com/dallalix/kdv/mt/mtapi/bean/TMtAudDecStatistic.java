/*
 * Holds one audio decoder's receive statistics. Inside TMtCodecStatistic its EmAudFormat and
 * EmCodecComponentIndex fields travel as ordinals, and getMainAudDecStatic returns it only when
 * bAudioDecStart is true.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.truetouch.vconf.constant.EmAacChnlNum;
import com.dallalix.truetouch.vconf.constant.EmAudFormat;
import com.dallalix.truetouch.vconf.constant.EmCodecComponentIndex;

public class TMtAudDecStatistic {

	/** *< 终端收包帧数*/
	public int dwRecFrames;
	/** *< 解码码率*/
	public int dwDecRate;
	/** *< 音频边路解码格式*/
	public EmAudFormat emAudDecType;
	/** *< 音频混音通道解码格式*/
	public EmAudFormat emAudChanDecType;
	/** *< 音频解码器模块ID*/
	public EmCodecComponentIndex emAudDecId;
	/** *< 逻辑丢包率*/
	public int dwLostPackRatio;
	/** *< 物理丢包率*/
	public int dwPhysicalLostPackRatio;
	/** *< 逻辑丢包数*/
	public int dwLostPacks;
	/** *< 音频解码状态 true:启动 false:停止*/
	public boolean bAudioDecStart;
	/** *< 通道数 */
	public EmAacChnlNum emChnl_num;
}
