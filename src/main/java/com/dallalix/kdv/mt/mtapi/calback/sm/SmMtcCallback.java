/*
 * Static handlers that turn JSON notifications and responses from the native security layer into
 * screen updates and follow-up requests. Most methods parse their payload with org.json field
 * reads, Gson or a bean's fromJson, then find a live screen through PcAppStackManager or
 * AppGlobal's current activity and act only if it exists. The CA certificate handlers form a
 * chain: a successful import requests the ID list, the list response sends one info query per ID,
 * and each info response adds one entry to SettingsCAUI. Dynamic password and
 * strong-authentication handlers branch on the type of the current activity.
 * VConferenceManager.mCAListNumber and sipEntryType are shared static fields written here.
 */
package com.dallalix.kdv.mt.mtapi.calback.sm;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dallalix.kdv.mt.mtapi.bean.GmAndRandomNumSelfTest;
import com.dallalix.kdv.mt.mtapi.bean.GmTestResult;
import com.dallalix.kdv.mt.mtapi.bean.TMTInstanceConferenceInfo;
import com.dallalix.kdv.mt.mtapi.bean.TMTSecDynPwdCerRet;
import com.dallalix.kdv.mt.mtapi.bean.TMtCertIDList;
import com.dallalix.kdv.mt.mtapi.bean.TMtSecCerId;
import com.dallalix.kdv.mt.mtapi.bean.TMtSecCertInfo;
import com.dallalix.kdv.mt.mtapi.constant.EmCancelAuth;
import com.dallalix.kdv.mt.mtapi.constant.EmSecErrorCode;
import com.dallalix.kdv.mt.mtapi.manager.CommonLibCtrl;
import com.dallalix.kdv.mt.mtapi.manager.ConfLibCtrl;
import com.dallalix.kdv.mt.mtapi.manager.ConfigLibCtrl;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.secure.SecurePresenter;
import com.dallalix.truetouch.settings.ChooseCAUI;
import com.dallalix.truetouch.settings.SettingsCAInfoUI;
import com.dallalix.truetouch.settings.SettingsCAUI;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.bean.ConfDetailInfo;
import com.dallalix.truetouch.vconf.constant.EmMtCallDisReason;
import com.dallalix.truetouch.vconf.controller.VConfAudioUI;
import com.dallalix.truetouch.vconf.controller.VConfDynamicPasswordUI;
import com.dallalix.truetouch.vconf.controller.VConfVideoUI;
import com.dallalix.truetouch.vconf.dao.ConfDetailInfoDao;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.vconf.sdk.log.KLog;
import com.pc.app.PcAppStackManager;
import com.pc.app.base.PcActivity;
import com.pc.utils.StringUtils;
import com.pc.utils.android.sys.ActivityUtils;
import com.pc.utils.toast.PcToastUtil;

