package com.dallalix.kdv.mt.mtapi.constant;

/**
 * 移动数据链路状态
 * 
 */
public enum EmMobileDataLinkState {
    /**
     * Eight states with ordinals 0 to 7; the unknown state comes last, not at 0.
     */
    emMobileDataLinkStateUnUsed, // 移动数据未使用
    emMobileDataLinkStateIdle, // 空闲状态
    emMobileDataLinkStateConnecting, // 连接中...
    emMobileDataLinkLinkStateConnected, // 链路已连接
    emMobileDataLinkLinkStateSuspended, // 链路暂停状态，有数据业务就激活
    emMobileDataLinkStateDisConnecting, // 链路断开中
    emMobileDataLinkLinkStateDisConnected, // 链路已断开
    emMobileDataLinkLinkStateUnknown, // 链路未知状态
}
