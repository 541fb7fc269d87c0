package com.dallalix.truetouch.login.model.im;

/**
 * Im登录
 */
public enum EmImState {
    /**
     * 初始化
     */
    idle,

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
