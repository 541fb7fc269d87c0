/*
 * Gain setting: an auto flag plus a manual value documented as ranging from 0 to 14.
 */
package com.dallalix.kdv.mt.mtapi.bean;

/**
 * 增益设置
 * 
 */
public class TAdjustAecParamCfg {
	public boolean bAuto;
	/**范围0-14*/
	public int dwVal;
}
