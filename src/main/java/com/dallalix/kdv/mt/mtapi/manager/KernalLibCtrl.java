/*
 * startMt derives a model code and display name from application flags and the package name,
 * builds a software version string, and then runs the startup sequence through mtStart and three
 * follow-up calls. The remaining methods pass a label and argument summary to JniKLog.rp and
 * forward to KernalCtrl.
 */
package com.dallalix.kdv.mt.mtapi.manager;

import com.dallalix.kdv.mt.mtapi.KernalCtrl;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.mtc.constant.EmMtModel;
import com.dallalix.truetouch.netmanagement.NetworkManageNMS;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.pc.utils.android.sys.TerminalUtils;
import com.utils.JniKLog;

import java.util.Locale;

public class KernalLibCtrl {
    public static void startMt(){
        int em;
        String modelName;
        // Flags are tested in order and the first true one wins: an app reporting both TrueLink
        // and NewVision WebRTC gets the TrueLink model.
        if(TruetouchApplication.getApplication().isTrueLinkWebRtcApp()){
            em = EmMtModel.emTrueLinkRtcAndroid_Api.value;
            modelName = "TrueLink-RTC for Android";
        } else if (TruetouchApplication.getApplication().isNewVisionWebRtcApp()) {
            em = EmMtModel.emNvForRtcAndroidMobile_Api.value;
            modelName = "NewVision-RTC for Android";
        } else if (TruetouchApplication.getApplication().isMovisionPlatform()) {
            em = TruetouchApplication.getApplication().isTablet() ? EmMtModel.emTrueTouchAndroidPad.value : EmMtModel.emTrueTouchAndroidPhone.value;
            modelName = "TrueTouch for Android";
        } else {
            String packageName = TruetouchApplication.getApplication().getPackageName();
            // Only reached when none of the three flags is set; an unrecognised package falls to
            // the phone model even on a tablet.
            switch (packageName){
                case "com.dallalix.truetouch.sky": {
                    if (TruetouchApplication.getApplication().isTablet()) {
                        em = EmMtModel.emSkyAndroidPad.value;
                        modelName = "SKY for Android Pad";
                    } else {
                        em = EmMtModel.emSkyAndroidPhone.value;
                        modelName = "SKY for Android Phone";
                    }
                    break;
                }
                case "com.dallalix.truetouch.sky.rtc": {
                    em = EmMtModel.emSkyRtcAndroid_Api.value;
                    modelName = "SKY-RTC for Android";
                    break;
                }
                case "com.dallalix.truetouch.encrypt":
                    // Produces the same model code and name pair as the first package case, chosen
                    // by isTablet.
                    em = TruetouchApplication.getApplication().isTablet() ? EmMtModel.emSkyAndroidPad.value : EmMtModel.emSkyAndroidPhone.value;
                    modelName = TruetouchApplication.getApplication().isTablet() ? "SKY for Android Pad" : "SKY for Android Phone";
                    break;
                default: {
                    em = EmMtModel.emSkyAndroidPhone.value;
                    modelName = "SKY for Android Phone";
                    break;
                }
            }
        }
        // Passes "5.0.0.0.0" to TerminalUtils.versionName along with the context. Its result and
        // getApkTimestamp's value fill the two format arguments of R.string.android_version, which
        // becomes the software version argument of mtStart.
        String version = TerminalUtils.versionName(TruetouchApplication.getContext(), "5.0.0.0.0");
        String buildTime = TruetouchApplication.getApplication().getApkTimestamp();
        // The MtStart result is ignored. The JNI start, call capability and network info steps run
        // after it in this fixed order whatever it returns. "dallalix" goes in the OEM name
        // argument.
        mtStart(em, modelName, TruetouchApplication.getContext().getString(R.string.android_version, version, buildTime), "dallalix");
        MtcLibCtrl.startJni();
        setCallCapInitCmd();
        NetworkManageNMS.setUserdNetInfo();
    }

    private static void setCallCapInitCmd() {
        // The count from confCallRete(null) feeds setCallCapPlusCmd directly, so the two calls
        // must stay in this order.
        int size = VConferenceManager.confCallRete(null);
        VConferenceManager.setCallCapPlusCmd(size);
    }

    /**
     * Passes the String itself to KernalCtrl rather than a StringBuffer copy, and does no null
     * check.
     */
    public static int setSysWorkPathPrefix(String strPathPrefix){
        JniKLog.rp("SetSysWorkPathPrefix", String.format(Locale.getDefault(),
                "strPathPrefix=%s",strPathPrefix));
        return KernalCtrl.SetSysWorkPathPrefix(strPathPrefix);
    }
    public static int mtStart(int nEmModel,String strModelName,String strSoftwareVer,String strOEMName){
        JniKLog.rp("MtStart", String.format(Locale.getDefault(),"nEmModel=%s, strModelName=%s, " +
                        "strSoftwareVer=%s, strOEMName=%s",nEmModel,strModelName,strSoftwareVer,strOEMName));
        return KernalCtrl.MtStart(nEmModel, strModelName, strSoftwareVer, strOEMName);
    }
    public static String sm3(String path){
        JniKLog.rp("SM3", String.format(Locale.getDefault(), "path=%s",path));
        return KernalCtrl.SM3(path);
    }
    public static byte[] sm4Encrypt(String plaintTextStr){
        // the plaintext is not logged
        JniKLog.rp("SM4Encrypt");
        return KernalCtrl.SM4Encrypt(plaintTextStr);
    }
    /**
     * bytes.length is read after JniKLog.rp, so a null array is first formatted as "null" and then
     * throws NullPointerException. %s on a byte array formats the array object, such as "[B@1a2b",
     * not its contents.
     */
    public static String sm4Dncrypt(byte[] bytes){
        JniKLog.rp("SM4Dncrypt", String.format(Locale.getDefault(), "bytes=%s",bytes));
        return KernalCtrl.SM4Dncrypt(bytes,bytes.length);
    }
    /**
     * Only the label reaches JniKLog.rp before the JniKLog instance is handed to KernalCtrl.
     */
    public static void setKLog(JniKLog log){
        JniKLog.rp("SetKLog");
        KernalCtrl.SetKLog(log);
    }
}
