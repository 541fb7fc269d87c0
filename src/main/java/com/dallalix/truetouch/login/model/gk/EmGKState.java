package com.dallalix.truetouch.login.model.gk;

/**
 * With both protocols, successed outranks loding, then failed, then idle.
 */
public enum EmGKState {
	idle,  //非登录状态
	loding, //登录中
	failed, //登录失败
	successed;// 登录成功
}
