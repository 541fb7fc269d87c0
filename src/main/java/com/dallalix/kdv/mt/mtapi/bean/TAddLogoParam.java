/*
 * Holds watermark placement as X and Y position ratios, plus the background width and height and a
 * background colour. The constructor sets all five fields at once.
 */
package com.dallalix.kdv.mt.mtapi.bean;

/**
 * 水印设置信息
 *
 * 对应本端结构体 TAddLogoParam
 * 
 */
public class TAddLogoParam extends TMtApi{
	
	//水印X位置比率
	public float fXPosRate;
	//水印Y位置比率
	public float fYPosRate;
	
	
	//水印背景宽
	public int dwLogobgWidth;
	//水印背景高
	public int dwLogobgHeight;
	
	//背景色
	public TTranspColor tBackBGDColor;
	
	
	 
	public TAddLogoParam(float fXPosRate, float fYPosRate, int dwLogobgWidth, int dwLogobgHeight, TTranspColor tBackBGDColor) {
		super();
		this.fXPosRate = fXPosRate;
		this.fYPosRate = fYPosRate;
		this.dwLogobgWidth = dwLogobgWidth;
		this.dwLogobgHeight = dwLogobgHeight;
		this.tBackBGDColor = tBackBGDColor;
	}
	
	
}
