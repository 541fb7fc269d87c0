package com.dallalix.kdv.mt.mtapi.manager;

import com.google.gson.Gson;
import com.dallalix.kdv.mt.mtapi.ConfigCtrl;
import com.dallalix.kdv.mt.mtapi.bean.TMTAudioPriorCfg;
import com.dallalix.kdv.mt.mtapi.bean.TMtCSUAddrApi;
import com.dallalix.kdv.mt.mtapi.bean.TMtSipSvrAddr;
import com.dallalix.kdv.mt.mtapi.bean.TMtVRSSvrCfg;
import com.dallalix.kdv.mt.mtapi.bean.TMtXAPSvrList;
import com.dallalix.kdv.mt.mtapi.bean.TPrsParam;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.vconf.constant.EmAudFormat;
import com.utils.JniKLog;
import java.util.Locale;

import org.json.JSONObject;

// Static wrappers that send configuration commands to ConfigCtrl,
// accepting JSON as a String or a StringBuffer.
public class ConfigLibCtrl {

	public static int sessionId = 0;

	/** 恢复默认配置信息 */
	public static int restoreDefaultCfgInfo(String strJsonCfg) {
		// A null String throws NullPointerException in the StringBuffer constructor here. The null
		// check in the overload below therefore only covers callers that pass a StringBuffer
		// directly. Every String overload in this class behaves the same way.
		return restoreDefaultCfgInfo(new StringBuffer(strJsonCfg));
	}

	/** 恢复默认配置信息 */
	public static int restoreDefaultCfgInfo(StringBuffer strJsonCfg) {
		// Null and empty input both become a fresh empty buffer, so ConfigCtrl never receives
		// null. The int from ConfigCtrl is returned unchanged. Every StringBuffer overload in this
		// class follows this pattern.
		if (strJsonCfg == null || strJsonCfg.length() == 0) {
			strJsonCfg = new StringBuffer();
		}
		// The request is logged before the native call, so it is recorded whatever the call
		// returns.
		JniKLog.rp("RestoreDefaultCfgInfo", strJsonCfg);
		return ConfigCtrl.RestoreDefaultCfgInfo(strJsonCfg);
	}

	/** IP-QoS设置 */
	public static int setIPQoSCfgCmd(String strbufJsonCfg) {
		return setIPQoSCfgCmd(new StringBuffer(strbufJsonCfg));
	}

	/** IP-QoS设置 */
	public static int setIPQoSCfgCmd(StringBuffer strbufJsonCfg) {
		if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("SetIPQoSCfgCmd", strbufJsonCfg);
		return ConfigCtrl.SetIPQoSCfgCmd(strbufJsonCfg);
	}

	/** MTU设置 */
	public static int setMTUCfgCmd(String strbufJsonCfg) {
		return setMTUCfgCmd(new StringBuffer(strbufJsonCfg));
	}

	/** MTU设置 */
	public static int setMTUCfgCmd(StringBuffer strbufJsonCfg) {
		if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("SetMTUCfgCmd", strbufJsonCfg);
		return ConfigCtrl.SetMTUCfgCmd(strbufJsonCfg);
	}

	/** Nat穿越设置 */
	public static int setNatCfgCmd(String strbufJsonCfg) {
		return setNatCfgCmd(new StringBuffer(strbufJsonCfg));
	}

	/** Nat穿越设置 */
	public static int setNatCfgCmd(StringBuffer strbufJsonCfg) {
		if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("SetNatCfgCmd", strbufJsonCfg);
		return ConfigCtrl.SetNatCfgCmd(strbufJsonCfg);
	}

	/** APS列表设置
	 * @param xapSvrList 参数：TMtXAPSvrList */
	public static int setAPSListCfgCmd(TMtXAPSvrList xapSvrList) {
		// A null list is replaced by a default-constructed one. The command is still sent,
		// carrying that default object's JSON instead of being skipped.
		if (xapSvrList == null) {
			xapSvrList = new TMtXAPSvrList();
		}
		StringBuffer strbufJsonCfg = new StringBuffer(xapSvrList.toJson());
		JniKLog.rp("SetAPSListCfgCmd", strbufJsonCfg);
		return ConfigCtrl.SetAPSListCfgCmd(strbufJsonCfg);
	}

