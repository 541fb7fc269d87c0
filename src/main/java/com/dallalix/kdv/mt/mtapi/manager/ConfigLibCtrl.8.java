package com.dallalix.kdv.mt.mtapi.manager;

import com.google.gson.Gson;
import com.dallalix.kdv.mt.mtapi.ConfigCtrl;
import com.dallalix.kdv.mt.mtapi.bean.BaseBooleantype;
import com.dallalix.kdv.mt.mtapi.bean.TAgentLogFileInfo;
import com.dallalix.kdv.mt.mtapi.bean.TAgentPackFileState;
import com.dallalix.kdv.mt.mtapi.constant.EmAgentPackFileState;
import com.dallalix.kdv.mt.mtapi.constant.EmCommEnableEvt;
import com.dallalix.kdv.mt.mtapi.constant.EmTransMode;
import com.dallalix.kdv.mt.mtapi.constant.EmVideoQuality;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.path.TTPathManager;
import com.pc.utils.file.FileUtil;
import com.utils.JniKLog;

import java.io.File;
import java.util.Locale;

/**
 * Static wrappers that read and write device configuration through ConfigCtrl,
 * logging each call, plus a helper that packs and uploads log files.
 */
public class ConfigLibCtrl {

    public static int getImageEnhancementCfg(StringBuffer strbufJsonCfg) {
        // A null or empty buffer is replaced by a new one before logging, so neither the log call
        // nor the native call receives null. Every StringBuffer getter below follows this same
        // pattern.
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0)
            strbufJsonCfg = new StringBuffer();
        JniKLog.rp("GetImageEnhancementCfg", strbufJsonCfg);
        return ConfigCtrl.GetImageEnhancementCfg(strbufJsonCfg);
    }

    public static int getPri1stDeformationTensileCfg(String strbufJsonCfg) {
        // Building the buffer from a null string throws NullPointerException before the overload's
        // null check can run. The native call gets a fresh copy, so the caller only sees the int
        // it returns. The other String overloads below behave the same way.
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
        return ConfigCtrl.GetE1Cfg(strbufJsonCfg);
    }

    public static int getWifiCurConnectedInfoRt(String strbufJsonCfg) {
        return getWifiCurConnectedInfoRt(new StringBuffer(strbufJsonCfg));
    }

    public static int getWifiCurConnectedInfoRt(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0)
            strbufJsonCfg = new StringBuffer();
        JniKLog.rp("GetWifiCurConnectedInfoRt", strbufJsonCfg);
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
        return ConfigCtrl.GetMobileDataConnectedInfoRt(strbufJsonCfg);
    }

    public static int getNetUsedInfoRt(String strbufJsonCfg) {
        return getNetUsedInfoRt(new StringBuffer(strbufJsonCfg));
    }

    public static int getNetUsedInfoRt(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0)
            strbufJsonCfg = new StringBuffer();
        JniKLog.rp("GetNetUsedInfoRt", strbufJsonCfg);
        return ConfigCtrl.GetNetUsedInfoRt(strbufJsonCfg);
    }

    public static int getServerLoginPortCfg(String strbufJsonCfg) {
        return getServerLoginPortCfg(new StringBuffer(strbufJsonCfg));
    }

    public static int getServerLoginPortCfg(StringBuffer strbufJsonCfg) {
        if (strbufJsonCfg == null || strbufJsonCfg.length() == 0)
            strbufJsonCfg = new StringBuffer();
        JniKLog.rp("GetServerLoginPortCfg", strbufJsonCfg);
        return ConfigCtrl.GetServerLoginPortCfg(strbufJsonCfg);
    }

    public static int setSipConnectCfgCmdByTransferNum(int transferNum) {
        // TLS is the starting value, so any transferNum outside 0 to 3 is sent as TLS. The mapping
        // is 0 to TLS, 1 to UDP, 2 to TCP and 3 to GM TLS.
        EmTransMode emSipTls = EmTransMode.emSipTls;
        if (transferNum == 0)
            emSipTls = EmTransMode.emSipTls;
        else if (1 == transferNum)
            emSipTls = EmTransMode.emSipUdp;
        else if (2 == transferNum)
            emSipTls = EmTransMode.emSipTcp;
        else if (3 == transferNum)
            emSipTls = EmTransMode.emSipGMTls;

        // The log records the caller's transferNum, not the transport mode it was mapped to.
        JniKLog.rp("SetSipConnectCfgCmd", String.format(Locale.getDefault(),"transferNum=%s", transferNum));
        // The native side receives the enum ordinal. Reordering the EmTransMode constants changes
        // the value sent for every transferNum.
        return ConfigCtrl.SetSipConnectCfgCmd(emSipTls.ordinal());
    }

    public static int setSipConnectCfgCmd(int type) {
        // Unlike the method above, type goes to the native call unchecked and unmapped.
        JniKLog.rp("SetSipConnectCfgCmd", String.format(Locale.getDefault(),"type=%s", type));
        return ConfigCtrl.SetSipConnectCfgCmd(type);
    }

    public static int getSipConnectCfgReq() {
        JniKLog.rp("GetSipConnectCfgReq");
        return ConfigCtrl.GetSipConnectCfgReq();
    }

    public static int setEnableStrongAutCmd(boolean bEnable) {
        JniKLog.rp("SetEnableStrongAutCmd", String.format(Locale.getDefault(),"bEnable=%s", bEnable));
        return ConfigCtrl.SetEnableStrongAutCmd(bEnable);
    }

    public static int getEnableStrongAutReq() {
        JniKLog.rp("GetEnableStrongAutReq");
        return ConfigCtrl.GetEnableStrongAutReq();
    }

    /**
     * <h2>设置https</h2> <body> <p>Description：设置https</p> </body>
     */
    public static int setEnableHTTPSCfgCmd(boolean bEnable) {
        JniKLog.rp("SetEnableHTTPSCfgCmd", String.format(Locale.getDefault(),"bEnable=%s", bEnable));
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
        // The password is masked in the log, and only the native call receives it.
        JniKLog.rp("EnterDynamicPasswordCmd", "mPassWord=******");
        // A null password throws NullPointerException here.
        return ConfigCtrl.EnterDynamicPasswordCmd(new StringBuffer(mPassWord));
    }

    /**
     * <h2>是否开启强认证接口</h2> <body> <p>Description：</p> </body>
     *
     * @return {@link boolean}
     */
    public static boolean getEnableStrongAut() {
        JniKLog.rp("CFGGetEnableStrongAut");
        return ConfigCtrl.CFGGetEnableStrongAut();
    }

    /**
     * <h2>取消强认证接口</h2> <body> <p>Description：</p> </body>
     */
    public static int cancelStrongAuthCmd() {
        JniKLog.rp("CancelStrongAuthCmd");
        return ConfigCtrl.CancelStrongAuthCmd();
    }

    public static int cFGGetSipConnectCfg(StringBuffer strJson) {
        // Unlike the getters above, strJson is passed on without a null check.
        JniKLog.rp("CFGGetSipConnectCfg", strJson);
        return ConfigCtrl.CFGGetSipConnectCfg(strJson);
    }

    public static int mGPushSrvLoginReq(StringBuffer strJson) {
        JniKLog.rp("MGPushSrvLoginReq", strJson);
        return ConfigCtrl.MGPushSrvLoginReq(strJson);
    }

    /**
     * <h2>推送注销</h2> <body> <p>Description：</p> </body>
     *
     * @return {@link Integer}
     */
    public static int mGPushSrvLogoutReq(StringBuffer strJson) {
        JniKLog.rp("MGPushSrvLogoutReq", strJson);
        return ConfigCtrl.MGPushSrvLogoutReq(strJson);
    }

    public static void uploadLogInfo() {
        String compressDir = TTPathManager.getCompressDir();
        // Removing and recreating the directory stops archives left from an earlier run from being
        // packed or uploaded again.
        FileUtil.deleteDir(compressDir);
        FileUtil.createFolder(compressDir);//创建新的压缩文件
        //设置日志上传信息
        TAgentLogFileInfo logFileInfo = new TAgentLogFileInfo();
        // This name must match the final archive written by the last gzipFolder call, "Logs.zip"
        // in compressDir.
        logFileInfo.achFileName = "Logs.zip";
        logFileInfo.achFilePath = compressDir;
        StringBuffer logString = new StringBuffer(new Gson().toJson(logFileInfo));
        JniKLog.rp("AgentSetPackLogInfoCmd", logString);
        // The pack location is registered before any archive is built, so the agent knows the path
        // even when packing later fails.
        ConfigCtrl.AgentSetPackLogInfoCmd(logString);
        try {
            // The path is joined without a separator, so compressDir must end with one. For
            // example, "/d/compress/" gives "/d/compress/Logs/", while "/d/compress" would give
            // "/d/compressLogs/".
            String logPath = compressDir + "Logs" + File.separator;
            // The staging folder must exist before mtlog.zip and klog.zip are written into it.
            // After that, the whole folder is zipped into Logs.zip beside it.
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
            // Any exception from creating the folder or zipping lands here. This includes the
            // NullPointerException raised when getExternalFilesDir returns null because external
            // storage is unavailable.
            e.printStackTrace();
            //压缩失败
            TAgentPackFileState fileState = new TAgentPackFileState();
            // A failure is reported to the agent as a pack error instead of being left silent.
            fileState.emPackState = EmAgentPackFileState.emPackError;
            StringBuffer stringBuffer = new StringBuffer(fileState.toJson());
            JniKLog.rp("AgentPackFileStateReq", stringBuffer);
            ConfigCtrl.AgentPackFileStateReq(stringBuffer);
            // Returning here means the upload is never started after a pack error.
            return;
        }
        //开始上传
        JniKLog.rp("AgentStartUploadLogReq");
        // This is reached only after all three archives were written without an exception.
        ConfigCtrl.AgentStartUploadLogReq();
    }

    public static int cFGGetNSRtReq() {
        JniKLog.rp("CFGGetNSRtReq");
        return ConfigCtrl.CFGGetNSRtReq();
    }

    public static void setTRtpSamePortCfgCmd(boolean portReuse) {
        // The native call takes JSON, so the boolean is wrapped in BaseBooleantype and serialized
        // rather than passed directly.
        BaseBooleantype booleantype = new BaseBooleantype();
        booleantype.basetype = portReuse;
        JniKLog.rp("SetTRtpSamePortCfgCmd", String.format(Locale.getDefault(),"portReuse=%s",portReuse));
        ConfigCtrl.SetTRtpSamePortCfgCmd(new StringBuffer().append(new Gson().toJson(booleantype)));
    }

    public static void setUseOspTelnetCfgCmd(boolean bUse) {
        JniKLog.rp("SetUseOspTelnetCfgCmd", String.format(Locale.getDefault(),"bUse=%s",bUse));
        ConfigCtrl.SetUseOspTelnetCfgCmd(bUse);
    }


    public static boolean cFGGetUseOspTelnetCfg() {
        JniKLog.rp("CFGGetUseOspTelnetCfg");
        return ConfigCtrl.CFGGetUseOspTelnetCfg();
    }

    public static void setBewEnable(boolean bEnable) {
        // The emBweEnable ordinal selects which switch SetCommEnableCmd changes. getBewEnable must
        // read back through the same index.
        JniKLog.rp("SetCommEnableCmd", String.format(Locale.getDefault(),"nType=%s, bEnable=%s",EmCommEnableEvt.emBweEnable.ordinal(), bEnable));
        ConfigCtrl.SetCommEnableCmd(EmCommEnableEvt.emBweEnable.ordinal(), bEnable);
    }

    public static boolean getBewEnable() {
        // This reads the same switch that setBewEnable writes, using the emBweEnable ordinal as
        // its type.
        JniKLog.rp("GetCommEnableCmd", String.format("nType=%s", EmCommEnableEvt.emBweEnable.ordinal()));
        return ConfigCtrl.GetCommEnableCmd(EmCommEnableEvt.emBweEnable.ordinal());
    }

    public static void setVidEncQcModeCfgCmd(EmVideoQuality videoQuality) {
        // The quality is sent as its enum ordinal, so the EmVideoQuality order must stay as the
        // native side expects. A null videoQuality throws NullPointerException before anything is
        // logged or sent.
        JniKLog.rp("SetVidEncQcModeCfgCmd", String.format(Locale.getDefault(),"videoQuality=%s", videoQuality.ordinal()));
        ConfigCtrl.SetVidEncQcModeCfgCmd(videoQuality.ordinal());
    }

    public static int getVidEncQcModeCfg() {
        JniKLog.rp("GetVidEncQcModeCfg");
        return ConfigCtrl.GetVidEncQcModeCfg();
    }

    public static int getDCSServerStateRtReq() {
        JniKLog.rp("GetDCSServerStateRtReq");
        return ConfigCtrl.GetDCSServerStateRtReq();
    }
    public static int getDCSServerStateRt(StringBuffer strJsonCfg) {
        JniKLog.rp("GetDCSServerStateRt", strJsonCfg);
        return ConfigCtrl.GetDCSServerStateRt(strJsonCfg);
    }
    public static int setRtcSvrCfgCmd(StringBuffer strJsonCfg) {
        JniKLog.rp("SetRtcSvrCfgCmd", strJsonCfg);
        return ConfigCtrl.SetRtcSvrCfgCmd(strJsonCfg);
    }
    public static int getRtcSvrCfgReq() {
        JniKLog.rp("GetRtcSvrCfgReq");
        return ConfigCtrl.GetRtcSvrCfgReq();
    }
    public static int getRtcSvrCfg(StringBuffer strJsonCfg) {
        JniKLog.rp("GetRtcSvrCfg", strJsonCfg);
        return ConfigCtrl.GetRtcSvrCfg(strJsonCfg);
    }
}
