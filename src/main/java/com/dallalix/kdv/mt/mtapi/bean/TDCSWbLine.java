/*
 * Whiteboard straight line record with entity info, a line width, a long color value, and begin
 * and end points.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TDCSWbLine {
	 /**
     * 实体基类（白板总公开属性）
     */
    public TDCSWbEntity tEntity;

    /**
     * 线宽
     */
    public int dwLineWidth;

    /**
     * 颜色数值
     */
    public long   dwRgb;

    /**
     * 起始点坐标
     */
    public TDCSWbPoint tBeginPt;

    /**
     * 结束点坐标
     */
    public TDCSWbPoint tEndPt;
}