	/** CSU设置
	 * @param addrCSU 参数：TMtCSUAddrApi */
	public static int setCSUCfgCmd(TMtCSUAddrApi addrCSU) {
		// As with the APS list, null means the default TMtCSUAddrApi's JSON is sent.
		if (addrCSU == null) {
			addrCSU = new TMtCSUAddrApi();
		}
		StringBuffer strbufJsonCfg = addrCSU.toJsonStringBuffer();
		JniKLog.rp("SetCSUCfgCmd", strbufJsonCfg);
		return ConfigCtrl.SetCSUCfgCmd(strbufJsonCfg);
	}

	/** SUS设置 */
	public static int setSUSCfgCmd(String strbufJsonCfg) {
		return setSUSCfgCmd(new StringBuffer(strbufJsonCfg));
	}

	/** SUS设置 */
	public static int setSUSCfgCmd(StringBuffer strbufJsonCfg) {
		if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("SetSUSCfgCmd", strbufJsonCfg);
		return ConfigCtrl.SetSUSCfgCmd(strbufJsonCfg);
	}

	/** NMS设置 */
	public static int setNMSCfgCmd(String strbufJsonCfg) {
		return setNMSCfgCmd(new StringBuffer(strbufJsonCfg));
	}

	/** NMS设置 */
	public static int setNMSCfgCmd(StringBuffer strbufJsonCfg) {
		if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("SetNMSCfgCmd", strbufJsonCfg);
		return ConfigCtrl.SetNMSCfgCmd(strbufJsonCfg);
	}

	/** 设置Nms上报硬件信息 */
	public static int setNmsClientHWInfoCfgCmd(String strJsonCfg) {
		return setNmsClientHWInfoCfgCmd(new StringBuffer(strJsonCfg));
	}

	/** 设置Nms上报硬件信息 */
	private static int setNmsClientHWInfoCfgCmd(StringBuffer strJsonCfg) {
		// This overload is private, so it is reached only through the String overload above. A
		// null String fails there before this check runs.
		if (strJsonCfg == null || strJsonCfg.length() == 0) {
			strJsonCfg = new StringBuffer();
		}
		JniKLog.rp("SetNmsClientHWInfoCfgCmd", strJsonCfg);
		return ConfigCtrl.SetNmsClientHWInfoCfgCmd(strJsonCfg);
	}

	/** NTS设置 */
	public static int setNTSCfgCmd(String strbufJsonCfg) {
		return setNTSCfgCmd(new StringBuffer(strbufJsonCfg));
	}

	/** NTS设置 */
	public static int setNTSCfgCmd(StringBuffer strbufJsonCfg) {
		if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("SetNTSCfgCmd", strbufJsonCfg);
		return ConfigCtrl.SetNTSCfgCmd(strbufJsonCfg);
	}

	/** NTP设置 */
	public static int setNTPCfgCmd(String strbufJsonCfg) {
		return setNTPCfgCmd(new StringBuffer(strbufJsonCfg));
	}

	/** NTP设置 */
	public static int setNTPCfgCmd(StringBuffer strbufJsonCfg) {
		if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("SetNTPCfgCmd", strbufJsonCfg);
		return ConfigCtrl.SetNTPCfgCmd(strbufJsonCfg);
	}

	/** VOD设置 */
	public static int setVODCfgCmd(String strbufJsonCfg) {
		return setVODCfgCmd(new StringBuffer(strbufJsonCfg));
	}

	/** VOD设置 */
	public static int setVODCfgCmd(StringBuffer strbufJsonCfg) {
		if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("SetVODCfgCmd", strbufJsonCfg);
		return ConfigCtrl.SetVODCfgCmd(strbufJsonCfg);
	}

