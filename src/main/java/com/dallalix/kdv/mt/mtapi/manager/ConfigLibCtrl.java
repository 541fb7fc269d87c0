/*
 * Static facade that turns configuration requests into calls on ConfigCtrl. Most calls carry a
 * JSON payload in a StringBuffer and return ConfigCtrl's int result unchanged. Set commands take
 * the JSON either as a String, which is copied into a new StringBuffer and handed to the
 * StringBuffer overload, or build it from a bean, boolean or enum using Gson, org.json or the
 * bean's own toJson. Most StringBuffer overloads replace a null or empty buffer with a fresh empty
 * one, log a label and the payload through JniKLog.rp, and then forward it; Get...Req methods take
 * no payload, and Get...Cfg methods pass a caller-supplied buffer along the same route. A few
 * routines make decisions of their own: choosing an audio codec from the platform, an encryption
 * type from the login mode and a SIP transport from a number, and packing and uploading the log
 * folders.
 */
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
import com.dallalix.kdv.mt.mtapi.bean.BaseBooleantype;
import com.dallalix.kdv.mt.mtapi.bean.Basetype;
import com.dallalix.kdv.mt.mtapi.bean.TAsymmetricNetInfo;
import com.dallalix.kdv.mt.mtapi.bean.TMTFecInfo;
import com.dallalix.kdv.mt.mtapi.bean.TMtTerminalNameApi;
import com.dallalix.kdv.mt.mtapi.bean.TTcpUdpBasePortCfg;
import com.dallalix.truetouch.app.constant.EmModle;
import com.dallalix.truetouch.content.ConfigInformation;
import com.dallalix.truetouch.content.ConfigInformationH323;
import com.dallalix.truetouch.vconf.constant.EmAnswerMode;
import com.dallalix.truetouch.vconf.constant.EmEncryptArithmetic;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.kdv.mt.mtapi.bean.TMtH323PxyCfg;
import com.dallalix.truetouch.mtc.constant.EmWallCfgProxyPort;
import com.dallalix.kdv.mt.mtapi.bean.TServerLoginPort;
import com.dallalix.kdv.mt.mtapi.bean.TAgentLogFileInfo;
import com.dallalix.kdv.mt.mtapi.bean.TAgentPackFileState;
import com.dallalix.kdv.mt.mtapi.constant.EmAgentPackFileState;
import com.dallalix.kdv.mt.mtapi.constant.EmCommEnableEvt;
import com.dallalix.kdv.mt.mtapi.constant.EmTransMode;
import com.dallalix.kdv.mt.mtapi.constant.EmVideoQuality;
import com.dallalix.truetouch.path.TTPathManager;
import com.pc.utils.file.FileUtil;
import java.util.Locale;
import java.io.File;

import org.json.JSONObject;

// Static wrappers that send configuration commands to ConfigCtrl,
// accepting JSON as a String or a StringBuffer.
public class ConfigLibCtrl {

	/**
	 * Static, so one value is shared by every user of this class in the process. It starts at 0,
	 * and because it is public and non-final any class can assign it at any time.
	 */
	public static int sessionId = 0;

	/** 恢复默认配置信息 */
	public static int restoreDefaultCfgInfo(String strJsonCfg) {
		// Copies the String into a new StringBuffer and delegates to the overload below. The
		// StringBuffer(String) constructor throws NullPointerException on null, so a null String
		// fails here before the overload's null check can run. Because the buffer is new, the
		// caller's String is never affected by anything ConfigCtrl does with it.
		return restoreDefaultCfgInfo(new StringBuffer(strJsonCfg));
	}

	/** 恢复默认配置信息 */
	public static int restoreDefaultCfgInfo(StringBuffer strJsonCfg) {
		// A null or zero-length buffer is swapped for a fresh empty StringBuffer, so ConfigCtrl
		// never receives null. The receiver therefore cannot tell a missing payload from an empty
		// one. A caller who passed an empty buffer no longer holds the object that is sent, while
		// a non-empty buffer is forwarded by reference.
		if (strJsonCfg == null || strJsonCfg.length() == 0) {
			strJsonCfg = new StringBuffer();
		}
		// The label matches the ConfigCtrl method name. Logging happens before forwarding, so the
		// trace still shows the payload if the call that follows fails or throws.
		JniKLog.rp("RestoreDefaultCfgInfo", strJsonCfg);
		// The int from ConfigCtrl is returned as it is. This layer does no success check, no retry
		// and no translation of error codes.
		return ConfigCtrl.RestoreDefaultCfgInfo(strJsonCfg);
	}

	/** IP-QoS设置 */
	public static int setIPQoSCfgCmd(String strbufJsonCfg) {
		// Same String bridge as restoreDefaultCfgInfo: one new StringBuffer per call, and
		// NullPointerException for a null argument.
		return setIPQoSCfgCmd(new StringBuffer(strbufJsonCfg));
	}

	/** IP-QoS设置 */
	public static int setIPQoSCfgCmd(StringBuffer strbufJsonCfg) {
		// The IP-QoS payload follows the shared rule: null or empty becomes an empty buffer, and a
		// non-empty buffer is forwarded by reference after logging.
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
		// No JSON parsing or value validation happens in this class. The MTU payload reaches
		// ConfigCtrl exactly as the caller built it, so key names and value ranges are the
		// caller's responsibility.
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
		// NAT settings use the same guard. An empty String passed to the overload above arrives
		// here as an empty buffer and is replaced by another empty buffer before being sent.
		if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("SetNatCfgCmd", strbufJsonCfg);
		return ConfigCtrl.SetNatCfgCmd(strbufJsonCfg);
	}

	/** APS列表设置
	 * @param xapSvrList 参数：TMtXAPSvrList */
	public static int setAPSListCfgCmd(TMtXAPSvrList xapSvrList) {
		// A null list is replaced by a default-constructed TMtXAPSvrList, so the command is still
		// issued, carrying whatever that bean's defaults serialize to, rather than being skipped.
		if (xapSvrList == null) {
			xapSvrList = new TMtXAPSvrList();
		}
		// toJson() gives a String that is copied into a new buffer. The same buffer object is then
		// logged and sent, so the log shows exactly the payload.
		StringBuffer strbufJsonCfg = new StringBuffer(xapSvrList.toJson());
		JniKLog.rp("SetAPSListCfgCmd", strbufJsonCfg);
		// APS lists have no String or StringBuffer overload here, so this bean form is the only
		// way to issue SetAPSListCfgCmd from this class.
		return ConfigCtrl.SetAPSListCfgCmd(strbufJsonCfg);
	}

	/** CSU设置
	 * @param addrCSU 参数：TMtCSUAddrApi */
	public static int setCSUCfgCmd(TMtCSUAddrApi addrCSU) {
		// As with the APS list, null is replaced by a default bean instead of aborting, so a CSU
		// command is always sent.
		if (addrCSU == null) {
			addrCSU = new TMtCSUAddrApi();
		}
		// toJsonStringBuffer produces the buffer directly. The APS variant wraps toJson() instead,
		// and both send the bean's JSON form.
		StringBuffer strbufJsonCfg = addrCSU.toJsonStringBuffer();
		JniKLog.rp("SetCSUCfgCmd", strbufJsonCfg);
		return ConfigCtrl.SetCSUCfgCmd(strbufJsonCfg);
	}

	/** SUS设置 */
	public static int setSUSCfgCmd(String strbufJsonCfg) {
		// The String form copies into a fresh buffer, so ConfigCtrl never gets a reference to
		// anything the caller still holds.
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
		// The NMS server setting and the NMS hardware-report setting just below are separate
		// commands with separate ConfigCtrl entries.
		if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("SetNMSCfgCmd", strbufJsonCfg);
		return ConfigCtrl.SetNMSCfgCmd(strbufJsonCfg);
	}

	/** 设置Nms上报硬件信息 */
	public static int setNmsClientHWInfoCfgCmd(String strJsonCfg) {
		// Public entry for the hardware-report command. Its StringBuffer overload is private, so
		// outside callers can only supply a String and always get a fresh buffer.
		return setNmsClientHWInfoCfgCmd(new StringBuffer(strJsonCfg));
	}

	/** 设置Nms上报硬件信息 */
	private static int setNmsClientHWInfoCfgCmd(StringBuffer strJsonCfg) {
		// Reached only through the String overload above, which always supplies a non-null buffer,
		// so in practice only the empty-string case triggers this substitution.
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
		// NTP and NTS configuration go to different ConfigCtrl entries even though their guard and
		// logging are identical.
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
		// VOD settings follow the generic path: no field is inspected here, so the JSON must
		// already use the keys the lower layer reads.
		if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("SetVODCfgCmd", strbufJsonCfg);
		return ConfigCtrl.SetVODCfgCmd(strbufJsonCfg);
	}

	/** VRS设置
	 * @param tMtVRSSvrCfg 参数：TMtVRSSvrCfg */
	public static int setVRSCfgCmd(TMtVRSSvrCfg tMtVRSSvrCfg) {
		// A null VRS config is replaced by a default TMtVRSSvrCfg, so the command is always sent.
		if (tMtVRSSvrCfg == null) {
			tMtVRSSvrCfg = new TMtVRSSvrCfg();
		}
		// The log line uses toString() while the payload uses toJsonStringBuffer(). These are
		// different methods of the bean, so the logged text need not be identical to what is sent.
		JniKLog.rp("SetVRSCfgCmd", tMtVRSSvrCfg.toString());
		// The buffer is built inline and sent directly; it is never held in a local, so nothing
		// else in this method can touch it.
		return ConfigCtrl.SetVRSCfgCmd(tMtVRSSvrCfg.toJsonStringBuffer());
	}

	/** DCS设置 */
	public static int setDCSCfgCmd(String strbufJsonCfg) {
		return setDCSCfgCmd(new StringBuffer(strbufJsonCfg));
	}

	/** DCS设置 */
	public static int setDCSCfgCmd(StringBuffer strbufJsonCfg) {
		// The DCS payload is forwarded unchanged. The related server-state calls near the end of
		// the class use getDCSServerStateRtReq and getDCSServerStateRt.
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
		if (sipSvr == null) {
			sipSvr = new TMtSipSvrAddr();
		}
		// The buffer comes straight from the bean. Because the null check above installs a default
		// TMtSipSvrAddr, toJsonStringBuffer is never called on null.
		StringBuffer strbufJsonCfg = sipSvr.toJsonStringBuffer();
		// Although this overload shares its Java name with the StringBuffer variant below, it logs
		// and calls SetManuSipSvrCfgCmd, a different ConfigCtrl entry. Picking the overload
		// therefore picks which command is issued.
		JniKLog.rp("SetManuSipSvrCfgCmd", strbufJsonCfg);
		return ConfigCtrl.SetManuSipSvrCfgCmd(strbufJsonCfg);
	}

	/** Sip代理设置 */
	public static int setSipSvrCfgCmd(StringBuffer strbufJsonCfg) {
		if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("SetSipSvrCfgCmd", strbufJsonCfg);
		// Calls SetSipSvrCfgCmd, not the manual variant used by the bean overload above. There is
		// no String overload, so callers must build the buffer themselves.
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
		// Socks5 proxy JSON is sent as given. The matching reads are getSocks5PxyCfgReq and
		// getSocks5PxyCfg.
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
		// The login-tactics payload is opaque to this class. The matching reads are
		// getSvrLoginTacticsCfgReq and getSvrLoginTacticsCfg.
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
		// H.323 configuration has both String and StringBuffer entry points. The SIP configuration
		// just below offers only the StringBuffer one.
		return ConfigCtrl.SetH323CfgCmd(strbufJsonCfg);
	}

	/** Sip配置 */
	public static int setSipCfgCmd(StringBuffer strbufJsonCfg) {
		// Only a StringBuffer overload exists for SIP configuration, so String callers must wrap
		// the JSON themselves before calling.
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
		// MC configuration is forwarded unchanged. The read side is getMCCfgReq or getMCCfg.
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
		// Input volume and output volume (next method) are separate commands with separate
		// ConfigCtrl entries; setting one leaves the other untouched in this layer.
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
		// Noise suppression, automatic gain and echo cancellation (the next two methods) are each
		// their own command. They share no payload, so changing one never resends the others.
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
		// The echo-cancellation payload is sent as is. Its debug counterpart, setAecDebugCfgCmd,
		// is a separate command further down.
		return ConfigCtrl.SetAecCfgCmd(strbufJsonCfg);
	}

	/** 设置丢包重传（默认参数）
	 */
	public static void setLostPktResendCfgCmd() {
		// Only default values are used. The JSON depends entirely on TPrsParam's field
		// initializers, because no field is assigned before serialization.
		TPrsParam req = new TPrsParam();
		Gson gson = new Gson();
		// A new Gson instance serializes the bean's fields by reflection, so adding a field to
		// TPrsParam changes this payload without any change here.
		String rsp = gson.toJson(req);
		JniKLog.rp("SetLostPktResendCfgCmd", rsp);
		// Returns void and drops ConfigCtrl's result, so callers cannot see whether the
		// lost-packet resend setting was accepted.
		ConfigCtrl.SetLostPktResendCfgCmd(new StringBuffer(rsp));
	}

	/**
	 * 设置音频优先
	 * @param isAudioPrecedence true: basetype=1; false: basetype=0
	 */
	public static void setAudioPrecedenceCfgCmd(boolean isAudioPrecedence) {
		JSONObject json = new JSONObject();
		// JSONObject.put declares a checked JSONException, and it is swallowed with no output. If
		// it were thrown, the object would stay empty and {} would be sent.
		try {
			// Maps the flag to an integer: true sends {"basetype":1} and false sends
			// {"basetype":0}.
			json.put("basetype", isAudioPrecedence ? 1 : 0);
		} catch (Exception e) {
		}
		// Only the boolean is logged, not the JSON, so the trace shows the caller's intent rather
		// than the encoded value.
		JniKLog.rp("SetAudioPrecedenceCfgCmd",
				String.format(Locale.getDefault(), "isAudioPrecedence=%s", isAudioPrecedence));
		// The payload is the JSONObject's string form, and ConfigCtrl's result is discarded
		// because the method is void.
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
		// Main-stream encode parameters. The dual-stream counterpart is setAssVidEncParamCfgCmd
		// and decoding is setVideoDecParamCfgCmd, each a separate ConfigCtrl entry.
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
		// Decode parameters are sent independently of the two encode commands above. Nothing here
		// keeps them consistent with each other.
		return ConfigCtrl.SetVideoDecParamCfgCmd(strbufJsonCfg);
	}

	/**
	 * 设置音频优先格式：Movision平台使用Opus，否则H323使用G7221，其他使用G711A。
	 * @param isH323 是否H323
	 */
	public static void setAudioPriorCfgCmd(boolean isH323) {
		TMTAudioPriorCfg tmtAudioPriorCfg = new TMTAudioPriorCfg();
		// The platform check wins over the protocol flag. For example, isH323=true on the Movision
		// platform still sends emAOpus, and isH323=false elsewhere falls to the inner else and
		// sends emAG711a.
		if (TruetouchApplication.getApplication().isMovisionPlatform()) {
			tmtAudioPriorCfg.emAudioFormat = EmAudFormat.emAOpus;
		} else {
			if (isH323) {
				tmtAudioPriorCfg.emAudioFormat = EmAudFormat.emAG7221;
			} else {
				tmtAudioPriorCfg.emAudioFormat = EmAudFormat.emAG711a;
			}
		}
		// The JSON comes from TMTAudioPriorCfg.toJson(), so that class alone decides how the
		// chosen enum appears on the wire.
		StringBuffer strConfig = new StringBuffer(tmtAudioPriorCfg.toJson());
		// Both the input flag and the final JSON are logged, so the codec actually chosen can be
		// read from the trace.
		JniKLog.rp("SetAudioPriorCfgCmd",
				String.format(Locale.getDefault(), "isH323=%s, %s", isH323, strConfig));
		// The result is discarded because the method is void. A rejected codec setting is not
		// reported to the caller.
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
		// Main-stream priority only. The PC and video dual-stream priorities below are set by
		// their own commands and are not changed by this one.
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
		// Video dual-stream priority is independent of the PC dual-stream priority above, even
		// though both use the same guard and logging.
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
		// The idle animation/sound flag is forwarded untouched. Read it back with
		// getPlayAniSoundInIdleCfgReq or getPlayAniSoundInIdleCfg.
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
		// The codec video source selection is sent as given, with no check that the named source
		// exists.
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
		// Chair polling schemes and chair operations (next pair) are separate commands, each with
		// its own request and read methods later in the class.
		return ConfigCtrl.SetChrmanPollSchemesCfgCmd(strbufJsonCfg);
	}

	/** 设置主席操作配置 */
	public static int setChrmanOperateCfgCmd(String strbufJsonCfg) {
		return setChrmanOperateCfgCmd(new StringBuffer(strbufJsonCfg));
	}

    /**
     * 2.40. 设置主持人操作相关 strbufJsonCfg = {SChairOperateCfg}
     *
     * @param strbufJsonCfg {SChairOperateCfg}
     * @function 主要用于操作terminalMediaMangage 成功返回ERROR_MTC_NONE 失败返回错误码 api回调函数
     * OnSetChrmanOperateCfgNty(StringBuffer strbufJsonCfg)
     */
    public static int setChrmanOperateCfgCmd(StringBuffer strbufJsonCfg) {
        // Same normalization as the other setters. The int returned is only ConfigCtrl's immediate
        // result.
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetChrmanOperateCfgCmd", strbufJsonCfg);
        return ConfigCtrl.SetChrmanOperateCfgCmd(strbufJsonCfg);
    }

    /**
     * 2.17. 设置本地会议状态标志 strbufJsonCfg = {u8 basetype} （API 对该配置回标志 0000B2）
     *
     * <pre>
     * {
     *  "basetype":123
     * }
     * </pre>
     *
     * @param strbufJsonCfg {u8 basetype}
     * @function 成功返回ERROR_MTC_NONE 失败返回错误码 api回调函数 OnSetShowConfStateCfgNty(StringBuffer
     * strbufJsonCfg)
     */
    public static int setShowConfStateCfgCmd(String strbufJsonCfg) {
        // Delegates to the StringBuffer overload declared just below, which holds the
        // normalization and the logging.
        return setShowConfStateCfgCmd(new StringBuffer(strbufJsonCfg));
    }

    /**
     * This overload carries no documentation of its own. The Javadoc above, on the String form,
     * describes the same command that this overload actually issues.
     */
    public static int setShowConfStateCfgCmd(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetShowConfStateCfgCmd", strbufJsonCfg);
        return ConfigCtrl.SetShowConfStateCfgCmd(strbufJsonCfg);
    }

    /**
     * 2.18. 设置本地会议时间标志 strbufJsonCfg = {u8 basetype} （API 对该配置回标志 0000B2）
     *
     * <pre>
     * {
     *  "basetype":123
     * }
     * </pre>
     *
     * @param strbufJsonCfg {u8 basetype}
     * @function 成功返回ERROR_MTC_NONE 失败返回错误码 api回调函数OnSetShowConfTimeCfgNty(StringBuffer
     * strbufJsonCfg)
     */
    public static int setShowConfTimeCfgCmd(String strbufJsonCfg) {
        return setShowConfTimeCfgCmd(new StringBuffer(strbufJsonCfg));
    }

    /**
     * The conference-time display flag follows the same route as the conference-state flag above,
     * through a different ConfigCtrl entry.
     */
    public static int setShowConfTimeCfgCmd(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetShowConfTimeCfgCmd", strbufJsonCfg);
        return ConfigCtrl.SetShowConfTimeCfgCmd(strbufJsonCfg);
    }

    /**
     * 2.19. 设置system时间标志 strbufJsonCfg = {u8 basetype} （API 对该配置回标志 0000B2）
     *
     * <pre>
     * {
     *  "basetype":123
     * }
     * </pre>
     *
     * @param strbufJsonCfg {u8 basetype}
     * @function 成功返回ERROR_MTC_NONE 失败返回错误码 api回调函数OnSetShowSystimeTimeCfgNty(StringBuffer
     * strbufJsonCfg)
     */
    public static int setShowSystimeTimeCfgCmd(String strbufJsonCfg) {
        return setShowSystimeTimeCfgCmd(new StringBuffer(strbufJsonCfg));
    }

    /**
     * The system-time display flag. The numeric basetype in the caller's JSON is forwarded without
     * range checking.
     */
    public static int setShowSystimeTimeCfgCmd(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetShowSystimeTimeCfgCmd", strbufJsonCfg);
        return ConfigCtrl.SetShowSystimeTimeCfgCmd(strbufJsonCfg);
    }

    /**
     * 2.20. 设置会议中是否显示短消息 strbufJsonCfg = {u8 basetype} （API 对该配置回标志 0000B2）
     *
     * <pre>
     * {
     *  "basetype":123
     * }
     * </pre>
     *
     * @param strbufJsonCfg {u8 basetype}
     * @function 成功返回ERROR_MTC_NONE 失败返回错误码 api回调函数
     * OnSetShowShortMsgInConfCfgNty(StringBuffer strbufJsonCfg)
     */
    public static int setShowShortMsgInConfCfgCmd(String strbufJsonCfg) {
        return setShowShortMsgInConfCfgCmd(new StringBuffer(strbufJsonCfg));
    }

