package com.dallalix.vconf.sdk.common.type.transfer;

public enum EmRecordMode {

	/**
	 * Without explicit values, reordering these constants shifts every ordinal() number.
	 */
	emStartRecordMode,		//不录像,即停止直播  

	emRecordMode,			//录像模式

	emLiveMode,				//提供直播模式

	emRecordLiveMode		//录像直播模式

}