	/** VRS设置
	 * @param tMtVRSSvrCfg 参数：TMtVRSSvrCfg */
	public static int setVRSCfgCmd(TMtVRSSvrCfg tMtVRSSvrCfg) {
		// Null is replaced by a default-constructed TMtVRSSvrCfg, and its JSON is sent.
		if (tMtVRSSvrCfg == null) {
			tMtVRSSvrCfg = new TMtVRSSvrCfg();
		}
		// The log records toString() of the object, while the payload is toJsonStringBuffer(). The
		// logged text need not match what is actually sent.
		JniKLog.rp("SetVRSCfgCmd", tMtVRSSvrCfg.toString());
		return ConfigCtrl.SetVRSCfgCmd(tMtVRSSvrCfg.toJsonStringBuffer());
	}

	/** DCS设置 */
	public static int setDCSCfgCmd(String strbufJsonCfg) {
		return setDCSCfgCmd(new StringBuffer(strbufJsonCfg));
	}

	/** DCS设置 */
	public static int setDCSCfgCmd(StringBuffer strbufJsonCfg) {
		if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("SetDCSCfgCmd", strbufJsonCfg);
		return ConfigCtrl.SetDCSCfgCmd(strbufJsonCfg);
	}

	/** StreamPlayer设置 */
	public static int setStreamPlayerCfgCmd(String strbufJsonCfg) {
		return setStreamPlayerCfgCmd(new StringBuffer(strbufJsonCfg));
	}

	/** StreamPlayer设置 */
	public static int setStreamPlayerCfgCmd(StringBuffer strbufJsonCfg) {
		if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("SetStreamPlayerCfgCmd", strbufJsonCfg);
		return ConfigCtrl.SetStreamPlayerCfgCmd(strbufJsonCfg);
	}

	/** Sip代理设置(手动设置)
	 * @param sipSvr 参数：TMtSipSvrAddr */
	public static int setSipSvrCfgCmd(TMtSipSvrAddr sipSvr) {
		// This overload sends SetManuSipSvrCfgCmd, not SetSipSvrCfgCmd. Picking an overload by
		// argument type picks a different native command.
		if (sipSvr == null) {
			sipSvr = new TMtSipSvrAddr();
		}
		// A null argument becomes a default TMtSipSvrAddr, so a manual-SIP command is always sent.
		StringBuffer strbufJsonCfg = sipSvr.toJsonStringBuffer();
		JniKLog.rp("SetManuSipSvrCfgCmd", strbufJsonCfg);
		return ConfigCtrl.SetManuSipSvrCfgCmd(strbufJsonCfg);
	}

	/** Sip代理设置 */
	public static int setSipSvrCfgCmd(StringBuffer strbufJsonCfg) {
		// This overload reaches SetSipSvrCfgCmd, unlike the TMtSipSvrAddr overload above, which
		// uses the manual command.
		if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("SetSipSvrCfgCmd", strbufJsonCfg);
		return ConfigCtrl.SetSipSvrCfgCmd(strbufJsonCfg);
	}

	/** Socks5代理设置 */
	public static int setSocks5PxyCfgCmd(String strbufJsonCfg) {
		return setSocks5PxyCfgCmd(new StringBuffer(strbufJsonCfg));
	}

	/** Socks5代理设置 */
	public static int setSocks5PxyCfgCmd(StringBuffer strbufJsonCfg) {
		if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("SetSocks5PxyCfgCmd", strbufJsonCfg);
		return ConfigCtrl.SetSocks5PxyCfgCmd(strbufJsonCfg);
	}

	/** 服务器登陆策略 */
	public static int setSvrLoginTacticsCfgCmd(String strbufJsonCfg) {
		return setSvrLoginTacticsCfgCmd(new StringBuffer(strbufJsonCfg));
	}

	/** 服务器登陆策略 */
	public static int setSvrLoginTacticsCfgCmd(StringBuffer strbufJsonCfg) {
		if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("SetSvrLoginTacticsCfgCmd", strbufJsonCfg);
		return ConfigCtrl.SetSvrLoginTacticsCfgCmd(strbufJsonCfg);
	}

