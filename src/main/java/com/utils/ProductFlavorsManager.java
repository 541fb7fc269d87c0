/*
 * Gathers static hooks for this product build: a GMTLS environment check with an error dialog, a
 * mapping from conference encryption codes to EmEncryptArithmetic, and thin wrappers over
 * MeetingLibCtrl and ConfLibCtrl requests. checkGMTls hands a listener to SecurePresenter. On a
 * non-zero result the listener clears LoginStateManager.isGmTlsLogin and passes the code to
 * checkGMResult, which gives texts and a click handler to pupSingleBtnDialog on the current
 * activity. That handler calls setTransferTLS on a SettingsLoginUI, or otherwise stores and
 * applies transfer number 0. The remaining members forward their arguments or reset the shared
 * encryptor and decryptor.
 */
package com.utils;

import android.view.View;

import com.dallalix.kdv.mt.mtapi.manager.ConfLibCtrl;
import com.dallalix.kdv.mt.mtapi.manager.ConfigLibCtrl;
import com.dallalix.kdv.mt.mtapi.manager.MeetingLibCtrl;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.settings.SetMyProfileUI;
import com.dallalix.truetouch.content.ConfigInformation;
import com.dallalix.truetouch.login.model.LoginStateManager;
import com.dallalix.truetouch.secure.SecurePresenter;
import com.dallalix.truetouch.settings.SettingsLoginUI;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.constant.EmEncryptArithmetic;
import com.dallalix.vconf.sdk.log.KLog;
import com.pc.app.PcAppStackManager;
import com.pc.utils.sec.EncryptorManager;

public class ProductFlavorsManager {

    public static void showGMTLS(SetMyProfileUI view){
    }


    /**
     * <p>------------------------------------------<br>
     * 描   述： GM版本适配 <br>
     * 检测GMTLS环境的通用逻辑<br>
     * ------------------------------------------<br>
     */
    public static void checkGMTls(long transferType) {
        SecurePresenter.Instance().checkGMTls(transferType, new SecurePresenter.OnCheckResultListener() {
            @Override
            public void onCheckResult(int resCode) {
                KLog.p("resCode=%s", resCode);
                // 0 is success; the login flag is set only when isSipAndGmTLS holds, and otherwise
                // keeps its earlier value.
                if (resCode == 0) {
                    if (TruetouchApplication.isSipAndGmTLS()){
                        LoginStateManager.isGmTlsLogin = true;
                    }
                    KLog.p("国密检测成功");
                    return;
                }
                // Any non-zero code, known or not, clears the flag before checkGMResult runs.
                LoginStateManager.isGmTlsLogin = false;
                checkGMResult(resCode);
            }
        });
    }

