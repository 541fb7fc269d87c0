/*
 * Pairs a record mode with a VRS id string.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.truetouch.vconf.constant.EmRecordMode;

@SuppressWarnings("all")
public class TMTRecordAttributeBrief {
	public EmRecordMode emRecordMode;
	public String			 achVRSID;		// VRS找谁录
}
