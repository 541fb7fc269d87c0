package com.dallalix.kdv.mt.mtapi.manager;

import com.google.gson.Gson;
import com.dallalix.kdv.mt.mtapi.ConfigCtrl;
import com.dallalix.kdv.mt.mtapi.bean.TMtH323PxyCfg;
import com.dallalix.truetouch.mtc.constant.EmWallCfgProxyPort;
import com.utils.JniKLog;
import java.util.Locale;

// Static wrapper methods that forward configuration commands, given as JSON
// strings or buffers, to ConfigCtrl after logging them. The H.323 proxy setter
// builds its configuration bean itself before forwarding.
public class ConfigLibCtrl {

	/**
	 * There is no String overload for this setter, so callers must wrap the JSON in a StringBuffer
	 * themselves.
	 */
	public static int setUseTelnetCfgCmd(StringBuffer strbufJsonCfg){
		// A null or empty buffer is replaced by a fresh empty one, so ConfigCtrl always receives a
		// non-null buffer. Only a non-empty buffer is handed on as the caller's own object.
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		// Logging comes before the forward, so the command is recorded even when ConfigCtrl fails
		// or throws.
		JniKLog.rp("SetUseTelnetCfgCmd", strbufJsonCfg);
		// The return code is passed through without being checked or translated.
		int nRet = ConfigCtrl.SetUseTelnetCfgCmd(strbufJsonCfg);
		return nRet;
	}
	
	/**
	 * The String overloads wrap the text and delegate. A null String throws NullPointerException
	 * in the StringBuffer constructor, so the null check in the buffer overload never sees it.
	 */
	public static int setUseHTTPCfgCmd(String strbufJsonCfg){
		return setUseHTTPCfgCmd(new StringBuffer(strbufJsonCfg));
	}
	public static int setUseHTTPCfgCmd(StringBuffer strbufJsonCfg){
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("SetUseHTTPCfgCmd", strbufJsonCfg);
		int nRet = ConfigCtrl.SetUseHTTPCfgCmd(strbufJsonCfg);
		return nRet;
	}
	
	public static int setUseFtpCfgCmd(String strbufJsonCfg){
		return setUseFtpCfgCmd(new StringBuffer(strbufJsonCfg));
	}
	public static int setUseFtpCfgCmd(StringBuffer strbufJsonCfg){
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("SetUseFtpCfgCmd", strbufJsonCfg);
		int nRet = ConfigCtrl.SetUseFtpCfgCmd(strbufJsonCfg);
		return nRet;
	}
	
	public static int setH264SvcCfgCmd(String strbufJsonCfg){
		return setH264SvcCfgCmd(new StringBuffer(strbufJsonCfg));
	}
	public static int setH264SvcCfgCmd(StringBuffer strbufJsonCfg){
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("SetH264SvcCfgCmd", strbufJsonCfg);
		int nRet = ConfigCtrl.SetH264SvcCfgCmd(strbufJsonCfg);
		return nRet;
	}
	
	public static int setLoadAdaptiveVidCfgCmd(String strbufJsonCfg){
		return setLoadAdaptiveVidCfgCmd(new StringBuffer(strbufJsonCfg));
	}
	public static int setLoadAdaptiveVidCfgCmd(StringBuffer strbufJsonCfg){
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("SetLoadAdaptiveVidCfgCmd", strbufJsonCfg);
		int nRet = ConfigCtrl.SetLoadAdaptiveVidCfgCmd(strbufJsonCfg);
		return nRet;
	}
	
	public static int setInnerMcAssVidCfgCmd(String strbufJsonCfg){
		return setInnerMcAssVidCfgCmd(new StringBuffer(strbufJsonCfg));
	}
	public static int setInnerMcAssVidCfgCmd(StringBuffer strbufJsonCfg){
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("SetInnerMcAssVidCfgCmd", strbufJsonCfg);
		int nRet = ConfigCtrl.SetInnerMcAssVidCfgCmd(strbufJsonCfg);
		return nRet;
	}
	
