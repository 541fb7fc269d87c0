/*
 * Describes a playable VOD program: its relative play URL, live flag, program id, stream count,
 * stream entries and RTSP status.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.truetouch.vconf.constant.EmRtspStatus;

public class TVodPlayInfo {
	/**
	 * TEvtVodRtspStatus暴露 采用字符串形式存放URL，统一处理。
	 * 采用相对路径形式，需要与StartPlayMediaToTer接口结合使用。
	 */
	public String achPlayUrl;
	
	/**
	 * 直播标识
	 */
	public boolean bIsLiveBroadcast;
	
	/**
	 * 节目Id
	 */
	public int dwVodId;
	
	/**
	 * 节目流数量
	 */
	public short byCnt;
	
	public TStreamInfo[] arrTStreamInfo;
	
	public EmRtspStatus emStatus;
	
}
