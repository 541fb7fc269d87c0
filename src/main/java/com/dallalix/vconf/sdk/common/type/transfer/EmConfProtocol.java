package com.dallalix.vconf.sdk.common.type.transfer;

public enum EmConfProtocol {      // 支持的会议协议类型 [VARIANT]
	/**
	 * emProtocolBegin takes ordinal 0, so em323 is 1 and emsip is 2.
	 */
	emProtocolBegin,       // 初始状态
	em323,                 // h323
	emsip,                 // sip
	emsat,                 // 星通
	emtip,
	emrtc;                  //WebRTC
}
