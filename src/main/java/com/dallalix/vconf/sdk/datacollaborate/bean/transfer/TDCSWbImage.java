package com.dallalix.vconf.sdk.datacollaborate.bean.transfer;

/**
 * 数据共享, Webboard 图片结构
 */
public class TDCSWbImage {

    public int                 dwHeight;         // 高
    public int                 dwWidth;         // 宽
    public EmDcsWbImageState emNetworkstate; // 网络状态
    public boolean             bBkImg;           // 是否为背景图片(1 是背景图片)
    public String              achFileName;      // 名称
    public TDCSWbEntity       tEntity;         // 实体
    /**
     * Position on the board, in the same coordinate ranges as other TDCSWbPoint values.
     */
    public TDCSWbPoint        tBoardPt;         // 画板中位置
}
