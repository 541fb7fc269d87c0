/*
 * VMP settings at creation: enable flag, EmMtVmpStyle layout, broadcast flag and terminal-name
 * display flag.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.truetouch.vconf.constant.EmMtVmpStyle;

public class TMTCreateConfVmp extends TMtApi {
	public boolean bEnable;
	public EmMtVmpStyle emStyle;
	public boolean bIsBroadcast;
	public boolean bShowMTName;
}
