/*
 * Custom VMP layout: mode, style, and TMtVmpItem entries to place with a separate dwCount.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.truetouch.vconf.constant.EmMtVmpMode;
import com.dallalix.truetouch.vconf.constant.EmMtVmpStyle;

import java.util.List;

public class TMtCustomVmpParam extends TMtApi {
	public EmMtVmpMode emVmpMode;
	public EmMtVmpStyle emStyle;
	public int dwCount;
	public List<TMtVmpItem> atVmpItem;
}