	public static int setVGAImageAdjustCfgCmd(String strbufJsonCfg){
		return setVGAImageAdjustCfgCmd(new StringBuffer(strbufJsonCfg));
	}
	public static int setVGAImageAdjustCfgCmd(StringBuffer strbufJsonCfg){
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("SetVGAImageAdjustCfgCmd", strbufJsonCfg);
		int nRet = ConfigCtrl.SetVGAImageAdjustCfgCmd(strbufJsonCfg);
		return nRet;
	}
	
	public static int setVideoSrcTagCfgCmd(String strbufJsonCfg){
		return setVideoSrcTagCfgCmd(new StringBuffer(strbufJsonCfg));
	}
	public static int setVideoSrcTagCfgCmd(StringBuffer strbufJsonCfg){
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("SetVideoSrcTagCfgCmd", strbufJsonCfg);
		int nRet = ConfigCtrl.SetVideoSrcTagCfgCmd(strbufJsonCfg);
		return nRet;
	}
	
	public static int setSnapShotFtpCfgCmd(String strbufJsonCfg){
		return setSnapShotFtpCfgCmd(new StringBuffer(strbufJsonCfg));
	}
	public static int setSnapShotFtpCfgCmd(StringBuffer strbufJsonCfg){
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("SetSnapShotFtpCfgCmd", strbufJsonCfg);
		int nRet = ConfigCtrl.SetSnapShotFtpCfgCmd(strbufJsonCfg);
		return nRet;
	}
	
	/**
	 * Buffer-only setter. Null or empty input is forwarded as an empty buffer.
	 */
	public static int setVgaOutBrightCfgCmd(StringBuffer strbufJsonCfg){
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("SetVgaOutBrightCfgCmd", strbufJsonCfg);
		int nRet = ConfigCtrl.SetVgaOutBrightCfgCmd(strbufJsonCfg);
		return nRet;
	}
	
	/**
	 * Buffer-only setter, with the same empty-buffer rule as the brightness setter.
	 */
	public static int setVgaOutContrastCfgCmd(StringBuffer strbufJsonCfg){
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("SetVgaOutContrastCfgCmd", strbufJsonCfg);
		int nRet = ConfigCtrl.SetVgaOutContrastCfgCmd(strbufJsonCfg);
		return nRet;
	}
	
	public static int setPresetNameInfoCfgCmd(String strbufJsonCfg){
		return setPresetNameInfoCfgCmd(new StringBuffer(strbufJsonCfg));
	}
	public static int setPresetNameInfoCfgCmd(StringBuffer strbufJsonCfg){
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("SetPresetNameInfoCfgCmd", strbufJsonCfg);
		int nRet = ConfigCtrl.SetPresetNameInfoCfgCmd(strbufJsonCfg);
		return nRet;
	}
	
	public static int setHDPri1stDisplayRatioCfgCmd(String strbufJsonCfg){
		return setHDPri1stDisplayRatioCfgCmd(new StringBuffer(strbufJsonCfg));
	}
	public static int setHDPri1stDisplayRatioCfgCmd(StringBuffer strbufJsonCfg){
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("SetHDPri1stDisplayRatioCfgCmd", strbufJsonCfg);
		int nRet = ConfigCtrl.SetHDPri1stDisplayRatioCfgCmd(strbufJsonCfg);
		return nRet;
	}
	
	public static int setHDPri2ndDisplayRatioCfgCmd(String strbufJsonCfg){
		return setHDPri2ndDisplayRatioCfgCmd(new StringBuffer(strbufJsonCfg));
	}
	public static int setHDPri2ndDisplayRatioCfgCmd(StringBuffer strbufJsonCfg){
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("SetHDPri2ndDisplayRatioCfgCmd", strbufJsonCfg);
		int nRet = ConfigCtrl.SetHDPri2ndDisplayRatioCfgCmd(strbufJsonCfg);
		return nRet;
	}
	
	public static int setHDAssDisplayRatioCfgCmd(String strbufJsonCfg){
		return setHDAssDisplayRatioCfgCmd(new StringBuffer(strbufJsonCfg));
	}
	public static int setHDAssDisplayRatioCfgCmd(StringBuffer strbufJsonCfg){
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("SetHDAssDisplayRatioCfgCmd", strbufJsonCfg);
		int nRet = ConfigCtrl.SetHDAssDisplayRatioCfgCmd(strbufJsonCfg);
		return nRet;
	}
	
