/*
 * Groups the parameters of one media stream: codec type and index, media type, encryption key, AAC
 * sample rate and channel count, a g7221 reverse flag and the payload value.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.truetouch.vconf.constant.EmAacChnlNum;
import com.dallalix.truetouch.vconf.constant.EmAacSampFreq;
import com.dallalix.truetouch.vconf.constant.EmCodecComponent;
import com.dallalix.truetouch.vconf.constant.EmCodecComponentIndex;

public class TMTStreamParam {

    public EmCodecComponent emCodecType;    //[音视频编解码器类型]
    public short byMediaType;    //[媒体类型]
    public EmCodecComponentIndex emCodecIdx;    //[编码索引]
    public TEncryptKey tEncryptKey;    //[加密密钥]
    public EmAacSampFreq emAacSampFreq;    //[aac音频编码器采样率]
    public EmAacChnlNum emAacChanNum;    //[aac音频编码器通道数]
    public boolean bIsg7221Reverse;    //[是否反转g7221]
    public short byPlayLoad;    //[媒体载荷]

}
