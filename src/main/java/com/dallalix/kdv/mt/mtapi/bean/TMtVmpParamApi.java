/*
 * VMP parameters: mode, style, broadcast flag and bAddMmbAlias, with no item list, unlike
 * TMtCustomVmpParam.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.truetouch.vconf.constant.EmMtVmpMode;
import com.dallalix.truetouch.vconf.constant.EmMtVmpStyle;

public class TMtVmpParamApi extends TMtApi {
	public EmMtVmpMode emVmpMode;
	public EmMtVmpStyle emStyle;
	public boolean bIsBroadcast;
	public boolean bAddMmbAlias;
}