	/**
	 * The login parameter setters take only a StringBuffer. Null or empty input is forwarded as an
	 * empty buffer, not rejected.
	 */
	public static int setImLoginParamCfgCmd(StringBuffer strbufJsonCfg){
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("SetImLoginParamCfgCmd", strbufJsonCfg);
		int nRet = ConfigCtrl.SetImLoginParamCfgCmd(strbufJsonCfg);
		return nRet;
	}
	
	public static int setApsLoginParamCfgCmd(StringBuffer strbufJsonCfg){
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("SetApsLoginParamCfgCmd", strbufJsonCfg);
		int nRet = ConfigCtrl.SetApsLoginParamCfgCmd(strbufJsonCfg);
		return nRet;
	}
	
	/**
	 * Same buffer-only pattern as the other login parameter setters.
	 */
	public static int setSusLoginParamCfgCmd(StringBuffer strbufJsonCfg){
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("SetSusLoginParamCfgCmd", strbufJsonCfg);
		int nRet = ConfigCtrl.SetSusLoginParamCfgCmd(strbufJsonCfg);
		return nRet;
	}
	
	public static int setH460CfgCmd(String strbufJsonCfg){
		return setH460CfgCmd(new StringBuffer(strbufJsonCfg));
	}
	/**
	 * Like every buffer setter, this logs under the ConfigCtrl method name, so each log tag
	 * matches the native call it precedes.
	 */
	public static int setH460CfgCmd(StringBuffer strbufJsonCfg){
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("SetH460CfgCmd", strbufJsonCfg);
		int nRet = ConfigCtrl.SetH460CfgCmd(strbufJsonCfg);
		return nRet;
	}
	
	/**
	 * Builds the H.323 proxy settings itself instead of taking caller JSON, so the JSON always
	 * comes from TMtH323PxyCfg and is never null or empty.
	 */
	public static int setH323PxyCfgCmd(boolean h323Pxy, boolean commercial, long srvIp){
		TMtH323PxyCfg t = new TMtH323PxyCfg();
		t.bEnable = h323Pxy;
		// With the proxy disabled, srvIp and commercial are ignored, and dwSrvIp and dwSrvPort
		// keep whatever defaults TMtH323PxyCfg gives them.
		if (h323Pxy) {
			t.dwSrvIp = srvIp;
			// The commercial flag only chooses which EmWallCfgProxyPort value becomes the server
			// port. The port is never taken from the caller.
			if (commercial) {
				t.dwSrvPort = EmWallCfgProxyPort.commercial.getValue();
			}else {
				t.dwSrvPort = EmWallCfgProxyPort.common.getValue();
			}
		}
		Gson gson = new Gson();
		// Gson uses the bean's field names as JSON keys, so renaming bEnable, dwSrvIp or dwSrvPort
		// changes the JSON that ConfigCtrl receives.
		StringBuffer strbufJsonCfg = new StringBuffer(gson.toJson(t));
		// The raw arguments are logged next to the JSON because, when the proxy is disabled, the
		// srvIp shown here does not appear in the JSON.
		JniKLog.rp("SetH323PxyCfgCmd", String.format(Locale.getDefault(), "h323Pxy=%s, commercial=%s, srvIp=%s, %s", 
				h323Pxy, commercial, srvIp, strbufJsonCfg));
		// The ConfigCtrl result is returned unchanged, as in the other setters.
		return ConfigCtrl.SetH323PxyCfgCmd(strbufJsonCfg);
	}
	
	public static int setShortMsgCfgCmd(String strbufJsonCfg){
		return setShortMsgCfgCmd(new StringBuffer(strbufJsonCfg));
	}
	public static int setShortMsgCfgCmd(StringBuffer strbufJsonCfg){
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("SetShortMsgCfgCmd", strbufJsonCfg);
		int nRet = ConfigCtrl.SetShortMsgCfgCmd(strbufJsonCfg);
		return nRet;
	}
	