	/** H323配置 */
	public static int setH323CfgCmd(String strbufJsonCfg) {
		return setH323CfgCmd(new StringBuffer(strbufJsonCfg));
	}

	/** H323配置 */
	public static int setH323CfgCmd(StringBuffer strbufJsonCfg) {
		if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("SetH323CfgCmd", strbufJsonCfg);
		return ConfigCtrl.SetH323CfgCmd(strbufJsonCfg);
	}

	/** Sip配置 */
	public static int setSipCfgCmd(StringBuffer strbufJsonCfg) {
		// The SIP configuration has only a StringBuffer entry point, so a String must be wrapped
		// by the caller.
		if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("SetSipCfgCmd", strbufJsonCfg);
		return ConfigCtrl.SetSipCfgCmd(strbufJsonCfg);
	}

	/** MC配置 */
	public static int setMCCfgCmd(String strbufJsonCfg) {
		return setMCCfgCmd(new StringBuffer(strbufJsonCfg));
	}

	/** MC配置 */
	public static int setMCCfgCmd(StringBuffer strbufJsonCfg) {
		if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("SetMCCfgCmd", strbufJsonCfg);
		return ConfigCtrl.SetMCCfgCmd(strbufJsonCfg);
	}

	/** 音频输入音量设置 */
	public static int setAudVolInCfgCmd(String strbufJsonCfg) {
		return setAudVolInCfgCmd(new StringBuffer(strbufJsonCfg));
	}

	/** 音频输入音量设置 */
	public static int setAudVolInCfgCmd(StringBuffer strbufJsonCfg) {
		if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("SetAudVolInCfgCmd", strbufJsonCfg);
		return ConfigCtrl.SetAudVolInCfgCmd(strbufJsonCfg);
	}

	/** 音频输出音量设置 */
	public static int setAudVolOutCfgCmd(String strbufJsonCfg) {
		return setAudVolOutCfgCmd(new StringBuffer(strbufJsonCfg));
	}

	/** 音频输出音量设置 */
	public static int setAudVolOutCfgCmd(StringBuffer strbufJsonCfg) {
		if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("SetAudVolOutCfgCmd", strbufJsonCfg);
		return ConfigCtrl.SetAudVolOutCfgCmd(strbufJsonCfg);
	}

	/** 音频噪声抑制设置 */
	public static int setAnsCfgCmd(String strbufJsonCfg) {
		return setAnsCfgCmd(new StringBuffer(strbufJsonCfg));
	}

	/** 音频噪声抑制设置 */
	public static int setAnsCfgCmd(StringBuffer strbufJsonCfg) {
		if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("SetAnsCfgCmd", strbufJsonCfg);
		return ConfigCtrl.SetAnsCfgCmd(strbufJsonCfg);
	}

	/** 自动增益设置 */
	public static int setAgcCfgCmd(String strbufJsonCfg) {
		return setAgcCfgCmd(new StringBuffer(strbufJsonCfg));
	}

	/** 自动增益设置 */
	public static int setAgcCfgCmd(StringBuffer strbufJsonCfg) {
		if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("SetAgcCfgCmd", strbufJsonCfg);
		return ConfigCtrl.SetAgcCfgCmd(strbufJsonCfg);
	}

	/** 声学回音消除设置 */
	public static int setAecCfgCmd(String strbufJsonCfg) {
		return setAecCfgCmd(new StringBuffer(strbufJsonCfg));
	}

	/** 声学回音消除设置 */
	public static int setAecCfgCmd(StringBuffer strbufJsonCfg) {
		if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("SetAecCfgCmd", strbufJsonCfg);
		return ConfigCtrl.SetAecCfgCmd(strbufJsonCfg);
	}

