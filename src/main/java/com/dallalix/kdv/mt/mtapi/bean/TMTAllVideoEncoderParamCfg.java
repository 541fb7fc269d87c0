/*
 * Holds a short count byCnt beside an array of TMTVideoEncoderParamCfg entries.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMTAllVideoEncoderParamCfg {
    public short byCnt;
    public TMTVideoEncoderParamCfg[] atParamArray;
}