	public static int setDispModeCfgCmd(String strbufJsonCfg){
		return setDispModeCfgCmd(new StringBuffer(strbufJsonCfg));
	}
	public static int setDispModeCfgCmd(StringBuffer strbufJsonCfg){
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("SetDispModeCfgCmd", strbufJsonCfg);
		int nRet = ConfigCtrl.SetDispModeCfgCmd(strbufJsonCfg);
		return nRet;
	}
	
	public static int setHDResOutputCfgCmd(String strbufJsonCfg){
		return setHDResOutputCfgCmd(new StringBuffer(strbufJsonCfg));
	}
	public static int setHDResOutputCfgCmd(StringBuffer strbufJsonCfg){
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("SetHDResOutputCfgCmd", strbufJsonCfg);
		int nRet = ConfigCtrl.SetHDResOutputCfgCmd(strbufJsonCfg);
		return nRet;
	}
	
	public static int setAutoPIPCfgCmd(String strbufJsonCfg){
		return setAutoPIPCfgCmd(new StringBuffer(strbufJsonCfg));
	}
	public static int setAutoPIPCfgCmd(StringBuffer strbufJsonCfg){
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("SetAutoPIPCfgCmd", strbufJsonCfg);
		int nRet = ConfigCtrl.SetAutoPIPCfgCmd(strbufJsonCfg);
		return nRet;
	}
	
	public static int setCallInRingCfgCmd(String strbufJsonCfg){
		return setCallInRingCfgCmd(new StringBuffer(strbufJsonCfg));
	}
	public static int setCallInRingCfgCmd(StringBuffer strbufJsonCfg){
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("SetCallInRingCfgCmd", strbufJsonCfg);
		int nRet = ConfigCtrl.SetCallInRingCfgCmd(strbufJsonCfg);
		return nRet;
	}
	
	public static int setCallOutRingCfgCmd(String strbufJsonCfg){
		return setCallOutRingCfgCmd(new StringBuffer(strbufJsonCfg));
	}
	public static int setCallOutRingCfgCmd(StringBuffer strbufJsonCfg){
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("SetCallOutRingCfgCmd", strbufJsonCfg);
		int nRet = ConfigCtrl.SetCallOutRingCfgCmd(strbufJsonCfg);
		return nRet;
	}
	
	public static int setKeyboardRingCfgCmd(String strbufJsonCfg){
		return setKeyboardRingCfgCmd(new StringBuffer(strbufJsonCfg));
	}
	public static int setKeyboardRingCfgCmd(StringBuffer strbufJsonCfg){
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("SetKeyboardRingCfgCmd", strbufJsonCfg);
		int nRet = ConfigCtrl.SetKeyboardRingCfgCmd(strbufJsonCfg);
		return nRet;
	}
	
	public static int setEnablePresetBannerCfgCmd(String strbufJsonCfg){
		return setEnablePresetBannerCfgCmd(new StringBuffer(strbufJsonCfg));
	}
	public static int setEnablePresetBannerCfgCmd(StringBuffer strbufJsonCfg){
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("SetEnablePresetBannerCfgCmd", strbufJsonCfg);
		int nRet = ConfigCtrl.SetEnablePresetBannerCfgCmd(strbufJsonCfg);
		return nRet;
	}
	
	/**
	 * Unlike the other setters, this one returns nothing, discards the ConfigCtrl result and has
	 * no empty check. An empty string is forwarded as an empty buffer.
	 */
	public static void setOsdBannerInfoCfgCmd(String strbufJsonCfg){
		// The string is logged before the buffer is built. A null string can never reach
		// ConfigCtrl, because the StringBuffer constructor throws NullPointerException on null.
		JniKLog.rp("SetOsdBannerInfoCfgCmd", strbufJsonCfg);
		ConfigCtrl.SetOsdBannerInfoCfgCmd(new StringBuffer(strbufJsonCfg));
	}
	
	/**
	 * Buffer-only setter, separate from the OSD banner setter. This one has the empty check and
	 * returns the ConfigCtrl result.
	 */
	public static int setMtcBannerInfoCfgCmd(StringBuffer strbufJsonCfg){
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("SetMtcBannerInfoCfgCmd", strbufJsonCfg);
		int nRet = ConfigCtrl.SetMtcBannerInfoCfgCmd(strbufJsonCfg);
		return nRet;
	}
	
