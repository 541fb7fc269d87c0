/*
 * Pairs a decoder component index with its packet-loss strategy, as public fields with no logic.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.truetouch.vconf.constant.EmCodecComponentIndex;
import com.dallalix.truetouch.vconf.constant.EmLostPackStrategy;

public class TMTVideoDecoderParamCfg
{
    /** 解码器索引  */
    public EmCodecComponentIndex emCodecIdx;         
    /** 丢包策略  */
    public EmLostPackStrategy   emLostPackStrategy;     
}