    /**
     * Flag for showing short messages during a conference. It is separate from the short-message
     * configuration sent by setShortMsgCfgCmd.
     */
    public static int setShowShortMsgInConfCfgCmd(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetShowShortMsgInConfCfgCmd", strbufJsonCfg);
        return ConfigCtrl.SetShowShortMsgInConfCfgCmd(strbufJsonCfg);
    }

    /**
     * 2.21. 设置app提示音标志 strbufJsonCfg = {u8 basetype} （API 对该配置回标志 0000B2）
     *
     * <pre>
     * {
     *  "basetype":123
     * }
     * </pre>
     *
     * @param strbufJsonCfg {u8 basetype}
     * @function 成功返回ERROR_MTC_NONE 失败返回错误码
     */
    public static int setShowAppTipsCfgCmd(String strbufJsonCfg) {
        return setShowAppTipsCfgCmd(new StringBuffer(strbufJsonCfg));
    }

    /**
     * App-tips display flag. Unlike its neighbours, no readback notification is named for it, and
     * this method only returns ConfigCtrl's immediate int.
     */
    public static int setShowAppTipsCfgCmd(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetShowAppTipsCfgCmd", strbufJsonCfg);
        return ConfigCtrl.SetShowAppTipsCfgCmd(strbufJsonCfg);
    }

    /**
     * 开启或关闭截屏发送功能 strbufJsonCfg = {BOOL basetype}
     *
     * <pre>
     * {
     *  "basetype":true 或 false
     * }
     * </pre>
     *
     * @param staticPic 开启或关闭截屏发送功能
     * @function 成功返回ERROR_MTC_NONE 失败返回错误码 api回调函数OnSetStaticPicCfgNty(StringBuffer
     * strbufJsonCfg)
     */
    public static int setStaticPicCfgCmd(boolean staticPic) {
        BaseBooleantype baseBooleantype = new BaseBooleantype();
        // The primitive boolean cannot be null, so this setter has no null branch. The JSON
        // carries the flag as the basetype field.
        baseBooleantype.basetype = staticPic;
        StringBuffer strbufJsonCfg = new StringBuffer();
        // A fresh Gson serializes the wrapper. The StringBuffer starts empty and receives the
        // whole JSON text in one append.
        strbufJsonCfg.append(new Gson().toJson(baseBooleantype));
        // Logs the input flag together with the JSON, so a mismatch between intent and encoding
        // would show in the trace.
        JniKLog.rp("SetStaticPicCfgCmd", String.format(Locale.getDefault(), "staticPic=%s, %s", staticPic,
                strbufJsonCfg));
        return ConfigCtrl.SetStaticPicCfgCmd(strbufJsonCfg);
    }

    /**
     * 配置电话号码 strbufJsonCfg = {u8[]}
     *
     * @param strbufJsonCfg {u8[]}
     * @function 成功返回NONE 失败返回错误码 api回调函数OnSetTelephoneCfgNty(StringBuffer strbufJsonCfg)
     */
    public static int setTelephoneCfgCmd(String strbufJsonCfg) {
        return setTelephoneCfgCmd(new StringBuffer(strbufJsonCfg));
    }

    public static int setTelephoneCfgCmd(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetTelephoneCfgCmd", strbufJsonCfg);
        // The telephone number JSON is forwarded as given. No digit or length check is done here.
        return ConfigCtrl.SetTelephoneCfgCmd(strbufJsonCfg);
    }

    /**
     * 2.27. 设置是否自动呼叫 strbufJsonCfg = {u8 basetype} （API 对该配置回标志 0000B2）
     *
     * <pre>
     * {
     *  "basetype": true 或 false
     * }
     * </pre>
     *
     * @param strbufJsonCfg {u8 basetype}
     * @function 成功返回ERROR_MTC_NONE 失败返回错误码 api回调函数OnSetAutoCallCfgNty(StringBuffer
     * strbufJsonCfg)
     */
    public static int setAutoCallCfgCmd(String strbufJsonCfg) {
        return setAutoCallCfgCmd(new StringBuffer(strbufJsonCfg));
    }

    public static int setAutoCallCfgCmd(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetAutoCallCfgCmd", strbufJsonCfg);
        // The auto-call flag is forwarded unchanged. The value in the caller's JSON is exactly
        // what arrives.
        return ConfigCtrl.SetAutoCallCfgCmd(strbufJsonCfg);
    }

    /**
     * 2.28. MT开启或禁用反向FECC strbufJsonCfg = {u8 basetype} （API 对该配置回标志 0000B2）
     *
     * <pre>
     * {
     *  "basetype": 123
     * }
     * </pre>
     *
     * @param strbufJsonCfg {u8 basetype} (0:开启,1:关闭)
     * @function 成功返回ERROR_MTC_NONE 失败返回错误码 api回调函数OnSetFECCCfgNty(StringBuffer strbufJsonCfg)
     */
    public static int setFECCCfgCmd(String strbufJsonCfg) {
        return setFECCCfgCmd(new StringBuffer(strbufJsonCfg));
    }

    public static int setFECCCfgCmd(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetFECCCfgCmd", strbufJsonCfg);
        // The value is not converted here, so whatever number the caller puts in basetype arrives
        // as is and no inversion is applied.
        return ConfigCtrl.SetFECCCfgCmd(strbufJsonCfg);
    }

    /**
     * 2.29. 设置地址簿自动登录配置 strbufJsonCfg = {u8 basetype} （API 对该配置回标志 0000B2）
     *
     * <pre>
     * {
     *  "basetype": true 或 false
     * }
     * </pre>
     *
     * @param strbufJsonCfg {u8 basetype}
     * @function 成功返回ERROR_MTC_NONE 失败返回错误码 api回调函数OnSetAutoLoginCfgNty(StringBuffer
     * strbufJsonCfg)
     */
    public static int setAutoLoginCfgCmd(String strbufJsonCfg) {
        return setAutoLoginCfgCmd(new StringBuffer(strbufJsonCfg));
    }

    public static int setAutoLoginCfgCmd(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetAutoLoginCfgCmd", strbufJsonCfg);
        // The address-book auto-login flag is separate from setLoginPlatformSrvCfgCmd, which
        // controls registration to the GK or SIP server.
        return ConfigCtrl.SetAutoLoginCfgCmd(strbufJsonCfg);
    }

    /**
     * 设置非对称网络，上下行码率均取当前会议呼叫码率（API 对该配置回标志 0000B2）
     *
     * <pre>
     * "params": {
     * 	  "bIsEnable": 1,			//是否开启（上下行同时开启）
     *    "dwUplinkRate": 4096,		//上行总呼叫码率
     *    "dwDownlinkRate": 4096,	//下行总呼叫码率
     * }
     * </pre>
     *
     * @param isEnable 是否开启（上下行同时开启）
     * @function api回调函数 OnSetASymmetricNetCfgNty(StringBuffer strbufJsonCfg)
     */
    public static void setASymmetricNetCfgCmd(boolean isEnable) {
        TAsymmetricNetInfo info = new TAsymmetricNetInfo();
        // Enabling is a single flag. The Javadoc's uplink and downlink parts are both switched by
        // it together.
        info.bIsEnable = isEnable;
        // Chained assignment: confCallRete runs once and its result is stored in both fields, so
        // the two rates always match. For example, a conference call rate of 4096 gives
        // dwUplinkRate=4096 and dwDownlinkRate=4096.
        info.dwUplinkRate = info.dwDownlinkRate = VConferenceManager.confCallRete(TruetouchApplication.getContext());
        // Gson serializes the whole TAsymmetricNetInfo, so the payload contains every field of the
        // bean, including any the method does not set.
        StringBuffer strbufJsonCfg = new StringBuffer(new Gson().toJson(info));
        JniKLog.rp("SetASymmetricNetCfgCmd", String.format(Locale.getDefault(), "isEnable=%s, %s", isEnable,
                strbufJsonCfg));
        // The result is discarded because the method is void, so the caller cannot see whether the
        // asymmetric-network setting was accepted.
        ConfigCtrl.SetASymmetricNetCfgCmd(strbufJsonCfg);
    }

    /**
     * 2.39. 设置是否使用遵循764/505协议的呼叫转发功能 strbufJsonCfg = {u8 basetype} （API 对该配置回标志
     * 0000B2）
     *
     * <pre>
     * {
     *  "basetype":123
     * }
     * </pre>
     *
     * @param strbufJsonCfg {u8 basetype}
     * @function 成功返回ERROR_MTC_NONE 失败返回错误码 api回调函数OnSetUseCallFWCfgNty(StringBuffer
     * strbufJsonCfg)
     */
    public static int setUseCallFWCfgCmd(String strbufJsonCfg) {
        return setUseCallFWCfgCmd(new StringBuffer(strbufJsonCfg));
    }

    public static int setUseCallFWCfgCmd(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetUseCallFWCfgCmd", strbufJsonCfg);
        // The call-forward flag is forwarded untouched. Its read side is getUseCallFWCfgReq.
        return ConfigCtrl.SetUseCallFWCfgCmd(strbufJsonCfg);
    }

    /**
     * 2.44. MT宽带测试启用与禁用命令 strbufJsonCfg = {u8 basetype} （API 对该配置回标志 0000B2）
     *
     * <pre>
     * {
     *  "basetype": 0-禁用，1-启用
     * }
     * </pre>
     *
     * @param strbufJsonCfg {u8 basetype}
     * @function 成功返回ERROR_MTC_NONE 失败返回错误码 api回调函数OnSetBandWidthTestCfgNty(StringBuffer
     * strbufJsonCfg)
     */
    public static int setBandWidthTestCfgCmd(String strbufJsonCfg) {
        return setBandWidthTestCfgCmd(new StringBuffer(strbufJsonCfg));
    }

    public static int setBandWidthTestCfgCmd(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetBandWidthTestCfgCmd", strbufJsonCfg);
        // The bandwidth-test flag is sent as given. The current test state is requested by
        // getBandwidthCheckCfgReq just below.
        return ConfigCtrl.SetBandWidthTestCfgCmd(strbufJsonCfg);
    }

    /**
     * 2.45. 查询宽带测试配置信息 返回成功之后通过 1.3 接口调用callback回来
     *
     * @return 成功返回ERROR_MTC_NONE 失败返回错误码 api回调函数OnGetBandWidthTestCfgNty(StringBuffer
     * strbufJsonCfg)
     * 
     *         回调数据如下： "params": { //宽带测试是否启用
     *         "bBandwidthTestInfo":BOOLEAN, "emTest": ul32 ;
     *         // 测试结果：EmBandWidthTestStart（0）-宽带测试初始状态、 //EmBandWidthTestSuccess（1）宽带测试正常、
     *         // EmBandWidthTestFail（2）宽带测试异常、 //EmBandWidthTestUnkown( 3) 宽带测试不可知
     *         "dwBandWidthValue": 1024 ;最近一次测试的带宽kbps值 }
     */

    public static int getBandwidthCheckCfgReq() {
        // Takes no payload. It pairs with setBandWidthTestCfgCmd above, even though the two names
        // spell the feature differently.
        JniKLog.rp("GetBandwidthCheckCfgReq");
        return ConfigCtrl.GetBandwidthCheckCfgReq();
    }

    /**
     * 2.46. 设置重传参数 strbufJsonCfg = STCPluseRTCFG
     *
     * <pre>
     * "params": {
     * 	"emRelodSwitch": ul32，//emLossReload_ON(1),emLossReload_OFF(2)
     *  "wTTLMs": ul16,//nTTL
     * 	"emRTMode": ul32,//emRetransTimerUserMs(1),emRetransTimerLostPack(2)
     *  "wbTMs": ul16,//wbT
     * 	"wbTIMs": ul16,//wbTI
     * 	"wbRTTMs": ul16,//wbRTT
     * 	"dwJitterWindowMs": ul32;//dwTimeInterval
     * }
     * </pre>
     *
     * @param strbufJsonCfg STCPluseRTCFG
     * @function 成功返回NONE 失败返回错误码 api回调函数OnSetMCResendParamCfgNty(StringBuffer
     * strbufJsonCfg) 命令及通知 命令
     * CMD_SYSMGR_API_SET_MC_RESEND_PARAM_CFG_CMD(0x0019) 通知
     * CMD_SYSMGR_API_SET_MC_RESEND_PARAM_CFG_NTY(0x0088)
     */
    public static int setMCResendParamCfgCmd(String strbufJsonCfg) {
        return setMCResendParamCfgCmd(new StringBuffer(strbufJsonCfg));
    }

    public static int setMCResendParamCfgCmd(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetMCResendParamCfgCmd", strbufJsonCfg);
        // The resend parameters are passed through. No field is validated or defaulted in this
        // class.
        return ConfigCtrl.SetMCResendParamCfgCmd(strbufJsonCfg);
    }

    /**
     * 2.47. 设置自适应源 strbufJsonCfg = STadjParam
     *
     * <pre>
     * "params": {
     *  "emAdjustSource": ul32,
     *  "wbSourceMbps": ul16，
     *  "emAdjustRes": ul32,
     * }
     * </pre>
     *
     * @param strbufJsonCfg STadjParam
     * @return 成功返回NONE 失败返回错误码 api回调函数
     * OnSetDualStramSrcAdjCfgNty(StringBuffer strbufJsonCfg)
     */
    public static int setDualStramSrcAdjCfgCmd(String strbufJsonCfg) {
        return setDualStramSrcAdjCfgCmd(new StringBuffer(strbufJsonCfg));
    }

    public static int setDualStramSrcAdjCfgCmd(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetDualStramSrcAdjCfgCmd", strbufJsonCfg);
        // The dual-stream source adjustment is forwarded unchanged. The read side is
        // getDualStramSrcAdjCfgReq.
        return ConfigCtrl.SetDualStramSrcAdjCfgCmd(strbufJsonCfg);
    }

    /**
     * 2.48. 设置呼叫协议
     *
     * <pre>
     * "params": {
     * 	  "basetype": 1；//(0,自适应 1,H323 2,SIP)
     * }
     * </pre>
     *
     * @param protocol 呼叫协议
     * @function 成功返回NONE 失败返回错误码 api回调函数OnSetCallProtocolCfgNty(StringBuffer
     * strbufJsonCfg)
     */
    public static int setCallProtocolCfgCmd(int protocol) {
        Basetype baseU32type = new Basetype();
        // Any int is stored. The Javadoc lists 0, 1 and 2, but nothing here rejects other values;
        // for example, 2 becomes basetype 2 in the JSON.
        baseU32type.basetype = protocol;
        StringBuffer strbufJsonCfg = new StringBuffer();
        // The JSON comes from a fresh Gson over the Basetype wrapper, so the integer appears as
        // the basetype field.
        strbufJsonCfg.append(new Gson().toJson(baseU32type));
        // Delegates to the private overload, which does the logging. This method itself writes
        // nothing to the log.
        return setCallProtocolCfgCmd(strbufJsonCfg);
    }

    /**
     * Reached only from the int overload above, whose buffer is never empty, so the null or empty
     * substitution below does not fire on this path.
     */
    private static int setCallProtocolCfgCmd(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetCallProtocolCfgCmd", strbufJsonCfg);
        return ConfigCtrl.SetCallProtocolCfgCmd(strbufJsonCfg);
    }

    /**
     * 设置加密协议类型
     *
     * @param emEncryptArithmetic 协议类型，为 null 时不做任何设置
     */
    public static void setEncryptTypeCfgCmd(EmEncryptArithmetic emEncryptArithmetic) {
        // A null argument sends nothing at all. Most setters in this class send an empty payload
        // instead.
        if (emEncryptArithmetic == null)
            return;

        // org.json is used here, not Gson, so the payload holds exactly one key and nothing from a
        // bean.
        JSONObject json = new JSONObject();
        try {
            // ordinal() ties the wire value to the declaration order of EmEncryptArithmetic, so
            // reordering or inserting constants changes what is sent.
            json.put("basetype", emEncryptArithmetic.ordinal());
        } catch (Exception e) {
            // A JSONException from put is only printed. The command is still sent, with an empty
            // object.
            e.printStackTrace();
        }

        StringBuffer strbufJsonCfg = new StringBuffer(json.toString());
        JniKLog.rp("SetEncryptTypeCfgCmd", strbufJsonCfg);
        // The result is discarded because the method is void.
        ConfigCtrl.SetEncryptTypeCfgCmd(strbufJsonCfg);
    }

    /**
     * Chooses the cipher from the current login mode and sends it through setEncryptTypeCfgCmd, so
     * the null guard there applies to every branch.
     */
    public static void setEncryptTypeCfgCmdByConfig() {
        // H.323 login is checked first. Every other mode, SIP or GM, takes the else branch.
        if (EmModle.isH323(TruetouchApplication.getApplication().currLoginModle())) {
            // H323 - 是否启用加密
            ConfigInformationH323 configInformationH323 = new ConfigInformationH323();
            // A new ConfigInformationH323 is built on each call, so the flag read is whatever that
            // object reports at call time.
            boolean isEncrypt = configInformationH323.isEncrypt();
            if (isEncrypt) {
                // An enabled H.323 encrypt flag always selects emAES. No other cipher is reachable
                // in the H.323 branch.
                setEncryptTypeCfgCmd(EmEncryptArithmetic.emAES);
            } else {
                // A disabled flag still sends a command, with emEncryptNone, rather than leaving
                // the previous setting in place.
                setEncryptTypeCfgCmd(EmEncryptArithmetic.emEncryptNone);
            }
        } else {
            // SIP / GM
            if (TruetouchApplication.isSipAndGmTLS()) {
                // SIP or GM with TLS always sends emSM4, whatever the user chose.
                setEncryptTypeCfgCmd(EmEncryptArithmetic.emSM4);
            } else {
                // 将加密协议设置为用户选择
                ConfigInformation configInfo = new ConfigInformation();
                // If getEncryptArithmetic returns null, setEncryptTypeCfgCmd returns without
                // sending, and the previous setting stays in effect.
                setEncryptTypeCfgCmd(configInfo.getEncryptArithmetic());
            }
        }
    }

    /**
     * 2.50. 设置保活时间间隔
     *
     * <pre>
     * "params": {
     * 	  "basetype": BaseU32type；//(单位为秒)
     * }
     * </pre>
     *
     * @param strbufJsonCfg
     * @function 成功返回ERROR_MTC_NONE 失败返回错误码 api回调函数
     * OnSetKeepAliveItrvlCfgNty(StringBuffer strbufJsonCfg)
     */
    public static int setKeepAliveItrvlCfgCmd(String strbufJsonCfg) {
        return setKeepAliveItrvlCfgCmd(new StringBuffer(strbufJsonCfg));
    }

    public static int setKeepAliveItrvlCfgCmd(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetKeepAliveItrvlCfgCmd", strbufJsonCfg);
        // The interval is passed through uninterpreted. Zero or negative values are not rejected
        // in this class.
        return ConfigCtrl.SetKeepAliveItrvlCfgCmd(strbufJsonCfg);
    }

    /**
     * 2.7. 设置FEC strbufJsonCfg = {TMTFecInfo}
     *
     * <pre>
     * "params": {
     * 	  "bEnable": BOOL;				// 1 表示 FEC 使能
     *    "emType": ECMTAudioFecType；	// kAudioFecTypeNone(0)
     * 									// kAudioFecTypeRed(1)
     * }
     * </pre>
     *
     * @param tMTFecInfo {TMTFecInfo}，为 null 时使用 new TMTFecInfo(true)
     * @function 成功返回ERROR_MTC_NONE 失败返回错误码 api回调函数OnSetFECCfgNty(StringBuffer strbufJsonCfg)
     */
    public static int setFECCfgCmd(TMTFecInfo tMTFecInfo) {
        if (tMTFecInfo == null) {
            // A null argument becomes new TMTFecInfo(true), so calling with null enables FEC using
            // that constructor's defaults.
            tMTFecInfo = new TMTFecInfo(true);
        }
        // toJson() from the bean is copied into a new buffer, which is then both logged and sent.
        StringBuffer strbufJsonCfg = new StringBuffer(tMTFecInfo.toJson());
        JniKLog.rp("SetFECCfgCmd", strbufJsonCfg);
        return ConfigCtrl.SetFECCfgCmd(strbufJsonCfg);
    }

    /**
     * 2.51. 设置呼叫码率界面 strbufJsonCfg= {u8 basetype} （0~15对应码率128k~8M） （API 对该配置回标志 0000B2）
     *
     * <pre>
     * "params": {
     * 	  "basetype": ul32；//(0~15对应码率128k~8M)
     * }
     * </pre>
     *
     * @param strbufJsonCfg {u8 basetype}
     * @function 成功返回ERROR_MTC_NONE 失败返回错误码 api回调函数 OnSetCallRateLvCfgNty(StringBuffer
     * strbufJsonCfg)
     */
    public static int setCallRateLvCfgCmd(String strbufJsonCfg) {
        return setCallRateLvCfgCmd(new StringBuffer(strbufJsonCfg));
    }

    public static int setCallRateLvCfgCmd(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetCallRateLvCfgCmd", strbufJsonCfg);
        // No mapping from the level number to a bit rate happens here. The caller's value is
        // forwarded exactly as written.
        return ConfigCtrl.SetCallRateLvCfgCmd(strbufJsonCfg);
    }

