package com.dallalix.kdv.mt.mtapi.manager;

import com.google.gson.Gson;
import com.dallalix.kdv.mt.mtapi.ConfigCtrl;
import com.dallalix.kdv.mt.mtapi.bean.BaseBooleantype;
import com.dallalix.kdv.mt.mtapi.bean.Basetype;
import com.dallalix.kdv.mt.mtapi.bean.TAsymmetricNetInfo;
import com.dallalix.kdv.mt.mtapi.bean.TMTFecInfo;
import com.dallalix.kdv.mt.mtapi.bean.TMtTerminalNameApi;
import com.dallalix.kdv.mt.mtapi.bean.TTcpUdpBasePortCfg;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.app.constant.EmModle;
import com.dallalix.truetouch.content.ConfigInformation;
import com.dallalix.truetouch.content.ConfigInformationH323;
import com.dallalix.truetouch.vconf.constant.EmAnswerMode;
import com.dallalix.truetouch.vconf.constant.EmEncryptArithmetic;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.utils.JniKLog;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 配置项设置方法：构造或接收配置项的 JSON 串，记录运行日志后，交给 {@link ConfigCtrl} 执行实际的配置操作。
 */

public class ConfigLibCtrl {

    /**
     * 2.40. 设置主持人操作相关 strbufJsonCfg = {SChairOperateCfg}
     *
     * @param strbufJsonCfg {SChairOperateCfg}
     * @function 主要用于操作terminalMediaMangage 成功返回ERROR_MTC_NONE 失败返回错误码 api回调函数
     * OnSetChrmanOperateCfgNty(StringBuffer strbufJsonCfg)
     */
    public static int setChrmanOperateCfgCmd(StringBuffer strbufJsonCfg) {
        // Null is replaced by an empty buffer so the log call and ConfigCtrl always get a non-null
        // object. An empty input is passed on as empty and is not filled with a default.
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
        // The String must not be null, because new StringBuffer(null) throws NullPointerException
        // before the empty check in the overload below runs.
        return setShowConfStateCfgCmd(new StringBuffer(strbufJsonCfg));
    }

