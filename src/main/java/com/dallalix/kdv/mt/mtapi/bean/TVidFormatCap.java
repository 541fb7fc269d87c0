/*
 * Describes one video format: an array of TVidDes entries with its count, plus H.264 profile and
 * modes and an H.265 profile.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.truetouch.vconf.constant.EmH264AdditionalModes;
import com.dallalix.truetouch.vconf.constant.EmH264Profile;
import com.dallalix.truetouch.vconf.constant.EmH265Profile;
import com.dallalix.truetouch.vconf.constant.EmVidFormat;

/**
 * 视频格式能力
 * 
 *
 */
public class TVidFormatCap {
	public EmVidFormat emFormat;
	/**
	 * This count is held separately from atItem; nothing here ties it to the array's length.
	 */
	public int dwItemCount;
	public TVidDes[] atItem;
	public EmH264Profile emH264Profile;
	public EmH264AdditionalModes emH264Modes;
	public EmH265Profile emH265Profile;
}
