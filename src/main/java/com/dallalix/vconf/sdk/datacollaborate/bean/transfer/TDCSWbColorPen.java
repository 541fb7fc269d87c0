/*
 * One colored pen stroke: color, width, points and owning entity; dwColorPenNum is set by hand,
 * since nothing here ties it to atCPList's length.
 */
package com.dallalix.vconf.sdk.datacollaborate.bean.transfer;

/**
 * 数据共享, 绘制画笔,彩色形式的画笔线
 */
public class TDCSWbColorPen {

    public long           dwRgb;         // 画笔颜色
    public int            dwLineWidth;         // 画笔宽度
    public int            dwColorPenNum;         // 彩色笔的线数量
    public TDCSWbPoint[] atCPList;         // 点列表(条数=dwColorPenNum)
    public TDCSWbEntity   tEntity;         // 实体
}
