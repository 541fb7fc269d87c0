/*
 * Holds one audio encoder's statistics. getMainAudEncStatic returns it only when bAudioEncStart is
 * true, and its format and module enums travel as ordinals.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.truetouch.vconf.constant.EmAacChnlNum;
import com.dallalix.truetouch.vconf.constant.EmAudFormat;
import com.dallalix.truetouch.vconf.constant.EmCodecComponentIndex;

public class TMtAudEncStatistic {

	/** *< 编码码率 */
	public int dwEncRate;
	/** *< 音频编码格式类型 */
	public EmAudFormat emAudEncType;
	/** *< 音频编码器模块ID */
	public EmCodecComponentIndex emAudEncId;
	/** *< 音频编码状态 true:启动 false:停止 */
	public boolean bAudioEncStart;
	/** *< 通道数 */
	public EmAacChnlNum emChnl_num;
}
