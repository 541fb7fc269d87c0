package com.dallalix.truetouch.login.model.vrs;

/**
 * Vrs登录状态
 */
public enum EmVrsState {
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