    /**
     * 2.55. 设置呼叫码率的主副流比例 strbufJsonCfg= {STCMainDualBitRate}（比例值可选有：1:1（0），2:1（1））
     *
     * <pre>
     * "params": {
     * 		"bBitRateRato": ul32；
     * }
     * </pre>
     *
     * @param strbufJsonCfg {STCMainDualBitRate}
     * @function 成功返回ERROR_MTC_NONE 失败返回错误码 api回调函数
     * OnSetVidBitRationCfgNty(StringBuffer strbufJsonCfg)
     */
    public static int setVidBitRationCfgCmd(String strbufJsonCfg) {
        return setVidBitRationCfgCmd(new StringBuffer(strbufJsonCfg));
    }

    public static int setVidBitRationCfgCmd(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetVidBitRationCfgCmd", strbufJsonCfg);
        // The main-to-dual ratio selector is forwarded unchanged. Values other than the two
        // documented ones are not rejected here.
        return ConfigCtrl.SetVidBitRationCfgCmd(strbufJsonCfg);
    }

    /**
     * 设置修改终端别名
     *
     * @param terminalName 别名
     * @return 成功返回0
     * @function 回调{@link ConfigLibCallback#OnSetTerminalNameNty()}
     */
    public static int setTerminalNameCfgCmd(TMtTerminalNameApi terminalName) {
        if (terminalName == null) {
            // Null is replaced by a default TMtTerminalNameApi, so the rename command is still
            // sent with whatever the default bean holds.
            terminalName = new TMtTerminalNameApi();
        }
        // toJsonStringBuffer gives the buffer directly. It is logged and sent as the same object.
        StringBuffer strbufJsonCfg = terminalName.toJsonStringBuffer();
        JniKLog.rp("SetTerminalNameCfgCmd", strbufJsonCfg);
        return ConfigCtrl.SetTerminalNameCfgCmd(strbufJsonCfg);
    }

    /**
     * Uses the same ConfigCtrl entry and log label as the bean overload above, so the two forms
     * cannot be told apart in the log.
     */
    public static int setTerminalNameCfgCmd(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetTerminalNameCfgCmd", strbufJsonCfg);
        return ConfigCtrl.SetTerminalNameCfgCmd(strbufJsonCfg);
    }

    /**
     * 2.57. 设置登录密码 strbufJsonCfg = {u8[] basetype}
     *
     * <pre>
     * "params": {
     * 	  "basetype": string；//[u8]
     * }
     * </pre>
     *
     * @param strbufJsonCfg {u8[] basetype}
     * @function 成功返回ERROR_MTC_NONE 失败返回错误码 api回调函数
     * OnSetLoginPwdCfgNty(StringBuffer strbufJsonCfg)
     */
    public static int setLoginPwdCfgCmd(String strbufJsonCfg) {
        return setLoginPwdCfgCmd(new StringBuffer(strbufJsonCfg));
    }

    public static int setLoginPwdCfgCmd(StringBuffer strbufJsonCfg) {
        // A null or empty password payload becomes an empty buffer and is still sent, so this call
        // always issues the command.
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        // 配置内容含密码，不写入日志
        JniKLog.rp("SetLoginPwdCfgCmd");
        return ConfigCtrl.SetLoginPwdCfgCmd(strbufJsonCfg);
    }

    /**
     * 2.63. 设置email内容
     *
     * <pre>
     * "params": {
     * 	  "basetype": {
     * 			"achSender"       : u8[] ;	//发件人	(xx@yy.zz)
     * 			"achPassWord"     : u8[] ;	//发件人密码
     * 			"achSMTPAddr"     : u8[] ;	//SMTP服务器	(eg: smtp.126.com)
     * 			"achDestination"  : u8[] ;	//收件人	(xx@yy.zz)
     * 			"wSMTPport"       : ul16;	//SMTP端口	(eg:25)
     * 		}
     * }
     * </pre>
     *
     * @param strbufJsonCfg
     * @function 成功返回ERROR_MTC_NONE 失败返回错误码 api回调函数OnSetEmailCfgNty(StringBuffer
     * strbufJsonCfg)
     */
    public static int setEmailCfgCmd(String strbufJsonCfg) {
        return setEmailCfgCmd(new StringBuffer(strbufJsonCfg));
    }

    public static int setEmailCfgCmd(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        // 配置内容含发件人密码，不写入日志
        JniKLog.rp("SetEmailCfgCmd");
        // The email payload goes to ConfigCtrl unchanged. Only the label reaches the log, as with
        // the login password above.
        return ConfigCtrl.SetEmailCfgCmd(strbufJsonCfg);
    }

    /**
     * 2.64. 设置端口配置
     *
     * <pre>
     * "params": {
     * 	  "basetype": {
     * 			"wTcpPortBase": ul16;	//Tcp端口基值
     *      		"wUdpPortBase": ul16;	//UDP端口基值
     * 		}
     * }
     * </pre>
     *
     * @param tcpUdpBasePortCfg 端口配置
     * @function 成功返回ERROR_MTC_NONE 失败返回错误码 api回调函数OnSetPortCfgNty(StringBuffer
     * strbufJsonCfg)
     */
    public static int setPortCfgCmd(TTcpUdpBasePortCfg tcpUdpBasePortCfg) {
        // There is no null check. Gson.toJson(null) returns the text "null", which would then be
        // logged and sent as the payload.
        StringBuffer strbufJsonCfg = new StringBuffer(new Gson().toJson(tcpUdpBasePortCfg));
        // Logs the String form of the same buffer, so the trace matches the payload character for
        // character.
        JniKLog.rp("SetPortCfgCmd", strbufJsonCfg.toString());

        // The buffer is not normalized, but Gson never returns an empty string, so ConfigCtrl
        // always receives some JSON text.
        return ConfigCtrl.SetPortCfgCmd(strbufJsonCfg);
    }

    /**
     * 2.65. 设置log配置
     *
     * <pre>
     * "params": {
     * 	  "basetype": {
     * 			"emLevel": ul32;	//log等级（kLogL_Trace_0,	kLogL_Trace_1,	kLogL_Trace_2,	kLogL_Trace_3,	kLogL_Trace_4,
     *                                                     kLogL_Info, kLog_Warn,	kLog_Error,		kLog_EMG,		kLog_END ）
     *      		}
     * }
     * </pre>
     *
     * @param strbufJsonCfg
     * @function 成功返回ERROR_MTC_NONE 失败返回错误码 api回调函数OnSetLogCfgNty(StringBuffer
     * strbufJsonCfg)
     */
    public static int setLogCfgCmd(String strbufJsonCfg) {
        return setLogCfgCmd(new StringBuffer(strbufJsonCfg));
    }

    public static int setLogCfgCmd(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetLogCfgCmd", strbufJsonCfg);
        // The log level is forwarded unchanged. Its effect on what JniKLog writes is not handled
        // in this class.
        return ConfigCtrl.SetLogCfgCmd(strbufJsonCfg);
    }

    /**
     * 2.105. 设置GETSYSTEM默认的参数 这里是在赋值ADDITIONALCALL(连续呼叫)调用之前赋值
     *
     * <pre>
     * "params": {
     * 	  "bOnlyVideo":BOOL,
     * 	  "emCallRate": u32,
     * 	
     * }
     *
     * struct STsysCtrlDefSrvInfo
     * {
     * u8    maxsubirectorycount;
     * BOOL  bOnlyVideo;                               //是否只建立视频
     * EmMaxCallRate emCallRate;                       //emKbps128=1，emKbps192，emKbps256，emKbps384，emKbps512，emKbps768，emKbps1Mb，emKbps2Mb，emKbps4Mb
     * TMtAlias acCSGKPfx[kTMtAliasLen];               //建立连续呼时的广播前缀
     * u32 dwAdditionalCallDelayTime;					//查询子目录之前的延迟时间(单位ms)
     * };
     * </pre>
     *
     * @param strbufJsonCfg
     * @function 成功返回ERROR_MTC_NONE 失败返回错误码 api回调函数
     * OnSetSysCtrlDefSrvInfoCfgNty(StringBuffer strbufJsonCfg)
     */
    public static int setSysCtrlDefSrvInfoCfgCmd(String strbufJsonCfg) {
        return setSysCtrlDefSrvInfoCfgCmd(new StringBuffer(strbufJsonCfg));
    }

    public static int setSysCtrlDefSrvInfoCfgCmd(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetSysCtrlDefSrvInfoCfgCmd", strbufJsonCfg);
        // The default server info is forwarded unchanged. It pairs with getSysCtrlDefSrvInfoCfgReq
        // for reading back.
        return ConfigCtrl.SetSysCtrlDefSrvInfoCfgCmd(strbufJsonCfg);
    }

    /**
     * 2.106. 设置GETSYSTEM会议的情况下或语音呼叫接口会自动用获取地址簿的最后十个联系人作为呼叫对象 strbufJsonCfg =
     * {u8 basetype} （API 对该配置回标志 0000B2） 这里是在赋值ADDITIONALCALL(连续呼叫)调用之前赋值
     *
     * <pre>
     * {
     *  "basetype":123
     * }
     * </pre>
     *
     * @param strbufJsonCfg {u8 basetype}
     * @function 成功返回ERROR_MTC_NONE 失败返回错误码 api回调函数
     * OnSetSysCtrlDefSrvNumCfgNty(StringBuffer strbufJsonCfg)
     *
     */
    public static int setSysCtrlDefSrvNumCfgCmd(String strbufJsonCfg) {
        return setSysCtrlDefSrvNumCfgCmd(new StringBuffer(strbufJsonCfg));
    }

    public static int setSysCtrlDefSrvNumCfgCmd(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetSysCtrlDefSrvNumCfgCmd", strbufJsonCfg);
        // The default server count is forwarded unchanged. It pairs with
        // getSysCtrlDefSrvNumCfgReq.
        return ConfigCtrl.SetSysCtrlDefSrvNumCfgCmd(strbufJsonCfg);
    }

    /**
     * 2.14. 设置应答模式 strbufJsonCfg = {ECAnswerMode basetype} （API 对该配置回标志 0000B2）
     *
     * <pre>
     * {
     *  "basetype": emAnswerMode.ordinal()
     * }
     * </pre>
     *
     * @param emAnswerMode 应答模式
     * @function 成功返回ERROR_MTC_NONE 失败返回错误码 api回调函数
     * OnSetAnswerModeCfgNty(StringBuffer strbufJsonCfg)
     *
     */
    public static int setAnswerModeCfgCmd(EmAnswerMode emAnswerMode) {
        Basetype basetype = new Basetype();
        // emAnswerMode must not be null, because ordinal() on null throws NullPointerException
        // before anything is logged. The wire value is the constant's declaration index.
        basetype.basetype = emAnswerMode.ordinal();
        StringBuffer strbufJsonCfg = new StringBuffer();
        // Gson writes the wrapper as JSON with basetype holding that index.
        strbufJsonCfg.append(new Gson().toJson(basetype));
        JniKLog.rp("SetAnswerModeCfgCmd", strbufJsonCfg);
        return ConfigCtrl.SetAnswerModeCfgCmd(strbufJsonCfg);
    }

    /**
     * 设置呼叫码率 {"basetype":} （API 对该配置回标志 0000B2）
     *
     * @param strbufJsonCfg <pre>
     * {
     *  "basetype":123  //1：64Kbps</br>
     *                 //2：128Kbps</br>
     *                 //3：256Kbps</br>
     *                 //4：384Kbps</br>
     *                 //5：512Kbps</br>
     *                 //6：768Kbps</br>
     *                 //7：1.0Mbps</br>
     *                 //8：1.2Mbps</br>
     *                 //9：1.5 Mbps</br>
     *                 //10：1.8Mbps</br>
     *                 //11：2.0Mbps</br>
     *                 //12：4.0Mbps</br>
     *                 //13：6.0Mbps
     * }
     * </pre>
     *
     * @function 成功返回ERROR_MTC_NONE 失败返回错误码
     * <p>
     * api回调函数 OnSetCallBitrateCfgNty(StringBuffer strbufJsonCfg)
     */
    public static int setCallBitrateCfgCmd(String strbufJsonCfg) {
        return setCallBitrateCfgCmd(new StringBuffer(strbufJsonCfg));
    }

    public static int setCallBitrateCfgCmd(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetCallBitrateCfgCmd", strbufJsonCfg);
        // Distinct from setCallRateLvCfgCmd above. The two go to different ConfigCtrl entries, and
        // nothing here keeps them in agreement.
        return ConfigCtrl.SetCallBitrateCfgCmd(strbufJsonCfg);
    }

    /**
     * 2.34. 设置自动发送共享内容功能 strbufJsonCfg = {u8 basetype} （API 对该配置回标志 0000B2）
     *
     * <pre>
     * {
     *  "basetype":123
     * }
     * </pre>
     *
     * @param strbufJsonCfg {u8 basetype}
     * @function 成功返回ERROR_MTC_NONE 失败返回错误码
     */
    public static int setAutoSendSharedContentCfgCmd(String strbufJsonCfg) {
        return setAutoSendSharedContentCfgCmd(new StringBuffer(strbufJsonCfg));
    }

    public static int setAutoSendSharedContentCfgCmd(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetAutoSendSharedContentCfgCmd", strbufJsonCfg);
        // The auto-send shared-content flag is forwarded unchanged.
        return ConfigCtrl.SetAutoSendSharedContentCfgCmd(strbufJsonCfg);
    }

    /**
     * 设置是否自动注册到GK或Sip服务器
     *
     * @param b 是否自动注册
     * @return 0表示成功，非0表示失败
     * @function 回调函数{@link ConfigLibCallback#OnSetLoginPlatformSrvCfgNty(StringBuffer)}
     */
    public static int setLoginPlatformSrvCfgCmd(boolean b) {
        BaseBooleantype baseBooleantype = new BaseBooleantype();
        // The flag is wrapped in BaseBooleantype so the JSON carries it as a boolean basetype
        // field.
        baseBooleantype.basetype = b;
        StringBuffer strbufJsonCfg = new StringBuffer();
        strbufJsonCfg.append(new Gson().toJson(baseBooleantype));

        // This overload does not log; it delegates to the StringBuffer overload, which logs the
        // JSON once.
        return setLoginPlatformSrvCfgCmd(strbufJsonCfg);
    }

    public static int setLoginPlatformSrvCfgCmd(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetLoginPlatformSrvCfgCmd", strbufJsonCfg);
        // Also callable directly with prebuilt JSON. Its guard only matters on that path, because
        // the boolean overload always supplies content.
        return ConfigCtrl.SetLoginPlatformSrvCfgCmd(strbufJsonCfg);
    }

    /**
     * 2.36. 切换平滑发送 strbufJsonCfg = {u8 basetype} （API 对该配置回标志 0000B2）
     *
     * <pre>
     * {
     *  "basetype":123
     * }
     * </pre>
     *
     * @param strbufJsonCfg {u8 basetype} 0:关闭，1:开启
     * @function 成功返回ERROR_MTC_NONE 失败返回错误码 api回调函数OnSetSmoothSendCfgNty(StringBuffer
     * strbufJsonCfg)
     */
    public static int setSmoothSendCfgCmd(String strbufJsonCfg) {
        return setSmoothSendCfgCmd(new StringBuffer(strbufJsonCfg));
    }

    public static int setSmoothSendCfgCmd(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetSmoothSendCfgCmd", strbufJsonCfg);
        // The smooth-send toggle is forwarded unchanged. Its read side is getSmoothSendCfgReq.
        return ConfigCtrl.SetSmoothSendCfgCmd(strbufJsonCfg);
    }

    /**
     * 2.75. 远程开启/关闭telnet功能 strbufJsonCfg = {BOOL basetype}
     *
     * <pre>
     * {
     *  "basetype":true 或 false
     * }
     * </pre>
     *
     * @param bUse 是否开启telnet功能
     * @function 成功返回ERROR_MTC_NONE 失败返回错误码 api回调函数OnSetUseTelnetCfgNty(StringBuffer
     * strbufJsonCfg)
     */
    public static int setUseTelnetCfgCmd(boolean bUse) {
        BaseBooleantype baseBooleantype = new BaseBooleantype();
        // The primitive flag becomes the basetype field of a fresh wrapper.
        baseBooleantype.basetype = bUse;
        StringBuffer strbufJsonCfg = new StringBuffer();
        strbufJsonCfg.append(new Gson().toJson(baseBooleantype));

        // Only the flag is logged, not the JSON. The StringBuffer overload below logs the full
        // payload instead.
        JniKLog.rp("SetUseTelnetCfgCmd", String.format(Locale.getDefault(), "bUse=%s", bUse));

        // Calls ConfigCtrl directly instead of going through the StringBuffer overload, so it is
        // logged once with a different message format.
        return ConfigCtrl.SetUseTelnetCfgCmd(strbufJsonCfg);
    }

    public static int setUseTelnetCfgCmd(String strbufJsonCfg) {
        // The argument is a StringBuffer, so overload resolution picks the StringBuffer form
        // below, not the boolean form.
        return setUseTelnetCfgCmd(new StringBuffer(strbufJsonCfg));
    }

	public static int setUseTelnetCfgCmd(StringBuffer strbufJsonCfg){
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("SetUseTelnetCfgCmd", strbufJsonCfg);
		// The result is held in a local before returning. It is the same int ConfigCtrl produced.
		int nRet = ConfigCtrl.SetUseTelnetCfgCmd(strbufJsonCfg);
		return nRet;
	}
	
	public static int setUseHTTPCfgCmd(String strbufJsonCfg){
		return setUseHTTPCfgCmd(new StringBuffer(strbufJsonCfg));
	}
	public static int setUseHTTPCfgCmd(StringBuffer strbufJsonCfg){
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("SetUseHTTPCfgCmd", strbufJsonCfg);
		// The HTTP enable setting is forwarded unchanged. The HTTPS toggle is a separate boolean
		// command, setEnableHTTPSCfgCmd.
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
		// The FTP enable setting is forwarded unchanged. It is separate from the snapshot FTP
		// configuration further down.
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
		// The H.264 SVC setting is forwarded unchanged. Read it back with getH264SvcCfgReq or
		// getH264SvcCfg.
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
		// The load-adaptive video setting is forwarded unchanged.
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
		// The inner MC dual-stream setting is forwarded unchanged.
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
		// The VGA image adjustment is forwarded unchanged. Its read methods are
		// getVGAImageAdjustCfgReq and getVGAImageAdjustCfg.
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
		// The video source tag is forwarded unchanged.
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
		// The snapshot FTP configuration is forwarded unchanged, separate from setUseFtpCfgCmd.
		int nRet = ConfigCtrl.SetSnapShotFtpCfgCmd(strbufJsonCfg);
		return nRet;
	}
	
