package com.dallalix.kdv.mt.mtapi.manager;
import com.dallalix.kdv.mt.mtapi.ConfigCtrl;
import com.utils.JniKLog;

/**
 * 配置相关库
 * */
public class ConfigLibCtrl {

	/**
	 *         获取json字符串配置信息
	 * 
	 * @param strbufJsonCfg
	 * @return
	 * 
	 */
	public static int getH323CallingPortCfg(StringBuffer strbufJsonCfg) {
		// A null or zero-length buffer is swapped for a fresh local one, so ConfigCtrl and the
		// logger never receive null. After the swap, the object handed on is no longer the
		// caller's buffer. Only a buffer that already holds text reaches ConfigCtrl as the
		// caller's own instance. Every StringBuffer getter in this class repeats this guard except
		// getH323PxyCfg.
		if (null == strbufJsonCfg || 0 == strbufJsonCfg.length())
			strbufJsonCfg = new StringBuffer();
		// The log call runs before the native call, so it records the buffer as it stands on entry
		// (empty after the swap above), not what ConfigCtrl returns. Each tag matches the name of
		// the ConfigCtrl method called on the next line.
		JniKLog.rp("GetH323CallingPortCfg", strbufJsonCfg);
		// The int from ConfigCtrl is passed back unchanged; this class adds no mapping or checking
		// of its own.
		return ConfigCtrl.GetH323CallingPortCfg(strbufJsonCfg);
	}

	/**
	 *         获取json字符串配置信息
	 * 
	 * @param strbufJsonCfg
	 * @return
	 */
	public static int getH264SvcCfg(String strbufJsonCfg) {
		// The String overloads wrap the text in a new buffer that only this call holds, so the
		// caller cannot read back anything placed in it. new StringBuffer(null) throws
		// NullPointerException, so a null String fails here before the null guard in the
		// StringBuffer overload can act. An empty String passes, and the StringBuffer overload
		// then replaces it with yet another fresh buffer.
		return getH264SvcCfg(new StringBuffer(strbufJsonCfg));
	}

	/**
	 *         获取json字符串配置信息
	 * 
	 * @param strbufJsonCfg
	 * @return
	 * 
	 */
	public static int getH264SvcCfg(StringBuffer strbufJsonCfg) {
		// Same guard as getH323CallingPortCfg. Changing one getter's guard and not the others
		// would give callers different null and empty behaviour for otherwise identical calls.
		if (null == strbufJsonCfg || 0 == strbufJsonCfg.length())
			strbufJsonCfg = new StringBuffer();
		JniKLog.rp("GetH264SvcCfg", strbufJsonCfg);
		return ConfigCtrl.GetH264SvcCfg(strbufJsonCfg);
	}

	/**
	 *         获取json字符串配置信息
	 * 
	 * @param strbufJsonCfg
	 * @return
	 * 
	 */
	public static int getLoadAdaptiveVidCfg(String strbufJsonCfg) {
		return getLoadAdaptiveVidCfg(new StringBuffer(strbufJsonCfg));
	}

