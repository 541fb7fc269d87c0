package com.dallalix.truetouch.vconf.constant;

/** 
 * 声音的类型
 */
public enum VconfSoundType {
	/** 接收声音 */
	TYPE_RECEIVE,
	
	/** 呼叫声音 */
	TYPE_CALL,
	
	/** 滚动条提示音 */
	TYPE_ROLL,
}
