/*
 * Transform request for one picture or annotation: its id plus a 3x3 matrix held as nine string
 * values.
 */
package com.dallalix.vconf.sdk.datacollaborate.bean.transfer;

/**
 * 数据共享, 对应TDCSWbGraphsInfo，协议中的以下请求均可采用这个结构：
 * 0x2034----DCS_WB_TRANSLATE_GRAPHS_REQ
 * 0x2035----DCS_WB_ROTATE_GRAPHS_REQ
 * 0x2036----DCS_WB_ZOOM_GRAPHS_REQ
 */
public class TDCSWbGraphsInfo {

    public String achGraphsId;// 贴图/批注标识(Unique ID)
    public String[] aachMatrixValue;// 变幻矩阵(3*3:9个值)


    /**
     * Stores the given array as is; its length isn't checked against nine.
     */
    public TDCSWbGraphsInfo(String achGraphsId, String[] aachMatrixValue) {
        this.achGraphsId = achGraphsId;
        this.aachMatrixValue = aachMatrixValue;
    }
}
