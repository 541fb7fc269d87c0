/*
 * Groups a video label with a count and list of format capabilities.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.truetouch.vconf.constant.EmMtVidLabel;

import java.util.List;

/**
 * 视频能力集
 * 
 *
 */
public class TVidCapList {
	public EmMtVidLabel emVidLab;
	public int dwCount;
	public List<TVidFormatCap> atVidList;

}
