/*
 * Lists video formats and maps an ordinal code to a display name by comparing it with each
 * constant's ordinal; codes 0 to 5 give names such as H264 for 4.
 */
package com.dallalix.truetouch.vconf.constant;

/** 
 * 视频格式
 */
public enum EmVideoFormat
{
	/**	@.@	H261 */
	emVH261, 
	/**	@.@	H262 */
	emVH262, 
	/**	@.@	H263 */
	emVH263, 
	/**	@.@	H263plus */
	emVH263plus, 
	/**	@.@	H264 */
	emVH264, 
	/**	@.@	MPEG4 */
	emVMPEG4, 
	/**	@.@	视频格式上限值枚举 */
	emVEnd,
	;
	
	/**
	 * The end marker (6) and any unknown or negative code yield the empty string.
	 */
	public static String getString(int nNumber) {
		if (nNumber == emVH261.ordinal()) {
			return "H261";
		}
		if (nNumber == emVH262.ordinal()) {
			return "H262";
		}
		if (nNumber == emVH263.ordinal()) {
			return "H263";
		}
		if (nNumber == emVH263plus.ordinal()) {
			return "H263plus";
		}
		if (nNumber == emVH264.ordinal()) {
			return "H264";
		}
		if (nNumber == emVMPEG4.ordinal()) {
			return "MPEG4";
		}
		if (nNumber == emVEnd.ordinal()) {
		}
		return "";
	}
}
