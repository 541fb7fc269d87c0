package com.dallalix.vconf.sdk.common.type.transfer;

/**
 * 音频编码格式信息
 */
public class TMTAudioFormatList {


	/*目前仅支持如下几种:
	emPCMU，emPCMA，emAACLC */
	public EmAudFormat        emAudioFormat;
	
	/*自定义AAC声道数, emAudioFormat == emAACLC 时, 根据实际情况选择*/
	public EmAacChnlNum emAaccnnlNum;

}