	/**
	 * Only a StringBuffer entry exists for VGA output brightness, so String callers must wrap the
	 * JSON themselves.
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
	 * Contrast, like brightness above, has no String overload and the same guard.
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
		// Preset names are forwarded unchanged. No check is made against the number of presets.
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
		// First main-stream display ratio. The second main stream and the dual stream below are
		// set independently.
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
		// Second main-stream display ratio, independent of the first.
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
		// Dual-stream display ratio, independent of both main-stream ratios.
		int nRet = ConfigCtrl.SetHDAssDisplayRatioCfgCmd(strbufJsonCfg);
		return nRet;
	}
	
	/**
	 * Only a StringBuffer form exists. The IM, APS and SUS login parameters each go to their own
	 * ConfigCtrl entry.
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
		// APS login parameters are forwarded unchanged. getApsLoginParamCfgReq and
		// getApsLoginParamCfg read them back.
		JniKLog.rp("SetApsLoginParamCfgCmd", strbufJsonCfg);
		int nRet = ConfigCtrl.SetApsLoginParamCfgCmd(strbufJsonCfg);
		return nRet;
	}
	
	public static int setSusLoginParamCfgCmd(StringBuffer strbufJsonCfg){
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		// SUS login parameters are forwarded unchanged.
		JniKLog.rp("SetSusLoginParamCfgCmd", strbufJsonCfg);
		int nRet = ConfigCtrl.SetSusLoginParamCfgCmd(strbufJsonCfg);
		return nRet;
	}
	
	public static int setH460CfgCmd(String strbufJsonCfg){
		return setH460CfgCmd(new StringBuffer(strbufJsonCfg));
	}
	public static int setH460CfgCmd(StringBuffer strbufJsonCfg){
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("SetH460CfgCmd", strbufJsonCfg);
		// The H.460 setting is forwarded unchanged.
		int nRet = ConfigCtrl.SetH460CfgCmd(strbufJsonCfg);
		return nRet;
	}
	
	public static int setH323PxyCfgCmd(boolean h323Pxy, boolean commercial, long srvIp){
		TMtH323PxyCfg t = new TMtH323PxyCfg();
		// The enable flag is always written. The fields below are filled only when it is true.
		t.bEnable = h323Pxy;
		// With h323Pxy false, dwSrvIp and dwSrvPort keep whatever TMtH323PxyCfg's constructor set.
		// In that case srvIp and commercial are ignored, though both still appear in the log.
		if (h323Pxy) {
			// srvIp is stored as given, with no conversion or validation of the address in this
			// method.
			t.dwSrvIp = srvIp;
			if (commercial) {
				// commercial selects EmWallCfgProxyPort.commercial's value, and any other case
				// uses the common value. The enum decides the actual port numbers.
				t.dwSrvPort = EmWallCfgProxyPort.commercial.getValue();
			}else {
				t.dwSrvPort = EmWallCfgProxyPort.common.getValue();
			}
		}
		Gson gson = new Gson();
		// Gson serializes the whole bean, including fields left at their defaults.
		StringBuffer strbufJsonCfg = new StringBuffer(gson.toJson(t));
		// All three inputs and the resulting JSON are logged together, so the trace shows how the
		// inputs produced the payload.
		JniKLog.rp("SetH323PxyCfgCmd", String.format(Locale.getDefault(), "h323Pxy=%s, commercial=%s, srvIp=%s, %s", 
				h323Pxy, commercial, srvIp, strbufJsonCfg));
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
		// The short-message configuration is forwarded unchanged.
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
		// The display mode is forwarded unchanged.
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
		// The HD output resolution is forwarded unchanged.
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
		// The auto picture-in-picture setting is forwarded unchanged.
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
		// The incoming-call ring setting. The ring-time reads (getCallInRingRtCfg) go to a
		// different ConfigCtrl entry.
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
		// The outgoing-call ring setting, separate from the incoming one above.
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
		// The keyboard ring setting is forwarded unchanged.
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
		// Whether the preset banner is enabled. The banner content itself is set by
		// setOsdBannerInfoCfgCmd and setMtcBannerInfoCfgCmd.
		int nRet = ConfigCtrl.SetEnablePresetBannerCfgCmd(strbufJsonCfg);
		return nRet;
	}
	
	public static void setOsdBannerInfoCfgCmd(String strbufJsonCfg){
		// There is no empty-payload guard, and the method returns void, so ConfigCtrl's result is
		// not passed back.
		JniKLog.rp("SetOsdBannerInfoCfgCmd", strbufJsonCfg);
		// A null String makes the StringBuffer constructor throw NullPointerException, so nothing
		// reaches ConfigCtrl in that case.
		ConfigCtrl.SetOsdBannerInfoCfgCmd(new StringBuffer(strbufJsonCfg));
	}
	
	/**
	 * The MTC banner has only a StringBuffer form, unlike the OSD banner above.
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
		// The label info is forwarded unchanged.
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
		// The auto-sleep setting is forwarded unchanged.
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
		// The system time setting is forwarded unchanged. It is separate from the NTP server
		// configuration.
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
		// The microphone gain is forwarded unchanged, separate from the input volume set by
		// setAudVolInCfgCmd.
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
		// The AEC debug setting, separate from setAecCfgCmd.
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
		// The audio input port list is sent whole, so any port not listed is not carried in this
		// payload.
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
		// The audio output port list, sent whole like the input list above.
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
		// First main-stream video input port. The second stream and the dual stream have their own
		// commands.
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
		// Second main-stream video input port.
		int nRet = ConfigCtrl.SetPri2ndVidInPortCfgCmd(strbufJsonCfg);
		return nRet;
	}

	/**
	 * 设置辅流视频输入端口配置
	 * @param strbufJsonCfg 辅流视频输入端口配置
	 */
    public static int setAssVidInPortCfgCmd(String strbufJsonCfg) {
        return setAssVidInPortCfgCmd(new StringBuffer(strbufJsonCfg));
    }
    /**
     * 设置辅流视频输入端口配置
     * @param strbufJsonCfg 辅流视频输入端口配置
     */
    public static int setAssVidInPortCfgCmd(StringBuffer strbufJsonCfg) {
        // Same guard and logging as the undocumented setters above, for the dual-stream input
        // port.
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetAssVidInPortCfgCmd", strbufJsonCfg);
        return ConfigCtrl.SetAssVidInPortCfgCmd(strbufJsonCfg);
    }
	/**
	 * 设置画面合成参数
	 * @param strbufJsonCfg tMultiVideoCfg
	 */
    public static int setMultiVideoCfgCmd(String strbufJsonCfg) {
        return setMultiVideoCfgCmd(new StringBuffer(strbufJsonCfg));
    }
    /**
     * 设置画面合成参数
     * @param strbufJsonCfg tMultiVideoCfg{}
     */
    public static int setMultiVideoCfgCmd(StringBuffer strbufJsonCfg) {
        // The picture composition payload is forwarded unchanged.
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetMultiVideoCfgCmd", strbufJsonCfg);
        return ConfigCtrl.SetMultiVideoCfgCmd(strbufJsonCfg);
    }
    /**
	 * 设置矩阵方案配置
	 * @param strbufJsonCfg tVideoMatrixSchemeCfg设置配置
	 */
    public static int setVideoMatrixSchemeCfgCmd(String strbufJsonCfg) {
        return setVideoMatrixSchemeCfgCmd(new StringBuffer(strbufJsonCfg));
    }
    /**
     * 设置矩阵方案配置
     * @param strbufJsonCfg tVideoMatrixSchemeCfg设置配置
     */
    public static int setVideoMatrixSchemeCfgCmd(StringBuffer strbufJsonCfg) {
        // The matrix scheme is forwarded unchanged.
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetVideoMatrixSchemeCfgCmd", strbufJsonCfg);
        return ConfigCtrl.SetVideoMatrixSchemeCfgCmd(strbufJsonCfg);
    }
    /**
	 * 设置上次显示广播参数
	 * @param strbufJsonCfg TDisplayCfg 
	 */
    public static int setLastDisplayCfgCmd(String strbufJsonCfg) {
        return setLastDisplayCfgCmd(new StringBuffer(strbufJsonCfg));
    }
    /**
     * 设置上次显示广播参数
     * @param strbufJsonCfg TDisplayCfg 
     */
    public static int setLastDisplayCfgCmd(StringBuffer strbufJsonCfg) {
        // The last-display configuration is forwarded unchanged.
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetLastDisplayCfgCmd", strbufJsonCfg);
        return ConfigCtrl.SetLastDisplayCfgCmd(strbufJsonCfg);
    }
    /**
	 * 设置图像去噪声参数（本地）
	 * @param strbufJsonCfg tNoiseCfg图像去噪设置
	 */
    public static int setImageNoiseLevelCfgCmd(String strbufJsonCfg) {
        return setImageNoiseLevelCfgCmd(new StringBuffer(strbufJsonCfg));
    }
    /**
     * 设置图像去噪声参数（本地）
     * @param strbufJsonCfg tNoiseCfg图像去噪设置
     */
    public static int setImageNoiseLevelCfgCmd(StringBuffer strbufJsonCfg) {
        // The local denoise level is forwarded unchanged.
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetImageNoiseLevelCfgCmd", strbufJsonCfg);
        return ConfigCtrl.SetImageNoiseLevelCfgCmd(strbufJsonCfg);
    }
    /**
	 * 设置图像增强参数（本地）
	 * @param strbufJsonCfg tEnhancementCfg图像增强设置
	 */
    public static int setImageEnhancementCfgCmd(String strbufJsonCfg) {
        return setImageEnhancementCfgCmd(new StringBuffer(strbufJsonCfg));
    }
    /**
     * 设置图像增强参数（本地）
     * @param strbufJsonCfg tEnhancementCfg图像增强设置
     */
    public static int setImageEnhancementCfgCmd(StringBuffer strbufJsonCfg) {
        // The local image enhancement is forwarded unchanged.
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetImageEnhancementCfgCmd", strbufJsonCfg);
        return ConfigCtrl.SetImageEnhancementCfgCmd(strbufJsonCfg);
    }
    /**
	 * 设置一路视频下采样配置策略
	 * @param strbufJsonCfg 一路视频下采样配置
	 */
    public static int setPri1stDeformationTensileCfgCmd(String strbufJsonCfg) {
        return setPri1stDeformationTensileCfgCmd(new StringBuffer(strbufJsonCfg));
    }
    /**
     * 设置一路视频下采样配置策略
     * @param strbufJsonCfg 一路视频下采样配置
     */
    public static int setPri1stDeformationTensileCfgCmd(StringBuffer strbufJsonCfg) {
        // First main-stream downsampling strategy. The second stream and the dual stream below are
        // independent.
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetPri1stDeformationTensileCfgCmd", strbufJsonCfg);
        return ConfigCtrl.SetPri1stDeformationTensileCfgCmd(strbufJsonCfg);
    }
    /**
	 * 设置二路视频下采样配置策略
	 * @param strbufJsonCfg 二路视频下采样配置
	 */
    public static int setPri2ndDeformationTensileCfgCmd(String strbufJsonCfg) {
        return setPri2ndDeformationTensileCfgCmd(new StringBuffer(strbufJsonCfg));
    }
    /**
     * 设置二路视频下采样配置策略
     * @param strbufJsonCfg 二路视频下采样配置
     */
    public static int setPri2ndDeformationTensileCfgCmd(StringBuffer strbufJsonCfg) {
        // Second main-stream downsampling strategy.
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetPri2ndDeformationTensileCfgCmd", strbufJsonCfg);
        return ConfigCtrl.SetPri2ndDeformationTensileCfgCmd(strbufJsonCfg);
    }
    /**
	 * 设置辅流下采样配置策略
	 * @param strbufJsonCfg 辅流下采样配置
	 */
    public static int setAssDeformationTensileCfgCmd(String strbufJsonCfg) {
        return setAssDeformationTensileCfgCmd(new StringBuffer(strbufJsonCfg));
    }
    /**
     * 设置辅流下采样配置策略
     * @param strbufJsonCfg 辅流下采样配置
     */
    public static int setAssDeformationTensileCfgCmd(StringBuffer strbufJsonCfg) {
        // Dual-stream downsampling strategy.
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetAssDeformationTensileCfgCmd", strbufJsonCfg);
        return ConfigCtrl.SetAssDeformationTensileCfgCmd(strbufJsonCfg);
    }
    /**
	 * 设置一路视频图像几何缩放配置
	 * @param strbufJsonCfg 图像几何缩放数据
	 */
    public static int setPri1stGeometricScalingCfgCmd(String strbufJsonCfg) {
        return setPri1stGeometricScalingCfgCmd(new StringBuffer(strbufJsonCfg));
    }
    /**
     * 设置一路视频图像几何缩放配置
     * @param strbufJsonCfg 图像几何缩放数据
     */
    public static int setPri1stGeometricScalingCfgCmd(StringBuffer strbufJsonCfg) {
        // First main-stream geometric scaling.
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetPri1stGeometricScalingCfgCmd", strbufJsonCfg);
        return ConfigCtrl.SetPri1stGeometricScalingCfgCmd(strbufJsonCfg);
    }
    /**
	 * 设置二路视频图像几何缩放配置
	 * @param strbufJsonCfg 图像几何缩放数据
	 */
    public static int setPri2ndGeometricScalingCfgCmd(String strbufJsonCfg) {
        return setPri2ndGeometricScalingCfgCmd(new StringBuffer(strbufJsonCfg));
    }
    /**
     * 设置二路视频图像几何缩放配置
     * @param strbufJsonCfg 图像几何缩放数据
     */
    public static int setPri2ndGeometricScalingCfgCmd(StringBuffer strbufJsonCfg) {
        // Second main-stream geometric scaling.
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetPri2ndGeometricScalingCfgCmd", strbufJsonCfg);
        return ConfigCtrl.SetPri2ndGeometricScalingCfgCmd(strbufJsonCfg);
    }
    /**
	 * 设置辅流视频图像几何缩放配置
	 * @param strbufJsonCfg 图像几何缩放数据
	 */
    public static int setAssGeometricScalingCfgCmd(String strbufJsonCfg) {
        return setAssGeometricScalingCfgCmd(new StringBuffer(strbufJsonCfg));
    }

    /**
     * 设置辅流视频图像几何缩放配置
     * @param strbufJsonCfg 图像几何缩放数据
     */
    public static int setAssGeometricScalingCfgCmd(StringBuffer strbufJsonCfg) {
        // Dual-stream geometric scaling, the last of the three scaling commands.
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetAssGeometricScalingCfgCmd", strbufJsonCfg);
        return ConfigCtrl.SetAssGeometricScalingCfgCmd(strbufJsonCfg);
    }
    /**
	 * 边缘像素Json串
	 * @param strbufJsonCfg tEdgePixelSet边缘像素Json串
	 */
    public static int setEdgePixelCfgCmd(String strbufJsonCfg) {
        return setEdgePixelCfgCmd(new StringBuffer(strbufJsonCfg));
    }
    /**
     * 边缘像素Json串
     * @param strbufJsonCfg tEdgePixelSet边缘像素Json串
     */
    public static int setEdgePixelCfgCmd(StringBuffer strbufJsonCfg) {
        // The edge pixel JSON is forwarded unchanged.
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetEdgePixelCfgCmd", strbufJsonCfg);
        return ConfigCtrl.SetEdgePixelCfgCmd(strbufJsonCfg);
    }
    /**
	 * 设置摄像头列表配置
	 * @param strbufJsonCfg tCameraListSet 摄像头列表设置
	 */
    public static int setCameraListCfgCmd(String strbufJsonCfg) {
        return setCameraListCfgCmd(new StringBuffer(strbufJsonCfg));
    }
    /**
     * 设置摄像头列表配置
     * @param strbufJsonCfg tCameraListSet 摄像头列表设置
     */
    public static int setCameraListCfgCmd(StringBuffer strbufJsonCfg) {
        // The camera list is sent whole.
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetCameraListCfgCmd", strbufJsonCfg);
        return ConfigCtrl.SetCameraListCfgCmd(strbufJsonCfg);
    }
    /**
	 * 设置串口控制配置
	 * @param strbufJsonCfg tSerialCtrl 串口控制
	 */
    public static int setSerialCtrlCfgCmd(String strbufJsonCfg) {
        return setSerialCtrlCfgCmd(new StringBuffer(strbufJsonCfg));
    }
    /**
     * 设置串口控制配置
     * @param strbufJsonCfg tSerialCtrl 串口控制
     */
    public static int setSerialCtrlCfgCmd(StringBuffer strbufJsonCfg) {
        // The serial control configuration is forwarded unchanged.
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetSerialCtrlCfgCmd", strbufJsonCfg);
        return ConfigCtrl.SetSerialCtrlCfgCmd(strbufJsonCfg);
    }

    /**
     * 设置E1配置
     * @param strbufJsonCfg E1配置
     */
    public static int setE1CfgCmd(StringBuffer strbufJsonCfg) {
        // There is only a StringBuffer form for E1 configuration.
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetE1CfgCmd", strbufJsonCfg);
        return ConfigCtrl.SetE1CfgCmd(strbufJsonCfg);
    }


    /**
	 * 设置路由配置列表
	 * @param strbufJsonCfg TRouteCfgList [in]设置的路由配置
	 */
    public static int setRouteCfgListCfgCmd(StringBuffer strbufJsonCfg) {
        // The route list has only a StringBuffer form and is sent whole.
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetRouteCfgListCfgCmd", strbufJsonCfg);
        return ConfigCtrl.SetRouteCfgListCfgCmd(strbufJsonCfg);
    }
    /**
	 * 设置网卡工作模式列表(主备)
	 * @param strbufJsonCfg TEthList网卡主备配置
	 */
    public static int setEthWorkModeListCfgCmd(String strbufJsonCfg) {
        return setEthWorkModeListCfgCmd(new StringBuffer(strbufJsonCfg));
    }
    /**
     * 设置网卡工作模式列表(主备)
     * @param strbufJsonCfg TEthList网卡主备配置
     */
    public static int setEthWorkModeListCfgCmd(StringBuffer strbufJsonCfg) {
        // The Ethernet work mode list (primary/backup) is forwarded unchanged.
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetEthWorkModeListCfgCmd", strbufJsonCfg);
        return ConfigCtrl.SetEthWorkModeListCfgCmd(strbufJsonCfg);
    }

    /**
	 * 网络配置
	 * @param strbufJsonCfg TEth
	 */
    public static int setEthnetCfgCmd(String strbufJsonCfg) {
        return setEthnetCfgCmd(new StringBuffer(strbufJsonCfg));
    }
    /**
     * 网络配置
     * @param strbufJsonCfg TEth
     */
    public static int setEthnetCfgCmd(StringBuffer strbufJsonCfg) {
        // The Ethernet network configuration is forwarded unchanged.
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetEthnetCfgCmd", strbufJsonCfg);
        return ConfigCtrl.SetEthnetCfgCmd(strbufJsonCfg);
    }

    /**
	 * PPPoE配置
	 * @param strbufJsonCfg TEthPPPoE
	 */
    public static int setEthPPPoECfgCmd(String strbufJsonCfg) {
        return setEthPPPoECfgCmd(new StringBuffer(strbufJsonCfg));
    }

    /**
     * PPPoE配置
     * @param strbufJsonCfg TEthPPPoE
     */
    public static int setEthPPPoECfgCmd(StringBuffer strbufJsonCfg) {
        // The PPPoE settings are forwarded unchanged.
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetEthPPPoECfgCmd", strbufJsonCfg);
        return ConfigCtrl.SetEthPPPoECfgCmd(strbufJsonCfg);
    }

    /**
	 * 设置WIFI工作模式
	 * @param strbufJsonCfg TWifiWorkMode WIFI工作模式
	 */
    public static int setWifiWorkModeCfgCmd(String strbufJsonCfg) {
        return setWifiWorkModeCfgCmd(new StringBuffer(strbufJsonCfg));
    }
    /**
     * 设置WIFI工作模式
     * @param strbufJsonCfg TWifiWorkMode WIFI工作模式
     */
    public static int setWifiWorkModeCfgCmd(StringBuffer strbufJsonCfg) {
        // The Wi-Fi work mode is forwarded unchanged. The AP and client settings below are
        // separate commands.
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetWifiWorkModeCfgCmd", strbufJsonCfg);
        return ConfigCtrl.SetWifiWorkModeCfgCmd(strbufJsonCfg);
    }
    /**
	 * 设置WIFI AP配置
	 * @param strbufJsonCfg TWifiApCfg WIFI AP配置
	 */
    public static int setWifiApCfgCmd(String strbufJsonCfg) {
        return setWifiApCfgCmd(new StringBuffer(strbufJsonCfg));
    }
    /**
     * 设置WIFI AP配置
     * @param strbufJsonCfg TWifiApCfg WIFI AP配置
     */
    public static int setWifiApCfgCmd(StringBuffer strbufJsonCfg) {
        // Wi-Fi AP settings.
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetWifiApCfgCmd", strbufJsonCfg);
        return ConfigCtrl.SetWifiApCfgCmd(strbufJsonCfg);
    }
    /**
	 * 设置WIFI客户端配置
	 * @param strbufJsonCfg TWifiClient wifi客户端配置
	 */
    public static int setWifiClientCfgCmd(String strbufJsonCfg) {
        return setWifiClientCfgCmd(new StringBuffer(strbufJsonCfg));
    }
    /**
     * 设置WIFI客户端配置
     * @param strbufJsonCfg TWifiClient wifi客户端配置
     */
    public static int setWifiClientCfgCmd(StringBuffer strbufJsonCfg) {
        // Wi-Fi client settings.
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetWifiClientCfgCmd", strbufJsonCfg);
        return ConfigCtrl.SetWifiClientCfgCmd(strbufJsonCfg);
    }
    /**
	 * 设置移动数据工作模式
	 * @param strbufJsonCfg 移动数据工作模式
	 */
    public static int setMobileDataWorkModeCfgCmd(String strbufJsonCfg) {
        return setMobileDataWorkModeCfgCmd(new StringBuffer(strbufJsonCfg));
    }
    /**
     * 设置移动数据工作模式
     * @param strbufJsonCfg 移动数据工作模式
     */
    public static int setMobileDataWorkModeCfgCmd(StringBuffer strbufJsonCfg) {
        // The mobile data work mode is forwarded unchanged.
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetMobileDataWorkModeCfgCmd", strbufJsonCfg);
        return ConfigCtrl.SetMobileDataWorkModeCfgCmd(strbufJsonCfg);
    }

	  /**
     * 设置服务器登录端口
     * @param httpPortNum http端口
	 * @param httpsPortNum https端口
     */
    public static int setServerLoginPortCfgCmd(int httpPortNum, int httpsPortNum){
    	TServerLoginPort tSvrLoginCfg = new TServerLoginPort();
    	// Both ports are copied as plain ints with no range check. For example, 80 and 443 become
    	// dwHttpPort=80 and dwHttpsPort=443.
    	tSvrLoginCfg.dwHttpPort = httpPortNum;
    	tSvrLoginCfg.dwHttpsPort = httpsPortNum;
    	
    	// The bean builds its own buffer, which is both logged and sent.
    	StringBuffer sbCfg = tSvrLoginCfg.toJsonStringBuffer();
    	JniKLog.rp("SetServerLoginPortCfgCmd", String.format(Locale.getDefault(), "httpPortNum=%s, httpsPortNum=%s, %s", httpPortNum, httpsPortNum, sbCfg));
    	// Returns ConfigCtrl's int. The values can be read back with getServerLoginPortCfg.
    	return ConfigCtrl.SetServerLoginPortCfgCmd(sbCfg);
    }

