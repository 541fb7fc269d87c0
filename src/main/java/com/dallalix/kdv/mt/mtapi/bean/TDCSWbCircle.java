/*
 * Whiteboard circle record bounded by a begin point and an end point, with entity info, a line
 * width and a long color value.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TDCSWbCircle {
	 /**
     * 实体基类（白板总公开属性）
     */
    public TDCSWbEntity tEntity;

    /**
     * 起始点坐标
     */
    public TDCSWbPoint tBeginPt;

    /**
     * 结束点坐标
     */
    public TDCSWbPoint tEndPt;

    /**
     * 线宽
     */
    public int      dwLineWidth;

    /**
     * 颜色数值
     */
    public long   dwRgb;
    
}
