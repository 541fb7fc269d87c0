package com.dallalix.kdv.mt.mtapi.constant;

/**
 * 信号强度
 */
public enum EmWifiSignalLevel {
    /**
     * Ordinals rise with signal strength, from None at 0 to High at 4.
     */
    emWifiSignalLevelNone, //无信号
    emWifiSignalLevelLess, // 差
    emWifiSignalLevelLow, // 较弱
    emWifiSignalLevelMid, // 中
    emWifiSignalLevelHigh // 好
}