	/** 设置丢包重传（默认参数）
	 */
	public static void setLostPktResendCfgCmd() {
		// Only a default-constructed TPrsParam is ever sent, so no caller-supplied value reaches
		// this command.
		TPrsParam req = new TPrsParam();
		Gson gson = new Gson();
		String rsp = gson.toJson(req);
		JniKLog.rp("SetLostPktResendCfgCmd", rsp);
		// The int returned by ConfigCtrl is dropped, so this method cannot report a failure to its
		// caller.
		ConfigCtrl.SetLostPktResendCfgCmd(new StringBuffer(rsp));
	}

	/**
	 * 设置音频优先
	 * @param isAudioPrecedence true: basetype=1; false: basetype=0
	 */
	public static void setAudioPrecedenceCfgCmd(boolean isAudioPrecedence) {
		JSONObject json = new JSONObject();
		try {
			// The key is fixed and the value is an int, so the catch only satisfies the checked
			// exception. True yields {"basetype":1} and false yields {"basetype":0}.
			json.put("basetype", isAudioPrecedence ? 1 : 0);
		} catch (Exception e) {
		}
		// The log records the boolean argument, not the JSON that is sent.
		JniKLog.rp("SetAudioPrecedenceCfgCmd",
				String.format(Locale.getDefault(), "isAudioPrecedence=%s", isAudioPrecedence));
		// The result of the native call is dropped, as in the other void methods here.
		ConfigCtrl.SetAudioPrecedenceCfgCmd(new StringBuffer(json.toString()));
	}

	/** 设置主流编码参数 */
	public static int setPriVidEncParamCfgCmd(String strbufJsonCfg) {
		return setPriVidEncParamCfgCmd(new StringBuffer(strbufJsonCfg));
	}

	/** 设置主流编码参数 */
	public static int setPriVidEncParamCfgCmd(StringBuffer strbufJsonCfg) {
		if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("SetPriVidEncParamCfgCmd", strbufJsonCfg);
		return ConfigCtrl.SetPriVidEncParamCfgCmd(strbufJsonCfg);
	}

	/** 设置双流编码参数 */
	public static int setAssVidEncParamCfgCmd(String strbufJsonCfg) {
		return setAssVidEncParamCfgCmd(new StringBuffer(strbufJsonCfg));
	}

	/** 设置双流编码参数 */
	public static int setAssVidEncParamCfgCmd(StringBuffer strbufJsonCfg) {
		if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("SetAssVidEncParamCfgCmd", strbufJsonCfg);
		return ConfigCtrl.SetAssVidEncParamCfgCmd(strbufJsonCfg);
	}

	/** 设置视频解码参数 */
	public static int setVideoDecParamCfgCmd(String strbufJsonCfg) {
		return setVideoDecParamCfgCmd(new StringBuffer(strbufJsonCfg));
	}

	/** 设置视频解码参数 */
	public static int setVideoDecParamCfgCmd(StringBuffer strbufJsonCfg) {
		if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("SetVideoDecParamCfgCmd", strbufJsonCfg);
		return ConfigCtrl.SetVideoDecParamCfgCmd(strbufJsonCfg);
	}

	/**
	 * 设置音频优先格式：Movision平台使用Opus，否则H323使用G7221，其他使用G711A。
	 * @param isH323 是否H323
	 */
	public static void setAudioPriorCfgCmd(boolean isH323) {
		TMTAudioPriorCfg tmtAudioPriorCfg = new TMTAudioPriorCfg();
		// The platform check takes precedence over isH323: on the Movision platform Opus is chosen
		// whatever isH323 says. On other platforms, isH323=true gives G7221 and false gives G711a.
		if (TruetouchApplication.getApplication().isMovisionPlatform()) {
			tmtAudioPriorCfg.emAudioFormat = EmAudFormat.emAOpus;
		} else {
			if (isH323) {
				tmtAudioPriorCfg.emAudioFormat = EmAudFormat.emAG7221;
			} else {
				tmtAudioPriorCfg.emAudioFormat = EmAudFormat.emAG711a;
			}
		}
		// The JSON is built after the format is chosen, so the log line shows both the flag and
		// the payload actually sent.
		StringBuffer strConfig = new StringBuffer(tmtAudioPriorCfg.toJson());
		JniKLog.rp("SetAudioPriorCfgCmd",
				String.format(Locale.getDefault(), "isH323=%s, %s", isH323, strConfig));
		// The native result is dropped, so a rejected format goes unreported here.
		ConfigCtrl.SetAudioPriorCfgCmd(strConfig);
	}