	public static int setLabelInfoCfgCmd(String strbufJsonCfg){
		return setLabelInfoCfgCmd(new StringBuffer(strbufJsonCfg));
	}
	public static int setLabelInfoCfgCmd(StringBuffer strbufJsonCfg){
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("SetLabelInfoCfgCmd", strbufJsonCfg);
		int nRet = ConfigCtrl.SetLabelInfoCfgCmd(strbufJsonCfg);
		return nRet;
	}
	
	public static int setAutoSleepCfgCmd(String strbufJsonCfg){
		return setAutoSleepCfgCmd(new StringBuffer(strbufJsonCfg));
	}
	public static int setAutoSleepCfgCmd(StringBuffer strbufJsonCfg){
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("SetAutoSleepCfgCmd", strbufJsonCfg);
		int nRet = ConfigCtrl.SetAutoSleepCfgCmd(strbufJsonCfg);
		return nRet;
	}
	
	public static int setSysTimeCfgCmd(String strbufJsonCfg){
		return setSysTimeCfgCmd(new StringBuffer(strbufJsonCfg));
	}
	public static int setSysTimeCfgCmd(StringBuffer strbufJsonCfg){
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("SetSysTimeCfgCmd", strbufJsonCfg);
		int nRet = ConfigCtrl.SetSysTimeCfgCmd(strbufJsonCfg);
		return nRet;
	}
	
	public static int setMicGainCfgCmd(String strbufJsonCfg){
		return setMicGainCfgCmd(new StringBuffer(strbufJsonCfg));
	}
	public static int setMicGainCfgCmd(StringBuffer strbufJsonCfg){
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("SetMicGainCfgCmd", strbufJsonCfg);
		int nRet = ConfigCtrl.SetMicGainCfgCmd(strbufJsonCfg);
		return nRet;
	}
	
	public static int setAecDebugCfgCmd(String strbufJsonCfg){
		return setAecDebugCfgCmd(new StringBuffer(strbufJsonCfg));
	}
	public static int setAecDebugCfgCmd(StringBuffer strbufJsonCfg){
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("SetAecDebugCfgCmd", strbufJsonCfg);
		int nRet = ConfigCtrl.SetAecDebugCfgCmd(strbufJsonCfg);
		return nRet;
	}
	
	public static int setAudInPortListCfgCmd(String strbufJsonCfg){
		return setAudInPortListCfgCmd(new StringBuffer(strbufJsonCfg));
	}
	public static int setAudInPortListCfgCmd(StringBuffer strbufJsonCfg){
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("SetAudInPortListCfgCmd", strbufJsonCfg);
		int nRet = ConfigCtrl.SetAudInPortListCfgCmd(strbufJsonCfg);
		return nRet;
	}
	
	public static int setAudOutPortListCfgCmd(String strbufJsonCfg){
		return setAudOutPortListCfgCmd(new StringBuffer(strbufJsonCfg));
	}
	public static int setAudOutPortListCfgCmd(StringBuffer strbufJsonCfg){
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("SetAudOutPortListCfgCmd", strbufJsonCfg);
		int nRet = ConfigCtrl.SetAudOutPortListCfgCmd(strbufJsonCfg);
		return nRet;
	}
	
	public static int setPri1stVidInPortCfgCmd(String strbufJsonCfg){
		return setPri1stVidInPortCfgCmd(new StringBuffer(strbufJsonCfg));
	}
	public static int setPri1stVidInPortCfgCmd(StringBuffer strbufJsonCfg){
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("SetPri1stVidInPortCfgCmd", strbufJsonCfg);
		int nRet = ConfigCtrl.SetPri1stVidInPortCfgCmd(strbufJsonCfg);
		return nRet;
	}
	
	public static int setPri2ndVidInPortCfgCmd(String strbufJsonCfg){
		return setPri2ndVidInPortCfgCmd(new StringBuffer(strbufJsonCfg));
	}
	public static int setPri2ndVidInPortCfgCmd(StringBuffer strbufJsonCfg){
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("SetPri2ndVidInPortCfgCmd", strbufJsonCfg);
		int nRet = ConfigCtrl.SetPri2ndVidInPortCfgCmd(strbufJsonCfg);
		return nRet;
	}
}