	/**
	 *         获取json字符串配置信息
	 * 
	 * @param strbufJsonCfg
	 * @return
	 */
	public static int getLoadAdaptiveVidCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || 0 == strbufJsonCfg.length())
			strbufJsonCfg = new StringBuffer();
		JniKLog.rp("GetLoadAdaptiveVidCfg", strbufJsonCfg);
		return ConfigCtrl.GetLoadAdaptiveVidCfg(strbufJsonCfg);
	}

	/**
	 *         获取json字符串配置信息
	 * 
	 * @param strbufJsonCfg
	 * @return
	 */
	public static int getInnerMcAssVidCfg(String strbufJsonCfg) {
		return getInnerMcAssVidCfg(new StringBuffer(strbufJsonCfg));
	}

	/**
	 *         获取json字符串配置信息
	 * 
	 * @param strbufJsonCfg
	 * @return
	 */
	public static int getInnerMcAssVidCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || 0 == strbufJsonCfg.length())
			strbufJsonCfg = new StringBuffer();
		JniKLog.rp("GetInnerMcAssVidCfg", strbufJsonCfg);
		return ConfigCtrl.GetInnerMcAssVidCfg(strbufJsonCfg);
	}

	/**
	 *         获取json字符串配置信息
	 * 
	 * @param strbufJsonCfg
	 * @return
	 */
	public static int getVGAImageAdjustCfg(String strbufJsonCfg) {
		return getVGAImageAdjustCfg(new StringBuffer(strbufJsonCfg));
	}

	/**
	 *         获取json字符串配置信息
	 * 
	 * @param strbufJsonCfg
	 * @return
	 */
	public static int getVGAImageAdjustCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || 0 == strbufJsonCfg.length())
			strbufJsonCfg = new StringBuffer();
		JniKLog.rp("GetVGAImageAdjustCfg", strbufJsonCfg);
		return ConfigCtrl.GetVGAImageAdjustCfg(strbufJsonCfg);
	}

	/**
	 *         获取json字符串配置信息
	 * 
	 * @param strbufJsonCfg
	 * @return
	 * 
	 */
	public static int getVideoSrcTagCfg(String strbufJsonCfg) {
		return getVideoSrcTagCfg(new StringBuffer(strbufJsonCfg));
	}

	/**
	 *         获取json字符串配置信息
	 * 
	 * @param strbufJsonCfg
	 * @return
	 */
	public static int getVideoSrcTagCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || 0 == strbufJsonCfg.length())
			strbufJsonCfg = new StringBuffer();
		JniKLog.rp("GetVideoSrcTagCfg", strbufJsonCfg);
		return ConfigCtrl.GetVideoSrcTagCfg(strbufJsonCfg);
	}

	/**
	 *         获取json字符串配置信息
	 * 
	 * @param strbufJsonCfg
	 * @return
	 */
	public static int getSnapShotFtpCfg(String strbufJsonCfg) {
		return getSnapShotFtpCfg(new StringBuffer(strbufJsonCfg));
	}

	/**
	 *         获取json字符串配置信息
	 * 
	 * @param strbufJsonCfg
	 * @return
	 * 
	 */
	public static int getSnapShotFtpCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || 0 == strbufJsonCfg.length())
			strbufJsonCfg = new StringBuffer();
		JniKLog.rp("GetSnapShotFtpCfg", strbufJsonCfg);
		return ConfigCtrl.GetSnapShotFtpCfg(strbufJsonCfg);
	}

	/**
	 *         获取json字符串配置信息
	 * 
	 * @param strbufJsonCfg
	 * @return
	 */
	public static int getVgaOutBrightCfg(StringBuffer strbufJsonCfg) {
		// Only a StringBuffer variant exists for this getter, as for getVgaOutContrastCfg,
		// getOsdBannerInfoCfg, getMtcBannerInfoCfg and getH323CallingPortCfg. Callers holding a
		// String must build the buffer themselves.
		if (null == strbufJsonCfg || 0 == strbufJsonCfg.length())
			strbufJsonCfg = new StringBuffer();
		JniKLog.rp("GetVgaOutBrightCfg", strbufJsonCfg);
		return ConfigCtrl.GetVgaOutBrightCfg(strbufJsonCfg);
	}

	/**
	 *         获取json字符串配置信息
	 * 
	 * @param strbufJsonCfg
	 * @return
	 */
	public static int getVgaOutContrastCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || 0 == strbufJsonCfg.length())
			strbufJsonCfg = new StringBuffer();
		JniKLog.rp("GetVgaOutContrastCfg", strbufJsonCfg);
		return ConfigCtrl.GetVgaOutContrastCfg(strbufJsonCfg);
	}

	/**
	 *         获取json字符串配置信息
	 * 
	 * @param strbufJsonCfg
	 * @return
	 */
	public static int getPresetNameInfoCfg(String strbufJsonCfg) {
		return getPresetNameInfoCfg(new StringBuffer(strbufJsonCfg));
	}

	/**
	 *         获取json字符串配置信息
	 * 
	 * @param strbufJsonCfg
	 * @return
	 * 
	 */
	public static int getPresetNameInfoCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || 0 == strbufJsonCfg.length())
			strbufJsonCfg = new StringBuffer();
		JniKLog.rp("GetPresetNameInfoCfg", strbufJsonCfg);
		return ConfigCtrl.GetPresetNameInfoCfg(strbufJsonCfg);
	}

	/**
	 * 获取 高清主视频一显示比例 json 字符串配置信息
	 * 
	 * @param strbufJsonCfg
	 * @return
	 */
	public static int getHDPri1stDisplayRatioCfg(String strbufJsonCfg) {
		// Each display ratio has its own getter: the first main video here, then the second main
		// video and the assist video below. One call returns only one of the three.
		return getHDPri1stDisplayRatioCfg(new StringBuffer(strbufJsonCfg));
	}

	/**
	 * 获取 高清主视频一显示比例 json 字符串配置信息
	 * 
	 * @param strbufJsonCfg
	 * @return
	 */
	public static int getHDPri1stDisplayRatioCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || 0 == strbufJsonCfg.length())
			strbufJsonCfg = new StringBuffer();
		JniKLog.rp("GetHDPri1stDisplayRatioCfg", strbufJsonCfg);
		return ConfigCtrl.GetHDPri1stDisplayRatioCfg(strbufJsonCfg);
	}

	/**
	 * 获取 高清主视频二显示比例 json 字符串配置信息
	 * 
	 * @param strbufJsonCfg
	 * @return
	 */
	public static int getHDPri2ndDisplayRatioCfg(String strbufJsonCfg) {
		return getHDPri2ndDisplayRatioCfg(new StringBuffer(strbufJsonCfg));
	}

	/**
	 * 获取 高清主视频二显示比例 json 字符串配置信息
	 * 
	 * @param strbufJsonCfg
	 * @return
	 */
	public static int getHDPri2ndDisplayRatioCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || 0 == strbufJsonCfg.length())
			strbufJsonCfg = new StringBuffer();
		JniKLog.rp("GetHDPri2ndDisplayRatioCfg", strbufJsonCfg);
		return ConfigCtrl.GetHDPri2ndDisplayRatioCfg(strbufJsonCfg);
	}

	/**
	 * 获取 高清辅视频显示比例 json 字符串配置信息
	 * 
	 * @param strbufJsonCfg
	 * @return
	 */
	public static int getHDAssDisplayRatioCfg(String strbufJsonCfg) {
		return getHDAssDisplayRatioCfg(new StringBuffer(strbufJsonCfg));
	}

	/**
	 * 获取 高清辅视频显示比例 json 字符串配置信息
	 * 
	 * @param strbufJsonCfg
	 * @return
	 */
	public static int getHDAssDisplayRatioCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || 0 == strbufJsonCfg.length())
			strbufJsonCfg = new StringBuffer();
		JniKLog.rp("GetHDAssDisplayRatioCfg", strbufJsonCfg);
		return ConfigCtrl.GetHDAssDisplayRatioCfg(strbufJsonCfg);
	}

	/**
	 * get_h460_cfg
	 * 
	 * @param strbufJsonCfg
	 * @return
	 */
	public static int getH460Cfg(String strbufJsonCfg) {
		// As with the other String overloads, a null argument throws here. An empty one reaches
		// ConfigCtrl as a new, empty buffer.
		return getH460Cfg(new StringBuffer(strbufJsonCfg));
	}

	/**
	 * get_h460_cfg
	 * 
	 * @param strbufJsonCfg
	 * @return
	 */
	public static int getH460Cfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || 0 == strbufJsonCfg.length())
			strbufJsonCfg = new StringBuffer();
		JniKLog.rp("GetH460Cfg", strbufJsonCfg);
		return ConfigCtrl.GetH460Cfg(strbufJsonCfg);
	}

	/**
	 * 获取h323服务器配置信息
	 * 
	 * @param strbufJsonCfg
	 * @return
	 */
	public static int getH323PxyCfg(StringBuffer strbufJsonCfg) {

		// This getter has no null or empty guard. The buffer goes to the logger and to ConfigCtrl
		// exactly as given, so the caller's own instance is the one passed on in every case, null
		// included.
		JniKLog.rp("GetH323PxyCfg", strbufJsonCfg);
		// There is no String overload, so this is the only way in. Whatever ConfigCtrl does with
		// null decides the outcome for a null argument.
		return ConfigCtrl.GetH323PxyCfg(strbufJsonCfg);
	}

	/**
	 * @description 获取 短消息 配置信息
	 * 
	 * @return
	 */
	public static int getShortMsgCfg(String strbufJsonCfg) {
		// A null String throws NullPointerException in the StringBuffer constructor, before the
		// guard in the overload below is reached.
		return getShortMsgCfg(new StringBuffer(strbufJsonCfg));
	}

	/**
	 * @description 获取 短消息 配置信息
	 * @param strbufJsonCfg
	 * @return
	 */
	public static int getShortMsgCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || 0 == strbufJsonCfg.length())
			strbufJsonCfg = new StringBuffer();
		JniKLog.rp("GetShortMsgCfg", strbufJsonCfg);
		return ConfigCtrl.GetShortMsgCfg(strbufJsonCfg);
	}

	/**
	 * 获取 视频显示模式 配置信息
	 * 
	 * @param strbufJsonCfg
	 * @return
	 */
	public static int getDispModeCfg(String strbufJsonCfg) {
		return getDispModeCfg(new StringBuffer(strbufJsonCfg));
	}

	/**
	 * 获取 视频显示模式 配置信息
	 * 
	 * @param strbufJsonCfg
	 * @return
	 */
	public static int getDispModeCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || 0 == strbufJsonCfg.length())
			strbufJsonCfg = new StringBuffer();
		JniKLog.rp("GetDispModeCfg", strbufJsonCfg);
		return ConfigCtrl.GetDispModeCfg(strbufJsonCfg);
	}

	/**
	 * 获取 高清分辨率输出 配置信息
	 * 
	 * @param strbufJsonCfg
	 * @return
	 */
	public static int getHDResOutputCfg(String strbufJsonCfg) {
		return getHDResOutputCfg(new StringBuffer(strbufJsonCfg));
	}

	/**
	 * 
	 * 获取 高清分辨率输出 配置信息
	 * 
	 * @param strbufJsonCfg
	 * @return
	 */
	public static int getHDResOutputCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || 0 == strbufJsonCfg.length())
			strbufJsonCfg = new StringBuffer();
		JniKLog.rp("GetHDResOutputCfg", strbufJsonCfg);
		return ConfigCtrl.GetHDResOutputCfg(strbufJsonCfg);
	}

	/**
	 * No javadoc here; it follows the same String-to-buffer pattern as the getters above, with the
	 * same null behaviour.
	 */
	public static int getAutoPIPCfg(String strbufJsonCfg) {
		return getAutoPIPCfg(new StringBuffer(strbufJsonCfg));
	}

	/**
	 * A null or empty buffer becomes a local one, so the caller's buffer is only passed on when it
	 * already holds text.
	 */
	public static int getAutoPIPCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || 0 == strbufJsonCfg.length())
			strbufJsonCfg = new StringBuffer();
		JniKLog.rp("GetAutoPIPCfg", strbufJsonCfg);
		return ConfigCtrl.GetAutoPIPCfg(strbufJsonCfg);
	}

	public static int getCallInRingCfg(String strbufJsonCfg) {
		return getCallInRingCfg(new StringBuffer(strbufJsonCfg));
	}

	/**
	 * The incoming-ring getter pairs with getCallOutRingCfg below; each is a separate ConfigCtrl
	 * call with its own log tag.
	 */
	public static int getCallInRingCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || 0 == strbufJsonCfg.length())
			strbufJsonCfg = new StringBuffer();
		JniKLog.rp("GetCallInRingCfg", strbufJsonCfg);
		return ConfigCtrl.GetCallInRingCfg(strbufJsonCfg);
	}

	public static int getCallOutRingCfg(String strbufJsonCfg) {
		return getCallOutRingCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getCallOutRingCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || 0 == strbufJsonCfg.length())
			strbufJsonCfg = new StringBuffer();
		JniKLog.rp("GetCallOutRingCfg", strbufJsonCfg);
		return ConfigCtrl.GetCallOutRingCfg(strbufJsonCfg);
	}

	/**
	 * 获取 来电响铃时长
	 * 
	 * @param strbufJsonCfg
	 * @return
	 */
	public static int getCallInRingRtCfg(String strbufJsonCfg) {
		return getCallInRingRtCfg(new StringBuffer(strbufJsonCfg));
	}

	/**
	 * 获取 来电响铃时长
	 * 
	 * @param strbufJsonCfg
	 * @return
	 */
	public static int getCallInRingRtCfg(StringBuffer strbufJsonCfg) {
		// The incoming ring duration has its own getter, separate from getCallOutRingRtCfg; the
		// two are read through different ConfigCtrl calls.
		if (null == strbufJsonCfg || 0 == strbufJsonCfg.length())
			strbufJsonCfg = new StringBuffer();
		JniKLog.rp("GetCallInRingRtCfg", strbufJsonCfg);
		return ConfigCtrl.GetCallInRingRtCfg(strbufJsonCfg);
	}

	/**
	 * @description 获取响铃时长
	 * 
	 * @param strbufJsonCfg
	 * @return
	 */
	public static int getCallOutRingRtCfg(String strbufJsonCfg) {
		return getCallOutRingRtCfg(new StringBuffer(strbufJsonCfg));

	}

	/**
	 * @description 获取 响铃时长
	 * @param strbufJsonCfg
	 * @return
	 */
	public static int getCallOutRingRtCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || 0 == strbufJsonCfg.length())
			strbufJsonCfg = new StringBuffer();
		JniKLog.rp("GetCallOutRingRtCfg", strbufJsonCfg);
		return ConfigCtrl.GetCallOutRingRtCfg(strbufJsonCfg);
	}

	/**
	 * @description 获取 键盘响铃声大小
	 * 
	 * @param strbufJsonCfg
	 * @return
	 */
	public static int getKeyboardRingCfg(String strbufJsonCfg) {
		return getKeyboardRingCfg(new StringBuffer(strbufJsonCfg));

	}

	/**
	 * @description 获取 键盘响铃声大小
	 * @param strbufJsonCfg
	 * @return
	 */
	public static int getKeyboardRingCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || 0 == strbufJsonCfg.length())
			strbufJsonCfg = new StringBuffer();
		JniKLog.rp("GetKeyboardRingCfg", strbufJsonCfg);
		return ConfigCtrl.GetKeyboardRingCfg(strbufJsonCfg);
	}

	public static int getEnablePresetBannerCfg(String strbufJsonCfg) {
		return getEnablePresetBannerCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getEnablePresetBannerCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || 0 == strbufJsonCfg.length())
			strbufJsonCfg = new StringBuffer();
		JniKLog.rp("GetEnablePresetBannerCfg", strbufJsonCfg);
		return ConfigCtrl.GetEnablePresetBannerCfg(strbufJsonCfg);
	}

	/**
	 * StringBuffer-only getter. A null or empty buffer is swapped for a fresh one, as elsewhere.
	 */
	public static int getOsdBannerInfoCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || 0 == strbufJsonCfg.length())
			strbufJsonCfg = new StringBuffer();
		JniKLog.rp("GetOsdBannerInfoCfg", strbufJsonCfg);
		return ConfigCtrl.GetOsdBannerInfoCfg(strbufJsonCfg);
	}

	/**
	 * Same shape as getOsdBannerInfoCfg; the two differ only in the log tag and the ConfigCtrl
	 * method called.
	 */
	public static int getMtcBannerInfoCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || 0 == strbufJsonCfg.length())
			strbufJsonCfg = new StringBuffer();
		JniKLog.rp("GetMtcBannerInfoCfg", strbufJsonCfg);
		return ConfigCtrl.GetMtcBannerInfoCfg(strbufJsonCfg);
	}

	public static int getLabelInfoCfg(String strbufJsonCfg) {
		return getLabelInfoCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getLabelInfoCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || 0 == strbufJsonCfg.length())
			strbufJsonCfg = new StringBuffer();
		JniKLog.rp("GetLabelInfoCfg", strbufJsonCfg);
		return ConfigCtrl.GetLabelInfoCfg(strbufJsonCfg);
	}

	public static int getAutoSleepCfg(String strbufJsonCfg) {
		return getAutoSleepCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getAutoSleepCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || 0 == strbufJsonCfg.length())
			strbufJsonCfg = new StringBuffer();
		JniKLog.rp("GetAutoSleepCfg", strbufJsonCfg);
		return ConfigCtrl.GetAutoSleepCfg(strbufJsonCfg);
	}

	public static int getSysTimeCfg(String strbufJsonCfg) {
		return getSysTimeCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getSysTimeCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || 0 == strbufJsonCfg.length())
			strbufJsonCfg = new StringBuffer();
		JniKLog.rp("GetSysTimeCfg", strbufJsonCfg);
		return ConfigCtrl.GetSysTimeCfg(strbufJsonCfg);
	}

	/**
	 * @description 获取麦克风增益
	 * 
	 * @param strbufJsonCfg
	 * @return
	 */
	public static int getMicGainCfg(String strbufJsonCfg) {
		return getMicGainCfg(new StringBuffer(strbufJsonCfg));
	}

	/**
	 * @description 获取麦克风增益
	 * @param strbufJsonCfg
	 * @return
	 */
	public static int getMicGainCfg(StringBuffer strbufJsonCfg) {
		// The guard here also turns an empty buffer built by the String overload above into a
		// second fresh buffer. The text given by a String caller therefore reaches ConfigCtrl only
		// when it is non-empty.
		if (null == strbufJsonCfg || 0 == strbufJsonCfg.length())
			strbufJsonCfg = new StringBuffer();
		JniKLog.rp("GetMicGainCfg", strbufJsonCfg);
		return ConfigCtrl.GetMicGainCfg(strbufJsonCfg);
	}

	public static int getAecDebugCfg(String strbufJsonCfg) {
		return getAecDebugCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getAecDebugCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || 0 == strbufJsonCfg.length())
			strbufJsonCfg = new StringBuffer();
		JniKLog.rp("GetAecDebugCfg", strbufJsonCfg);
		return ConfigCtrl.GetAecDebugCfg(strbufJsonCfg);
	}

	public static int getAudInPortListCfg(String strbufJsonCfg) {
		return getAudInPortListCfg(new StringBuffer(strbufJsonCfg));
	}

	/**
	 * The input and output audio port lists are separate calls; one does not return the other.
	 */
	public static int getAudInPortListCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || 0 == strbufJsonCfg.length())
			strbufJsonCfg = new StringBuffer();
		JniKLog.rp("GetAudInPortListCfg", strbufJsonCfg);
		return ConfigCtrl.GetAudInPortListCfg(strbufJsonCfg);
	}

	public static int getAudOutPortListCfg(String strbufJsonCfg) {
		return getAudOutPortListCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getAudOutPortListCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || 0 == strbufJsonCfg.length())
			strbufJsonCfg = new StringBuffer();
		JniKLog.rp("GetAudOutPortListCfg", strbufJsonCfg);
		return ConfigCtrl.GetAudOutPortListCfg(strbufJsonCfg);

	}

	/**
	 * 获取 主视频一输入端口 配置信息
	 * 
	 * @param strbufJsonCfg
	 * @return
	 */
	public static int getPri1stVidInPortCfg(String strbufJsonCfg) {
		return getPri1stVidInPortCfg(new StringBuffer(strbufJsonCfg));
	}

	/**
	 * 获取 主视频一输入端口 配置信息
	 * 
	 * @param strbufJsonCfg
	 * @return
	 * 
	 */
	public static int getPri1stVidInPortCfg(StringBuffer strbufJsonCfg) {
		// The first main, second main and assist video input ports each have their own getter
		// pair, with identical null and empty handling.
		if (null == strbufJsonCfg || 0 == strbufJsonCfg.length())
			strbufJsonCfg = new StringBuffer();
		JniKLog.rp("GetPri1stVidInPortCfg", strbufJsonCfg);
		return ConfigCtrl.GetPri1stVidInPortCfg(strbufJsonCfg);
	}

	/**
	 * 获取 主视频二输入端口 配置信息
	 * 
	 * @param strbufJsonCfg
	 * @return
	 */
	public static int getPri2ndVidInPortCfg(String strbufJsonCfg) {
		return getPri2ndVidInPortCfg(new StringBuffer(strbufJsonCfg));
	}

	/**
	 * 获取 主视频二输入端口 配置信息
	 * 
	 * @param strbufJsonCfg
	 * @return
	 */
	public static int getPri2ndVidInPortCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || 0 == strbufJsonCfg.length())
			strbufJsonCfg = new StringBuffer();
		JniKLog.rp("GetPri2ndVidInPortCfg", strbufJsonCfg);
		return ConfigCtrl.GetPri2ndVidInPortCfg(strbufJsonCfg);
	}

	/**
	 * 获取 辅视频输入端口 配置信息
	 * 
	 * @param strbufJsonCfg
	 * @return
	 * 
	 */
	public static int getAssVidInPortCfg(String strbufJsonCfg) {
		return getAssVidInPortCfg(new StringBuffer(strbufJsonCfg));

	}

	/**
	 * 获取 辅视频输入端口 配置信息
	 * 
	 * @param strbufJsonCfg
	 * @return
	 * 
	 */
	public static int getAssVidInPortCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || 0 == strbufJsonCfg.length())
			strbufJsonCfg = new StringBuffer();
		JniKLog.rp("GetAssVidInPortCfg", strbufJsonCfg);
		return ConfigCtrl.GetAssVidInPortCfg(strbufJsonCfg);
	}

	/**
	 * 获取 多画面预览 配置信息
	 * 
	 * @param strbufJsonCfg
	 * @return
	 */
	public static int getMultiVideoCfg(String strbufJsonCfg) {
		return getMultiVideoCfg(new StringBuffer(strbufJsonCfg));

	}

	/**
	 * 获取 多画面预览 配置信息
	 * 
	 * @param strbufJsonCfg
	 * @return
	 */
	public static int getMultiVideoCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || 0 == strbufJsonCfg.length())
			strbufJsonCfg = new StringBuffer();
		JniKLog.rp("GetMultiVideoCfg", strbufJsonCfg);
		return ConfigCtrl.GetMultiVideoCfg(strbufJsonCfg);
	}

	/**
	 * @description 获取视频矩阵方案
	 * 
	 * @param strbufJsonCfg
	 * @return
	 */
	public static int getVideoMatrixSchemeCfg(String strbufJsonCfg) {
		// As in every String overload, the buffer built here is local, so the caller receives only
		// the int result.
		return getVideoMatrixSchemeCfg(new StringBuffer(strbufJsonCfg));

	}

	/**
	 * @description 获取视频矩阵方案
	 * @param strbufJsonCfg
	 * @return
	 */
	public static int getVideoMatrixSchemeCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || 0 == strbufJsonCfg.length())
			strbufJsonCfg = new StringBuffer();
		JniKLog.rp("GetVideoMatrixSchemeCfg", strbufJsonCfg);
		return ConfigCtrl.GetVideoMatrixSchemeCfg(strbufJsonCfg);
	}

	public static int getLastDisplayCfg(String strbufJsonCfg) {
		return getLastDisplayCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getLastDisplayCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || 0 == strbufJsonCfg.length())
			strbufJsonCfg = new StringBuffer();
		JniKLog.rp("GetLastDisplayCfg", strbufJsonCfg);
		return ConfigCtrl.GetLastDisplayCfg(strbufJsonCfg);
	}

	public static int getImageNoiseLevelCfg(String strbufJsonCfg) {
		return getImageNoiseLevelCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getImageNoiseLevelCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || 0 == strbufJsonCfg.length())
			strbufJsonCfg = new StringBuffer();
		JniKLog.rp("GetImageNoiseLevelCfg", strbufJsonCfg);
		return ConfigCtrl.GetImageNoiseLevelCfg(strbufJsonCfg);
	}

	public static int getImageEnhancementCfg(String strbufJsonCfg) {
		return getImageEnhancementCfg(new StringBuffer(strbufJsonCfg));
	}

}