    /**
	 * 拨打IP 服务类型配置
	 */
    public static int getIPQosCfgReq() {
        // Takes no payload and returns only ConfigCtrl's immediate int, not the configuration
        // itself. The value set by setIPQoSCfgCmd is read through getIPQoSCfg.
        JniKLog.rp("GetIPQosCfgReq");
        return ConfigCtrl.GetIPQosCfgReq();
    }
    /**
	 * MTU配置
	 */
    public static int getMTUCfgReq() {
        JniKLog.rp("GetMTUCfgReq");
        // Request counterpart of setMTUCfgCmd. It pairs with getMTUCfg, which takes a buffer.
        return ConfigCtrl.GetMTUCfgReq();
    }
    /**
	 * Nat配置
	 */
    public static int getNatCfgReq() {
        JniKLog.rp("GetNatCfgReq");
        // Request counterpart of setNatCfgCmd.
        return ConfigCtrl.GetNatCfgReq();
    }
    /**
	 * APS服务器地址列表(监听地址)
	 */
    public static int getAPSListCfgReq() {
        JniKLog.rp("GetAPSListCfgReq");
        // Request counterpart of setAPSListCfgCmd. getAPSListCfg is its buffer-taking form.
        return ConfigCtrl.GetAPSListCfgReq();
    }
    /**
	 * 登录主APS服务器地址
	 */
    public static int getCurAPSCfgReq() {
        JniKLog.rp("GetCurAPSCfgReq");
        // The current APS has no setter in this class. Only this request and getCurAPSCfg exist.
        return ConfigCtrl.GetCurAPSCfgReq();
    }
    /**
	 * 向APS发起连接的参数配置
	 */
    public static int getApsLoginParamCfgReq() {
        JniKLog.rp("GetApsLoginParamCfgReq");
        // Pairs with setApsLoginParamCfgCmd.
        return ConfigCtrl.GetApsLoginParamCfgReq();
    }
    /**
	 * XNU服务器地址配置
	 */
    public static int getXNUCfgReq() {
        JniKLog.rp("GetXNUCfgReq");
        // There is no XNU setter in this class. Only this request is offered.
        return ConfigCtrl.GetXNUCfgReq();
    }
    /**
	 * CSU服务器地址配置
	 */
    public static int getCSUCfgReq() {
        JniKLog.rp("GetCSUCfgReq");
        // Pairs with setCSUCfgCmd.
        return ConfigCtrl.GetCSUCfgReq();
    }
    /**
	 * SUS服务器地址配置
	 */
    public static int getSUSCfgReq() {
        JniKLog.rp("GetSUSCfgReq");
        // Pairs with setSUSCfgCmd.
        return ConfigCtrl.GetSUSCfgReq();
    }
    /**
	 * NMS地址配置
	 */
    public static int getNMSCfgReq() {
        JniKLog.rp("GetNMSCfgReq");
        // Pairs with setNMSCfgCmd.
        return ConfigCtrl.GetNMSCfgReq();
    }
    /**
	 * NTS服务器地址配置
	 */
    public static int getNTSCfgReq() {
        JniKLog.rp("GetNTSCfgReq");
        // Pairs with setNTSCfgCmd and getNTSCfg.
        return ConfigCtrl.GetNTSCfgReq();
    }
    /**
	 * NTP服务器地址配置
	 */
    public static int getNTPCfgReq() {
        JniKLog.rp("GetNTPCfgReq");
        // Pairs with setNTPCfgCmd and getNTPCfg.
        return ConfigCtrl.GetNTPCfgReq();
    }
    /**
	 * VOD服务器地址配置
	 */
    public static int getVODCfgReq() {
        JniKLog.rp("GetVODCfgReq");
        return ConfigCtrl.GetVODCfgReq();
    }
    /**
	 * VRS服务器地址配置
	 */
    public static int getVRSCfgReq() {
        JniKLog.rp("GetVRSCfgReq");
        // Pairs with setVRSCfgCmd. There is no buffer-taking VRS read in this class.
        return ConfigCtrl.GetVRSCfgReq();
    }
    /**
	 * DCS服务器及业务（协议）选择配置
	 */
    public static int getDCSCfgReq() {
        JniKLog.rp("GetDCSCfgReq");
        return ConfigCtrl.GetDCSCfgReq();
    }
    /**
	 * 流媒体配置
	 */
    public static int getStreamPlayerCfgReq() {
        JniKLog.rp("GetStreamPlayerCfgReq");
        return ConfigCtrl.GetStreamPlayerCfgReq();
    }
    /**
	 * sip注册服务器地址配置
	 */
    public static int getSipSvrCfgReq() {
        JniKLog.rp("GetSipSvrCfgReq");
        // There is a single request for the SIP server, although two setter variants (manual and
        // plain) exist above.
        return ConfigCtrl.GetSipSvrCfgReq();
    }
    /**
	 * MT开放平台API接口地址配置
	 */
    public static int getMtPlatformApiCfgReq() {
        JniKLog.rp("GetMtPlatformApiCfgReq");
        return ConfigCtrl.GetMtPlatformApiCfgReq();
    }
    /**
	 * MT与微博交互的服务器地址配置
	 */
    public static int getMtMicroBlogCfgReq() {
        JniKLog.rp("GetMtMicroBlogCfgReq");
        return ConfigCtrl.GetMtMicroBlogCfgReq();
    }
    /**
	 * Socks5代理设置
	 */
    public static int getSocks5PxyCfgReq() {
        JniKLog.rp("GetSocks5PxyCfgReq");
        return ConfigCtrl.GetSocks5PxyCfgReq();
    }
    /**
	 * 服务器登陆策略
	 */
    public static int getSvrLoginTacticsCfgReq() {
        JniKLog.rp("GetSvrLoginTacticsCfgReq");
        return ConfigCtrl.GetSvrLoginTacticsCfgReq();
    }
    /**
	 * 服务器登录状态配置
	 */
    public static int getSvrLoginStatusCfgReq() {
        JniKLog.rp("GetSvrLoginStatusCfgReq");
        // Login status has no setter here. It can be requested here or read through
        // getSvrLoginStatusCfg.
        return ConfigCtrl.GetSvrLoginStatusCfgReq();
    }
    /**
	 * 用户权限配置
	 */
    public static int getUserPrevilegeCfgReq() {
        JniKLog.rp("GetUserPrevilegeCfgReq");
        return ConfigCtrl.GetUserPrevilegeCfgReq();
    }
    /**
	 * 从aps获取用户信息配置
	 */
    public static int getUserInfoFromApsCfgReq() {
        JniKLog.rp("GetUserInfoFromApsCfgReq");
        // Takes no payload. The data concerned comes from the APS side, not from any setter in
        // this class.
        return ConfigCtrl.GetUserInfoFromApsCfgReq();
    }
    /**
	 * H323信息配置
	 */
    public static int getH323CfgReq() {
        JniKLog.rp("GetH323CfgReq");
        return ConfigCtrl.GetH323CfgReq();
    }
    /**
	 * SIP信息配置
	 */
    public static int getSipCfgReq() {
        JniKLog.rp("GetSipCfgReq");
        return ConfigCtrl.GetSipCfgReq();
    }
    /**
	 * 卫星参数配置
	 */
    public static int getSatelliteCfgReq() {
        JniKLog.rp("GetSatelliteCfgReq");
        return ConfigCtrl.GetSatelliteCfgReq();
    }
    /**
	 * 终端MC配置
	 */
    public static int getMCCfgReq() {
        JniKLog.rp("GetMCCfgReq");
        return ConfigCtrl.GetMCCfgReq();
    }
    /**
	 * 终端麦克风音量调节
	 */
    public static int getAudVolInCfgReq() {
        JniKLog.rp("GetAudVolInCfgReq");
        return ConfigCtrl.GetAudVolInCfgReq();
    }
    /**
	 * 终端喇叭音量调节
	 */
    public static int getAudVolOutCfgReq() {
        JniKLog.rp("GetAudVolOutCfgReq");
        return ConfigCtrl.GetAudVolOutCfgReq();
    }
    /**
	 * 终端ANS配置
	 */
    public static int getAnsCfgReq() {
        JniKLog.rp("GetAnsCfgReq");
        return ConfigCtrl.GetAnsCfgReq();
    }
    /**
	 * 终端AGC
	 */
    public static int getAgcCfgReq() {
        JniKLog.rp("GetAgcCfgReq");
        return ConfigCtrl.GetAgcCfgReq();
    }
    /**
	 * 终端AEC
	 */
    public static int getAecCfgReq() {
        JniKLog.rp("GetAecCfgReq");
        return ConfigCtrl.GetAecCfgReq();
    }
    /**
	 * 丢包重传
	 */
    public static int getLostPktResendCfgReq() {
        JniKLog.rp("GetLostPktResendCfgReq");
        // Pairs with setLostPktResendCfgCmd, which always sends default parameters.
        return ConfigCtrl.GetLostPktResendCfgReq();
    }
    /**
	 * 音频优先配置
	 */
    public static int getAudioPrecedenceCfgReq() {
        JniKLog.rp("GetAudioPrecedenceCfgReq");
        // Pairs with setAudioPrecedenceCfgCmd.
        return ConfigCtrl.GetAudioPrecedenceCfgReq();
    }
    /**
	 * 一路视频发送能力参数
	 */
    public static int getPriVidEncParamCfgReq() {
        JniKLog.rp("GetPriVidEncParamCfgReq");
        return ConfigCtrl.GetPriVidEncParamCfgReq();
    }
    /**
	 * 二路视频发送能力参数
	 */
    public static int getAssVidEncParamCfgReq() {
        JniKLog.rp("GetAssVidEncParamCfgReq");
        return ConfigCtrl.GetAssVidEncParamCfgReq();
    }
    /**
	 * 视频解码能力参数
	 */
    public static int getVideoDecParamCfgReq() {
        JniKLog.rp("GetVideoDecParamCfgReq");
        return ConfigCtrl.GetVideoDecParamCfgReq();
    }
    /**
	 * 音频优先级
	 */
    public static int getAudioPriorCfgReq() {
        JniKLog.rp("GetAudioPriorCfgReq");
        // Pairs with setAudioPriorCfgCmd, whose codec choice depends on platform and protocol.
        return ConfigCtrl.GetAudioPriorCfgReq();
    }
    /**
	 * 一路视频优先级
	 */
    public static int getPriVidPriorCfgReq() {
        JniKLog.rp("GetPriVidPriorCfgReq");
        return ConfigCtrl.GetPriVidPriorCfgReq();
    }
    /**
	 * 二路电脑视频优先级
	 */
    public static int getPcAssVidPriorCfgReq() {
        JniKLog.rp("GetPcAssVidPriorCfgReq");
        return ConfigCtrl.GetPcAssVidPriorCfgReq();
    }
    /**
	 * 二路视频优先级
	 */
    public static int getVidAssVidPriorCfgReq() {
        JniKLog.rp("GetVidAssVidPriorCfgReq");
        return ConfigCtrl.GetVidAssVidPriorCfgReq();
    }
    /**
	 * 待机状态下播放话音提示
	 */
    public static int getPlayAniSoundInIdleCfgReq() {
        JniKLog.rp("GetPlayAniSoundInIdleCfgReq");
        return ConfigCtrl.GetPlayAniSoundInIdleCfgReq();
    }

	/**
	 * 获取编解码视频源配置请求
	 */
	public static int getCodecVideoSrcCfgReq() {
		JniKLog.rp("GetCodecVideoSrcCfgReq");
		return ConfigCtrl.GetCodecVideoSrcCfgReq();
	}

	/**
	 * 获取MC信息配置请求
	 */
	public static int getMCInfoCfgReq() {
		JniKLog.rp("GetMCInfoCfgReq");
		return ConfigCtrl.GetMCInfoCfgReq();
	}

	public static int getCallInfoCfgReq() {
		JniKLog.rp("GetCallInfoCfgReq");
		// Call info has no setter. It is requested here or read via getCallInfoCfg.
		return ConfigCtrl.GetCallInfoCfgReq();
	}

	public static int getChanInfoCfgReq() {
		JniKLog.rp("GetChanInfoCfgReq");
		// Channel info has no setter. It is requested here or read via getChanInfoCfg.
		return ConfigCtrl.GetChanInfoCfgReq();
	}

	/**
	 * @brief 获取卫星MT配置
	 */
	public static int getIsSatelliteMTCfgReq() {
		JniKLog.rp("GetIsSatelliteMTCfgReq");
		return ConfigCtrl.GetIsSatelliteMTCfgReq();
	}

	/**
	 * @brief 获取主席轮询方案配置请求
	 */
	public static int getChrmanPollSchemesCfgReq() {
		JniKLog.rp("GetChrmanPollSchemesCfgReq");
		return ConfigCtrl.GetChrmanPollSchemesCfgReq();
	}

	/**
	 * @brief 获取主席操作配置请求
	 */
	public static int getChrmanOperateCfgReq() {
		JniKLog.rp("GetChrmanOperateCfgReq");
		return ConfigCtrl.GetChrmanOperateCfgReq();
	}

	/**
	 * @brief 获取配置根据会议状态是否显示
	 */
	public static int getShowConfStateCfgReq() {
		JniKLog.rp("GetShowConfStateCfgReq");
		return ConfigCtrl.GetShowConfStateCfgReq();
	}

	/**
	 * @brief 获取配置是否显示会议时间
	 */
	public static int getShowConfTimeCfgReq() {
		JniKLog.rp("GetShowConfTimeCfgReq");
		return ConfigCtrl.GetShowConfTimeCfgReq();
	}

	/**
	 * @brief 获取配置是否显示系统时间
	 */
	public static int getShowSystimeTimeCfgReq() {
		JniKLog.rp("GetShowSystimeTimeCfgReq");
		return ConfigCtrl.GetShowSystimeTimeCfgReq();
	}

	/**
	 * @brief 获取配置会议中是否显示接收短消息
	 */
	public static int getShowShortMsgInConfCfgReq() {
		JniKLog.rp("GetShowShortMsgInConfCfgReq");
		return ConfigCtrl.GetShowShortMsgInConfCfgReq();
	}

	/**
	 * @brief 获取配置应用程序操作提示是否会显示
	 */
	public static int getShowAppTipsCfgReq() {
		JniKLog.rp("GetShowAppTipsCfgReq");
		return ConfigCtrl.GetShowAppTipsCfgReq();
	}

	/**
	 * @brief 获取静态图片配置
	 */
	public static int getStaticPicCfgReq() {
		JniKLog.rp("GetStaticPicCfgReq");
		// Pairs with setStaticPicCfgCmd.
		return ConfigCtrl.GetStaticPicCfgReq();
	}

	/**
	 * @brief 获取配置电话号码
	 */
	public static int getTelephoneCfgReq() {
		JniKLog.rp("GetTelephoneCfgReq");
		return ConfigCtrl.GetTelephoneCfgReq();
	}

	/**
	 * @brief 获取配置自动呼叫配置
	 */
	public static int getAutoCallCfgReq() {
		JniKLog.rp("GetAutoCallCfgReq");
		return ConfigCtrl.GetAutoCallCfgReq();
	}

	/**
	 * @brief 获取FECC配置
	 */
	public static int getFECCCfgReq() {
		JniKLog.rp("GetFECCCfgReq");
		return ConfigCtrl.GetFECCCfgReq();
	}

	/**
	 * @brief 获取配置自动登录配置
	 */
	public static int getAutoLoginCfgReq() {
		JniKLog.rp("GetAutoLoginCfgReq");
		return ConfigCtrl.GetAutoLoginCfgReq();
	}

	/**
	 * @brief 获取配置非对称网络配置
	 */
	public static int getAsymmetricNetCfgReq() {
		JniKLog.rp("GetAsymmetricNetCfgReq");
		// Pairs with setASymmetricNetCfgCmd.
		return ConfigCtrl.GetAsymmetricNetCfgReq();
	}

	/**
	 * @brief 获取配置是否使用呼叫转发配置
	 */
	public static int getUseCallFWCfgReq() {
		JniKLog.rp("GetUseCallFWCfgReq");
		return ConfigCtrl.GetUseCallFWCfgReq();
	}

	/**
	 * @brief 获取MC重传参数配置
	 */
	public static int getMCResendParamCfgReq() {
		JniKLog.rp("GetMCResendParamCfgReq");
		return ConfigCtrl.GetMCResendParamCfgReq();
	}

	/**
	 * @brief 获取调整双流源配置
	 */
	public static int getDualStramSrcAdjCfgReq() {
		JniKLog.rp("GetDualStramSrcAdjCfgReq");
		return ConfigCtrl.GetDualStramSrcAdjCfgReq();
	}

	/**
	 * @brief 获取配置呼叫协议类型
	 */
	public static int getCallProtocolCfgReq() {
		JniKLog.rp("GetCallProtocolCfgReq");
		// Pairs with setCallProtocolCfgCmd.
		return ConfigCtrl.GetCallProtocolCfgReq();
	}

	public static int getEncryptTypeCfgReq() {
		JniKLog.rp("GetEncryptTypeCfgReq");
		// Pairs with setEncryptTypeCfgCmd and setEncryptTypeCfgCmdByConfig.
		return ConfigCtrl.GetEncryptTypeCfgReq();
	}

	/**
	 * @brief 获取配置保活间隔
	 */
	public static int getKeepAliveItrvlCfgReq() {
		JniKLog.rp("GetKeepAliveItrvlCfgReq");
		return ConfigCtrl.GetKeepAliveItrvlCfgReq();
	}

	/**
	 * @brief 获取FEC配置
	 */
	public static int getFECCfgReq() {
		JniKLog.rp("GetFECCfgReq");
		// Pairs with setFECCfgCmd. The FECC request is getFECCCfgReq above, a different command.
		return ConfigCtrl.GetFECCfgReq();
	}

	/**
	 * @brief 获取配置呼叫码率级别
	 */
	public static int getCallRateLvCfgReq() {
		JniKLog.rp("GetCallRateLvCfgReq");
		return ConfigCtrl.GetCallRateLvCfgReq();
	}

	/** 获取图像比例配置 */
	public static int getVidBitRationCfgReq() {
		JniKLog.rp("GetVidBitRationCfgReq");
		return ConfigCtrl.GetVidBitRationCfgReq();
	}

	/**
	 * @brief 获取终端信息配置
	 */
	public static int getTerlInfoCfgReq() {
		JniKLog.rp("GetTerlInfoCfgReq");
		return ConfigCtrl.GetTerlInfoCfgReq();
	}

	/**
	 * @brief 获取终端名配置
	 */
	public static int getTerminalNameCfgReq() {
		JniKLog.rp("GetTerminalNameCfgReq");
		// Pairs with both overloads of setTerminalNameCfgCmd.
		return ConfigCtrl.GetTerminalNameCfgReq();
	}

	/**
	 * @brief 获取登录密码
	 */
	public static int getLoginPwdCfgReq() {
		JniKLog.rp("GetLoginPwdCfgReq");
		// Takes no payload, so nothing sensitive is logged by this request.
		return ConfigCtrl.GetLoginPwdCfgReq();
	}

	/**
	 * @brief 获取EMAIL配置
	 */
	public static int getEmailCfgReq() {
		JniKLog.rp("GetEmailCfgReq");
		return ConfigCtrl.GetEmailCfgReq();
	}

	/**
	 * @brief 获取端口配置
	 */
	public static int getPortCfgReq() {
		JniKLog.rp("GetPortCfgReq");
		return ConfigCtrl.GetPortCfgReq();
	}

	/** 获取日志管理配置 */
	public static int getLogCfgReq() {
		JniKLog.rp("GetLogCfgReq");
		return ConfigCtrl.GetLogCfgReq();
	}

	/**
	 * @brief 获取系统升级配置
	 */
	public static int getSysUpgradeCfgReq() {
		JniKLog.rp("GetSysUpgradeCfgReq");
		return ConfigCtrl.GetSysUpgradeCfgReq();
	}

	/** 获取会议相关端口配置 */
	public static int getConfUsedPortsCfgReq() {
		JniKLog.rp("GetConfUsedPortsCfgReq");
		return ConfigCtrl.GetConfUsedPortsCfgReq();
	}

	/**
	 * @brief 获取Mc相关端口配置
	 */
	public static int getMcUsedPortsCfgReq() {
		JniKLog.rp("GetMcUsedPortsCfgReq");
		return ConfigCtrl.GetMcUsedPortsCfgReq();
	}

	/**
	 * @brief 获取VOD相关端口配置
	 */
	public static int getVodUsedPortsCfgReq() {
		JniKLog.rp("GetVodUsedPortsCfgReq");
		return ConfigCtrl.GetVodUsedPortsCfgReq();
	}

	/**
	 * @brief 获取IM相关端口配置
	 */
	public static int getImUsedPortsCfgReq() {
		JniKLog.rp("GetImUsedPortsCfgReq");
		return ConfigCtrl.GetImUsedPortsCfgReq();
	}

	/**
	 * @brief 获取IM登录信息配置
	 */
	public static int getLoginIMCfgReq() {
		JniKLog.rp("GetLoginIMCfgReq");
		return ConfigCtrl.GetLoginIMCfgReq();
	}