    public static int setShowConfStateCfgCmd(StringBuffer strbufJsonCfg) {
        // Null becomes an empty buffer, and empty input is forwarded unchanged.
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
        // Same rule: a null String throws here instead of reaching the null check.
        return setShowConfTimeCfgCmd(new StringBuffer(strbufJsonCfg));
    }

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
        // Same rule: a null String throws here instead of reaching the null check.
        return setShowSystimeTimeCfgCmd(new StringBuffer(strbufJsonCfg));
    }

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
        // Same rule: a null String throws here instead of reaching the null check.
        return setShowShortMsgInConfCfgCmd(new StringBuffer(strbufJsonCfg));
    }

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
        // Same rule: a null String throws here instead of reaching the null check.
        return setShowAppTipsCfgCmd(new StringBuffer(strbufJsonCfg));
    }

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
        baseBooleantype.basetype = staticPic;
        StringBuffer strbufJsonCfg = new StringBuffer();
        strbufJsonCfg.append(new Gson().toJson(baseBooleantype));
        // Both the raw flag and the serialized JSON are logged, so a mismatch between them shows
        // up in the run log.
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
        // A null String throws NullPointerException here, so only the StringBuffer overload
        // tolerates null.
        return setTelephoneCfgCmd(new StringBuffer(strbufJsonCfg));
    }

    public static int setTelephoneCfgCmd(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetTelephoneCfgCmd", strbufJsonCfg);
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
        // A null String throws NullPointerException here, so only the StringBuffer overload
        // tolerates null.
        return setAutoCallCfgCmd(new StringBuffer(strbufJsonCfg));
    }

    public static int setAutoCallCfgCmd(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetAutoCallCfgCmd", strbufJsonCfg);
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
        // A null String throws NullPointerException here. Per the parameter doc, 0 enables and 1
        // disables, which is the reverse of most flags in this class.
        return setFECCCfgCmd(new StringBuffer(strbufJsonCfg));
    }

    public static int setFECCCfgCmd(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetFECCCfgCmd", strbufJsonCfg);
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
        // A null String throws NullPointerException here, so only the StringBuffer overload
        // tolerates null.
        return setAutoLoginCfgCmd(new StringBuffer(strbufJsonCfg));
    }

    public static int setAutoLoginCfgCmd(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetAutoLoginCfgCmd", strbufJsonCfg);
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
        info.bIsEnable = isEnable;
        // Uplink and downlink both take the current conference call rate. The rate is filled in
        // even when isEnable is false, so disabling still sends a rate.
        info.dwUplinkRate = info.dwDownlinkRate = VConferenceManager.confCallRete(TruetouchApplication.getContext());
        StringBuffer strbufJsonCfg = new StringBuffer(new Gson().toJson(info));
        JniKLog.rp("SetASymmetricNetCfgCmd", String.format(Locale.getDefault(), "isEnable=%s, %s", isEnable,
                strbufJsonCfg));
        // The status code from ConfigCtrl is dropped here. Callers learn the outcome only through
        // OnSetASymmetricNetCfgNty.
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
        // A null String throws NullPointerException here, so only the StringBuffer overload
        // tolerates null.
        return setUseCallFWCfgCmd(new StringBuffer(strbufJsonCfg));
    }

    public static int setUseCallFWCfgCmd(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetUseCallFWCfgCmd", strbufJsonCfg);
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
        // A null String throws NullPointerException here. Per the doc, 0 disables and 1 enables.
        return setBandWidthTestCfgCmd(new StringBuffer(strbufJsonCfg));
    }

    public static int setBandWidthTestCfgCmd(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetBandWidthTestCfgCmd", strbufJsonCfg);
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
        // This request carries no payload. The configuration arrives later through
        // OnGetBandWidthTestCfgNty, and the return value only reports whether the request was
        // accepted.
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
        // A null String throws NullPointerException here, so only the StringBuffer overload
        // tolerates null.
        return setMCResendParamCfgCmd(new StringBuffer(strbufJsonCfg));
    }

    public static int setMCResendParamCfgCmd(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetMCResendParamCfgCmd", strbufJsonCfg);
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
        // A null String throws NullPointerException here, so only the StringBuffer overload
        // tolerates null.
        return setDualStramSrcAdjCfgCmd(new StringBuffer(strbufJsonCfg));
    }

    public static int setDualStramSrcAdjCfgCmd(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetDualStramSrcAdjCfgCmd", strbufJsonCfg);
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
        // The protocol is not range-checked. Any int is serialized, even though only 0 (adaptive),
        // 1 (H323) and 2 (SIP) are documented.
        baseU32type.basetype = protocol;
        StringBuffer strbufJsonCfg = new StringBuffer();
        strbufJsonCfg.append(new Gson().toJson(baseU32type));
        // Logging happens in the private overload, so each call is logged exactly once.
        return setCallProtocolCfgCmd(strbufJsonCfg);
    }

    /**
     * This overload is private, so outside callers can set the protocol only through the int
     * overload and cannot pass raw JSON.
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
        // A null mode sends nothing to ConfigCtrl at all. Callers that need the encryption setting
        // cleared must pass emEncryptNone instead.
        if (emEncryptArithmetic == null)
            return;

        JSONObject json = new JSONObject();
        try {
            // The enum ordinal is the value sent as basetype. Reordering or inserting constants in
            // EmEncryptArithmetic changes the number the native side receives for every existing
            // constant.
            json.put("basetype", emEncryptArithmetic.ordinal());
        } catch (Exception e) {
            // If put fails, json stays an empty object and "{}" is still logged and sent below.
            e.printStackTrace();
        }

        StringBuffer strbufJsonCfg = new StringBuffer(json.toString());
        JniKLog.rp("SetEncryptTypeCfgCmd", strbufJsonCfg);
        ConfigCtrl.SetEncryptTypeCfgCmd(strbufJsonCfg);
    }

    public static void setEncryptTypeCfgCmdByConfig() {
        // The login mode is checked first. In H323 mode only AES or no encryption is ever chosen,
        // and the user's stored arithmetic is ignored.
        if (EmModle.isH323(TruetouchApplication.getApplication().currLoginModle())) {
            // H323 - 是否启用加密
            ConfigInformationH323 configInformationH323 = new ConfigInformationH323();
            // A new ConfigInformationH323 is built on each call, so the flag is read as stored at
            // call time.
            boolean isEncrypt = configInformationH323.isEncrypt();
            if (isEncrypt) {
                setEncryptTypeCfgCmd(EmEncryptArithmetic.emAES);
            } else {
                setEncryptTypeCfgCmd(EmEncryptArithmetic.emEncryptNone);
            }
        } else {
            // SIP / GM
            if (TruetouchApplication.isSipAndGmTLS()) {
                // With SIP/GM over TLS, SM4 is forced whatever the user selected.
                setEncryptTypeCfgCmd(EmEncryptArithmetic.emSM4);
            } else {
                // 将加密协议设置为用户选择
                ConfigInformation configInfo = new ConfigInformation();
                // If the stored selection is null, setEncryptTypeCfgCmd returns early and no
                // command is sent.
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
        // A null String throws NullPointerException here. The interval value inside the JSON is in
        // seconds.
        return setKeepAliveItrvlCfgCmd(new StringBuffer(strbufJsonCfg));
    }

    public static int setKeepAliveItrvlCfgCmd(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetKeepAliveItrvlCfgCmd", strbufJsonCfg);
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
            // A null argument falls back to new TMTFecInfo(true), so this method always sends an
            // FEC setting.
            tMTFecInfo = new TMTFecInfo(true);
        }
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
        // A null String throws NullPointerException here. Levels 0 to 15 map to rates from 128k to
        // 8M.
        return setCallRateLvCfgCmd(new StringBuffer(strbufJsonCfg));
    }

    public static int setCallRateLvCfgCmd(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetCallRateLvCfgCmd", strbufJsonCfg);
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
        // A null String throws NullPointerException here. The ratio value 0 means 1:1 and 1 means
        // 2:1.
        return setVidBitRationCfgCmd(new StringBuffer(strbufJsonCfg));
    }

    public static int setVidBitRationCfgCmd(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetVidBitRationCfgCmd", strbufJsonCfg);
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
            // A null name is replaced by a default-constructed TMtTerminalNameApi, so
            // toJsonStringBuffer always has an object to serialize.
            terminalName = new TMtTerminalNameApi();
        }
        // The buffer comes straight from the bean and skips the empty check that the StringBuffer
        // overload applies.
        StringBuffer strbufJsonCfg = terminalName.toJsonStringBuffer();
        JniKLog.rp("SetTerminalNameCfgCmd", strbufJsonCfg);
        return ConfigCtrl.SetTerminalNameCfgCmd(strbufJsonCfg);
    }

    /**
     * This raw-JSON path bypasses TMtTerminalNameApi, so the caller must supply the serialized
     * form that the bean would produce.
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
        // A null String throws NullPointerException here, so only the StringBuffer overload
        // tolerates null.
        return setLoginPwdCfgCmd(new StringBuffer(strbufJsonCfg));
    }

    public static int setLoginPwdCfgCmd(StringBuffer strbufJsonCfg) {
        // Null becomes an empty buffer, and an empty password configuration is still forwarded.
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
        // A null String throws NullPointerException here, so only the StringBuffer overload
        // tolerates null.
        return setEmailCfgCmd(new StringBuffer(strbufJsonCfg));
    }

    public static int setEmailCfgCmd(StringBuffer strbufJsonCfg) {
        // Null becomes an empty buffer, and an empty email configuration is still forwarded.
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        // 配置内容含发件人密码，不写入日志
        JniKLog.rp("SetEmailCfgCmd");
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
        // There is no null check on this path. Gson serializes a null argument as the text "null",
        // and that text is what gets logged and sent.
        StringBuffer strbufJsonCfg = new StringBuffer(new Gson().toJson(tcpUdpBasePortCfg));
        JniKLog.rp("SetPortCfgCmd", strbufJsonCfg.toString());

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
        // A null String throws NullPointerException here, so only the StringBuffer overload
        // tolerates null.
        return setLogCfgCmd(new StringBuffer(strbufJsonCfg));
    }

    public static int setLogCfgCmd(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetLogCfgCmd", strbufJsonCfg);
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
        // A null String throws NullPointerException here. Per the doc, this must be set before the
        // additional-call command is issued.
        return setSysCtrlDefSrvInfoCfgCmd(new StringBuffer(strbufJsonCfg));
    }

    public static int setSysCtrlDefSrvInfoCfgCmd(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetSysCtrlDefSrvInfoCfgCmd", strbufJsonCfg);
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
        // A null String throws NullPointerException here. Per the doc, this too must be set before
        // the additional-call command.
        return setSysCtrlDefSrvNumCfgCmd(new StringBuffer(strbufJsonCfg));
    }

    public static int setSysCtrlDefSrvNumCfgCmd(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetSysCtrlDefSrvNumCfgCmd", strbufJsonCfg);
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
        // A null emAnswerMode throws NullPointerException here. The ordinal is the wire value, so
        // the order of EmAnswerMode constants must match what the native side expects.
        basetype.basetype = emAnswerMode.ordinal();
        StringBuffer strbufJsonCfg = new StringBuffer();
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
        // A null String throws NullPointerException here. Codes 1 to 13 map to 64Kbps through
        // 6.0Mbps as listed above.
        return setCallBitrateCfgCmd(new StringBuffer(strbufJsonCfg));
    }

    public static int setCallBitrateCfgCmd(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetCallBitrateCfgCmd", strbufJsonCfg);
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
        // A null String throws NullPointerException here, so only the StringBuffer overload
        // tolerates null.
        return setAutoSendSharedContentCfgCmd(new StringBuffer(strbufJsonCfg));
    }

    public static int setAutoSendSharedContentCfgCmd(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetAutoSendSharedContentCfgCmd", strbufJsonCfg);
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
        baseBooleantype.basetype = b;
        StringBuffer strbufJsonCfg = new StringBuffer();
        strbufJsonCfg.append(new Gson().toJson(baseBooleantype));

        // Logging is left to the StringBuffer overload, which logs the built JSON once.
        return setLoginPlatformSrvCfgCmd(strbufJsonCfg);
    }

    /**
     * Also reachable directly with raw JSON. Null and empty input are treated the same way as in
     * the other StringBuffer overloads.
     */
    public static int setLoginPlatformSrvCfgCmd(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetLoginPlatformSrvCfgCmd", strbufJsonCfg);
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
        // A null String throws NullPointerException here. The value 0 turns smooth sending off and
        // 1 turns it on.
        return setSmoothSendCfgCmd(new StringBuffer(strbufJsonCfg));
    }

    public static int setSmoothSendCfgCmd(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0) {
            strbufJsonCfg = new StringBuffer();
        }
        JniKLog.rp("SetSmoothSendCfgCmd", strbufJsonCfg);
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
        baseBooleantype.basetype = bUse;
        StringBuffer strbufJsonCfg = new StringBuffer();
        strbufJsonCfg.append(new Gson().toJson(baseBooleantype));

        // Only the flag is logged here, not the JSON that is sent.
        JniKLog.rp("SetUseTelnetCfgCmd", String.format(Locale.getDefault(), "bUse=%s", bUse));

        return ConfigCtrl.SetUseTelnetCfgCmd(strbufJsonCfg);
    }

    public static int setUseTelnetCfgCmd(String strbufJsonCfg) {
        return setUseTelnetCfgCmd(new StringBuffer(strbufJsonCfg));
    }

}
