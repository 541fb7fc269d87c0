/*
 * Persists in-conference state in one MD5-named preferences file. This covers microphone mute and
 * quiet flags for multipoint and P2P calls, speaker and receiver volumes, receiver mode, camera
 * on/off and facing, picture-in-picture, start times, last dialled and joined numbers, list
 * refresh time, auto-conference info and the audio-priority config. Setters commit immediately.
 * Most getters delegate to the inherited typed getters, while the volume and camera getters check
 * the store and key themselves. Two compound values are serialized: auto-conference info as a
 * ";;;"-joined string parsed back into Properties, and the audio-priority config as JSON through
 * the bean's own toJson/fromJson.
 */
package com.dallalix.truetouch.content;

import android.content.Context;

import com.dallalix.kdv.mt.mtapi.bean.TMTAudioPriorCfg;
import com.dallalix.truetouch.app.TTBaseApplicationImpl;
import com.pc.utils.StringUtils;
import com.pc.utils.encryption.PcMd5;
import com.pc.utils.preferences.PcAbsPreferences;

import java.util.Properties;

/**
 * <p>Description:存储与会议有关的信息</p>
 */

public class MtVConfInfo extends PcAbsPreferences {
	private final String mMute = "mtmute";
	private final String mMuteP2p = "mtmute_p2p";
	private final String mQuiet = "mtquiet";
	private final String mQuietP2P = "mtquiet_p2p";
	private final String mReceiverModel = "receiver_model";
	private final String SPEACKER_VALUME = "SpeakerphoneOn";
	private final String RECEIVER_VALUME = "ReceiverModel";
	private final String mCameraState = "camera_state";
	private final String mCameraFacingFront = "camera_facing_front";
	private final String mPipFrameState = "pipframe_state";
	private final String mVConfStartTime = "mt_starttime";
	private final String mVConfStartLocalTime = "mt_startLocaltime";
	private final String mJoinConfPhoneNum = "joinconf_phonenum";
	/**
	 * Unlike the other keys, this one is the MD5 of its name, not the plain name.
	 */
	private final String mDialNum = PcMd5.MD5("last_dialnum");
	private final String mIsVideo = "mt_video";
	private final String mVconfListLastRefreshTime = "vconflist_lastrefreshtime";
	private final String mExAutoVConfInfo = "auto_e164_audio"; 
	private final String mAudioPriorCfg = "audio_prior"; 
	
	private final String mSetAudioPrecedence = "audio_precedence";

	public MtVConfInfo(Context context) {
		super(context, PcMd5.MD5("mtvconfinfo"));
	}

	public MtVConfInfo() {
		this(TTBaseApplicationImpl.getContext());
	}

	public void putSpeakerphoneOnValume(int valume) {
		putInt(SPEACKER_VALUME, valume);
		commit();
	}

	public int getSpeakerphoneOnValume() {
		if (mPreferences == null) {
			return 0;
		}
		// A volume that was never saved reads as 0.
		if (!mPreferences.contains(SPEACKER_VALUME)) {
			return 0;
		}
		return mPreferences.getInt(SPEACKER_VALUME, 0);
	}
	public void putReceiverValume(int valume) {
		putInt(RECEIVER_VALUME, valume);
		commit();
	}

	public int getReceiverValume() {
		if (mPreferences == null) {
			return 0;
		}
		if (!mPreferences.contains(RECEIVER_VALUME)) {
			return 0;
		}
		return mPreferences.getInt(RECEIVER_VALUME, 0);
	}
	/**
	 * @param defaultVal false
	 * @return 会议自己的话筒静音
	 */
	public boolean isMtMute(boolean defaultVal) {
		return getBoolean(mMute, defaultVal);
	}

	public void putMtMute(boolean mute) {
		putBoolean(mMute, mute);
		commit();
	}

	/**
	 * @param defaultVal false
	 * @return p2p会议自己的话筒静音
	 */
	public boolean isMtMuteP2p(boolean defaultVal) {
		return getBoolean(mMuteP2p, defaultVal);
	}

