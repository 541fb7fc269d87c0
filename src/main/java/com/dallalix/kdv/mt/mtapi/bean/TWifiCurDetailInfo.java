package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.kdv.mt.mtapi.constant.EmWifiLinkErrReason;
import com.dallalix.kdv.mt.mtapi.constant.EmWifiLinkState;

/**
 * TWifiCurDetailInfo <br>
 */
public class TWifiCurDetailInfo {
    /** wifi网络唯一标识，是只由设备提供 */
    public String nNetworkId;
    /** emWifiLinkState */
    public EmWifiLinkState emState;
    /** emWifiLinkErrReason */
    public EmWifiLinkErrReason emReason;
    /** MAC地址 */
    public String achMacAddress;
    /** Wi-Fi名称，例如8P-WiFi */
    public String achSsid;
    /** BSSID */
    public String achBSsid;
    /** IP: be like 255.255.255.0 */
    public int dwMask;
    /** IP */
    public int dwIp;
    /** 网关 */
    public int dwGateway;
}
