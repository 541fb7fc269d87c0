/*
 * One recording: id, type, mode, state, publish mode and dwCurrentProgress, the same progress
 * field that TMTRecordStateInfo carries on its own.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.truetouch.vconf.constant.EmPublishMode;
import com.dallalix.truetouch.vconf.constant.EmRecordMode;
import com.dallalix.truetouch.vconf.constant.EmRecordState;
import com.dallalix.truetouch.vconf.constant.EmRecordType;

public class TMTRecordListMember extends TMtApi {
	public String achRecordID;
	public EmRecordType emRecordType;
	public EmRecordMode emRecordMode;
	public EmRecordState emRecordState;
	public EmPublishMode emPublishMode;
	public int dwCurrentProgress;
}
