/*
 * Holds two preset-name arrays, each paired with its own separate count field.
 */
package com.dallalix.kdv.mt.mtapi.bean;

/**
 * 所有遥控器一级预置位名称
 * 
 */
public class TAllMTPreSetNameInfoCfg {
	public int byPri1stPresetCnt;
	public TMTPreSetNameInfo[] atPri1stPresetNameInfo;
	public int byPri2ndPresetCnt;
	public TMTPreSetNameInfo[] atPri2ndPresetNameInfo;
}
