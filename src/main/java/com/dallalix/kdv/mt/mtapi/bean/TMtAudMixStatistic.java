/*
 * Holds a mixer's EmCodecComponentIndex, which TMtCodecStatistic writes as an ordinal.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.truetouch.vconf.constant.EmCodecComponentIndex;

public class TMtAudMixStatistic {

	/** *< 音频混音器模块ID*/
	public EmCodecComponentIndex emAudMixId;
}
