package com.dallalix.truetouch.login.model;

/**
 * 平台登录状态
 */
public enum EmPlatformState {
    /**
     * 准备登录(未登录)
     */
    prepar,

    /**
     * 登录中
     */
    loding,

    /**
     * 登录失败
     */
    failed,

    /**
     * 登录成功
     */
    successed;
}
