/*
 * Whiteboard rectangle record with an entity, begin and end points, a long color and a line width.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TDCSWbRectangle {

	public TDCSWbEntity tEntity;

	public TDCSWbPoint tBeginPt;// 起始点坐标

	public TDCSWbPoint tEndPt;// 结束点坐标

	public long dwRgb;// 颜色

	public int dwLineWidth;// 线宽
}
