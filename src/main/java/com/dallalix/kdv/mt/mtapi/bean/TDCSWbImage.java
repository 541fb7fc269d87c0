/*
 * Whiteboard image record with entity info, a board corner point, a file name, a background flag
 * and a size.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.kdv.mt.mtapi.constant.EmDcsWbImageState;

public class TDCSWbImage {
	 /**
     * 实体基类（状态只用到可见属性）
     */
    public TDCSWbEntity tEntity;

    /**
     * 编辑区左上坐标点（以桌面的左上点作为原点坐标）
     */
    public TDCSWbPoint tBoardPt;

    /**
     * 图片编号
     */
    public String achFileName;

    /**
     * 背景图像
     */
    public boolean bBkImg;

    /**
     * 图像高度
     */
    public int dwHeight;

    /**
     * 图像宽度
     */
    public int dwWidth;
    
    /**
     * Network state of the image; TDCSWbImageOperInfo reads and writes it as an ordinal number.
     */
    public EmDcsWbImageState emNetworkstate;
}
