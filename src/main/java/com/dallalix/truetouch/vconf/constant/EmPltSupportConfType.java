/*
 * Conference support levels: an invalid value, media only, call only, or both.
 */
package com.dallalix.truetouch.vconf.constant;

public enum EmPltSupportConfType {

	emPltConfTypeInvalid,

	emSupportMediaConf,		//只支持媒体会议

	emSupportPortConf,		//只支持呼叫会议

	emSupportMediaPortConf	//支持混合会议,既能开呼叫会议也能开媒体会议

}
