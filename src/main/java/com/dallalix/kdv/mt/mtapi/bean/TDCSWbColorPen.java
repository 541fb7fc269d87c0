/*
 * Color pen stroke record holding an entity, a point array with a separate count, a line width and
 * a color.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TDCSWbColorPen {
	public TDCSWbEntity tEntity;

    /**
     * 实体顶点指针
     */
    public TDCSWbPoint[] atCPList;

    /**
     * 实体顶点数
     */
    public int dwColorPenNum;

    /**
     * 线宽
     */
    public int dwLineWidth;

    /**
     * 颜色数值
     */
    public long dwRgb;

}