	/**
	 * @brief 获取带宽配置
	 */
	public static int getBandWidthCfgReq() {
		JniKLog.rp("GetBandWidthCfgReq");
		return ConfigCtrl.GetBandWidthCfgReq();
	}

	/** 获取SYSCTRL服务器信息 */
	public static int getSysCtrlSrvInfoCfgReq() {
		JniKLog.rp("GetSysCtrlSrvInfoCfgReq");
		return ConfigCtrl.GetSysCtrlSrvInfoCfgReq();
	}

	/** 获取SYSCTRL服务器个数 */
	public static int getSysCtrlSrvNumCfgReq() {
		JniKLog.rp("GetSysCtrlSrvNumCfgReq");
		return ConfigCtrl.GetSysCtrlSrvNumCfgReq();
	}

	/** 获取SYSCTRL默认服务器信息 */
	public static int getSysCtrlDefSrvInfoCfgReq() {
		JniKLog.rp("GetSysCtrlDefSrvInfoCfgReq");
		return ConfigCtrl.GetSysCtrlDefSrvInfoCfgReq();
	}

	/** 获取SYSCTRL默认服务器个数 */
	public static int getSysCtrlDefSrvNumCfgReq() {
		JniKLog.rp("GetSysCtrlDefSrvNumCfgReq");
		return ConfigCtrl.GetSysCtrlDefSrvNumCfgReq();
	}

	/** 获取接听模式配置 */
	public static int getAnswerModeCfgReq() {
		JniKLog.rp("GetAnswerModeCfgReq");
		// Pairs with setAnswerModeCfgCmd, which sends the enum's ordinal.
		return ConfigCtrl.GetAnswerModeCfgReq();
	}

	public static int getCallBitrateCfgReq() {
		JniKLog.rp("GetCallBitrateCfgReq");
		// Pairs with setCallBitrateCfgCmd. It is distinct from getCallRateLvCfgReq.
		return ConfigCtrl.GetCallBitrateCfgReq();

	}

	/** 获取自动发送共享内容配置 */
	public static int getAutoSendSharedContentCfgReq() {
		JniKLog.rp("GetAutoSendSharedContentCfgReq");
		return ConfigCtrl.GetAutoSendSharedContentCfgReq();
	}

	/** 获取登录平台服务器配置 */
	public static int getLoginPlatformSrvCfgReq() {
		JniKLog.rp("GetLoginPlatformSrvCfgReq");
		return ConfigCtrl.GetLoginPlatformSrvCfgReq();
	}

	/** 获取平滑发送配置 */
	public static int getSmoothSendCfgReq() {
		JniKLog.rp("GetSmoothSendCfgReq");
		return ConfigCtrl.GetSmoothSendCfgReq();
	}

	/** 获取TELNET配置信息 */
	public static int getUseTelnetCfgReq() {
		JniKLog.rp("GetUseTelnetCfgReq");
		// Pairs with setUseTelnetCfgCmd. The OSP telnet flag has its own reader,
		// cFGGetUseOspTelnetCfg.
		return ConfigCtrl.GetUseTelnetCfgReq();
	}

	/** 获取HTTP配置信息 */
	public static int getUseHTTPCfgReq() {
		JniKLog.rp("GetUseHTTPCfgReq");
		return ConfigCtrl.GetUseHTTPCfgReq();
	}

	/** 获取FTP配置信息 */
	public static int getUseFtpCfgReq() {
		JniKLog.rp("GetUseFtpCfgReq");
		return ConfigCtrl.GetUseFtpCfgReq();
	}

	/** 获取H323协议栈的类型是否使用标准的 */
	public static int getIsH323StackStandCfgReq() {
		JniKLog.rp("GetIsH323StackStandCfgReq");
		return ConfigCtrl.GetIsH323StackStandCfgReq();
	}

	/** 获取H323作为主叫方使用端口 */
	public static int getH323CallingPortCfgReq() {
		JniKLog.rp("GetH323CallingPortCfgReq");
		return ConfigCtrl.GetH323CallingPortCfgReq();
	}

	/** 获取H264 SVC配置 */
	public static int getH264SvcCfgReq() {
		JniKLog.rp("GetH264SvcCfgReq");
		return ConfigCtrl.GetH264SvcCfgReq();
	}

	/** 获取负载自适应方式配置 */
	public static int getLoadAdaptiveVidCfgReq() {
		JniKLog.rp("GetLoadAdaptiveVidCfgReq");
		return ConfigCtrl.GetLoadAdaptiveVidCfgReq();
	}

	/** 获取内置MC双流配置 */
	public static int getInnerMcAssVidCfgReq() {
		JniKLog.rp("GetInnerMcAssVidCfgReq");
		return ConfigCtrl.GetInnerMcAssVidCfgReq();
	}

	/**
	 * @brief 获取VGA图像调整配置
	 */
	public static int getVGAImageAdjustCfgReq() {
		JniKLog.rp("GetVGAImageAdjustCfgReq");
		return ConfigCtrl.GetVGAImageAdjustCfgReq();
	}

	/**
	 * @brief 获取视频源标识的配置
	 */
	public static int getVideoSrcTagCfgReq() {
		JniKLog.rp("GetVideoSrcTagCfgReq");
		return ConfigCtrl.GetVideoSrcTagCfgReq();
	}

	/**
	 * @brief 获取配置抓拍FTP配置
	 */
	public static int getSnapShotFtpCfgReq() {
		JniKLog.rp("GetSnapShotFtpCfgReq");
		return ConfigCtrl.GetSnapShotFtpCfgReq();
	}

	/**
	 * @brief 获取配置VGA输出亮度配置
	 */
	public static int getVgaOutBrightCfgReq() {
		JniKLog.rp("GetVgaOutBrightCfgReq");
		return ConfigCtrl.GetVgaOutBrightCfgReq();
	}

	/**
	 * @brief 获取配置vga输出对比度配置
	 */
	public static int getVgaOutContrastCfgReq() {
		JniKLog.rp("GetVgaOutContrastCfgReq");
		return ConfigCtrl.GetVgaOutContrastCfgReq();
	}

	/**
	 * @brief 获取预置位名称配置
	 */
	public static int getPresetNameInfoCfgReq() {
		JniKLog.rp("GetPresetNameInfoCfgReq");
		return ConfigCtrl.GetPresetNameInfoCfgReq();
	}

	/** 获取高清第一主流显示比例 */
	public static int getHDPri1stDisplayRatioCfgReq() {
		JniKLog.rp("GetHDPri1stDisplayRatioCfgReq");
		return ConfigCtrl.GetHDPri1stDisplayRatioCfgReq();
	}

	/** 获取高清第二主流显示比例 */
	public static int getHDPri2ndDisplayRatioCfgReq() {
		JniKLog.rp("GetHDPri2ndDisplayRatioCfgReq");
		return ConfigCtrl.GetHDPri2ndDisplayRatioCfgReq();
	}

	/** 获取高清双流源显示比例 */
	public static int getHDAssDisplayRatioCfgReq() {
		JniKLog.rp("GetHDAssDisplayRatioCfgReq");
		return ConfigCtrl.GetHDAssDisplayRatioCfgReq();
	}

	/** 获取H460配置 */
	public static int getH460CfgReq() {
		JniKLog.rp("GetH460CfgReq");
		return ConfigCtrl.GetH460CfgReq();
	}

	/** 获取h323代理配置 */
	public static int getH323PxyCfgReq() {
		JniKLog.rp("GetH323PxyCfgReq");
		// Pairs with setH323PxyCfgCmd.
		return ConfigCtrl.GetH323PxyCfgReq();
	}

	/** 获取短消息配置 */
	public static int getShortMsgCfgReq() {
		JniKLog.rp("GetShortMsgCfgReq");
		return ConfigCtrl.GetShortMsgCfgReq();
	}

	/** 获取显示模式配置 */
	public static int getDispModeCfgReq() {
		JniKLog.rp("GetDispModeCfgReq");
		return ConfigCtrl.GetDispModeCfgReq();
	}

	/** 获取高清输出模式配置 */
	public static int getHDResOutputCfgReq() {
		JniKLog.rp("GetHDResOutputCfgReq");
		return ConfigCtrl.GetHDResOutputCfgReq();
	}

	/** 获取自动画中画配置 */
	public static int getAutoPIPCfgReq() {
		JniKLog.rp("GetAutoPIPCfgReq");
		return ConfigCtrl.GetAutoPIPCfgReq();
	}

	/** 获取呼入铃声配置 */
	public static int getCallInRingCfgReq() {
		JniKLog.rp("GetCallInRingCfgReq");
		return ConfigCtrl.GetCallInRingCfgReq();
	}

	/** 获取呼出铃声配置 */
	public static int getCallOutRingCfgReq() {
		JniKLog.rp("GetCallOutRingCfgReq");
		return ConfigCtrl.GetCallOutRingCfgReq();
	}

	/** 获取呼入铃声配置 */
	public static int getCallInRingRtCfgReq() {
		JniKLog.rp("GetCallInRingRtCfgReq");
		// Its Javadoc matches getCallInRingCfgReq, but it calls a different ConfigCtrl entry,
		// GetCallInRingRtCfgReq.
		return ConfigCtrl.GetCallInRingRtCfgReq();
	}

	/** 获取呼出铃声配置 */
	public static int getCallOutRingRtCfgReq() {
		JniKLog.rp("GetCallOutRingRtCfgReq");
		// Like the incoming-ring pair above, this Rt request is a separate entry from
		// getCallOutRingCfgReq.
		return ConfigCtrl.GetCallOutRingRtCfgReq();
	}

	/** 获取键盘铃声配置 */
	public static int getKeyboardRingCfgReq() {
		JniKLog.rp("GetKeyboardRingCfgReq");
		return ConfigCtrl.GetKeyboardRingCfgReq();
	}

	/**
	 * @brief 获取是否使用预置位的banner显示
	 */
	public static int getEnablePresetBannerCfgReq() {
		JniKLog.rp("GetEnablePresetBannerCfgReq");
		return ConfigCtrl.GetEnablePresetBannerCfgReq();
	}

	/**
	 * @brief 获取osd banner信息
	 */
	public static int getOsdBannerInfoCfgReq() {
		JniKLog.rp("GetOsdBannerInfoCfgReq");
		// Pairs with setOsdBannerInfoCfgCmd.
		return ConfigCtrl.GetOsdBannerInfoCfgReq();
	}

	/**
	 * @brief 获取mtc banner信息
	 */
	public static int getMtcBannerInfoCfgReq() {
		JniKLog.rp("GetMtcBannerInfoCfgReq");
		return ConfigCtrl.GetMtcBannerInfoCfgReq();
	}

	/** 获取label配置信息 */
	public static int getLabelInfoCfgReq() {
		JniKLog.rp("GetLabelInfoCfgReq");
		return ConfigCtrl.GetLabelInfoCfgReq();
	}

	/** 获取自动睡眠配置 */
	public static int getAutoSleepCfgReq() {
		JniKLog.rp("GetAutoSleepCfgReq");
		return ConfigCtrl.GetAutoSleepCfgReq();
	}

	/** 获取系统时间配置 */
	public static int getSysTimeCfgReq() {
		JniKLog.rp("GetSysTimeCfgReq");
		return ConfigCtrl.GetSysTimeCfgReq();
	}

	/** 获取麦克风增益配置 */
	public static int getMicGainCfgReq() {
		JniKLog.rp("GetMicGainCfgReq");
		return ConfigCtrl.GetMicGainCfgReq();
	}

	/** 获取回音消除调试配置 */
	public static int getAecDebugCfgReq() {
		JniKLog.rp("GetAecDebugCfgReq");
		return ConfigCtrl.GetAecDebugCfgReq();
	}

	/** 获取音频输入端口列表配置 */
	public static int getAudInPortListCfgReq() {
		JniKLog.rp("GetAudInPortListCfgReq");
		return ConfigCtrl.GetAudInPortListCfgReq();
	}

	/** 获取音频输出端口列表配置 */
	public static int getAudOutPortListCfgReq() {
		JniKLog.rp("GetAudOutPortListCfgReq");
		return ConfigCtrl.GetAudOutPortListCfgReq();
	}

	/** 获取第一主流输入端口配置 */
	public static int getPri1stVidInPortCfgReq() {
		JniKLog.rp("GetPri1stVidInPortCfgReq");
		return ConfigCtrl.GetPri1stVidInPortCfgReq();
	}

	/** 获取第二主流输入端口配置 */
	public static int getPri2ndVidInPortCfgReq() {
		JniKLog.rp("GetPri2ndVidInPortCfgReq");
		return ConfigCtrl.GetPri2ndVidInPortCfgReq();
	}

	/** 获取双流源输入端口配置 */
	public static int getAssVidInPortCfgReq() {
		JniKLog.rp("GetAssVidInPortCfgReq");
		return ConfigCtrl.GetAssVidInPortCfgReq();
	}

	/** 获取多画面配置信息 */
	public static int getMultiVideoCfgReq() {
		JniKLog.rp("GetMultiVideoCfgReq");
		return ConfigCtrl.GetMultiVideoCfgReq();
	}

	/** 获取画面矩阵方案配置 */
	public static int getVideoMatrixSchemeCfgReq() {
		JniKLog.rp("GetVideoMatrixSchemeCfgReq");
		return ConfigCtrl.GetVideoMatrixSchemeCfgReq();
	}

	/** 获取上一次显示的配置 */
	public static int getLastDisplayCfgReq() {
		JniKLog.rp("GetLastDisplayCfgReq");
		return ConfigCtrl.GetLastDisplayCfgReq();
	}

	/** 获取图像噪声等级配置 */
	public static int getImageNoiseLevelCfgReq() {
		JniKLog.rp("GetImageNoiseLevelCfgReq");
		return ConfigCtrl.GetImageNoiseLevelCfgReq();
	}

	/** 获取图像增强配置 */
	public static int getImageEnhancementCfgReq() {
		JniKLog.rp("GetImageEnhancementCfgReq");
		return ConfigCtrl.GetImageEnhancementCfgReq();
	}

	/** 获取第一主流变形拉伸配置 */
	public static int getPri1stDeformationTensileCfgReq() {
		JniKLog.rp("GetPri1stDeformationTensileCfgReq");
		return ConfigCtrl.GetPri1stDeformationTensileCfgReq();
	}

	/** 获取第二主流变形拉伸 */
	public static int getPri2ndDeformationTensileCfgReq() {
		JniKLog.rp("GetPri2ndDeformationTensileCfgReq");
		return ConfigCtrl.GetPri2ndDeformationTensileCfgReq();
	}

	/** 获取双流源变形拉伸 */
	public static int getAssDeformationTensileCfgReq() {
		JniKLog.rp("GetAssDeformationTensileCfgReq");
		return ConfigCtrl.GetAssDeformationTensileCfgReq();
	}

	/** 获取第一主流图像放大缩小配置 */
	public static int getPri1stGeometricScalingCfgReq() {
		JniKLog.rp("GetPri1stGeometricScalingCfgReq");
		return ConfigCtrl.GetPri1stGeometricScalingCfgReq();
	}

	/** 获取第二主流图像放大缩小配置 */
	public static int getPri2ndGeometricScalingCfgReq() {
		JniKLog.rp("GetPri2ndGeometricScalingCfgReq");
		return ConfigCtrl.GetPri2ndGeometricScalingCfgReq();
	}

	/** 获取双流源图像放大缩小配置 */
	public static int getAssGeometricScalingCfgReq() {
		JniKLog.rp("GetAssGeometricScalingCfgReq");
		return ConfigCtrl.GetAssGeometricScalingCfgReq();
	}

	/** 获取边沿像素配置 */
	public static int getEdgePixelCfgReq() {
		JniKLog.rp("GetEdgePixelCfgReq");
		return ConfigCtrl.GetEdgePixelCfgReq();
	}

	/** 获取摄像机列表配置 */
	public static int getCameraListCfgReq() {
		JniKLog.rp("GetCameraListCfgReq");
		return ConfigCtrl.GetCameraListCfgReq();
	}

	/** 获取串口控制参数 */
	public static int getSerialCtrlCfgReq() {
		JniKLog.rp("GetSerialCtrlCfgReq");
		return ConfigCtrl.GetSerialCtrlCfgReq();
	}

	/** 获取路由配置表 */
	public static int getRouteCfgListCfgReq() {
		JniKLog.rp("GetRouteCfgListCfgReq");
		// Pairs with setRouteCfgListCfgCmd.
		return ConfigCtrl.GetRouteCfgListCfgReq();
	}

	public static int getEthWorkModeListCfgReq() {
		JniKLog.rp("GetEthWorkModeListCfgReq");
		return ConfigCtrl.GetEthWorkModeListCfgReq();
	}

	/**
	 * @brief 获取网络配置
	 */
	public static int getEthnetCfgReq() {
		JniKLog.rp("GetEthnetCfgReq");
		return ConfigCtrl.GetEthnetCfgReq();
	}

	/** 获取Ethernet的PPPoE网络配置 */
	public static int getEthPPPoECfgReq() {
		JniKLog.rp("GetEthPPPoECfgReq");
		return ConfigCtrl.GetEthPPPoECfgReq();
	}

	/**
	 * @brief 获取wifi工作模式请求
	 */
	public static int getWifiWorkModeCfgReq() {
		JniKLog.rp("GetWifiWorkModeCfgReq");
		return ConfigCtrl.GetWifiWorkModeCfgReq();
	}

	/**
	 * @brief 获取wifi ap模式配置请求
	 */
	public static int getWifiApCfgReq() {
		JniKLog.rp("GetWifiApCfgReq");
		return ConfigCtrl.GetWifiApCfgReq();
	}

	/**
	 * @brief 获取wifi client模式配置请求
	 */
	public static int getWifiClientCfgReq() {
		JniKLog.rp("GetWifiClientCfgReq");
		return ConfigCtrl.GetWifiClientCfgReq();
	}

	/**
	 * @brief get E1 config req
	 */
	public static int getE1CfgReq() {
		JniKLog.rp("GetE1CfgReq");
		return ConfigCtrl.GetE1CfgReq();
	}

	/**
	 * @brief get curconnected wifi infos
	 */
	public static int getWifiCurConnectedInfoCfgReq() {
		JniKLog.rp("GetWifiCurConnectedInfoCfgReq");
		// Connected Wi-Fi info has no setter. It is requested here or read via
		// getWifiCurConnectedInfoRt.
		return ConfigCtrl.GetWifiCurConnectedInfoCfgReq();
	}

	/**
	 * @brief get mobile data work mode config req
	 */
	public static int getMobileDataWorkModeCfgReq() {
		JniKLog.rp("GetMobileDataWorkModeCfgReq");
		return ConfigCtrl.GetMobileDataWorkModeCfgReq();
	}

	/**
	 * @brief get  mobile data connected infos
	 */
	public static int getMobileDataConnectedInfoCfgReq() {
		JniKLog.rp("GetMobileDataConnectedInfoCfgReq");
		return ConfigCtrl.GetMobileDataConnectedInfoCfgReq();
	}

	/**
	 * @brief get using net type
	 */
	public static int getNetUsedInfoCfgReq() {
		JniKLog.rp("GetNetUsedInfoCfgReq");
		// Net usage info has no setter. It is requested here or read via getNetUsedInfoRt.
		return ConfigCtrl.GetNetUsedInfoCfgReq();
	}

	/**
	 * @brief 获取服务QoS
	 */
	public static int getIPQoSCfg(String strbufJsonCfg) {
		// Only null is rejected, returning -1 without logging or calling ConfigCtrl. An empty
		// String is accepted and sent as an empty buffer.
		if (null == strbufJsonCfg) {
			return -1;
		}
		JniKLog.rp("GetIPQoSCfg", strbufJsonCfg);
		// A new buffer is built from the String, so anything ConfigCtrl does to it cannot reach
		// the caller's String.
		return ConfigCtrl.GetIPQoSCfg(new StringBuffer(strbufJsonCfg));
	}

	/**
	 * @brief 获取MTU(最大传输单元)
	 */
	public static int getMTUCfg(String strbufJsonCfg) {
		if (null == strbufJsonCfg) {
			// Same -1 rule as getIPQoSCfg: null never reaches ConfigCtrl.
			return -1;
		}
		JniKLog.rp("GetMTUCfg", strbufJsonCfg);
		return ConfigCtrl.GetMTUCfg(new StringBuffer(strbufJsonCfg));
	}

	
	/**
	 * 功能：获取NAT配置
	 */
	public static int getNatCfg(String strbufJsonCfg) {
		if (null == strbufJsonCfg) {
			// Same -1 guard, and the same copy into a fresh buffer.
			return -1;
		}
		JniKLog.rp("GetNatCfg", strbufJsonCfg);
		return ConfigCtrl.GetNatCfg(new StringBuffer(strbufJsonCfg));
	}
	
	/**
	 * 功能：获取当前APS信息列表
	 */
	public static int getAPSListCfg(String strbufJsonCfg) {
		if (null == strbufJsonCfg) {
			// Same -1 guard. This is the buffer-taking read paired with getAPSListCfgReq.
			return -1;
		}
		JniKLog.rp("GetAPSListCfg", strbufJsonCfg);
		return ConfigCtrl.GetAPSListCfg(new StringBuffer(strbufJsonCfg));
	}
	
