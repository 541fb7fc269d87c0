package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.kdv.mt.mtapi.constant.EmWifiKeyType;
import com.dallalix.kdv.mt.mtapi.constant.EmWifiSignalLevel;

/**
 * TWifiScanResult <br>
 */
public class TWifiScanResult {
    // ===========热点详细信息================//
    /** ssid */
    public String achSsid;
    /** 加密类型 */
    public EmWifiKeyType emKeyType;
    /** 信号等级 */
    public EmWifiSignalLevel emSignalLevel;
    /** 是否已保存(通知上层) */
    public boolean bIsSave;
    /** 网络唯一标识，是只由设备提供(热点名称+信号等级+加密方式+Mac组成) */
    public String nNetworkId;
}