	public void putMtMuteP2p(boolean mute) {
		putBoolean(mMuteP2p, mute);
		commit();
	}

	/**
	 * @param defaultVal false
	 * @return 多点会议静音
	 */
	public boolean isMtQuiet(boolean defaultVal) {
		return getBoolean(mQuiet, defaultVal);
	}

	public void putMtQuiet(boolean quiet) {
		putBoolean(mQuiet, quiet);
		commit();
	}

	/**
	 * @param defaultVal false
	 * @return P2P会议静音
	 */
	public boolean isMtQuietP2P(boolean defaultVal) {
		return getBoolean(mQuietP2P, defaultVal);
	}

	public void putMtQuietP2P(boolean quiet) {
		putBoolean(mQuietP2P, quiet);
		commit();
	}

	/**
	 * @param defaultVal false
	 * @return 是否使用听筒模式
	 */
	public boolean isReceiverModel(boolean defaultVal) {
		return getBoolean(mReceiverModel, defaultVal);
	}

	public void putReceiverModel(boolean isReceiverModel) {
		putBoolean(mReceiverModel, isReceiverModel);
		commit();
	}

	public boolean isOpenCamera(boolean defaultVal) {

		if (mPreferences == null) {
			return defaultVal;
		}
		if (mPreferences.contains(mCameraState)) {
			return mPreferences.getBoolean(mCameraState, defaultVal);
		} else {
			return defaultVal;
		}
	}

	/**
	 * Writes through mEditor and commits it directly, creating the editor on first use; this
	 * assumes mPreferences is non-null.
	 */
	public void putCameraState(boolean open) {
		if (mEditor == null) {
			mEditor = mPreferences.edit();
		}
		mEditor.putBoolean(mCameraState, open);
		mEditor.commit();
	}

	public boolean isCameraFacingFront(boolean defaultVal) {

		if (mPreferences == null) {
			return defaultVal;
		}
		if (mPreferences.contains(mCameraFacingFront)) {
			return mPreferences.getBoolean(mCameraFacingFront, defaultVal);
		} else {
			return defaultVal;
		}
	}

	/**
	 * Same direct-editor write as putCameraState, here for the facing flag.
	 */
	public void putCameraFacingFront(boolean isCameraFacingFront) {
		if (mEditor == null) {
			mEditor = mPreferences.edit();
		}
		mEditor.putBoolean(mCameraFacingFront, isCameraFacingFront);
		mEditor.commit();
	}

	/**
	 * @param defaultVal false
	 * @return 画中画是否开启
	 */
	public boolean isOpenPipFrame(boolean defaultVal) {
		return getBoolean(mPipFrameState, defaultVal);
	}


	public void putOpenPipFrameState(boolean isOpen) {
		putBoolean(mPipFrameState, isOpen);
		commit();
	}

	/**
	 * 保存会议开始时间
	 * 
	 * @param startTime
	 */
	public void putVConfStartTime(long startTime) {
		putLong(mVConfStartTime, startTime);
		commit();
	}

	public long getVConfStartTime(long defaultVal) {
		return getLong(mVConfStartTime, defaultVal);

	}

	/**
	 * 保存会议本地开始时间
	 * 
	 * @param startTime
	 */
	public void putVConfStartLocalTime(long startTime) {
		putLong(mVConfStartLocalTime, startTime);
		commit();
	}

	public long getVConfStartLocalTime(long defaultVal) {
		return getLong(mVConfStartLocalTime, defaultVal);

	}

	public void putExAutoVConfInfo(boolean exAutoVconf, String exE164,
			boolean exIsAudio) {
		// The entry is stored only when the flag is true and exE164 is non-empty. Otherwise the
		// key is removed, so getExAutoVConfInfo returns null.
		if (exAutoVconf && !StringUtils.isNull(exE164)) {
			StringBuffer buffer = new StringBuffer();
			// Example: (true, "1234", false) is stored as "true;;;1234;;;false".
			buffer.append(Boolean.toString(exAutoVconf)).append(";;;").append(exE164)
					.append(";;;").append(exIsAudio);
			putString(mExAutoVConfInfo, buffer.toString());
			commit();
		} else {
			removeKey(mExAutoVConfInfo);
			commit();
		}
	}