    /**
     * <p>------------------------------------------<br>
     * 描   述： GM版本适配 <br>
     * 检测GMTLS环境的通用逻辑<br>
     * ------------------------------------------<br>
     *
     */
    private static void checkGMResult(int resCode){
        final TTActivity currentActivity = (TTActivity) PcAppStackManager.Instance().currentActivity();
        // With no current activity, nothing is shown and no setting changes.
        if (currentActivity == null){
            return;
        }
        // Codes -2, -3 and -4 each pick a message; any other code, such as -1, leaves this text
        // empty while the dialog is still requested.
        String errorMsg = "";
        if (resCode == -2) {    //国密测试失败
            errorMsg = currentActivity.getString(com.dallalix.truetouch.sky.R.string.gm_test_fail);
        } else if (resCode == -3) {        //随机数测试失败
            errorMsg =  currentActivity.getString(com.dallalix.truetouch.sky.R.string.random_test_fail);
        } else if (resCode == -4) {        //安全测试超时
            errorMsg =  currentActivity.getString(com.dallalix.truetouch.sky.R.string.safe_test_timeout);
        }
        //国密环境异常，不允许使用国密TLS
        String content = currentActivity.getString(R.string.skywalker_gmltls_unusable);
        String ok = currentActivity.getString(R.string.skywalker_ok);
        // The same tag is passed to dismissDialogFragment in the click handler, so the two strings
        // must stay equal.
        currentActivity.pupSingleBtnDialog("GMTestResultDialog", errorMsg, content, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                currentActivity.dismissDialogFragment("GMTestResultDialog");
                // Outside SettingsLoginUI, transfer number 0 is passed both to
                // ConfigInformation.putTransferNum and to
                // ConfigLibCtrl.setSipConnectCfgCmdByTransferNum.
                if (currentActivity instanceof SettingsLoginUI) {
                    ((SettingsLoginUI) currentActivity).setTransferTLS();
                } else {
                    new ConfigInformation().putTransferNum(0);
                    ConfigLibCtrl.setSipConnectCfgCmdByTransferNum(0);
                }
            }
        }, ok);
    }

    public static void GetEncryptFormOnGongingConference(){
        // 获取会议加密方式
        ConfLibCtrl.confGetEncryptTypeReq();
    }

    /**
     * Only 0, 7 and 8 have dedicated values; every other code falls to emAES, so 3 or a negative
     * number, for example, yields emAES.
     */
    public static EmEncryptArithmetic getConfEncryption(int encType){
        EmEncryptArithmetic type;
        switch (encType){
            case 0:
                type = EmEncryptArithmetic.emEncryptNone;
                break;
            case 7:
                type = EmEncryptArithmetic.emSM4;
                break;
            case 8:
                type = EmEncryptArithmetic.emSM1;
                break;
            default:
                type = EmEncryptArithmetic.emAES;
                break;
        }
        return type;
    }

    public static void getPerTemplateByIDReq(String mVConfTmpltId) {
        MeetingLibCtrl.mGRestGetNewPerTemplateByIDReq(mVConfTmpltId);
    }

    public static void getCommonTemplateByIDReq(String mVConfTmpltId) {
        MeetingLibCtrl.mGRestGetNewCommonTemplateByIDReq(mVConfTmpltId);
    }

    public static void getPersonalTemplatesListReq(StringBuffer strGetPerTemplateList) {
        MeetingLibCtrl.mGRestGetNewPersonalTemmplatesListReq(strGetPerTemplateList);
    }

    public static void getCommonTemplatesListReq( StringBuffer strGetPerTemplateList) {
        MeetingLibCtrl.mGRestGetNewCommonTemplateListReq(strGetPerTemplateList);
    }

    /**
     * The Old variants call the MeetingLibCtrl methods without New in their names; every wrapper
     * passes its argument straight through.
     */
    public static void getOldPerTemplateByIDReq(String mVConfTmpltId) {
        MeetingLibCtrl.mGRestGetPerTemplateByIDReq(mVConfTmpltId);
    }

    public static void getOldCommonTemplateByIDReq(String mVConfTmpltId) {
        MeetingLibCtrl.mGRestGetCommonTemplateByIDReq(mVConfTmpltId);
    }

    public static void getOldPersonalTemplatesListReq(StringBuffer strGetPerTemplateList) {
        MeetingLibCtrl.mGRestGetPersonalTemmplatesListReq(strGetPerTemplateList);
    }

    public static void getOldCommonTemplatesListReq( StringBuffer strGetPerTemplateList) {
        MeetingLibCtrl.mGRestGetCommonTemplateListReq(strGetPerTemplateList);
    }

    /**
     * 是否为非国密TLS的通用版本
     */
    public static boolean isGenericVersion(){
        // True exactly when isSipAndGmTLS is false, the same condition that keeps isGmTlsLogin
        // from being set after a successful check.
        return !TruetouchApplication.isSipAndGmTLS();
    }
    /**
     * 初始化加解密：清空加密器和解密器
     */
    public static void initEncryption(){
        EncryptorManager.setEncryptor(null);
        EncryptorManager.setDecryptor(null);
    }
}