import java.util.Arrays;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SmMtcCallback {

    /**
     * 导入安全证书通知
     */
    public static void praseImportSecCertNtf(JSONObject jsonBodyObj) {
        if (null == jsonBodyObj) return;
        // Starts at -1, which no enum ordinal can equal, so any JSONException below leads to the
        // import-error toast rather than success.
        int resultMem = -1;
        try {
            // 主参数仅作校验读取, 结果取自辅参数
            JSONObject mainObject = jsonBodyObj.getJSONObject("MainParam");
            // The value is discarded, but if MainParam has no int basetype the exception skips the
            // AssParam read and resultMem stays -1.
            mainObject.getInt("basetype");
            JSONObject assObject = jsonBodyObj.getJSONObject("AssParam");
            resultMem = assObject.getInt("basetype");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // When ChooseCAUI is not on the activity stack nothing happens at all, not even a toast.
        ChooseCAUI ui = (ChooseCAUI) PcAppStackManager.Instance().getActivity(ChooseCAUI.class);
        if (ui != null) {
            // The raw integer from the payload is compared against enum ordinals, so the
            // declaration order of EmSecErrorCode must match the codes sent by the native side.
            if (resultMem == EmSecErrorCode.emSecSucess.ordinal()) {
                // The ID list is requested before the UI is told the import succeeded; its
                // response arrives in praseGetCACertIDListRsp and refreshes SettingsCAUI.
                CommonLibCtrl.GetCACertIDListReq();
                ui.ImportSuccess();
            } else if (resultMem == EmSecErrorCode.emSecCertExisted.ordinal()) {
                PcToastUtil.Instance().showWithBackGround(R.string.skywalker_ca_cert_existed, R.drawable.vconf_share_common_background);
            } else {
                PcToastUtil.Instance().showWithBackGround(R.string.skywalker_ca_import_error, R.drawable.vconf_share_common_background);
            }
        }
    }

    /**
     * 获取cA证书ID列表响应
     */
    public static void praseGetCACertIDListRsp(JSONObject jsonBodyObj) {
        if (null == jsonBodyObj) {
            return;
        }
        try {
            String jsonstring = jsonBodyObj.toString();
            Gson g = new GsonBuilder().create();
            // Any parse failure or a null atIdList ends in the catch-all below, leaving the count
            // and the screen unchanged.
            TMtCertIDList tMtCertIDLists = g.fromJson(jsonstring, TMtCertIDList.class);
            if (tMtCertIDLists != null) {
                List<TMtSecCerId> tMtSecCerIds = Arrays.asList(tMtCertIDLists.atIdList);
                // The count is stored globally even when SettingsCAUI is not open.
                VConferenceManager.mCAListNumber = tMtSecCerIds.size();
                SettingsCAUI ui = (SettingsCAUI) PcAppStackManager.Instance().getActivity(SettingsCAUI.class);
                if (ui != null) {
                    // The cache is cleared and the count set before any info query goes out; for
                    // example three IDs give setCAidCnt(3) followed by three QueryCACertInfoReq
                    // calls, each answered by one praseGetCACertInfoRsp.
                    ui.clearCache();
                    ui.setCAidCnt(tMtSecCerIds.size());
                    if (tMtSecCerIds.isEmpty()) {
                        // With no IDs no info responses will come, so the screen is refreshed here
                        // with null instead.
                        ui.notifyDataSetChanged(null);
                    } else {
                        for (TMtSecCerId id : tMtSecCerIds) {
                            CommonLibCtrl.QueryCACertInfoReq(id);
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取cA证书信息响应
     */
    public static void praseGetCACertInfoRsp(JSONObject jsonBodyObj) {
        if (null == jsonBodyObj) {
            return;
        }
        String jsonstring = jsonBodyObj.toString();
        TMtSecCertInfo tMtSecCertInfo = new TMtSecCertInfo().fromJson(jsonstring);
        SettingsCAUI ui = (SettingsCAUI) PcAppStackManager.Instance().getActivity(SettingsCAUI.class);
        // An info response that arrives after SettingsCAUI has closed is dropped.
        if (null != tMtSecCertInfo && ui != null) {
            ui.addSecCerInfo(tMtSecCertInfo);
        }
    }

    /**
     * 导出证书响应
     */
    public static void praseExportCACertByIDRsp(JSONObject jsonBodyObj) {
        if (null == jsonBodyObj) {
            return;
        }
        boolean bSuccess = false;
        try {
            // Here basetype is read as a boolean, not an int; if it is missing or malformed the
            // export is reported as failed.
            bSuccess = jsonBodyObj.getBoolean("basetype");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SettingsCAInfoUI ui = (SettingsCAInfoUI) PcAppStackManager.Instance().getActivity(SettingsCAInfoUI.class);
        if (ui != null) {
            ui.showExportDialog(bSuccess);
        }
    }

    /**
     * 删除证书
     */
    public static void praseDeleteCACertByIDRsp(JSONObject jsonBodyObj) {
        if (null == jsonBodyObj) {
            return;
        }
        boolean bSuccess = false;
        try {
            // Same boolean basetype as the export response; a parse failure counts as a failed
            // delete.
            bSuccess = jsonBodyObj.getBoolean("basetype");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        SettingsCAInfoUI ui = (SettingsCAInfoUI) PcAppStackManager.Instance().getActivity(SettingsCAInfoUI.class);
        if (ui != null) {
            if (bSuccess) {
                ui.deleteSuccess();
            } else {
                // The failure toast, like the success path, is only shown while SettingsCAInfoUI
                // is on the stack.
                PcToastUtil.Instance().showWithBackGround(R.string.ca_delete_fail, R.drawable.vconf_share_common_background);
            }
        }
    }

    // 对端需要动态密码回复
    public static void prasePeerNeedDynPwdNtf() {

        // With no current activity the method returns before strong authentication is enabled.
        final PcActivity currActivity = (PcActivity) AppGlobal.getCurrPActivity();
        if (null == currActivity)
            return;

        // Strong authentication is switched on only if it is off, so repeated requests do not
        // resend the command.
        if (!ConfigLibCtrl.getEnableStrongAut()) {
            ConfigLibCtrl.setEnableStrongAutCmd(true);
        }

        // All UI work is posted with runOnUiThread so it runs on the main thread whatever thread
        // delivers the notification.
        currActivity.runOnUiThread(() -> {
            if (currActivity instanceof VConfVideoUI) {
                VConfVideoUI videoUI = (VConfVideoUI)currActivity;
                // If the password fragment is already visible it is told verification failed
                // (false) instead of being shown again; otherwise it is opened.
                if (videoUI.isDynPwdFragment()) {
                    videoUI.getDynPwdFragment().verifyDynamicPasswordResponse(false);
                } else {
                    videoUI.showDynPwdFragment();
                }
            } else if (currActivity instanceof VConfAudioUI) {
                VConfAudioUI ui = (VConfAudioUI)currActivity;
                if (ui.isDynPwdFragment()) {
                    ui.getDynPwdFragment().verifyDynamicPasswordResponse(false);
                } else {
                    ui.showDynPwdFragment();
                }
            } else if (currActivity instanceof VConfDynamicPasswordUI) {
                ((VConfDynamicPasswordUI) currActivity).verifyDynamicPasswordResponse(false);
            } else {
                // Any other screen, for example one outside a conference, gets the standalone
                // password activity opened on top of it.
                ActivityUtils.openActivity(currActivity, VConfDynamicPasswordUI.class);
            }
        });
    }

    // 校验动态密码结果通知
    public static void praseVerifyDynamicPwdResNtf(JSONObject jsonBodyObj) {
        String jsonstring = jsonBodyObj.toString();
        Gson g = new GsonBuilder().create();
        TMTSecDynPwdCerRet dynPwdCerRet = g.fromJson(jsonstring, TMTSecDynPwdCerRet.class);
        if (null == dynPwdCerRet)
            return;
        // Only a result that is both local and successful is acted on; remote or failed results
        // are ignored here. Unlike the peer request, this runs on the calling thread without
        // runOnUiThread.
        if (dynPwdCerRet.bLocal && dynPwdCerRet.bCerRet) {
            PcActivity activity = (PcActivity) AppGlobal.getCurrPActivity();
            if (activity instanceof VConfDynamicPasswordUI) {
                ((VConfDynamicPasswordUI) activity).verifyDynamicPasswordResponse(true);
            } else if (activity instanceof VConfVideoUI) {
                VConfVideoUI videoUI = (VConfVideoUI)activity;
                // If the fragment is not showing, the success result is not delivered anywhere.
                if (videoUI.isDynPwdFragment()) {
                    videoUI.getDynPwdFragment().verifyDynamicPasswordResponse(true);
                }
            } else if (activity instanceof VConfAudioUI) {
                VConfAudioUI ui = (VConfAudioUI)activity;
                if (ui.isDynPwdFragment()) {
                    ui.getDynPwdFragment().verifyDynamicPasswordResponse(true);
                }
            }
        }
    }

    // 强认证结束通知
    public static void praseStrongAuthEndNtf(JSONObject jsonObject) {
        try {
            //触发原因
            JSONObject assParamObj = jsonObject.getJSONObject("AssParam");
            int reason = 0;
            if(assParamObj!=null)
                reason = assParamObj.getInt("basetype");

            String info="";
            // Timeout selects the time-out text; cancel and every other reason, including the
            // default 0 when not a timeout, select the failure text.
            if(reason == EmCancelAuth.emAuthReasonTimeOut.ordinal()){
                    info = AppGlobal.getContext().getString(R.string.vconf_vertification_time_out);
            } else if(reason == EmCancelAuth.emAuthReasonCancel.ordinal()){
                    info = AppGlobal.getContext().getString(R.string.vconf_vertification_failure);
            }else{
                    info = AppGlobal.getContext().getString(R.string.vconf_vertification_failure);
            }
            // The toast is shown before the activity check, so it appears even when there is no
            // current activity.
            PcToastUtil.Instance().showCustomShortToast(info);

            final PcActivity currActivity = (PcActivity) AppGlobal.getCurrPActivity();
            if (null == currActivity)
                return;
            currActivity.runOnUiThread(() -> {
                if (currActivity instanceof VConfDynamicPasswordUI) {
                    VConfDynamicPasswordUI pwdUI = (VConfDynamicPasswordUI) currActivity;
                    // A screen that is mid-verification is told true; otherwise the standalone
                    // password screen is cancelled.
                    if (pwdUI.isVerifying()) {
                        pwdUI.verifyDynamicPasswordResponse(true);
                    } else {
                        pwdUI.cancelVConfDynamicPasswordUI();
                    }
                } else if (currActivity instanceof VConfVideoUI) {
                    VConfVideoUI videoUI = (VConfVideoUI)currActivity;
                    if (videoUI.isDynPwdFragment()) {
                        // On both conference screens the password fragment is replaced first, then
                        // the native conference type is cleared, the call is hung up with a normal
                        // reason and the conference is quit, in that order.
                        videoUI.showCurrentFrgment();
                    }
                    VConferenceManager.cleanNativeConfType();
                    ConfLibCtrl.confHangupConfCmd(EmMtCallDisReason.emDisconnect_Normal);
                    VConferenceManager.quitConfAction(false, false);
                } else if (currActivity instanceof VConfAudioUI) {
                    VConfAudioUI audioUI = (VConfAudioUI)currActivity;
                    if (audioUI.isDynPwdFragment()) {
                        audioUI.showCurrentFrgment();
                    }
                    VConferenceManager.cleanNativeConfType();
                    ConfLibCtrl.confHangupConfCmd(EmMtCallDisReason.emDisconnect_Normal);
                    VConferenceManager.quitConfAction(false, false);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 即时会议详细信息通知
     */
    public static void praseInstantConfInfoByID(final JSONObject jsonBodyObj) {
        if (null == jsonBodyObj) {
            return;
        }
        // Runs on a new background thread so the DAO query and save do not block the caller;
        // errors there are only printed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // AssParam is read as a string and handed to the bean's own fromJson parser.
                    String jsonstring = jsonBodyObj.getString("AssParam");
                    TMTInstanceConferenceInfo tmtInstanceConferenceInfo = new TMTInstanceConferenceInfo().fromJson(jsonstring);
                    if (tmtInstanceConferenceInfo != null) {
                        // Without a conference ID there is no row to look up, so processing stops.
                        if (StringUtils.isNull(tmtInstanceConferenceInfo.achConfID)) {return;}
                        ConfDetailInfoDao detailInfoDao = new ConfDetailInfoDao();
                        // Only an existing record found by E164 is updated; an unknown conference
                        // is not inserted.
                        ConfDetailInfo confDetailInfo = detailInfoDao.queryByE164(tmtInstanceConferenceInfo.achConfID);
                        if (null != confDetailInfo) {
                            // The encryption type is stored as its enum ordinal, so the stored
                            // number depends on the enum's declaration order.
                            confDetailInfo.setEncryptMode(tmtInstanceConferenceInfo.emEncryptedtype.ordinal());
                            detailInfoDao.updateOrSaveData(confDetailInfo);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 会议入口加密类型
     */
    public static void praseGetEncrypt(JSONObject jsonBodyObj) {
        if (null == jsonBodyObj) {
            return;
        }
        try {
            // On a parse error the previous sipEntryType is kept.
            VConferenceManager.sipEntryType = jsonBodyObj.getInt("basetype");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 安全自检回调
     */
    public static void praseGmAndRandomNumSelfTest_Ntf(JSONObject jsonBodyObj) {
        if (null == jsonBodyObj) {
            return;
        }
        Gson gson = new Gson();
        // Gson maps the whole body onto GmAndRandomNumSelfTest; dwListNum is only logged, and the
        // loop bounds come from the array length.
        GmAndRandomNumSelfTest gmAndRandomNumSelfTestNtf = gson.fromJson(jsonBodyObj.toString(), GmAndRandomNumSelfTest.class);

        KLog.p("dwListNum=%s, dwRandomNumTestResult=%s", gmAndRandomNumSelfTestNtf.dwListNum, gmAndRandomNumSelfTestNtf.dwRandomNumTestResult);
        boolean allGmSuccess = true;
        // Only algorithm types 4 and 6 are checked; other types pass whatever their error code.
        // The loop stops at the first failure, e.g. entries {4, 0} and {6, 5} give allGmSuccess
        // false at index 1.
        for (int i = 0; i < gmAndRandomNumSelfTestNtf.atGmTestResult.length; i++) {
            GmTestResult gmTestResult = gmAndRandomNumSelfTestNtf.atGmTestResult[i];
            KLog.p("gmTestResult[%s]={%s,%s}", i, gmTestResult.dwErrorCode, gmTestResult.emEncrypt);
            /**
             * 算法类型4 测试结果为0表示自检成功
             */
            if ((4 == gmTestResult.emEncrypt && 0 != gmTestResult.dwErrorCode)) {
                allGmSuccess = false;
                break;
            }

            /**
             * 算法类型6 测试结果为0表示自检成功
             */
            if ((6 == gmTestResult.emEncrypt && 0 != gmTestResult.dwErrorCode)) {
                allGmSuccess = false;
                break;
            }
        }

        /**
         * 随机数算法 测试结果为0表示自检成功
         */
        boolean randomSelfTestSuccess = (0 == gmAndRandomNumSelfTestNtf.dwRandomNumTestResult);

        // Algorithm failure (-2) takes priority over random-number failure (-3); 0 is reported
        // only when both pass, so a body with a type-6 error and a nonzero random result still
        // yields -2.
        if (!allGmSuccess) {
            /**
             * 国密算法自检失败
             */
            SecurePresenter.Instance().onSelfcheckResult(-2);
        } else if (!randomSelfTestSuccess) {
            /**
             * 随机数算法自检失败
             */
            SecurePresenter.Instance().onSelfcheckResult(-3);
        } else {
            SecurePresenter.Instance().onSelfcheckResult(0);
        }
    }

}