	public Properties getExAutoVConfInfo() {

		Properties properties = new Properties();
		String exAutoE164String = getString(mExAutoVConfInfo, "");
		if (StringUtils.isNull(exAutoE164String)) {
			return null;
		}
		// An E164 that itself contains ";;;" splits into more than three parts and is rejected
		// with null.
		String[] exAutoE164Array = exAutoE164String.split(";;;");
		if (exAutoE164Array == null || exAutoE164Array.length != 3) {
			return null;
		}
		// exAutoVConf and exIsAudio are stored as Boolean objects and exE164 as a String. Because
		// the writer only saves when the flag is true, exAutoVConf reads true for entries written
		// by this class.
		properties
				.put("exAutoVConf", StringUtils.str2Boolean(exAutoE164Array[0], false));
		properties.put("exE164", exAutoE164Array[1]);
		properties.put("exIsAudio",
				StringUtils.str2Boolean(exAutoE164Array[2], false));
		return properties;
	}

	/**
	 * 返回会议列表上次刷新时间
	 * 
	 * @param defaultTime
	 * @return
	 */
	public long getVConfLastRefreshTime(long defaultTime) {
		return getLong(mVconfListLastRefreshTime, defaultTime);
	}

	/**
	 * 设置会议列表上次刷新时间
	 * 
	 * @param lastLoginTime
	 */
	public void setVConfLastRefreshTime(long lastLoginTime) {
		putLong(mVconfListLastRefreshTime, lastLoginTime);
		commit();
	}

	/**
	 * 返回上次进入会议时输入的电话号码
	 * 
	 * @param defaultVal
	 *            ""
	 * @return
	 */
	public String getJoinConfPhoneNum(String defaultVal) {
		return getString(mJoinConfPhoneNum, defaultVal);
	}

	/**
	 * 保存上次进入会议时输入的电话号码
	 * 
	 * @param confPhoneNum
	 */
	public void putJoinConfPhoneNum(String confPhoneNum) {
		putString(mJoinConfPhoneNum, confPhoneNum);
		commit();
	}

	/**
	 * 设置上次拨打电话号码
	 * 
	 * @param dialNum
	 */
	public void putLastDialNum(String dialNum) {
		putString(mDialNum, dialNum);
		commit();
	}

	/**
	 * 获取上次拨打电话号码
	 * 
	 * @param defaultVal
	 * @return
	 */
	public String getLastDialNum(String defaultVal) {
		return getString(mDialNum, defaultVal);
	}
	
	/**
	 * 是否配置优选音频信息
	 * @param defaultVal
	 * @return
	 */
	public boolean isSetAudioPrecedence(boolean defaultVal) {
		return getBoolean(mSetAudioPrecedence, defaultVal);
	}
	
	/***
	 * 保存是否设置优选音频信息的标记
	 * @param isSetAudioPrecedence
	 */
	public void putSetAudioPrecedence(boolean isSetAudioPrecedence) {
		putBoolean(mSetAudioPrecedence, isSetAudioPrecedence);
		commit();
	}
	
	
	public void putAudioPriorCfg(TMTAudioPriorCfg audioPriorCfg) {
		if (audioPriorCfg == null) {
			// A null config is stored as "", leaving the parse in getAudioPriorCfg to decide what
			// that yields.
			putString(mAudioPriorCfg, "");
		} else {
			putString(mAudioPriorCfg, audioPriorCfg.toJson());
		}
		commit();
	}
	
	public TMTAudioPriorCfg getAudioPriorCfg() {
		// Any exception while reading or parsing the stored JSON is swallowed, and the method
		// returns null.
		try {
			String audioPriorCfgJson = getString(mAudioPriorCfg, "");
			return new TMTAudioPriorCfg().fromJson(audioPriorCfgJson);
		} catch (Exception e) {
		}
		
		return null;
	}

}
