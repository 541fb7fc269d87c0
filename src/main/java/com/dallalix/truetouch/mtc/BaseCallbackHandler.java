/*
 * Subclasses supply doAction, the single step run for each event value.
 */
package com.dallalix.truetouch.mtc;

/**
 * 事件回调处理器：AbsMtcCallback按事件名实例化，并把事件内容交给doAction
 */
public abstract class BaseCallbackHandler {

	public abstract void doAction(String value);
}
