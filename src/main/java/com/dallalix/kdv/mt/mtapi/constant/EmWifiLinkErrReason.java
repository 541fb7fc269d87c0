/*
 * Reasons a Wi-Fi link can fail, with _None at ordinal zero and _Unknown last.
 */
package com.dallalix.kdv.mt.mtapi.constant;

/**
 * 连接错误原因
 */
public enum EmWifiLinkErrReason {
    emWifiLinkErrReason_None,
    emWifiLinkErrReason_Failed, // 连接失败、参数错误
    emWifiLinkErrReason_Timeout,	// 链接超时
    emWifiLinkErrReason_Unknown
}
