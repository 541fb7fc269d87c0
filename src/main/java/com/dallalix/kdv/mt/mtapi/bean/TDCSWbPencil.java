/*
 * Pencil stroke record holding an entity, a point array with a separate count, a line width and a
 * color.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TDCSWbPencil {

	public TDCSWbEntity tEntity;

	public TDCSWbPoint[] atPList;

	public int dwPointNum;

	/**
	 * 线宽
	 */
	public int dwLineWidth;

	/**
	 * 颜色数值
	 */
	public long dwRgb;
}
