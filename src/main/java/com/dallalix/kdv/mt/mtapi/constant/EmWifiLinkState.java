/*
 * Wi-Fi link states; after Idle they are listed alphabetically, not in connection order.
 */
package com.dallalix.kdv.mt.mtapi.constant;

/**
 * 连接状态
 */
public enum EmWifiLinkState {
    emWifiLinkStateIdle,
    emWifiLinkStateAuthentication, //正在认证
    emWifiLinkStateBlocked,
    emWifiLinkStateConnected, //已连接，
    /**
     * Connecting sorts after Connected, so ordinal order cannot track connection progress.
     */
    emWifiLinkStateConnecting, //连接中
    emWifiLinkStateDisConnected, //断网
    emWifiLinkStateDisConnecting,
    emWifiLinkStateFailed, //连接失败
    emWifiLinkStateObtainingIpAddr, //获取ip地址
    emWifiLinkStateScanning,
    emWifiLinkStateSuspended,
    emWifiLinkStateVerifyingPoorLink
}
