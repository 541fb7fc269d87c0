/*
 * Conference size choices; VConf keeps one of them as an int.
 */
package com.dallalix.truetouch.vconf.constant;

public enum EmMtMaxJoinMt {
	emMaxJoinMt_8_Api,
	emMaxJoinMt_32_Api,
	emMaxJoinMt_64_Api,
	emMaxJoinMt_192_Api
}
