/*
 * Recording types: none, conference recording, or terminal recording.
 */
package com.dallalix.truetouch.vconf.constant;

public enum EmRecordType {

		emStartRecordType,			//没有录像

		emConferenceRecord,			//会议录像

		emTerminalRecord			//终端录像

}
