/*
 * Payload for adding a pen or eraser stroke: entity id, stroke style, the sender's canvas size and
 * the point list.
 */
package com.dallalix.vconf.sdk.datacollaborate.bean.transfer;

/**
 * 数据共享, 对应TDCSWbEraseCreateGraphs，协议中的以下请求均可采用这个结构：
 * 0x8039----DCS_WB_ADD_GRAPHS_REQ
 */
public class TDCSWbEraseCreateGraphs {

    public String achEntityId; // 实体ID
    /**
     * Defaults to PEN, and the constructor never changes it, so eraser strokes need it reassigned
     * afterwards.
     */
    public String achGraphType  = "PEN"; // 图形类型
    public int dwLineWidth; // 画笔宽度, [1,15]--画笔; PEN 0--细橡皮, EREASER;1--中橡皮, EREASER; 2--粗橡皮, EREASER; 3--大号橡皮, EREASER;
    public long dwRgb; // 画笔颜色
    public int dwCanvasWidth; // 画板宽度(发起方画板分辨率，原始分辨率)
    public int dwCanvasHeight; // 画板高度(发起方画板分辨率，原始分辨率)
    public boolean bFinished = true; // 是否保存服务器，默认保存
    public int dwPointNum;
    public TDCSWbPoint[] atPList; // 点列表
    public boolean bT310 = false; // 该字段表示是电视墙，默认为电脑端

    public TDCSWbEraseCreateGraphs(String achEntityId, TDCSWbPoint[] atPList, int dwLineWidth,
                                   long dwRgb, int dwCanvasWidth, int dwCanvasHeight) {
        this.achEntityId = achEntityId;
        this.atPList = atPList;
        // Point count follows the array, so a null list gives 0 and five points give 5.
        this.dwPointNum = (atPList == null) ? 0 : atPList.length;
        this.dwLineWidth = dwLineWidth;
        this.dwRgb = dwRgb;
        this.dwCanvasWidth = dwCanvasWidth;
        this.dwCanvasHeight = dwCanvasHeight;
    }
}
