/*
 * Holds a count beside an array of TMTVideoDecoderParamCfg entries, with no check linking the two.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMTAllVideoDecoderParamCfg {
    public int dwDecodeNum;   
    public TMTVideoDecoderParamCfg[] atDecodeParam;  
}
