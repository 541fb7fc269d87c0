/*
 * Kinds of native conference activity: calling, joining or convening, each in audio or video form,
 * plus plain AUDIO, VIDEO, AUDIO_AND_DOAL and END. Static predicates compare one value against one
 * or more constants and return false for null, so callers may pass a state that was never set.
 */
package com.dallalix.truetouch.vconf.constant;

public enum EmNativeConfType {
	/** 呼叫(音频) */
	CALLING_AUDIO,
	
	/** 呼叫(音视频)*/
	CALLING_VIDEO,
	
	/** 加入(音频)*/
	JOINING_AUDIO,
	
	/** 加入(视频)*/
	JOINING_VIDEO,
	
	
	/** 召集(音频)*/
	CONVENEING_AUDIO,
	
	/** 召集(音视频)*/
	CONVENEING_VIDEO,
	
	
	/** 纯语音*/
	AUDIO,
	
	/** 纯视频*/
	VIDEO,

	AUDIO_AND_DOAL,
	
	END;
	
	
	
	/** 是否正在呼叫*/
	public static boolean isCalling(EmNativeConfType currNativeConfType) {
		if (null == currNativeConfType) {
			return false;
		}
		// Only the two CALLING_ constants match; for example JOINING_AUDIO gives false.
		return currNativeConfType == CALLING_AUDIO
				|| currNativeConfType == CALLING_VIDEO;
	}
	/** 是否正在加入*/
	public static boolean isJoining(EmNativeConfType currNativeConfType) {
		if (null == currNativeConfType) {
			return false;
		}
		return currNativeConfType == JOINING_AUDIO
				|| currNativeConfType == JOINING_VIDEO;
	}
	
	/** 是否正在召集*/
	public static boolean isConveneing(EmNativeConfType currNativeConfType) {
		if (null == currNativeConfType) {
			return false;
		}
		return currNativeConfType == CONVENEING_AUDIO
				|| currNativeConfType == CONVENEING_VIDEO;
	}

	/**
	 * Matches only the plain AUDIO constant, unlike isAudioType, which also accepts the calling,
	 * joining and convening audio kinds.
	 */
	public static boolean isAudio(EmNativeConfType currNativeConfType) {
		if (null == currNativeConfType)
			return false;
		return currNativeConfType == AUDIO;
	}
	
	public static boolean isVideo(EmNativeConfType currNativeConfType) {
		if (null == currNativeConfType)
			return false;
		return currNativeConfType == VIDEO;
	}
	
	public static boolean isAudioAndDoal(EmNativeConfType currNativeConfType) {
		if (null == currNativeConfType)
			return false;
		return currNativeConfType == AUDIO_AND_DOAL;
	}
	
	public static boolean isEnd(EmNativeConfType currNativeConfType) {
		if (null == currNativeConfType)
			return false;
		return currNativeConfType == END;
	}
	
	/** 判断是否是音频类型*/
	public static boolean isAudioType(EmNativeConfType currNativeConfType) {
		if (null == currNativeConfType) {
			return false;
		}
		// AUDIO_AND_DOAL counts as audio here, so isAudioType(AUDIO_AND_DOAL) is true while
		// isVideoType of it is false.
		return currNativeConfType == CALLING_AUDIO
				|| currNativeConfType == JOINING_AUDIO
				|| currNativeConfType == CONVENEING_AUDIO
				|| currNativeConfType == AUDIO
				|| currNativeConfType == AUDIO_AND_DOAL;
	}
	
	/** 判断是否是视频类型*/
	public static boolean isVideoType(EmNativeConfType currNativeConfType) {
		if (null == currNativeConfType) {
			return false;
		}
		// END is in neither set, so isAudioType(END) and isVideoType(END) both return false.
		return currNativeConfType == CALLING_VIDEO
				|| currNativeConfType == JOINING_VIDEO
				|| currNativeConfType == CONVENEING_VIDEO
				|| currNativeConfType == VIDEO;
	}
}