	/**
	 * 功能：获取当前APS配置
	 */
	public static int getCurAPSCfg(String strbufJsonCfg) {
		if (null == strbufJsonCfg) {
			// Same -1 guard, paired with getCurAPSCfgReq.
			return -1;
		}
		JniKLog.rp("GetCurAPSCfg", strbufJsonCfg);
		return ConfigCtrl.GetCurAPSCfg(new StringBuffer(strbufJsonCfg));
	}
	
	/**
	 * 功能：获取当前APS登录参数配置
	 */
	public static int getApsLoginParamCfg(String strbufJsonCfg) {
		if (null == strbufJsonCfg) {
			// Same -1 guard, the last getter in this class using the -1 convention; later getters
			// instead substitute an empty buffer or pass input through.
			return -1;
		}
		JniKLog.rp("GetApsLoginParamCfg", strbufJsonCfg);
		return ConfigCtrl.GetApsLoginParamCfg(new StringBuffer(strbufJsonCfg));
	}

	/**
	 * 功能：获取NTS配置
	 */
	public static int getNTSCfg(String strbufJsonCfg) {
		// A null String throws NullPointerException here, because it has no -1 guard like the
		// getters above.
		return getNTSCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getNTSCfg(StringBuffer strbufJsonCfg) {
		// This overload has no null or empty substitution, so the buffer, null included, reaches
		// ConfigCtrl exactly as passed.
		JniKLog.rp("GetNTSCfg", strbufJsonCfg);
		return ConfigCtrl.GetNTSCfg(strbufJsonCfg);
	}

	/**
	 * 功能：获取网络校时配置
	 */
	public static int getNTPCfg(String strbufJsonCfg) {
		return getNTPCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getNTPCfg(StringBuffer strbufJsonCfg) {
		// From here on the getters substitute an empty buffer for null or empty input. A caller
		// passing an empty buffer therefore does not hold the object ConfigCtrl receives.
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("GetNTPCfg", strbufJsonCfg);
		// A non-empty caller buffer is passed by reference, so if ConfigCtrl changes it, the
		// caller sees the change.
		return ConfigCtrl.GetNTPCfg(strbufJsonCfg);
	}

	/**
	 * 功能：查询VOD配置
	 */
	public static int getVODCfg(String strbufJsonCfg) {
		return getVODCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getVODCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("GetVODCfg", strbufJsonCfg);
		// Same substitution rule as getNTPCfg.
		return ConfigCtrl.GetVODCfg(strbufJsonCfg);
	}

	/**
	 * 功能：查询流媒体播放服务器配置
	 */
	public static int getStreamPlayerCfg(String strbufJsonCfg) {
		return getStreamPlayerCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getStreamPlayerCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("GetStreamPlayerCfg", strbufJsonCfg);
		// Same substitution rule. Pairs with getStreamPlayerCfgReq.
		return ConfigCtrl.GetStreamPlayerCfg(strbufJsonCfg);
	}
	
	/**
	 * 功能：查询MtMicroBlog
	 */
	public static int getMtMicroBlogCfg(String strbufJsonCfg) {
		return getMtMicroBlogCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getMtMicroBlogCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("GetMtMicroBlogCfg", strbufJsonCfg);
		// Same substitution rule. There is no matching setter in this class.
		return ConfigCtrl.GetMtMicroBlogCfg(strbufJsonCfg);
	}

	/**
	 * 功能：查询Socks5代理配置参数
	 */
	public static int getSocks5PxyCfg(String strbufJsonCfg) {
		return getSocks5PxyCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getSocks5PxyCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("GetSocks5PxyCfg", strbufJsonCfg);
		return ConfigCtrl.GetSocks5PxyCfg(strbufJsonCfg);
	}

	/**
	 * 功能：查询服务器登录策略
	 */
	public static int getSvrLoginTacticsCfg(String strbufJsonCfg) {
		return getSvrLoginTacticsCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getSvrLoginTacticsCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("GetSvrLoginTacticsCfg", strbufJsonCfg);
		// Same substitution rule, paired with setSvrLoginTacticsCfgCmd.
		return ConfigCtrl.GetSvrLoginTacticsCfg(strbufJsonCfg);
	}

	/**
	 * 功能：服务器登录状态
	 */
	public static int getSvrLoginStatusCfg(String strbufJsonCfg) {
		return getSvrLoginStatusCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getSvrLoginStatusCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("GetSvrLoginStatusCfg", strbufJsonCfg);
		return ConfigCtrl.GetSvrLoginStatusCfg(strbufJsonCfg);
	}

	/**
	 * 功能：查询H323配置
	 */
	public static int getH323Cfg(String strbufJsonCfg) {
		return getH323Cfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getH323Cfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("GetH323Cfg", strbufJsonCfg);
		return ConfigCtrl.GetH323Cfg(strbufJsonCfg);
	}

	/**
	 * 功能：获取SIP配置
	 */
	public static int getSipCfg(StringBuffer strbufJsonCfg) {
		// There is no String overload for the SIP read, matching the SIP setter, which is also
		// StringBuffer-only.
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("GetSipCfg", strbufJsonCfg);
		return ConfigCtrl.GetSipCfg(strbufJsonCfg);
	}

	/**
	 * 功能：查询卫星MC模式下配置参数
	 */
	public static int getSatelliteCfg(String strbufJsonCfg) {
		return getSatelliteCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getSatelliteCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("GetSatelliteCfg", strbufJsonCfg);
		return ConfigCtrl.GetSatelliteCfg(strbufJsonCfg);
	}

	/**
	 * 功能：查询多点会议模式下配置参数
	 */
	public static int getMCCfg(String strbufJsonCfg) {
		return getMCCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getMCCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("GetMCCfg", strbufJsonCfg);
		return ConfigCtrl.GetMCCfg(strbufJsonCfg);
	}

	/**
	 * 功能：查询本地音频输入音量
	 */
	public static int getAudVolInCfg(String strbufJsonCfg) {
		return getAudVolInCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getAudVolInCfg(StringBuffer strbufJsonCfg) { 
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		} 
		JniKLog.rp("GetAudVolInCfg", strbufJsonCfg);
		// Same substitution rule. Input and output volume reads are separate entries.
		return ConfigCtrl.GetAudVolInCfg(strbufJsonCfg);
	}

	/**
	 * 功能：查询本地音频输出音量
	 */
	public static int getAudVolOutCfg(String strbufJsonCfg) {
		return getAudVolOutCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getAudVolOutCfg(StringBuffer strbufJsonCfg) { 
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		} 
		JniKLog.rp("GetAudVolOutCfg", strbufJsonCfg);
		return ConfigCtrl.GetAudVolOutCfg(strbufJsonCfg);
	}

	/**
	 * 功能：查询噪声抑制配置
	 */
	public static int getAnsCfg(String strbufJsonCfg) {
		return getAnsCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getAnsCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("GetAnsCfg", strbufJsonCfg);
		return ConfigCtrl.GetAnsCfg(strbufJsonCfg);
	}

	/**
	 * 功能：查询自动音量控制
	 */
	public static int getAgcCfg(String strbufJsonCfg) {
		return getAgcCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getAgcCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("GetAgcCfg", strbufJsonCfg);
		return ConfigCtrl.GetAgcCfg(strbufJsonCfg);
	}

	/**
	 * 功能：查询回音消除
	 */
	public static int getAecCfg(String strbufJsonCfg) {
		return getAecCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getAecCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("GetAecCfg", strbufJsonCfg);
		return ConfigCtrl.GetAecCfg(strbufJsonCfg);
	}

	/**
	 * 功能：查询丢包重传配置
	 */
	public static int getLostPktResendCfg(String strbufJsonCfg) {
		return getLostPktResendCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getLostPktResendCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("GetLostPktResendCfg", strbufJsonCfg); 
		// Same substitution rule, paired with getLostPktResendCfgReq.
		return ConfigCtrl.GetLostPktResendCfg(strbufJsonCfg);
	}
	
	/**
	 * 功能：查询音频优先配置
	 */
	public static int getAudioPrecedenceCfg(String strbufJsonCfg) {
		return getAudioPrecedenceCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getAudioPrecedenceCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("GetAudioPrecedenceCfg", strbufJsonCfg);
		return ConfigCtrl.GetAudioPrecedenceCfg(strbufJsonCfg);
	} 

	/**
	 * 功能：查询主视频编码参数配置
	 */
	public static int getPriVidEncParamCfg(String strbufJsonCfg) {
		return getPriVidEncParamCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getPriVidEncParamCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("GetPriVidEncParamCfg", strbufJsonCfg);
		return ConfigCtrl.GetPriVidEncParamCfg(strbufJsonCfg);
	}

	/**
	 * 功能：查询辅视频编码参数配置
	 */
	public static int getAssVidEncParamCfg(String strbufJsonCfg) {
		return getAssVidEncParamCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getAssVidEncParamCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("GetAssVidEncParamCfg", strbufJsonCfg);
		return ConfigCtrl.GetAssVidEncParamCfg(strbufJsonCfg);
	}

	/**
	 * 功能：查询视频解码参数配置
	 */
	public static int getVideoDecParamCfg(String strbufJsonCfg) {
		return getVideoDecParamCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getVideoDecParamCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("GetVideoDecParamCfg", strbufJsonCfg);
		return ConfigCtrl.GetVideoDecParamCfg(strbufJsonCfg);
	}

	/**
	 * 功能：查询在呼叫中的音频优先配置
	 */
	public static int getAudioPriorCfg(String strbufJsonCfg) {
		return getAudioPriorCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getAudioPriorCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("GetAudioPriorCfg", strbufJsonCfg);
		// Same substitution rule. It reads what setAudioPriorCfgCmd chose.
		return ConfigCtrl.GetAudioPriorCfg(strbufJsonCfg);
	}

	/**
	 * 功能：查询在呼叫中的视频优先配置
	 */
	public static int getPriVidPriorCfg(String strbufJsonCfg) {
		return getPriVidPriorCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getPriVidPriorCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("GetPriVidPriorCfg", strbufJsonCfg);
		return ConfigCtrl.GetPriVidPriorCfg(strbufJsonCfg);
	}
	
	/**
	 * 功能：查询电脑辅流传送优先配置
	 */
	public static int getPcAssVidPriorCfg(String strbufJsonCfg) {
		return getPcAssVidPriorCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getPcAssVidPriorCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("GetPcAssVidPriorCfg", strbufJsonCfg);
		return ConfigCtrl.GetPcAssVidPriorCfg(strbufJsonCfg);
	}
	
	/**
	 * 功能：查询视频辅流传送优先配置
	 */
	public static int getVidAssVidPriorCfg(String strbufJsonCfg) {
		return getVidAssVidPriorCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getVidAssVidPriorCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("GetVidAssVidPriorCfg", strbufJsonCfg);
		return ConfigCtrl.GetVidAssVidPriorCfg(strbufJsonCfg);
	}

	/**
	 * 功能：查询空闲时播放动画或音乐配置
	 */
	public static int getPlayAniSoundInIdleCfg(String strbufJsonCfg) {
		return getPlayAniSoundInIdleCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getPlayAniSoundInIdleCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("GetPlayAniSoundInIdleCfg", strbufJsonCfg);
		return ConfigCtrl.GetPlayAniSoundInIdleCfg(strbufJsonCfg);
	}

	/**
	 * 功能：查询本机视频源
	 */
	public static int getCodecVideoSrcCfg(String strbufJsonCfg) {
		return getCodecVideoSrcCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getCodecVideoSrcCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("GetCodecVideoSrcCfg", strbufJsonCfg);
		return ConfigCtrl.GetCodecVideoSrcCfg(strbufJsonCfg);
	}

	/**
	 * 功能：获取当前会议信息
	 */
	public static int getMCInfoCfg(String strbufJsonCfg) {
		return getMCInfoCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getMCInfoCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("GetMCInfoCfg", strbufJsonCfg);
		// Same substitution rule, paired with getMCInfoCfgReq.
		return ConfigCtrl.GetMCInfoCfg(strbufJsonCfg);
	}

	/**
	 * 功能：查询当前呼叫信息
	 */
	public static int getCallInfoCfg(String strbufJsonCfg) {
		return getCallInfoCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getCallInfoCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("GetCallInfoCfg", strbufJsonCfg);
		// Same substitution rule, for call info, which has no setter.
		return ConfigCtrl.GetCallInfoCfg(strbufJsonCfg);
	}

	/**
	 * 功能：查询通道信息
	 */
	public static int getChanInfoCfg(String strbufJsonCfg) {
		return getChanInfoCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getChanInfoCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("GetChanInfoCfg", strbufJsonCfg);
		return ConfigCtrl.GetChanInfoCfg(strbufJsonCfg);
	}

	/**
	 * 功能：查询是否卫星MT
	 */
	public static int getIsSatelliteMTCfg(String strbufJsonCfg) {
		return getIsSatelliteMTCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getIsSatelliteMTCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("GetIsSatelliteMTCfg", strbufJsonCfg);
		return ConfigCtrl.GetIsSatelliteMTCfg(strbufJsonCfg);
	}

	/**
	 * 功能：查询主席轮询方案
	 */
	public static int getChrmanPollSchemesCfg(String strbufJsonCfg) {
		return getChrmanPollSchemesCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getChrmanPollSchemesCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("GetChrmanPollSchemesCfg", strbufJsonCfg);
		return ConfigCtrl.GetChrmanPollSchemesCfg(strbufJsonCfg);
	}

	/**
	 * 功能：查询主席操作配置
	 */
	public static int getChrmanOperateCfg(String strbufJsonCfg) {
		return getChrmanOperateCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getChrmanOperateCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("GetChrmanOperateCfg", strbufJsonCfg);
		return ConfigCtrl.GetChrmanOperateCfg(strbufJsonCfg);
	}

	/**
	 * 功能：显示会议状态
	 */
	public static int getShowConfStateCfg(String strbufJsonCfg) {
		return getShowConfStateCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getShowConfStateCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("GetShowConfStateCfg", strbufJsonCfg);
		return ConfigCtrl.GetShowConfStateCfg(strbufJsonCfg);
	}

	/**
	 * 功能：会议时长显示
	 */
	public static int getShowConfTimeCfg(String strbufJsonCfg) {
		return getShowConfTimeCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getShowConfTimeCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("GetShowConfTimeCfg", strbufJsonCfg);
		return ConfigCtrl.GetShowConfTimeCfg(strbufJsonCfg);
	}

	/**
	 * 功能：时间显示
	 */
	public static int getShowSystimeTimeCfg(String strbufJsonCfg) {
		return getShowSystimeTimeCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getShowSystimeTimeCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("GetShowSystimeTimeCfg", strbufJsonCfg);
		return ConfigCtrl.GetShowSystimeTimeCfg(strbufJsonCfg);
	}

	/**
	 * 功能：显示会议中短消息
	 */
	public static int getShowShortMsgInConfCfg(String strbufJsonCfg) {
		return getShowShortMsgInConfCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getShowShortMsgInConfCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("GetShowShortMsgInConfCfg", strbufJsonCfg);
		return ConfigCtrl.GetShowShortMsgInConfCfg(strbufJsonCfg);
	}

	/**
	 * 功能：是否显示应用提示
	 */
	public static int getShowAppTipsCfg(String strbufJsonCfg) {
		return getShowAppTipsCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getShowAppTipsCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || strbufJsonCfg.length() == 0) {
			strbufJsonCfg = new StringBuffer();
		}
		JniKLog.rp("GetShowAppTipsCfg", strbufJsonCfg);
		// Same substitution rule, the last of the display-flag reads.
		return ConfigCtrl.GetShowAppTipsCfg(strbufJsonCfg);
	}

	/**
	 *         获取json字符串配置信息
	 * 
	 * @param strbufJsonCfg
	 * @return
	 * 
	 */
	public static int getH323CallingPortCfg(StringBuffer strbufJsonCfg) {
		// The braceless if guards only the assignment; the log and call below always run.
		if (null == strbufJsonCfg || 0 == strbufJsonCfg.length())
			strbufJsonCfg = new StringBuffer();
		JniKLog.rp("GetH323CallingPortCfg", strbufJsonCfg);
		// There is only a StringBuffer form, paired with getH323CallingPortCfgReq.
		return ConfigCtrl.GetH323CallingPortCfg(strbufJsonCfg);
	}

	/**
	 *         获取json字符串配置信息
	 * 
	 * @param strbufJsonCfg
	 * @return
	 */
	public static int getH264SvcCfg(String strbufJsonCfg) {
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
		if (null == strbufJsonCfg || 0 == strbufJsonCfg.length())
			strbufJsonCfg = new StringBuffer();
		JniKLog.rp("GetVgaOutBrightCfg", strbufJsonCfg);
		// There is only a StringBuffer form for brightness, matching its setter.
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
		// There is only a StringBuffer form for contrast, matching its setter.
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

		// No guard at all: a null or empty buffer is logged and passed to ConfigCtrl as is.
		JniKLog.rp("GetH323PxyCfg", strbufJsonCfg);
		return ConfigCtrl.GetH323PxyCfg(strbufJsonCfg);
	}

	/**
	 * @description 获取 短消息 配置信息
	 * 
	 * @return
	 */
	public static int getShortMsgCfg(String strbufJsonCfg) {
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
		// Same substitution rule, paired with setDispModeCfgCmd.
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

	public static int getAutoPIPCfg(String strbufJsonCfg) {
		return getAutoPIPCfg(new StringBuffer(strbufJsonCfg));
	}

	public static int getAutoPIPCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || 0 == strbufJsonCfg.length())
			strbufJsonCfg = new StringBuffer();
		JniKLog.rp("GetAutoPIPCfg", strbufJsonCfg);
		return ConfigCtrl.GetAutoPIPCfg(strbufJsonCfg);
	}

	public static int getCallInRingCfg(String strbufJsonCfg) {
		return getCallInRingCfg(new StringBuffer(strbufJsonCfg));
	}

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
		if (null == strbufJsonCfg || 0 == strbufJsonCfg.length())
			strbufJsonCfg = new StringBuffer();
		JniKLog.rp("GetCallInRingRtCfg", strbufJsonCfg);
		// Reads the Rt variant of the incoming ring, a different ConfigCtrl entry from
		// getCallInRingCfg.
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
		// Reads the Rt variant of the outgoing ring.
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

