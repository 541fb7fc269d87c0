package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.truetouch.vconf.constant.EmEncodeMode;
import com.dallalix.truetouch.vconf.constant.EmVidFormat;

/**
 * 视频编码参数
 * 
 *
 */
public class TVidEncParam {
	public EmVidFormat emVidFormat;// 视频编解码
	public int dwWidth;// 宽
	public int dwHeight;// 高
	public int dwFrameRate;// 帧率
	public int dwBitrate;// 码率
	public int dwMaxQuant;// 最大量化单位
	public int dwMinQuant;// 最小量化单位
	public int dwMaxKeyFrameInterval;// 最大关键帧间隔
	public EmEncodeMode emEncMode;// 编码模式
	/**
	 * Unlike the enum fields, the H264 profile is held as a raw int.
	 */
	public int dwH264Profile;// H264的Profile
}
