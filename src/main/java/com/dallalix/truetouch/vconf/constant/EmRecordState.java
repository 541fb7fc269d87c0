package com.dallalix.truetouch.vconf.constant;

public enum EmRecordState
{

	/**
	 * Numbered by ordinal only; new states belong at the end to keep ordinals.
	 */
	emDoNotRecord_Api,			//非录像状态

	emRecording_Api,			//正在录像状态

	emSuspendRecord_Api,		//正在录像但录像处于暂停状态

	emCallingMT_Api,			//正在呼叫终端

	emPrepareRecord_Api			//即将要开始录像
}
