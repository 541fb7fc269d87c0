/*
 * Recording commands: backup recording, pause, and resume after a pause.
 */
package com.dallalix.truetouch.vconf.constant;

public enum EmRecordCmd
{
	emRecordCmdBak_Api,		//备份录像（录像：开始-正在录像-停止）
	emPauseRecord_Api,		//暂停录像（录像：正在录像-暂停录像）
	emContinueRecord_Api	//继续录像（录像：暂停录像-继续录像）
}
