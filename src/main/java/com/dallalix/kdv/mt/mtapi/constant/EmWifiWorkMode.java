package com.dallalix.kdv.mt.mtapi.constant;

/**
 * wifi工作模式
 */
public enum EmWifiWorkMode {
    /**
     * Closed is ordinal 0, and client and AP modes follow at 1 and 2.
     */
    emWifiWorkModeClose, // 关闭状态
    emWifiWorkModeWifiClient, //模块在wifi客户方式
    emWifiWorkModeWifiAp //模块在热点模式
}