	public static int getOsdBannerInfoCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || 0 == strbufJsonCfg.length())
			strbufJsonCfg = new StringBuffer();
		JniKLog.rp("GetOsdBannerInfoCfg", strbufJsonCfg);
		// StringBuffer-only, while its setter is String-only.
		return ConfigCtrl.GetOsdBannerInfoCfg(strbufJsonCfg);
	}

	public static int getMtcBannerInfoCfg(StringBuffer strbufJsonCfg) {
		if (null == strbufJsonCfg || 0 == strbufJsonCfg.length())
			strbufJsonCfg = new StringBuffer();
		JniKLog.rp("GetMtcBannerInfoCfg", strbufJsonCfg);
		// StringBuffer-only, matching setMtcBannerInfoCfgCmd.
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
		// Same substitution rule for the audio output port list.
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
		// Same substitution rule, paired with setAssVidInPortCfgCmd.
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

    public static int getImageEnhancementCfg(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0)
            strbufJsonCfg = new StringBuffer();
        JniKLog.rp("GetImageEnhancementCfg", strbufJsonCfg);
        // Same substitution rule, written with a braceless if. The payload and call are unaffected
        // by the style.
        return ConfigCtrl.GetImageEnhancementCfg(strbufJsonCfg);
    }

    public static int getPri1stDeformationTensileCfg(String strbufJsonCfg) {
        return getPri1stDeformationTensileCfg(new StringBuffer(strbufJsonCfg));
    }

    public static int getPri1stDeformationTensileCfg(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0)
            strbufJsonCfg = new StringBuffer();
        JniKLog.rp("GetPri1stDeformationTensileCfg", strbufJsonCfg);
        return ConfigCtrl.GetPri1stDeformationTensileCfg(strbufJsonCfg);
    }

    public static int getPri2ndDeformationTensileCfg(String strbufJsonCfg) {
        return getPri2ndDeformationTensileCfg(new StringBuffer(strbufJsonCfg));
    }

    public static int getPri2ndDeformationTensileCfg(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0)
            strbufJsonCfg = new StringBuffer();
        JniKLog.rp("GetPri2ndDeformationTensileCfg", strbufJsonCfg);
        return ConfigCtrl.GetPri2ndDeformationTensileCfg(strbufJsonCfg);
    }

    public static int getAssDeformationTensileCfg(String strbufJsonCfg) {
        return getAssDeformationTensileCfg(new StringBuffer(strbufJsonCfg));
    }

    public static int getAssDeformationTensileCfg(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0)
            strbufJsonCfg = new StringBuffer();
        JniKLog.rp("GetAssDeformationTensileCfg", strbufJsonCfg);
        return ConfigCtrl.GetAssDeformationTensileCfg(strbufJsonCfg);
    }

    public static int getPri1stGeometricScalingCfg(String strbufJsonCfg) {
        return getPri1stGeometricScalingCfg(new StringBuffer(strbufJsonCfg));
    }

    public static int getPri1stGeometricScalingCfg(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0)
            strbufJsonCfg = new StringBuffer();
        JniKLog.rp("GetPri1stGeometricScalingCfg", strbufJsonCfg);
        return ConfigCtrl.GetPri1stGeometricScalingCfg(strbufJsonCfg);
    }

    public static int getPri2ndGeometricScalingCfg(String strbufJsonCfg) {
        return getPri2ndGeometricScalingCfg(new StringBuffer(strbufJsonCfg));
    }

    public static int getPri2ndGeometricScalingCfg(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0)
            strbufJsonCfg = new StringBuffer();
        JniKLog.rp("GetPri2ndGeometricScalingCfg", strbufJsonCfg);
        return ConfigCtrl.GetPri2ndGeometricScalingCfg(strbufJsonCfg);
    }

    public static int getAssGeometricScalingCfg(String strbufJsonCfg) {
        return getAssGeometricScalingCfg(new StringBuffer(strbufJsonCfg));
    }

    public static int getAssGeometricScalingCfg(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0)
            strbufJsonCfg = new StringBuffer();
        JniKLog.rp("GetAssGeometricScalingCfg", strbufJsonCfg);
        // Same substitution rule, the last of the three scaling reads.
        return ConfigCtrl.GetAssGeometricScalingCfg(strbufJsonCfg);
    }

    public static int getEdgePixelCfg(String strbufJsonCfg) {
        return getEdgePixelCfg(new StringBuffer(strbufJsonCfg));
    }

    public static int getEdgePixelCfg(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0)
            strbufJsonCfg = new StringBuffer();
        JniKLog.rp("GetEdgePixelCfg", strbufJsonCfg);
        return ConfigCtrl.GetEdgePixelCfg(strbufJsonCfg);
    }

    public static int getCameraListCfg(String strbufJsonCfg) {
        return getCameraListCfg(new StringBuffer(strbufJsonCfg));
    }

    public static int getCameraListCfg(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0)
            strbufJsonCfg = new StringBuffer();
        JniKLog.rp("GetCameraListCfg", strbufJsonCfg);
        return ConfigCtrl.GetCameraListCfg(strbufJsonCfg);
    }

    /**
     * <h2>getSerialCtrlCfg</h2> <body> <p>Description：串口控制配置. 只读</p>
     * </body>
     *
     * @return {@link Integer}
     */
    public static int getSerialCtrlCfg(String strbufJsonCfg) {
        return getSerialCtrlCfg(new StringBuffer(strbufJsonCfg));
    }

    public static int getSerialCtrlCfg(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0)
            strbufJsonCfg = new StringBuffer();
        JniKLog.rp("GetSerialCtrlCfg", strbufJsonCfg);
        // Same substitution rule for serial control.
        return ConfigCtrl.GetSerialCtrlCfg(strbufJsonCfg);
    }

    /**
     * <h2>getRouteCfgListCfg</h2> <body> <p>Description：路由配置. 只读</p> </body>
     *
     * @return {@link Integer}
     */
    public static int getRouteCfgListCfg(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0)
            strbufJsonCfg = new StringBuffer();
        JniKLog.rp("GetRouteCfgListCfg", strbufJsonCfg);
        // StringBuffer-only, matching setRouteCfgListCfgCmd.
        return ConfigCtrl.GetRouteCfgListCfg(strbufJsonCfg);
    }

    public static int getEthWorkModeListCfg(String strbufJsonCfg) {
        return getEthWorkModeListCfg(new StringBuffer(strbufJsonCfg));
    }

    public static int getEthWorkModeListCfg(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0)
            strbufJsonCfg = new StringBuffer();
        JniKLog.rp("GetEthWorkModeListCfg", strbufJsonCfg);
        return ConfigCtrl.GetEthWorkModeListCfg(strbufJsonCfg);
    }

    public static int getEthnetCfg(String strbufJsonCfg) {
        return getEthnetCfg(new StringBuffer(strbufJsonCfg));
    }

    public static int getEthnetCfg(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0)
            strbufJsonCfg = new StringBuffer();
        JniKLog.rp("GetEthnetCfg", strbufJsonCfg);
        return ConfigCtrl.GetEthnetCfg(strbufJsonCfg);
    }

    public static int getEthPPPoECfg(String strbufJsonCfg) {
        return getEthPPPoECfg(new StringBuffer(strbufJsonCfg));
    }

    public static int getEthPPPoECfg(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0)
            strbufJsonCfg = new StringBuffer();
        JniKLog.rp("GetEthPPPoECfg", strbufJsonCfg);
        return ConfigCtrl.GetEthPPPoECfg(strbufJsonCfg);
    }

    public static int getWifiWorkModeCfg(String strbufJsonCfg) {
        return getWifiWorkModeCfg(new StringBuffer(strbufJsonCfg));
    }

    public static int getWifiWorkModeCfg(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0)
            strbufJsonCfg = new StringBuffer();
        JniKLog.rp("GetWifiWorkModeCfg", strbufJsonCfg);
        return ConfigCtrl.GetWifiWorkModeCfg(strbufJsonCfg);
    }

    public static int getWifiApCfg(String strbufJsonCfg) {
        return getWifiApCfg(new StringBuffer(strbufJsonCfg));
    }

    public static int getWifiApCfg(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0)
            strbufJsonCfg = new StringBuffer();
        JniKLog.rp("GetWifiApCfg", strbufJsonCfg);
        return ConfigCtrl.GetWifiApCfg(strbufJsonCfg);
    }

    public static int getWifiClientCfg(String strbufJsonCfg) {
        return getWifiClientCfg(new StringBuffer(strbufJsonCfg));
    }

    public static int getWifiClientCfg(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0)
            strbufJsonCfg = new StringBuffer();
        JniKLog.rp("GetWifiClientCfg", strbufJsonCfg);
        return ConfigCtrl.GetWifiClientCfg(strbufJsonCfg);
    }

    public static int getE1Cfg(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0)
            strbufJsonCfg = new StringBuffer();
        JniKLog.rp("GetE1Cfg", strbufJsonCfg);
        // E1 reads, like E1 writes, exist only in StringBuffer form.
        return ConfigCtrl.GetE1Cfg(strbufJsonCfg);
    }

    public static int getWifiCurConnectedInfoRt(String strbufJsonCfg) {
        return getWifiCurConnectedInfoRt(new StringBuffer(strbufJsonCfg));
    }

    public static int getWifiCurConnectedInfoRt(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0)
            strbufJsonCfg = new StringBuffer();
        JniKLog.rp("GetWifiCurConnectedInfoRt", strbufJsonCfg);
        // Same substitution rule. Pairs with getWifiCurConnectedInfoCfgReq.
        return ConfigCtrl.GetWifiCurConnectedInfoRt(strbufJsonCfg);
    }

    public static int getMobileDataWorkModeCfg(String strbufJsonCfg) {
        return getMobileDataWorkModeCfg(new StringBuffer(strbufJsonCfg));
    }

    public static int getMobileDataWorkModeCfg(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0)
            strbufJsonCfg = new StringBuffer();
        JniKLog.rp("GetMobileDataWorkModeCfg", strbufJsonCfg);
        return ConfigCtrl.GetMobileDataWorkModeCfg(strbufJsonCfg);
    }

    public static int getMobileDataConnectedInfoRt(String strbufJsonCfg) {
        return getMobileDataConnectedInfoRt(new StringBuffer(strbufJsonCfg));
    }

    public static int getMobileDataConnectedInfoRt(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0)
            strbufJsonCfg = new StringBuffer();
        JniKLog.rp("GetMobileDataConnectedInfoRt", strbufJsonCfg);
        // Same substitution rule. Pairs with getMobileDataConnectedInfoCfgReq.
        return ConfigCtrl.GetMobileDataConnectedInfoRt(strbufJsonCfg);
    }

    public static int getNetUsedInfoRt(String strbufJsonCfg) {
        return getNetUsedInfoRt(new StringBuffer(strbufJsonCfg));
    }

    public static int getNetUsedInfoRt(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0)
            strbufJsonCfg = new StringBuffer();
        JniKLog.rp("GetNetUsedInfoRt", strbufJsonCfg);
        // Same substitution rule. Pairs with getNetUsedInfoCfgReq.
        return ConfigCtrl.GetNetUsedInfoRt(strbufJsonCfg);
    }

    public static int getServerLoginPortCfg(String strbufJsonCfg) {
        return getServerLoginPortCfg(new StringBuffer(strbufJsonCfg));
    }

    public static int getServerLoginPortCfg(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0)
            strbufJsonCfg = new StringBuffer();
        JniKLog.rp("GetServerLoginPortCfg", strbufJsonCfg);
        // Same substitution rule, reading what setServerLoginPortCfgCmd sent.
        return ConfigCtrl.GetServerLoginPortCfg(strbufJsonCfg);
    }

    public static int setSipConnectCfgCmdByTransferNum(int transferNum) {
        // Starts from emSipTls, so any transferNum other than 1, 2 or 3 ends up as TLS.
        EmTransMode emSipTls = EmTransMode.emSipTls;
        // Maps 0 to emSipTls, 1 to emSipUdp, 2 to emSipTcp and 3 to emSipGMTls. For example,
        // transferNum=2 sends emSipTcp's ordinal, and transferNum=7 falls through to TLS.
        if (transferNum == 0)
            emSipTls = EmTransMode.emSipTls;
        else if (1 == transferNum)
            emSipTls = EmTransMode.emSipUdp;
        else if (2 == transferNum)
            emSipTls = EmTransMode.emSipTcp;
        else if (3 == transferNum)
            emSipTls = EmTransMode.emSipGMTls;

        // Logs the caller's number, not the mapped ordinal, so the trace shows input rather than
        // wire value.
        JniKLog.rp("SetSipConnectCfgCmd", String.format(Locale.getDefault(),"transferNum=%s", transferNum));
        // Sends the enum's ordinal, so EmTransMode's declaration order decides the integer
        // ConfigCtrl receives.
        return ConfigCtrl.SetSipConnectCfgCmd(emSipTls.ordinal());
    }

    public static int setSipConnectCfgCmd(int type) {
        // No mapping is done here: the int goes to ConfigCtrl as given, unlike the transferNum
        // variant above, which translates first.
        JniKLog.rp("SetSipConnectCfgCmd", String.format(Locale.getDefault(),"type=%s", type));
        return ConfigCtrl.SetSipConnectCfgCmd(type);
    }

    public static int getSipConnectCfgReq() {
        JniKLog.rp("GetSipConnectCfgReq");
        // Takes no payload, and the int returned is only ConfigCtrl's immediate result.
        return ConfigCtrl.GetSipConnectCfgReq();
    }

    public static int setEnableStrongAutCmd(boolean bEnable) {
        JniKLog.rp("SetEnableStrongAutCmd", String.format(Locale.getDefault(),"bEnable=%s", bEnable));
        // The boolean is passed directly to ConfigCtrl, not wrapped in JSON as most setters do.
        return ConfigCtrl.SetEnableStrongAutCmd(bEnable);
    }

    public static int getEnableStrongAutReq() {
        JniKLog.rp("GetEnableStrongAutReq");
        // Request form. getEnableStrongAut below instead returns a boolean directly.
        return ConfigCtrl.GetEnableStrongAutReq();
    }

    /**
     * <h2>设置https</h2> <body> <p>Description：设置https</p> </body>
     */
    public static int setEnableHTTPSCfgCmd(boolean bEnable) {
        JniKLog.rp("SetEnableHTTPSCfgCmd", String.format(Locale.getDefault(),"bEnable=%s", bEnable));
        // A direct boolean, with no JSON wrapper.
        return ConfigCtrl.SetEnableHTTPSCfgCmd(bEnable);
    }

    /**
     * <h2>enterDynamicPasswordCmd</h2> <body> <p>Description：设置动态密码(提交)</p>
     * </body>
     *
     * @param mPassWord
     * @return {@link Integer}
     */
    public static int enterDynamicPasswordCmd(String mPassWord) {
        // A fixed mask is logged instead of the password, so the real value never reaches JniKLog.
        JniKLog.rp("EnterDynamicPasswordCmd", "mPassWord=******");
        // A null mPassWord makes the StringBuffer constructor throw NullPointerException after the
        // masked log line.
        return ConfigCtrl.EnterDynamicPasswordCmd(new StringBuffer(mPassWord));
    }

    /**
     * <h2>是否开启强认证接口</h2> <body> <p>Description：</p> </body>
     *
     * @return {@link boolean}
     */
    public static boolean getEnableStrongAut() {
        JniKLog.rp("CFGGetEnableStrongAut");
        // Unlike the Req methods, this returns ConfigCtrl's boolean, so the answer is available
        // immediately.
        return ConfigCtrl.CFGGetEnableStrongAut();
    }

    /**
     * <h2>取消强认证接口</h2> <body> <p>Description：</p> </body>
     */
    public static int cancelStrongAuthCmd() {
        JniKLog.rp("CancelStrongAuthCmd");
        // Takes no payload, and the int comes from ConfigCtrl.
        return ConfigCtrl.CancelStrongAuthCmd();
    }

    public static int cFGGetSipConnectCfg(StringBuffer strJson) {
        // No guard: the buffer is logged and passed through, null included.
        JniKLog.rp("CFGGetSipConnectCfg", strJson);
        return ConfigCtrl.CFGGetSipConnectCfg(strJson);
    }

    public static int mGPushSrvLoginReq(StringBuffer strJson) {
        // No guard, like the other push-server calls.
        JniKLog.rp("MGPushSrvLoginReq", strJson);
        return ConfigCtrl.MGPushSrvLoginReq(strJson);
    }

    /**
     * <h2>推送注销</h2> <body> <p>Description：</p> </body>
     *
     * @return {@link Integer}
     */
    public static int mGPushSrvLogoutReq(StringBuffer strJson) {
        // No guard: the logout payload goes through exactly as passed.
        JniKLog.rp("MGPushSrvLogoutReq", strJson);
        return ConfigCtrl.MGPushSrvLogoutReq(strJson);
    }

    public static void uploadLogInfo() {
        // The same directory holds the pack result and is wiped on every call, so a previous
        // Logs.zip is removed first.
        String compressDir = TTPathManager.getCompressDir();
        // The directory is deleted and then recreated, so each upload starts from an empty folder.
        FileUtil.deleteDir(compressDir);
        FileUtil.createFolder(compressDir);//创建新的压缩文件
        //设置日志上传信息
        TAgentLogFileInfo logFileInfo = new TAgentLogFileInfo();
        // The announced name matches the final archive written to compressDir at the end of the
        // try block.
        logFileInfo.achFileName = "Logs.zip";
        logFileInfo.achFilePath = compressDir;
        // The pack info is serialized and sent before any compression starts, so ConfigCtrl learns
        // the target path first.
        StringBuffer logString = new StringBuffer(new Gson().toJson(logFileInfo));
        JniKLog.rp("AgentSetPackLogInfoCmd", logString);
        ConfigCtrl.AgentSetPackLogInfoCmd(logString);
        try {
            // compressDir is joined without adding a separator, so it must already end with one
            // for Logs/ to land inside it.
            String logPath = compressDir + "Logs" + File.separator;
            // Creates the staging folder that the two partial archives are written into.
            FileUtil.createFolder(logPath);
            //agent日志
            FileUtil.gzipFolder(TruetouchApplication.getContext().getFilesDir().getParent() + File.separator
                    + "app_mediaLib/conf/", logPath + "mtlog.zip", true);
            //klog压缩
            FileUtil.gzipFolder(TruetouchApplication.getContext().getExternalFilesDir("log").getAbsolutePath(),
                    logPath + "klog.zip", true);
            //日志压缩
            FileUtil.gzipFolder(logPath, compressDir + "Logs.zip", true);
        } catch (Exception e) {
            // Any failure, including a null from getExternalFilesDir, lands here. The stack trace
            // is printed and a pack-error state is reported instead of an upload.
            e.printStackTrace();
            //压缩失败
            TAgentPackFileState fileState = new TAgentPackFileState();
            // Only emPackError is ever reported from this method. Success is signalled by starting
            // the upload instead.
            fileState.emPackState = EmAgentPackFileState.emPackError;
            StringBuffer stringBuffer = new StringBuffer(fileState.toJson());
            JniKLog.rp("AgentPackFileStateReq", stringBuffer);
            // Informs ConfigCtrl of the failure through AgentPackFileStateReq.
            ConfigCtrl.AgentPackFileStateReq(stringBuffer);
            // Returns early so AgentStartUploadLogReq is never sent after a failed pack.
            return;
        }
        //开始上传
        JniKLog.rp("AgentStartUploadLogReq");
        // Runs only when all three compression steps finished without an exception.
        ConfigCtrl.AgentStartUploadLogReq();
    }

    public static int cFGGetNSRtReq() {
        JniKLog.rp("CFGGetNSRtReq");
        // Takes no payload, and the int comes from ConfigCtrl.
        return ConfigCtrl.CFGGetNSRtReq();
    }

    public static void setTRtpSamePortCfgCmd(boolean portReuse) {
        BaseBooleantype booleantype = new BaseBooleantype();
        // The flag becomes the basetype field of the JSON sent below.
        booleantype.basetype = portReuse;
        // Only the flag is logged, not the JSON.
        JniKLog.rp("SetTRtpSamePortCfgCmd", String.format(Locale.getDefault(),"portReuse=%s",portReuse));
        // The buffer is built and sent inline. The result is discarded because the method is void.
        ConfigCtrl.SetTRtpSamePortCfgCmd(new StringBuffer().append(new Gson().toJson(booleantype)));
    }

    public static void setUseOspTelnetCfgCmd(boolean bUse) {
        JniKLog.rp("SetUseOspTelnetCfgCmd", String.format(Locale.getDefault(),"bUse=%s",bUse));
        // A direct boolean to ConfigCtrl. The result is discarded.
        ConfigCtrl.SetUseOspTelnetCfgCmd(bUse);
    }


    public static boolean cFGGetUseOspTelnetCfg() {
        JniKLog.rp("CFGGetUseOspTelnetCfg");
        // Returns ConfigCtrl's boolean, pairing with setUseOspTelnetCfgCmd.
        return ConfigCtrl.CFGGetUseOspTelnetCfg();
    }

    public static void setBewEnable(boolean bEnable) {
        JniKLog.rp("SetCommEnableCmd", String.format(Locale.getDefault(),"nType=%s, bEnable=%s",EmCommEnableEvt.emBweEnable.ordinal(), bEnable));
        // The command type is emBweEnable's ordinal, so EmCommEnableEvt's order decides which
        // feature is toggled.
        ConfigCtrl.SetCommEnableCmd(EmCommEnableEvt.emBweEnable.ordinal(), bEnable);
    }

    public static boolean getBewEnable() {
        JniKLog.rp("GetCommEnableCmd", String.format("nType=%s", EmCommEnableEvt.emBweEnable.ordinal()));
        // Uses the same ordinal as the setter, so the read and the write address the same feature.
        return ConfigCtrl.GetCommEnableCmd(EmCommEnableEvt.emBweEnable.ordinal());
    }

    public static void setVidEncQcModeCfgCmd(EmVideoQuality videoQuality) {
        // videoQuality must not be null: ordinal() is called while building the log message,
        // before anything is sent.
        JniKLog.rp("SetVidEncQcModeCfgCmd", String.format(Locale.getDefault(),"videoQuality=%s", videoQuality.ordinal()));
        // The quality level is sent as its declaration index, and the result is discarded.
        ConfigCtrl.SetVidEncQcModeCfgCmd(videoQuality.ordinal());
    }

    public static int getVidEncQcModeCfg() {
        JniKLog.rp("GetVidEncQcModeCfg");
        // Returns ConfigCtrl's int directly, which here holds the value and not just a request
        // status.
        return ConfigCtrl.GetVidEncQcModeCfg();
    }

    public static int getDCSServerStateRtReq() {
        JniKLog.rp("GetDCSServerStateRtReq");
        // Takes no payload. It pairs with getDCSServerStateRt below.
        return ConfigCtrl.GetDCSServerStateRtReq();
    }
    public static int getDCSServerStateRt(StringBuffer strJsonCfg) {
        // No guard: the buffer is logged and passed through as given.
        JniKLog.rp("GetDCSServerStateRt", strJsonCfg);
        return ConfigCtrl.GetDCSServerStateRt(strJsonCfg);
    }
    public static int setRtcSvrCfgCmd(StringBuffer strJsonCfg) {
        // No guard: unlike most setters, a null or empty buffer reaches ConfigCtrl unchanged.
        JniKLog.rp("SetRtcSvrCfgCmd", strJsonCfg);
        return ConfigCtrl.SetRtcSvrCfgCmd(strJsonCfg);
    }
    public static int getRtcSvrCfgReq() {
        // Takes no payload. It pairs with setRtcSvrCfgCmd.
        JniKLog.rp("GetRtcSvrCfgReq");
        return ConfigCtrl.GetRtcSvrCfgReq();
    }
    public static int getRtcSvrCfg(StringBuffer strJsonCfg) {
        // No guard: the caller's buffer, even null, is passed to ConfigCtrl as is.
        JniKLog.rp("GetRtcSvrCfg", strJsonCfg);
        return ConfigCtrl.GetRtcSvrCfg(strJsonCfg);
    }
}
