/*
 * Extends TMtApi with two public enum fields, an audio format and an AAC channel count, and adds
 * no methods.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.truetouch.vconf.constant.EmAacChnlNum;
import com.dallalix.truetouch.vconf.constant.EmAudFormat;

public class TMTAudioFormatList extends TMtApi{
    public EmAudFormat emAudioFormat;
    public EmAacChnlNum emAaccnnlNum;
}
