package com.dallalix.kdv.mt.mtapi.constant;

/**
 * 连接状态
 */
public enum EmServerState {
    /**
     * EmServerStateSerializer writes ordinals, so reordering or inserting changes the JSON
     * numbers.
     */
    emSrvIdle, // 空闲
    emSrvDnsQuerying, // DNS解析中
    emSrvLogging_In, // 登录中
    emSrvLogin_Succ, // 登录成功
    emSrvLogging_Out, // 退出中
    emSrvDisconnected, // 断网
    emSrvLogin_Err // 登录失败
}
