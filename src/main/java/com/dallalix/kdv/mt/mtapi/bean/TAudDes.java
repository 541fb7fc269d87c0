package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.truetouch.vconf.constant.EmAacChnlNum;
import com.dallalix.truetouch.vconf.constant.EmAudFormat;

/**
 * 音频格式能力集
 * 
 * 对应本端结构体 TAudDes
 * 
 */
public class TAudDes {
	// emformat=1 aac 32k日 [32,64]集合中元素为64 为aac 64k //最大支持音频类型 emformat只对应音频类型
	public EmAudFormat emFormat;
	// emformat=1 aac 时有效,[2]mono [6]stereo 
	public EmAacChnlNum emChnl_num;
	// 获取码流包间隔数
	public int dwPack_time;
}