	/** 设置主流优先策略 */
	public static int setPriVidPriorCfgCmd(String strbufJsonCfg) {
		return setPriVidPriorCfgCmd(new StringBuffer(strbufJsonCfg));
	}

	/** 设置主流优先策略 */
	public static int setPriVidPriorCfgCmd(StringBuffer strbufJsonCfg) {
		if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("SetPriVidPriorCfgCmd", strbufJsonCfg);
		return ConfigCtrl.SetPriVidPriorCfgCmd(strbufJsonCfg);
	}

	/** 设置Pc双流优先策略 */
	public static int setPcAssVidPriorCfgCmd(String strbufJsonCfg) {
		return setPcAssVidPriorCfgCmd(new StringBuffer(strbufJsonCfg));
	}

	/** 设置Pc双流优先策略 */
	public static int setPcAssVidPriorCfgCmd(StringBuffer strbufJsonCfg) {
		if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("SetPcAssVidPriorCfgCmd", strbufJsonCfg);
		return ConfigCtrl.SetPcAssVidPriorCfgCmd(strbufJsonCfg);
	}

	/** 设置Vid双流优先策略 */
	public static int setVidAssVidPriorCfgCmd(String strbufJsonCfg) {
		return setVidAssVidPriorCfgCmd(new StringBuffer(strbufJsonCfg));
	}

	/** 设置Vid双流优先策略 */
	public static int setVidAssVidPriorCfgCmd(StringBuffer strbufJsonCfg) {
		if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("SetVidAssVidPriorCfgCmd", strbufJsonCfg);
		return ConfigCtrl.SetVidAssVidPriorCfgCmd(strbufJsonCfg);
	}

	/** 设置空闲时播放动画声音 */
	public static int setPlayAniSoundInIdleCfgCmd(String strbufJsonCfg) {
		return setPlayAniSoundInIdleCfgCmd(new StringBuffer(strbufJsonCfg));
	}

	/** 设置空闲时播放动画声音 */
	public static int setPlayAniSoundInIdleCfgCmd(StringBuffer strbufJsonCfg) {
		if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("SetPlayAniSoundInIdleCfgCmd", strbufJsonCfg);
		return ConfigCtrl.SetPlayAniSoundInIdleCfgCmd(strbufJsonCfg);
	}

	/** 设置编码图像源 */
	public static int setCodecVideoSrcCfgCmd(String strbufJsonCfg) {
		return setCodecVideoSrcCfgCmd(new StringBuffer(strbufJsonCfg));
	}

	/** 设置编码图像源 */
	public static int setCodecVideoSrcCfgCmd(StringBuffer strbufJsonCfg) {
		if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("SetCodecVideoSrcCfgCmd", strbufJsonCfg);
		return ConfigCtrl.SetCodecVideoSrcCfgCmd(strbufJsonCfg);
	}

	/** 设置主席轮询方案 */
	public static int setChrmanPollSchemesCfgCmd(String strbufJsonCfg) {
		return setChrmanPollSchemesCfgCmd(new StringBuffer(strbufJsonCfg));
	}

	/** 设置主席轮询方案 */
	public static int setChrmanPollSchemesCfgCmd(StringBuffer strbufJsonCfg) {
		if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("SetChrmanPollSchemesCfgCmd", strbufJsonCfg);
		return ConfigCtrl.SetChrmanPollSchemesCfgCmd(strbufJsonCfg);
	}

	/** 设置主席操作配置 */
	public static int setChrmanOperateCfgCmd(String strbufJsonCfg) {
		return setChrmanOperateCfgCmd(new StringBuffer(strbufJsonCfg));
	}

}
