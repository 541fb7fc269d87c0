/*
 * Three independent boolean audio-processing switches with no methods.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMTAudioOptions {
    public boolean bEnableAEC;  /* 回声消除 */
    public boolean bEnableANS;  /* 降噪 */
    public boolean bEnableAGC;  /* 自动增益 */
}
