/*
 * Forwards service bind, unbind, start, stop and default-service commands to MtServiceCfgCtrl, and
 * each returns MtServiceCfgCtrl's result code. startService is the composite entry point. It
 * starts a fixed list of services by alias through sYSStartService, then applies lost-packet
 * resend, FEC and SIP connect settings through ConfigLibCtrl. On a first run it also imports two
 * CA certificates through CommonLibCtrl. The first-run state lives in ConfigInformation, so the
 * certificate import runs only while isFirstImportCAcert returns true.
 */
package com.dallalix.kdv.mt.mtapi.manager;

import com.dallalix.kdv.mt.mtapi.MtServiceCfgCtrl;
import com.dallalix.kdv.mt.mtapi.bean.TMTFecInfo;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.content.ConfigInformation;
import com.dallalix.truetouch.path.TTPathManager;
import com.utils.JniKLog;

import java.io.File;
import java.io.IOException;

/**
 * 系统服务管理库
 */
public class MtServiceVfgLibCtrl {

    /**
     * 绑定某个服务
     */
    public static int sYSBindService(String strMutSevsInfo) {
        JniKLog.rp("SYSBindService", strMutSevsInfo);
        return MtServiceCfgCtrl.SYSBindService(new StringBuffer(strMutSevsInfo));
    }

    /**
     * 反绑定某个服务
     */
    public static int sYSUnBindService(String strSysAlias) {
        // A null alias becomes an empty string, so the unbind request is still sent.
        if (strSysAlias == null) {
            strSysAlias = "";
        }
        JniKLog.rp("SYSUnBindService", strSysAlias);
        return MtServiceCfgCtrl.SYSUnBindService(new StringBuffer(strSysAlias));
    }

    /**
     * 启动服务
     */
    public static void startService() {
        //启动服务
        MtServiceVfgLibCtrl.sYSStartService(new StringBuffer("agent"));
        MtServiceVfgLibCtrl.sYSStartService(new StringBuffer("misc"));
        MtServiceVfgLibCtrl.sYSStartService(new StringBuffer("mtmp"));
        MtServiceVfgLibCtrl.sYSStartService(new StringBuffer("rest"));
        MtServiceVfgLibCtrl.sYSStartService(new StringBuffer("upgrade"));
        MtServiceVfgLibCtrl.sYSStartService(new StringBuffer("im"));
        // mtpa is skipped only when the application's package name equals this one string; any
        // other package starts it between im and dcs.
        if (!"com.dallalix.truetouch.sky.rtc".equals(TruetouchApplication.getApplication().getPackageName())) {
            MtServiceVfgLibCtrl.sYSStartService(new StringBuffer("mtpa"));
        }
        MtServiceVfgLibCtrl.sYSStartService(new StringBuffer("dcs"));
        MtServiceVfgLibCtrl.sYSStartService(new StringBuffer("vod"));
        // Configuration starts only after all the start calls, and their result codes are ignored.
        // FEC is set with TMTFecInfo(true).
        ConfigLibCtrl.setLostPktResendCfgCmd();
        ConfigLibCtrl.setFECCfgCmd(new TMTFecInfo(true));
        ConfigInformation configInformation = new ConfigInformation();
        if (configInformation.isFirstImportCAcert()) {
            //第一次导入证书需要创建calist.pem文件
            File pemFile = new File(TTPathManager.getMTCfgMediaLibDir() + "conf/sec/", "calist.pem");
            // An empty calist.pem is created only if it is absent. If creation fails, the stack
            // trace is only printed and the imports below still run.
            if(!pemFile.exists()){
                try {
                    pemFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // Both certificates are located by name through getAssetsCacheFile, and their import
            // result codes are ignored.
            CommonLibCtrl.ImportCACertCmd(TruetouchApplication.getApplication().getAssetsCacheFile("kdvcarsa.crt"));
            CommonLibCtrl.ImportCACertCmd(TruetouchApplication.getApplication().getAssetsCacheFile("kdvcasm2.crt"));
            // The flag is cleared only after both import calls, whatever codes they returned.
            configInformation.putFirstImportCAcert(false);
        }
        //设置呼叫传输时延
        ConfigLibCtrl.setSipConnectCfgCmdByTransferNum(configInformation.getTransferNum());
    }

    /**
     * 启服务
     */
    public static int sYSStartService(StringBuffer astrSysAlias) {
        // A null alias becomes an empty buffer, so a start request is still sent.
        if (astrSysAlias == null) {
            astrSysAlias = new StringBuffer();
        }
        JniKLog.rp("SYSStartService", astrSysAlias);
        return MtServiceCfgCtrl.SYSStartService(astrSysAlias);
    }

    /**
     * 停服务
     */
    public static int sYSStopService(String astrSysAlias) {
        if (astrSysAlias == null) {
            astrSysAlias = "";
        }
        JniKLog.rp("SYSStopService", astrSysAlias);
        return MtServiceCfgCtrl.SYSStopService(new StringBuffer(astrSysAlias));
    }

    /**
     * 绑定默认服务
     */
    public static int sYSBindDefService() {
        JniKLog.rp("SYSBindDefService");
        return MtServiceCfgCtrl.SYSBindDefService();
    }

    /**
     * 添加1个默认服务
     */
    public static int sYSAddDefService(String strMutSevsDefInfo) {
        JniKLog.rp("SYSAddDefService", strMutSevsDefInfo);
        return MtServiceCfgCtrl.SYSAddDefService(new StringBuffer(strMutSevsDefInfo));
    }

    /**
     * 修改默认服务
     */
    public static int sYSMdDefService(String strMutSevsDefInfo) {
        JniKLog.rp("SYSMdDefService", strMutSevsDefInfo);
        return MtServiceCfgCtrl.SYSMdDefService(new StringBuffer(strMutSevsDefInfo));
    }

    /**
     * 删除默认服务
     */
    public static int sYSDelDefService(String strSysAlias) {
        // Unlike the unbind and stop wrappers, a null or empty alias here returns -1 and nothing
        // is sent; for example, sYSDelDefService("") gives -1.
        if (strSysAlias == null || strSysAlias.length() == 0) {
            return -1;
        }
        JniKLog.rp("SYSDelDefService", strSysAlias);
        return MtServiceCfgCtrl.SYSDelDefService(new StringBuffer(strSysAlias));
    }
}
