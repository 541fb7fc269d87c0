/*
 * Turns JSON notifications from the native login layer into state changes, further login steps and
 * screen updates for each server the client uses. An APS login result is the entry point. On
 * success it stores the account data, then starts IM login, GK/SIP or WebRTC registration, the
 * platform token request, NMS, VRS and DCS. On failure it switches to the next server address or
 * reports the error. The other handlers take the later results (GK/SIP registration, IM login and
 * disconnect, platform REST replies, server restarts and address changes) and feed them back into
 * the same state managers. They share one main-thread Handler and static flags on
 * LoginStateManager and LoginPlatformStateManager, and most route UI results by checking the type
 * of the current activity.
 */
package com.dallalix.kdv.mt.mtapi.calback.im;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dallalix.kdv.mt.mtapi.ConfigCtrl;
import com.dallalix.kdv.mt.mtapi.MyMtcCallback;
import com.dallalix.kdv.mt.mtapi.bean.TImUserLogin;
import com.dallalix.kdv.mt.mtapi.bean.TMTTotalUsedPort;
import com.dallalix.kdv.mt.mtapi.bean.TMtNMAAddr;
import com.dallalix.kdv.mt.mtapi.bean.TMtSipSvrAddr;
import com.dallalix.kdv.mt.mtapi.bean.TMtUserPrevilege;
import com.dallalix.kdv.mt.mtapi.bean.TMtXMPPInfo;
import com.dallalix.kdv.mt.mtapi.bean.TRestErrorInfo;
import com.dallalix.kdv.mt.mtapi.bean.TServerAddr;
import com.dallalix.kdv.mt.mtapi.bean.TServerAddrs;
import com.dallalix.kdv.mt.mtapi.bean.TSrvKeepLiveInfo;
import com.dallalix.kdv.mt.mtapi.constant.EmLoginAPSErrorId;
import com.dallalix.kdv.mt.mtapi.constant.cfg.UserInfoFromApsCfg;
import com.dallalix.kdv.mt.mtapi.manager.ConfLibCtrl;
import com.dallalix.kdv.mt.mtapi.manager.ConfigLibCtrl;
import com.dallalix.kdv.mt.mtapi.manager.ImLibCtrl;
import com.dallalix.kdv.mt.mtapi.manager.LoginLibCtrl;
import com.dallalix.kdv.mt.mtapi.manager.MeetingLibCtrl;
import com.dallalix.kdv.mt.mtapi.manager.RmtContactLibCtrl;
import com.dallalix.truetouch.account.manager.Jid2MoidManager;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.app.TTBaseActivity;
import com.dallalix.truetouch.app.TTBaseApplicationImpl;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.app.TruetouchGlobal;
import com.dallalix.truetouch.app.constant.EmModle;
import com.dallalix.truetouch.chatroom.dao.ChatroomMembersDao;
import com.dallalix.truetouch.chatroom.manager.ChatroomManager;
import com.dallalix.truetouch.contact.constant.ContactStateManager;
import com.dallalix.truetouch.contact.controller.MyProfileAliasH323UI;
import com.dallalix.truetouch.contact.manager.ContactManger;
import com.dallalix.truetouch.content.ClientAccountInformation;
import com.dallalix.truetouch.content.ClientAccountInformationH323;
import com.dallalix.truetouch.content.ConfigInformation;
import com.dallalix.truetouch.content.ConfigInformationH323;
import com.dallalix.truetouch.content.TTPreferences;
import com.dallalix.truetouch.login.controller.LauncherUI;
import com.dallalix.truetouch.login.controller.LoginUI;
import com.dallalix.truetouch.login.model.ConfServerManager;
import com.dallalix.truetouch.login.model.EmPlatformState;
import com.dallalix.truetouch.login.model.LoginCheckSafeManager;
import com.dallalix.truetouch.login.model.LoginPlatformStateManager;
import com.dallalix.truetouch.login.model.LoginStateManager;
import com.dallalix.truetouch.login.model.aps.ApsManager;
import com.dallalix.truetouch.login.model.gk.EmGKState;
import com.dallalix.truetouch.login.model.gk.GKStateMannager;
import com.dallalix.truetouch.login.model.im.EmImState;
import com.dallalix.truetouch.login.model.im.ImManager;
import com.dallalix.truetouch.login.model.vrs.VrsStateMannager;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.main.SlidingMenuManager;
import com.dallalix.truetouch.main.TMainContentFragment;
import com.dallalix.truetouch.main.controller.MainChatroom;
import com.dallalix.truetouch.main.controller.MainContacts;
import com.dallalix.truetouch.main.controller.MainMessage;
import com.dallalix.truetouch.main.manager.HistoryMessageManager;
import com.dallalix.truetouch.netmanagement.NetworkManageNMS;
import com.dallalix.truetouch.path.ServerAddressManager;
import com.dallalix.truetouch.path.TTPathManager;
import com.dallalix.truetouch.path.addr.LoginSettingsFile;
import com.dallalix.truetouch.path.addr.ServerAddress;
import com.dallalix.truetouch.settings.LoginPwdSearchUI;
import com.dallalix.truetouch.settings.SettingsModifyPwdUI;
import com.dallalix.truetouch.settings.SetModifyPwdUI;
import com.dallalix.truetouch.settings.SetSafeH323UI;
import com.dallalix.truetouch.settings.SetSafeUI;
import com.dallalix.truetouch.settings.SettingsLoginUI;
import com.dallalix.truetouch.settings.SettingsSeleteLoginUI;
import com.dallalix.truetouch.settings.SettingsTcpUdpPortInfoUI;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.structure.StructureManager;
import com.dallalix.truetouch.vconf.constant.EmAnswerMode;
import com.dallalix.truetouch.vconf.constant.EmConfProtocol;
import com.dallalix.truetouch.vconf.constant.EmMtCallDisReason;
import com.dallalix.truetouch.vconf.constant.EmRegFailedReason;
import com.dallalix.truetouch.vconf.constant.EmServerType;
import com.dallalix.truetouch.vconf.controller.ConfListActivity;
import com.dallalix.truetouch.vconf.controller.VConfAVResponseUI;
import com.dallalix.truetouch.vconf.datacollaboration.DCSurfaceManager;
import com.dallalix.truetouch.vconf.datacollaboration.EmDCException;
import com.dallalix.truetouch.vconf.manager.PersonalConfManager;
import com.dallalix.truetouch.vconf.manager.RecordConfManager;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.truetouch.vconf.webrtc.WebRtcSurfaceManager;
import com.dallalix.truetouch.vrs.live.manager.LiveManager;
import com.dallalix.truetouch.vrs.vod.manager.VodManager;
import com.dallalix.vconf.sdk.log.KLog;
import com.pc.app.PcAppStackManager;
import com.pc.app.base.PcActivity;
import com.pc.app.base.PcIBaseActivity;
import com.pc.utils.StringUtils;
import com.pc.utils.ValidateUtils;
import com.pc.utils.android.sys.ActivityUtils;
import com.pc.utils.network.DNSParseUtil;
import com.pc.utils.network.NetWorkUtils;
import com.utils.JniKLog;
import com.utils.resource.ResourceUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static handlers and helpers, so every caller shares the single Handler below and the
 * static state of the managers it touches.
 */
public class LoginMtcCallback {
    
    /**
     * Main-looper handler shared by the WebRTC conference-login polling, the delayed GK/SIP
     * re-registration and the meeting-list query; removeCallbacksAndMessages(null) on it cancels
     * every pending task of all three.
     */
    public static final Handler handler = new Handler(Looper.getMainLooper());
    
    /**
     * Both dwSrvIp and bEnable must be present: a missing key makes getLong or getBoolean throw,
     * and the empty catch then leaves the login screen without a result.
     */
    public static void parseSetH323PxyCfgNtf(String tag, JSONObject jsonBodyObj) {
        try {
            @SuppressWarnings("unused")
            long dwSrvIp = jsonBodyObj.getLong("dwSrvIp");
            boolean bEnable = jsonBodyObj.getBoolean("bEnable");

            FragmentActivity currActivity = AppGlobal.getCurrActivity();
            // The result is forwarded only when the login screen is in front; on any other screen
            // the notification has no visible effect.
            if (currActivity instanceof LoginUI) {
                ((LoginUI) currActivity).setH323PxyCfgCmdResult(bEnable, "");
            }
        } catch (Exception e) {

        }
    }

    /**
     * Counts as success only when the HTTP code is 200, bSucess is true and the APS code is 0 or
     * one of the two accepted codes (CHANGE_APS_FAIL, CHANGE_GK); anything else goes to the
     * retry-or-fail branch.
     */
    public static void parseApsLoginResultNtf(String tag, JSONObject jsonBodyObj) {
        if (null == jsonBodyObj) {
            return;
        }

        // These defaults make a body with missing fields fail: an HTTP code of 0 is not 200, and a
        // success flag of false fails on its own.
        boolean bSuccess = false;
        int dwApsErrorCode = -1;
        int dwHttpErrcode = 0;

        // Stops the APS timer as soon as any result arrives, whether it succeeds or fails, and
        // before the body is read.
        ApsManager.getInstance().cancelTimer();

        try {
            // The keys are read as the native layer spells them; an exception on one field stops
            // the later reads, so those fields keep their defaults.
            if (jsonBodyObj.has("bSucess")) bSuccess = jsonBodyObj.getBoolean("bSucess");
            if (jsonBodyObj.has("dwApsErroce")) dwApsErrorCode = jsonBodyObj.getInt("dwApsErroce");
            if (jsonBodyObj.has("dwHttpErrcode")) dwHttpErrcode = jsonBodyObj.getInt("dwHttpErrcode");
            // Normalizes the platform version for the later string comparisons: upper-case first,
            // then every 'V' removed, so "v7.0.0.0.0" becomes "7.0.0.0.0".
            if (jsonBodyObj.has("achVersion")) LoginPlatformStateManager.platFormVersion = jsonBodyObj.getString("achVersion").toUpperCase().replace("V", "");
        } catch (Exception e1) {
            e1.printStackTrace();
        }

        // Any of the three checks failing sends control into the failure branch; the else branch
        // further down is the success path.
        if (dwHttpErrcode != 200 || !bSuccess
                || !(dwApsErrorCode == 0
                || dwApsErrorCode == EmLoginAPSErrorId.emLoginAPS_CHANGE_APS_FAIL.getValue()
                || dwApsErrorCode == EmLoginAPSErrorId.emLoginAPS_CHANGE_GK.getValue())) {
            // Drops the APS session before either a retry with the next address or a final failure
            // report.
            LoginLibCtrl.logoutApsServerCmd();

            // For code 22001 a switch to the next address is always tried; for every other code it
            // is tried only while the current address is not the last configured one.
            boolean isAutoSwitchNextServerAddr = false;
            // The address is captured before any switch, so the check further down still tests the
            // address that just failed.
            String currAddress = ServerAddressManager.currAddr();
            if (dwApsErrorCode != 22001) {
                ServerAddress serverAddress = new ServerAddress();
                if (!serverAddress.isLastAddr(currAddress)) {
                    isAutoSwitchNextServerAddr = ServerAddressManager.autoSwitchNextServerAddr();
                }
            } else {
                isAutoSwitchNextServerAddr = ServerAddressManager.autoSwitchNextServerAddr();
            }
            
            // Retries only when the failed address was not the last one and the switch succeeded;
            // a 22001 failure on the last address therefore falls through to the error report even
            // after a switch.
            if (!new ServerAddress().isLastAddr(currAddress) && isAutoSwitchNextServerAddr) {
                // The state is reset to IDLE before login is called again with the stored account
                // and password.
                ApsManager.getInstance().setState(ApsManager.IDLE);
                ApsManager.getInstance().login(TruetouchApplication.getApplication().getAccount(),
                        TruetouchApplication.getApplication().getUserPwd());
            } else {
                // For these two codes the outcome depends on whether MainActivity is on the stack:
                // without it this was a first login, so the failure counter is raised; with it the
                // session was already running, so the user is asked for the new password.
                if (dwApsErrorCode == 22002 || dwApsErrorCode == 22007) {
                    TTActivity mainActivity = (TTActivity) PcAppStackManager.Instance().getActivity(MainActivity.class);
                    if (mainActivity == null) {
                        LoginCheckSafeManager.Instance().addLoginFailedTimes();
                        // A positive value shows the lock-failure tip with that count; zero or
                        // less shows the lock message formatted with 5.
                        int times = LoginCheckSafeManager.Instance().getReleasedTimes();
                        String message = times > 0 ? TruetouchApplication.getContext().getString(R.string.login_lock_fail_tip, times) :
                                AppGlobal.getContext().getString(R.string.login_lock_times, 5);
                        ApsManager.getInstance().loginFailed("", message, true);
                    }
                    else {
                        // Clears the stored password and unregisters the main screen's receivers
                        // before the failure is reported.
                        TruetouchApplication.getApplication().setUserPwd("");
                        mainActivity.unregisterReceivers();
                        ApsManager.getInstance().loginFailed("", AppGlobal.getContext().getString(R.string.use_new_password), true);
                    }
                }
                else if (dwApsErrorCode == 22001) {
                    // Code 22001 reports its mapped error string with the flag set to true and
                    // leaves the failure counter unchanged.
                    ApsManager.getInstance().loginFailed("", ResourceUtils.getApsErrorStringByKey(dwApsErrorCode), true);
                }
                else {
                    // Every other code reports with the flag set to false and resets the
                    // consecutive-failure counter.
                    ApsManager.getInstance().loginFailed("", ResourceUtils.getApsErrorStringByKey(dwApsErrorCode), false);
                    LoginCheckSafeManager.Instance().resetLoginFailedTimes();
                }
            }

        } else {
            // 清除上次登录失败的次数准备重新计算连续登录失败的次数
            LoginCheckSafeManager.Instance().resetLoginFailedTimes();

            // 设置 加密方式
            ConfigLibCtrl.setEncryptTypeCfgCmdByConfig();
            // 设置 rtp是否融合端口
            ConfigInformation config = new ConfigInformation();
            // RTP port reuse is read from the stored configuration, with false as the default.
            ConfigLibCtrl.setTRtpSamePortCfgCmd(config.isPortReuse(false));
            // nms
            NetworkManageNMS.setUserdNetInfo();

            // Records now whether this is a change-GK result, because that case takes a short path
            // further down.
            boolean isChangeGk = false;
            if (dwApsErrorCode == EmLoginAPSErrorId.emLoginAPS_CHANGE_GK.getValue()) {
                isChangeGk = true;
            }

            // 设置登录用户信息（内容含密码，不写入日志）
            final StringBuffer userInfoFromApsCfg = new StringBuffer();
            // The native layer fills the buffer with a JSON string holding the user data returned
            // by APS.
            ConfigCtrl.GetUserInfoFromApsCfg(userInfoFromApsCfg);
            ClientAccountInformation clientAccount = new ClientAccountInformation();
            // Gson gives null for empty input; the login then cannot go on, so APS is logged out
            // and failure is reported with the flag set to true.
            UserInfoFromApsCfg userInfoFromAps = new Gson().fromJson(userInfoFromApsCfg.toString(), UserInfoFromApsCfg.class);
            if (null == userInfoFromAps) {
                LoginLibCtrl.logoutApsServerCmd();
                ApsManager.getInstance().loginFailed("", ResourceUtils.getApsErrorStringByKey(dwApsErrorCode), true);
                return;
            }
            // 保存登录用户信息
            ApsManager.getInstance().setState(ApsManager.SUCCEEDED);
            String account = TruetouchApplication.getApplication().getAccount();
            // Only non-empty fields are written, so a blank field from APS keeps the value stored
            // from an earlier login.
            if (!StringUtils.isNull(userInfoFromAps.achJid))
                clientAccount.putJid(userInfoFromAps.achJid);
            if (!StringUtils.isNull(userInfoFromAps.achMoid))
                clientAccount.putMoid(userInfoFromAps.achMoid);
            if (!StringUtils.isNull(userInfoFromAps.achE164))
                clientAccount.putE164(userInfoFromAps.achE164);
            if (!StringUtils.isNull(userInfoFromAps.achEmail))
                clientAccount.putMail(userInfoFromAps.achEmail);
            if (!StringUtils.isNull(userInfoFromAps.achXmppPwd))
                clientAccount.putXmpppwd(userInfoFromAps.achXmppPwd);
            // The guest flag is always written, unlike the string fields above it.
            clientAccount.putGuestValue(userInfoFromAps.bIsGuest);
            AppGlobal.createJiddomain(userInfoFromAps.achJid, userInfoFromAps.achMoid);
            // account - jid - moid - e164  //maybe null
            if (!StringUtils.isNull(userInfoFromAps.achJid) && !StringUtils.isNull(userInfoFromAps.achMoid)) {
                TTPreferences.putAccount2Ids(TruetouchApplication.getContext(),
                        TruetouchApplication.getApplication().getAccount(),
                        userInfoFromAps.achJid, userInfoFromAps.achMoid,
                        userInfoFromAps.achE164);

                new Jid2MoidManager().putMoid(userInfoFromAps.achJid, userInfoFromAps.achMoid);
            }

            // 登录IM
            if(isChangeGk){
                loginGKAfterAps(userInfoFromAps.achE164);
                return;
            }else {
                // After a CHANGE_APS_FAIL result the platform is marked failed, and IM is logged
                // in again only if it is not already logging in or logged in.
                if (dwApsErrorCode == EmLoginAPSErrorId.emLoginAPS_CHANGE_APS_FAIL.getValue()) {
                    LoginPlatformStateManager.setPlatFormState(EmPlatformState.failed);
                    if(ImManager.getInstance().isLogingOrSuccessed()){
                        // 此次aps登录成功后无需登录im了
                        LoginStateManager.allowConnectImByDisNtf = true;
                    }else{
                        ImManager.getInstance().setState(EmImState.idle);
                        loginImAfterAps(clientAccount);
                    }
                }
                else {
                    // The normal path resets IM to idle first so that the new login starts from a
                    // clean state.
                    ImManager.getInstance().setState(EmImState.idle);
                    loginImAfterAps(clientAccount);
                }
            }

            final StringBuffer userPrevilegeCfg = new StringBuffer();
            // User privileges come from native config; an empty string leaves the stored
            // privileges as they were, and a parse error is only printed.
            ConfigCtrl.GetUserPrevilegeCfg(userPrevilegeCfg);
            JniKLog.rp("GetUserPrevilegeCfg", userPrevilegeCfg);
            try {
                if (!StringUtils.isNull(userPrevilegeCfg.toString()))
                    clientAccount.putUserPrevilege(new TMtUserPrevilege().fromJson(userPrevilegeCfg.toString()));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Nat穿透 开启Nat嗅探
            try {
                // Both NAT detection calls share one try block, so a failure in the first skips
                // the hardware-info report.
                ConfigLibCtrl.setASymmetricNetCfgCmd(true);
                NetworkManageNMS.setNmsClientHWInfoCfgCmd(TruetouchApplication.getContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            // The WebRTC product logs in to the conference service on the main thread; every other
            // build registers with GK/SIP instead.
            if(WebRtcSurfaceManager.isWebRtcPro()){
                ConfigLibCtrl.setLoginPlatformSrvCfgCmd(true);
                ConfigLibCtrl.setCallProtocolCfgCmd(EmConfProtocol.emrtc.ordinal());
                //需要登陆会议服务
                handler.removeCallbacksAndMessages(null);
                handler.post(new Runnable() {
                    // The retry counter belongs to this one runnable, so each APS success starts
                    // counting from zero.
                    int count = 0;
                    @Override
                    public void run() {
                        ClientAccountInformation info = new ClientAccountInformation();
                        // For platform version "8.0.0.3.0" or higher (plain string comparison) the
                        // conference login uses the alias returned by APS and does not wait.
                        if(ValidateUtils.isVersion(LoginPlatformStateManager.platFormVersion) && LoginPlatformStateManager.platFormVersion.compareTo("8.0.0.3.0") >= 0){
                            if (!StringUtils.isNull(userInfoFromAps.achAlias))
                                info.putNick(userInfoFromAps.achAlias);
                           
                            // 使用GetUserInfoFromApsCfg中返回的昵称
                            WebRtcSurfaceManager.getInstance().login(userInfoFromAps.achE164, userInfoFromAps.achAlias, userInfoFromAps.achEmail, false);

                        }else {
                            // On older platforms it waits for the enterprise name, polling every
                            // second: count goes from 0 to 5, which gives six re-posts (about 6
                            // s); on the seventh run it logs in, using the APS account name if the
                            // enterprise name is still empty.
                            if(TextUtils.isEmpty(info.getEntName()) && count <= 5) {
                                LoginMtcCallback.handler.postDelayed(this, 1000);
                                count++;
                            }else{
                                KLog.p(2, "login conf server after aps successed.");
                                WebRtcSurfaceManager.getInstance().login(userInfoFromAps.achE164, TextUtils.isEmpty(info.getEntName()) ? userInfoFromAps.achAccount : info.getEntName(), userInfoFromAps.achEmail, false);
                            }
                        }

                    }
                });
                
                
            } else {
                loginGKAfterAps(userInfoFromAps.achE164);
            }

            // 登录平台服务器
            loginPlatform();

            // 登录nms
            NetworkManageNMS.agentShoudConnectServersReportCmd();

            final StringBuffer nmsCfg = new StringBuffer();
            ConfigCtrl.GetNMSCfg(nmsCfg);
            JniKLog.rp("GetNMSCfg", nmsCfg);
            // The NMS login is given the raw JSON buffer from GetNMSCfg; parseSrvAddrsChangedNtf
            // builds the same form from a changed address.
            NetworkManageNMS.loginNmsServerCmd(nmsCfg);

            VrsStateMannager.instance().setVrsCgf();

            DCSurfaceManager.getInstance().dCSLoginSrvReq();

            // 录像特殊处理，平台服务器版本号大于强制支持录像
            RecordConfManager.isPlatformSupport = false;
            if (ValidateUtils.isVersion(LoginPlatformStateManager.platFormVersion)) {
                if (ValidateUtils.isVersion(LoginPlatformStateManager.platFormVersion)) {
                    // Plain string comparison: for example "8.0.0.3.0" is at least "7.0.0.0.0", so
                    // recording is marked as supported.
                    if (LoginPlatformStateManager.platFormVersion.compareTo("7.0.0.0.0") >= 0) {
                        RecordConfManager.isPlatformSupport = true;
                    }
                }
            }

        }
    }

    /**
     * 登录平台，在登录APS之后去登录
     */
    public static void loginPlatform() {
        // Needs dwIp, achIPv6 and achDomain in the platform config; if any is missing the
        // exception is printed and no token is requested.
        final StringBuffer platformApiCfg = new StringBuffer();
        ConfigCtrl.GetMtPlatformApiCfg(platformApiCfg);
        JniKLog.rp("GetMtPlatformApiCfg", platformApiCfg);
        try {
            final long dwIp;
            final String achIPv6;
            JSONObject jsonBodyObj = new JSONObject(platformApiCfg.toString());
            dwIp = jsonBodyObj.getLong("dwIp");
            achIPv6 = jsonBodyObj.getString("achIPv6");
            // The resolved domain is kept in AppGlobal.mPhotosHttp for other code to use.
            AppGlobal.mPhotosHttp = DNSParseUtil.dnsParse(jsonBodyObj.getString("achDomain"));
            String ip =  NetWorkUtils.LongToIp(dwIp);
            // Requests the token from the IPv6 address when one is set, otherwise from the dotted
            // form of the numeric IPv4 address; the reply is handled by
            // parseRestGetPlatformAccountTokenRsp.
            LoginPlatformStateManager.getPlatformToken(achIPv6.isEmpty() ? ip : achIPv6);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void parsePushSrvLoginRsp(JSONObject jsonBodyObj) {
        KLog.p("jsonBodyObj=%s", jsonBodyObj);

        try {
            boolean success = jsonBodyObj.getBoolean("bSuccess");
            int errorCode = jsonBodyObj.getInt("dwErrCode");

            // A failed push-server login is only logged; a successful one has no further effect
            // here.
            if (!success || errorCode != 0) {
                KLog.p("login push server failed, isSuccess=%s, errCode=%s", success, errorCode);
                return;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    private static void loginImAfterAps(ClientAccountInformation clientAccount) {
        TImUserLogin imUserLogin = new TImUserLogin();
        imUserLogin.achNO = clientAccount.getJid();
        imUserLogin.achUserPwd = clientAccount.getXmpppwd();
        // The password length is sent with the password as a short.
        imUserLogin.byPwdLen = (short) imUserLogin.achUserPwd.length();

        StringBuffer xmppInfoCfg = new StringBuffer();
        ConfigCtrl.GetXNUCfg(xmppInfoCfg);
        JniKLog.rp("GetXNUCfg", xmppInfoCfg);
        // Address fields are filled only if the XNU config parses; otherwise they keep the
        // defaults of TImUserLogin.
        TMtXMPPInfo mtXMPPInfo = new com.google.gson.Gson().fromJson(xmppInfoCfg.toString(), TMtXMPPInfo.class);
        if (null != mtXMPPInfo) {
            imUserLogin.dwImIP = mtXMPPInfo.dwIp;
            imUserLogin.wPort = mtXMPPInfo.dwPort;
            imUserLogin.achIPv6 = mtXMPPInfo.achIPv6;
        }
        imUserLogin.bFileShareEnable = true;

        // Records the login start time, which parseImLoginRsp and parseImDisconnectedNtf also
        // reset.
        LoginStateManager.mStartLoginTimeMillis = System.currentTimeMillis();
        ImManager.getInstance().login(imUserLogin);
        ImManager.setLoginImBind(TruetouchApplication.getContext(), imUserLogin);

    }

    /**
     * 在登录APS之后去登录H323
     */
    private static void loginH323(final String e164) {
        // Runs on a background thread; the GK registration is sent only when the config holds a
        // non-zero IPv4 address, and any parse error is logged through printStackTrace.
        new Thread() {

            @Override
            public void run() {
                final StringBuffer csuCfg = new StringBuffer();
                ConfigCtrl.GetCSUCfg(csuCfg);
                JniKLog.rp("GetCSUCfg", csuCfg);
                try {
                    JSONObject jsonObject = new JSONObject(csuCfg.toString());
                    final long dwIp = jsonObject.getLong("dwIp");
                    final String achDomain = jsonObject.getString("achDomain");
                    final String achIpv6 = jsonObject.getString("achIpv6");
                    if (dwIp != 0) {
                        GKStateMannager.instance().registerGK(e164, "", achDomain, dwIp, achIpv6, "");
                    }
                } catch (Exception e) {
                    printStackTrace(e);
                }
            }
        }.start();
    }

    /**
     * 在登录APS之后去登录SIP
     */
    private static void loginSip(final String e164) {
        // Runs on a background thread; if the SIP config is empty Gson gives null, and the
        // exception from reading its fields is caught and logged.
        new Thread() {

            @Override
            public void run() {
                final StringBuffer sipCfg = new StringBuffer();
                ConfigCtrl.GetSipSvrCfg(sipCfg);
                JniKLog.rp("GetSipSvrCfg", sipCfg);
                try {
                    TMtSipSvrAddr sipAddr = new Gson().fromJson(sipCfg.toString(), TMtSipSvrAddr.class);
                    GKStateMannager.instance().registerSip(e164, "", sipAddr.achDomain, sipAddr.dwIp, "");
                } catch (Exception e) {
                    printStackTrace(e);
                }
            }
        }.start();
    }

    private static void loginGKAfterAps(final String e164) {
        // Passes three actions to doByDiffProtocol: the first two both register with H.323, the
        // third registers with SIP.
        GKStateMannager.doByDiffProtocol(() -> loginH323(e164), () -> loginH323(e164), () -> loginSip(e164));
    }

    /**
     * The protocol comes from MainParam.basetype and the result code from AssParam.basetype; only
     * emRegSuccess counts as success, and emDupAlias also raises the duplicate-alias flag.
     */
    public static void parseGKRegResultNtf(JSONObject jsonBodyObj) {
        if (null == jsonBodyObj) {
            return;
        }
        try {
            JSONObject tMainParamObj = jsonBodyObj.getJSONObject("MainParam");
            int emProtocolType = tMainParamObj.getInt("basetype");
            JSONObject tAssParamObj = jsonBodyObj.getJSONObject("AssParam");
            int emErrorRet = tAssParamObj.getInt("basetype");
            boolean success = emErrorRet == EmRegFailedReason.emRegSuccess.value ? true : false;
            ConfServerManager.getInstance().setDupAlias((emErrorRet == EmRegFailedReason.emDupAlias.value));


            // This sets H.323 as the call protocol for an H.323 result, and SIP otherwise.
            ConfigLibCtrl.setCallProtocolCfgCmd(emProtocolType == EmConfProtocol.em323.ordinal()
                    ? EmConfProtocol.em323.ordinal() : EmConfProtocol.emsip.ordinal());

            // On success, answering is set to manual and audio precedence is set: always on for
            // the Movision platform, otherwise read from the H.323 or the standard config, with
            // true as the default.
            if (success) {
                // 设置 应答方式
                ConfigLibCtrl.setAnswerModeCfgCmd(EmAnswerMode.emAnswerModeManu);

                // 设置 音频优先
                if (TruetouchApplication.getApplication().isMovisionPlatform()) {
                    ConfigLibCtrl.setAudioPrecedenceCfgCmd(true);
                } else {
                    if (EmModle.isH323(TruetouchApplication.getApplication().currLoginModle())) {
                        ConfigInformationH323 config = new ConfigInformationH323();
                        ConfigLibCtrl.setAudioPrecedenceCfgCmd(config.isAudioPrecedence(true));
                    } else {
                        ConfigInformation config = new ConfigInformation();
                        ConfigLibCtrl.setAudioPrecedenceCfgCmd(config.isAudioPrecedence(true));
                    }
                }

                GKStateMannager.instance().changeState(EmGKState.successed);
                MainActivity.updateTopDisconnectedView();

            } else {

                // On failure the state is set first, so the top banner shows the disconnect before
                // any retry is planned.
                GKStateMannager.instance().changeState(EmGKState.failed);
                MainActivity.updateTopDisconnectedView();

                // Re-registration is scheduled 6 s later for every failure code except these five.
                if (emErrorRet != EmRegFailedReason.emGKUnReachable.value // 目的注册服务器不可达
                        && emErrorRet != EmRegFailedReason.emUnRegSuc.value // 取消注册成功
                        && emErrorRet != EmRegFailedReason.emRegNumberFull.value // 注册人数超限
                        && emErrorRet != EmRegFailedReason.emGKSecurityDenial.value // 限制该终端注册
                        && emErrorRet != EmRegFailedReason.emUnRegGKReq.value) { // 服务器要求去注册
                    KLog.p("Will relogin the H323/SIP server!");
                    // 重连H323服务器
                    handler.postDelayed(() -> {
                        // Clears every other pending task on the shared handler, such as the
                        // WebRTC polling runnable, before registering again.
                        handler.removeCallbacksAndMessages(null);
                        KLog.p("Relogin the H323/SIP server!");
                        // The protocol captured from this notification decides which server is
                        // retried; any other protocol value does nothing.
                        if (emProtocolType == EmConfProtocol.em323.ordinal())
                            GKStateMannager.instance().registerGK();
                        else if (emProtocolType == EmConfProtocol.emsip.ordinal())
                            GKStateMannager.instance().registerSip();
                    }, 6000L);
                }
            }

            // H323和Sip
            if (EmModle.isH323(TruetouchApplication.getApplication().currLoginModle())) {
                // H.323 login mode: terminal name data is stored only after a successful
                // registration, and only for keys that are present and non-empty.
                final StringBuffer getTerminalNameCfg = new StringBuffer();
                ConfigCtrl.GetTerminalNameCfg(getTerminalNameCfg);
                JniKLog.rp("GetTerminalNameCfg", getTerminalNameCfg);
                if (success) {// only load terminal name when login success
                    if (!StringUtils.isNull(getTerminalNameCfg.toString())) {
                        JSONObject tTerminalNameInfoObj = new JSONObject(getTerminalNameCfg.toString());

                        // 设置登录用户信息
                        ClientAccountInformationH323 clientAccount = new ClientAccountInformationH323();
                        if (tTerminalNameInfoObj.has("achE164")) {
                            String achE164 = tTerminalNameInfoObj.getString("achE164");
                            if (!StringUtils.isNull(achE164)) {
                                clientAccount.putE164(achE164);
                            }
                        }
                        if (tTerminalNameInfoObj.has("achTerlAlias")) {
                            String achTerlAlias = tTerminalNameInfoObj.getString("achTerlAlias");

                            if (!StringUtils.isNull(achTerlAlias)) {
                                clientAccount.putAlias(achTerlAlias);
                            }
                        }
                    }
                }

                // 兼容
                TTBaseActivity controller = AppGlobal.currActivity();
                if (controller instanceof MyProfileAliasH323UI) {
                    ((MyProfileAliasH323UI) controller).updateSuccessed(success);
                }
                if (success) {    //success
                    // Nat穿透 开启Nat嗅探
                    ConfigLibCtrl.setASymmetricNetCfgCmd(true);

                    // After a successful registration the login screen gets its result only in
                    // commercial H.323 mode.
                    boolean h323 = new LoginSettingsFile().getLoginSettingsBeanInfo().isCommercialH323();
                    if (h323) {
                        if (controller instanceof LoginUI) {
                            ((LoginUI) controller).loginResult(success, emErrorRet);
                        }
                    }
                } else {
                    // When registration fails on the login screen the reason string is shown, and
                    // the terminal is unregistered unless the code is emUnRegSuc (already
                    // unregistered).
                    if (controller instanceof LoginUI) {
                        ((LoginUI) controller).loginResult(success, EmRegFailedReason.getReasonStr(controller, emErrorRet));

                        if (emErrorRet != EmRegFailedReason.emUnRegSuc.value) {// emUnRegSuc 代表去注册成功
                            GKStateMannager.instance().unRegisterGKFrom323();
                        }
                    }
                    else if (emErrorRet != EmRegFailedReason.emRegNumberFull.value // 注册人数超限
                            && emErrorRet != EmRegFailedReason.emGKSecurityDenial.value) {
                        // 限制该终端注册
                        if (emErrorRet == EmRegFailedReason.emUnRegGKReq.value) {
                            // 服务器要求去注册
                            GKStateMannager.instance().unRegisterGKFrom323();
                        }
                        else {
                            if (!MyMtcCallback.getInstance().stopHanldeJni && AppGlobal.getActivity(MainActivity.class) != null) {
                                if (emErrorRet != EmRegFailedReason.emUnRegSuc.value) {
                                    GKStateMannager.instance().registerGKFromH323();
                                }
                            }
                        }
                    }
                    else {
                        // Registration-number-full or security-denial failures away from the login
                        // screen unregister the terminal and send the reason to the H.323 login
                        // screen.
                        GKStateMannager.instance().unRegisterGKFrom323();
                        GKStateMannager.pupLogFailed2H323LoginUI("", EmRegFailedReason.getReasonStr(controller, emErrorRet));
                    }
                }
            } else {
                // Other login modes only log the outcome and tell the conference list screen, if
                // it is open, whether registration succeeded.
                PcActivity activity = (PcActivity) AppGlobal.getActivity(ConfListActivity.class);
                if(success){
                    KLog.tp("Login", 2,
                        emProtocolType == EmConfProtocol.em323.ordinal() ? "注册GK成功" : "注册Sip成功");
                    if(activity instanceof ConfListActivity){
                        ((ConfListActivity) activity).registerConfServerSuccess(true);
                    }
                }else{
                    if(emErrorRet == EmRegFailedReason.emUnRegSuc.value){ // emUnRegSuc 代表去注册成功
                        KLog.tp("Login", 2,
                                emProtocolType == EmConfProtocol.em323.ordinal() ? "取消GK成功" : "取消Sip成功");
                    }else{
                        KLog.tp("Login", 2,
                                emProtocolType == EmConfProtocol.em323.ordinal() ? "注册GK失败" : "注册Sip失败");
                    }
                    if(activity instanceof ConfListActivity){
                        ((ConfListActivity) activity).registerConfServerSuccess(false);
                    }
                }
                // The IM self-state request is sent after the GK/SIP result in non-H.323 mode.
                ImLibCtrl.imModifySelfStateReq();
            }

        } catch (Exception e) {
        }
    }

    public static void parseImLoginRsp(JSONObject jsonBodyObj) {
        if (null == jsonBodyObj) {
            return;
        }
        try {
            // A missing dwErrID stays -1, which takes the failure branch.
            int dwErrId = -1;
            if (jsonBodyObj.has("dwErrID"))
                dwErrId = jsonBodyObj.getInt("dwErrID");

            // The old handle is taken before a new one is stored, falling back to the saved
            // preference when the global is 0, so the logout below closes the old session.
            int imHandle = TruetouchGlobal.imHandle;
            if (imHandle == 0) {
                TTPreferences preferences = new TTPreferences();
                imHandle = preferences.getInt("imHandle", 0);
            }

            if (jsonBodyObj.has("dwHandle")) {
                TruetouchGlobal.imHandle = jsonBodyObj.getInt("dwHandle");
                // A new handle is always kept in the global, but saved to preferences only when it
                // is non-zero.
                if (TruetouchGlobal.imHandle != 0){
                    TTPreferences preferences = new TTPreferences();
                    preferences.putValue("imHandle", TruetouchGlobal.imHandle);
                }
            }


            if (dwErrId == 0) {
                // 设置tmp路径
                ImLibCtrl.imSetTempPath(TTPathManager.getTmpDir());
                // The WebRTC product sets the IM state and refreshes the banner directly; other
                // builds go through loginSuccessed.
                if(WebRtcSurfaceManager.isWebRtcPro()){
                    ImManager.getInstance().setState(EmImState.successed);
                    MainActivity.updateTopDisconnectedView();
                }else{
                    ImManager.getInstance().loginSuccessed(true);
                }


                // Chatroom member data is cleaned up on a background thread after each successful
                // IM login.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ChatroomMembersDao dao = new ChatroomMembersDao();
                        dao.cleanupData();
                    }
                }).start();
            }


            else {
                // For these two codes the previous IM handle is logged out explicitly.
                if (dwErrId == 2003 || dwErrId == 65) {
                    ImLibCtrl.imLogOutCmd(imHandle);
                }

                LoginStateManager.mStartLoginTimeMillis = System.currentTimeMillis();

                // On the WebRTC product an IM failure only marks IM as failed and keeps the APS
                // and conference sessions; other builds also log out the conference service and
                // APS and report the IM error.
                if(WebRtcSurfaceManager.isWebRtcPro()){
                    ImManager.getInstance().setState(EmImState.failed);
                }else{
                    WebRtcSurfaceManager.getInstance().logout();

                    // 如果IM登录失败，则断开aps的连接
                    LoginLibCtrl.logoutApsServerCmd();

                    ImManager.getInstance().loginFailed("", ResourceUtils.getImErrorStringByKey(dwErrId), false);
                }
            }

            // The message tab title is refreshed and the self-state request is sent after both
            // success and failure.
            TMainContentFragment currView = SlidingMenuManager.currContentView();
            if (currView instanceof MainMessage) {
                ((MainMessage) currView).updateTopTitle();
            }
            ImLibCtrl.imModifySelfStateReq();
        } catch (Exception e) {
        }
    }

    public static void parseRestGetPlatformAccountTokenRsp(boolean stopHanldeJni, String jsonBodyObj) {
        if (null == jsonBodyObj) {
            return;
        }

        try {
            TTBaseActivity controller = AppGlobal.currActivity();
            // While the password-recovery screen is searching, the token reply goes to that
            // screen: code 1000 continues with the mail request, any other code reports failure.
            if (controller instanceof LoginPwdSearchUI && ((LoginPwdSearchUI) controller).mLoginPwdSearching) {
                TRestErrorInfo errorInfo = new TRestErrorInfo().fromJson(jsonBodyObj);
                if (errorInfo.dwErrorID == 1000) { // 1000 OK
                    ((LoginPwdSearchUI) controller).passWordByMailReq();
                } else {
                    ((LoginPwdSearchUI) controller).getPlatformAccountTokenFailed();
                }
            } else { // 登录PlatForm接口
                // For platform login the reply is ignored when stopHanldeJni is true; otherwise
                // code 1000 with both account and password stored moves the state to prepar and
                // logs in.
                if (!stopHanldeJni) {
                    String userPwd = TruetouchApplication.getApplication().getUserPwd();
                    String account = TruetouchApplication.getApplication().getAccount();
                    TRestErrorInfo errorInfo = new TRestErrorInfo().fromJson(jsonBodyObj);
                    if (errorInfo.dwErrorID == 1000) { // 1000 OK
                        // Without a stored account or password the platform is marked failed and
                        // no login is attempted.
                        if (StringUtils.isNull(account) || StringUtils.isNull(userPwd)) {
                            LoginPlatformStateManager.setPlatFormState(EmPlatformState.failed);
                            return;
                        }
                        LoginPlatformStateManager.setPlatFormState(EmPlatformState.prepar);
                        LoginPlatformStateManager.loginPlatForm(account, userPwd);
                    } else {
                        LoginPlatformStateManager.setPlatFormState(EmPlatformState.failed);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** 修改登录密码的响应：结果码交给修改密码界面(1000成功) */
    public static void parseRestUpdatePasswordRsp(JSONObject jsonBodyObj) {
        TTBaseActivity controller = AppGlobal.currActivity();
        if (null == jsonBodyObj) {
            return;
        }
        JSONObject main = jsonBodyObj.optJSONObject("MainParam");
        // The code is -1 when MainParam is missing or has no dwErrorID.
        int code = main == null ? -1 : main.optInt("dwErrorID", -1);
        // Only the two password-change screens are notified, both with false as the first
        // argument; on any other screen nothing happens.
        if (controller instanceof SetModifyPwdUI) {
            ((SetModifyPwdUI) controller).modifyPwdRsp(false, code);
        } else if (controller instanceof SettingsModifyPwdUI) {
            ((SettingsModifyPwdUI) controller).modifyPwdRsp(false, code);
        }
    }

    /** 通过邮箱找回密码的响应：结果码交给找回密码界面(1000成功) */
    public static void parseRestPassWordByMailRsp(String jsonBodyObj) {
        TTBaseActivity controller = AppGlobal.currActivity();
        // Returns unless the password-recovery screen is current.
        if (null == jsonBodyObj || !(controller instanceof LoginPwdSearchUI)) {
            return;
        }
        // A null parse result is passed to the screen as code 0.
        TRestErrorInfo errorInfo = new TRestErrorInfo().fromJson(jsonBodyObj);
        ((LoginPwdSearchUI) controller).loginPwdSearchRsp(false, errorInfo == null ? 0 : errorInfo.dwErrorID);
    }

    public static void parseRestPlatformAPILoginRsp(JSONObject jsonBodyObj) {
        if (null == jsonBodyObj) {
            return;
        }

        try {
            // MainParam is read as a string and then parsed into TRestErrorInfo.
            String tRestBaseBodyObj = jsonBodyObj.getString("MainParam");
            TRestErrorInfo errorInfo = new TRestErrorInfo().fromJson(tRestBaseBodyObj);
            int emLoginResult = errorInfo.dwErrorID;

            // Cleared on every reply, so the flag shows only whether the latest platform login
            // asked for a password change.
            LoginPlatformStateManager.isNeedModifyPwd = false;

            // Code 1000 means the platform login succeeded and starts the follow-up requests:
            // meeting list (posted to the main thread), account details, templates, meeting
            // deadline, notifications and member info.
            if (errorInfo.dwErrorID == 1000) {
                // 平台用户登录成功
                LoginPlatformStateManager.setPlatFormState(EmPlatformState.successed);

                // 请求会议列表
                handler.post(SlidingMenuManager::queryMeetingList);

                // 请求帐号详情
                RmtContactLibCtrl.getAccountInfoReq(TruetouchApplication.getApplication().getAccount());

                // 获取模板
                PersonalConfManager.queryTemplateFirst();

                MeetingLibCtrl.mgRestGetMeetingDeadLineReq();
                MeetingLibCtrl.mgRestAppGetAllNotifyReq();

                ContactManger.queryMemberInfoFromTmpList(TruetouchApplication.getContext());
                HistoryMessageManager.queryMemberInfoFromMainMessageListView(TruetouchApplication.getContext());

                // 非访客请求组织结构
                ClientAccountInformation clientAccount = new ClientAccountInformation();
                // Non-guest accounts fetch the organization structure on a background thread, only
                // when the moid is non-empty and the database has no structure for it yet.
                if (!clientAccount.isGuest()) {
                    new Thread() {
                        public void run() {
                            String moid = TruetouchApplication.getApplication().getMoid();
                            if (StringUtils.isNull(moid))
                                return; // valid param

                            // 组织架构
                            boolean dBWithOrgStructure = StructureManager.dBWithOrgStructure(moid);
                            if (!dBWithOrgStructure)
                                StructureManager.getInstance().startStructure(moid);// 数据库中没有组织结构数据时才去获取
                        };
                    }.start();
                }

                // 登录失败
            } else {
                // Any other code marks the platform failed; for the three listed codes
                // MainActivity, if open, is also asked to check the login password.
                LoginPlatformStateManager.setPlatFormState(EmPlatformState.failed);
                // 密码强度安全规则被修改，不符合的需要修改密码
                if (errorInfo.dwErrorID == 100004 || errorInfo.dwErrorID == 100005 || errorInfo.dwErrorID == 100006) {
                    LoginPlatformStateManager.isNeedModifyPwd = true;
                    FragmentActivity activity = AppGlobal.getActivity(MainActivity.class);
                    if (activity instanceof MainActivity) {
                        ((MainActivity) activity).checkLoginPwd();
                    }
                }
            }

        } catch (Exception e) {
        }
    }

    public static void parseImDisconnectedNtf(JSONObject jsonBodyObj) {
        try {
            // Chatroom service is marked unavailable and the stored terminal lists are cleared
            // before anything else.
            ChatroomManager.isImChatroomServiceAvailableNotify = false;
            LoginStateManager.removeLoginBeforeMeTerminal(TruetouchApplication.getApplication());
            LoginStateManager.removeLoginAfterMeTerminal(TruetouchApplication.getApplication());

            MainActivity.updateTopDisconnectedView();
            // Temporary chatrooms are marked exited on one background thread, and pending messages
            // and file transfers are marked failed on another.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ChatroomMembersDao dao = new ChatroomMembersDao();
                    dao.updateTmpChatroomExit();
                }
            }).start();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HistoryMessageManager.updateHistoryMessageStatusToFailed();
                    HistoryMessageManager.updateFileTransferHistoryMessageStatusToFailed();
                }
            }).start();
            ImManager.getInstance().setState(EmImState.failed);
            LoginStateManager.mStartLoginTimeMillis = System.currentTimeMillis();
            ContactStateManager.cleanStateMap();
            FragmentActivity controller = AppGlobal.getCurrActivity();
            // On the login screen, non-WebRTC builds report an IM failure with an empty message;
            // both there and on the login settings screen the method returns before the flags
            // below are read.
            if (controller instanceof LoginUI) {
                if(!WebRtcSurfaceManager.isWebRtcPro()){
                    ImManager.getInstance().loginFailed("", "", false);
                }
                return;
            }
            else if (controller instanceof SettingsLoginUI) {
                return;
            } 
            else {
                // 掉线界面更改
                TMainContentFragment currContent = SlidingMenuManager.currContentView();
                if (currContent instanceof MainContacts) {
                    ((MainContacts) currContent).refreshView();
                } else if (currContent instanceof MainChatroom) {
                    ((MainChatroom) currContent).refreshView();
                } else if (currContent instanceof MainMessage) {
                    ((MainMessage) currContent).updateTopTitle();
                    ((MainMessage) currContent).refreshView();
                }
            }


            // A pending cancel is used up by one disconnect, and the reconnect below is skipped
            // that time.
            if (LoginStateManager.mCancelAction) {
                LoginStateManager.mCancelAction = false;
                return;
            }

            // aps重连成功时im仍在登录中，需在断开后重新登录im
            if (LoginStateManager.allowConnectImByDisNtf) {
                LoginStateManager.allowConnectImByDisNtf = false;
                if (NetWorkUtils.isAvailable(TruetouchApplication.getContext())) {
                    KLog.p(2, "ImDisconnectedNtf allowConnectImByDisNtf");
                    loginImAfterAps(new ClientAccountInformation());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void parseImUserDisconnectNtf() {
        // Posts to the main thread because the handling below reads and closes activities.
        new Handler(Looper.getMainLooper()).post(() -> doParseImUserDisconnectNtf());
    }
    
    private static void doParseImUserDisconnectNtf(){
        TTBaseActivity act = AppGlobal.currActivity();
        // Nothing is done when there is no activity or a login screen is already in front.
        if (act==null || act instanceof LoginUI || act instanceof SettingsSeleteLoginUI) {
            return;
        }
        
        // An active conference is left, through WebRTC or through a normal native hang-up;
        // otherwise an open incoming-call screen declines or rejects the call.
        if (VConferenceManager.isCSVConf()) {
            if (WebRtcSurfaceManager.isWebRtcConf())
                WebRtcSurfaceManager.getInstance().quitConfNormal();
            else
                ConfLibCtrl.confHangupConfCmd(EmMtCallDisReason.emDisconnect_Normal);
        } else {
            if (act instanceof VConfAVResponseUI) {
                if (WebRtcSurfaceManager.isWebRtcConf()) {
                    WebRtcSurfaceManager.getInstance().declineInvitation();
                } else {
                    ConfLibCtrl.confRejectConfCmd();
                }
            }
        }
        
        // 退出直播
        if(LiveManager.isLiving()){
            LiveManager.doQuitLiveAction();
        }
        // 退出点播
        if(VodManager.isVoding()){
            VodManager.doQuitVodAction();
        }
        
        // IM state is set to null, the conference screen is closed and the data-collaboration
        // session is dropped before the servers are logged out.
        ImManager.getInstance().setState(null);
        VConferenceManager.forceCloseVConfActivity(act);
        DCSurfaceManager.getInstance().exceptionLogoutDC(EmDCException.APP_LOG_OFF);
        // The logouts run on a background thread; the login selection screen is then opened 1.5 s
        // later from the main thread, using the activity captured at the start.
        new Thread(() -> {
            ImLibCtrl.imLogOutCmd();
            ConfServerManager.logoutServer();
            LoginLibCtrl.logoutApsServerCmd();
            
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                ActivityUtils.openActivity(act, SettingsSeleteLoginUI.class);
            }, 1500);
        }).start();
    }
    
    public static void parseImNotifySecurityNtf(JSONObject jsonBodyObj) {
    }

    public static void parseRegAuthResult(JSONObject jsonBodyObj) {
        // Only H.323 login mode is handled, and only once GK registration has already succeeded.
        if (!EmModle.isH323(TTBaseApplicationImpl.getApplication().currLoginModle())) {
            return;
        }
        try {
            TTBaseActivity currActivity = AppGlobal.currActivity();
            if(GKStateMannager.instance().isSuccessed()){
                // True passes a registration-success result to the login screen; false opens the
                // registration-number-full dialog.
                boolean authRet = jsonBodyObj.getBoolean("basetype");
                if(authRet){
                    if (currActivity instanceof LoginUI) {
                        ((LoginUI) currActivity).loginResult(true, EmRegFailedReason.emRegSuccess.value);
                    }
                } else {
                    openDialogGKRegNumberFull();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * No dialog is shown with no activity, on the launcher, in commercial H.323 mode, or when the
     * "AlertDialog" fragment is already showing.
     */
    public static void openDialogGKRegNumberFull() {
        final TTBaseActivity currActivity = AppGlobal.currActivity();
        if (currActivity == null) {
            return;
        }
        if (currActivity instanceof LauncherUI) {
            return;
        }
        if (new LoginSettingsFile().getLoginSettingsBeanInfo().isCommercialH323()) {
            return;
        }

        if (currActivity.getDialogFragment("AlertDialog") != null && currActivity.isShowingDialog("AlertDialog")) {
            return;
        }
        currActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Dismissing the dialog closes all dialogs, sets stopHanldeJni (which blocks the
                // GK re-registration in parseGKRegResultNtf) and logs the user off.
                currActivity.pupSingleBtnDialog(currActivity.getString(R.string.hint_tip), currActivity.getString(R.string.gk_regNumberFull), new View.OnClickListener() {

                    @Override
                    public void onClick(View view) {
                        currActivity.closeAllDialogFragment();
                        MyMtcCallback.getInstance().stopHanldeJni = true;
                        TruetouchGlobal.logOff();
                    }
                });
            }
        });
    }

    public static void parseSrvStartResult(JSONObject jsonBodyObj) {
        try {
            JSONObject tMainParamObj = jsonBodyObj.getJSONObject("MainParam");
            boolean bIsStart = tMainParamObj.getBoolean("basetype");

            // Only a started service is handled; its keep-alive info comes from AssParam.
            if (bIsStart) { // 启动成功
                String tAssParamObj = jsonBodyObj.getString("AssParam");
                TSrvKeepLiveInfo keepLiveInfo = new TSrvKeepLiveInfo().fromJson(tAssParamObj);
                // A system alias ending in "im" means the IM service restarted, so the whole APS
                // login runs again, but only when the network is available and the app is logged
                // in.
                if (keepLiveInfo.achSysalias != null && keepLiveInfo.achSysalias.endsWith("im")) {
                    // im服务启动，需要重新登录
                    if (NetWorkUtils.isAvailable(TruetouchApplication.getApplication()) && TruetouchApplication.getApplication().isLoginApp()) {
                        ApsManager.getInstance().setState(ApsManager.IDLE);
                        ApsManager.getInstance().login(TruetouchApplication.getApplication().getAccount(), TruetouchApplication.getApplication().getUserPwd());
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void parseDiagnoseGetPortInfo(JSONObject jsonBodyObj) {
        if (null == jsonBodyObj) {
            return;
        }
        try {
            // The body is turned back into a string and parsed into the port summary; the settings
            // screen is refreshed only if it is in front.
            TMTTotalUsedPort info = new TMTTotalUsedPort().fromJson(jsonBodyObj.toString());
            TTBaseActivity currActivity = AppGlobal.currActivity();
            if (null != currActivity && currActivity instanceof SettingsTcpUdpPortInfoUI) {
                SettingsTcpUdpPortInfoUI activity = (SettingsTcpUdpPortInfoUI) currActivity;
                activity.refreshViews(info);
            }
        } catch (Exception e) {
        }
    }

    public static void parseUseOspTelnetNtf(JSONObject jsonBodyObj) {
        if (null == jsonBodyObj)
            return;

        try {
            boolean isEnable = jsonBodyObj.getBoolean("basetype");
             // The debug option is saved even when none of the three settings screens is open; the
             // ones that are open then redraw their checkbox.
             new ConfigInformation().putDebugOption(isEnable);

            PcIBaseActivity currActivity = PcAppStackManager.Instance().currentActivity();
            if (currActivity instanceof SettingsLoginUI) {
                ((SettingsLoginUI) currActivity).showDebugCheck();
            }
            if (currActivity instanceof SetSafeUI) {
                ((SetSafeUI) currActivity).showDebugCheck();
            }
            if (currActivity instanceof SetSafeH323UI) {
                ((SetSafeH323UI) currActivity).showDebugCheck();
            }

        } catch (JSONException e) {
            KLog.p("解析错误");
        }
    }

    public static void parseSrvAddrsChangedNtf(String jsonBodyObj) {
        try {
            TServerAddrs serverAddrs = new Gson().fromJson(jsonBodyObj, new TypeToken<TServerAddrs>(){}.getType());
            // A null parse result or an empty address list ends the handling.
            if (serverAddrs == null) {
                KLog.p("something error? TServerAddrs is null.");
                return;
            }

            if (serverAddrs.atSvrAddr == null || serverAddrs.atSvrAddr.size() <= 0) {
                return;
            }
            
            // Credentials and stored account data are read once and used for every entry.
            final String userPwd = TruetouchApplication.getApplication().getUserPwd();
            final String account = TruetouchApplication.getApplication().getAccount();
            final ClientAccountInformation clientAccount = new ClientAccountInformation();
            boolean isAps = false;
            for (TServerAddr addr : serverAddrs.atSvrAddr) {
                // isAps is checked at the start of each entry: entries before the APS entry are
                // still handled, but all entries after it are skipped because the APS login
                // restarts the whole chain.
                if (isAps)
                    return;
                EmServerType serverType = EmServerType.toEmServerType(addr.emSrvType);
                switch (serverType) {
                    case emXNU:
                        // Same IM login as loginImAfterAps, except that the address comes from
                        // this notification and not from the XNU config.
                        KLog.p("IM 异常，重新登录");
                        ImManager.getInstance().setState(EmImState.failed);
                        TImUserLogin imUserLogin = new TImUserLogin();
                        imUserLogin.achNO = clientAccount.getJid();
                        imUserLogin.achUserPwd = clientAccount.getXmpppwd();
                        imUserLogin.byPwdLen = (short) imUserLogin.achUserPwd.length();

                        imUserLogin.dwImIP = addr.dwIPv4;
                        imUserLogin.wPort = addr.dwPort;
                        imUserLogin.achIPv6 = addr.achIPv6;
                        imUserLogin.bFileShareEnable = true;

                        LoginStateManager.mStartLoginTimeMillis = System.currentTimeMillis();
                        ImManager.getInstance().login(imUserLogin);
                        ImManager.setLoginImBind(TruetouchApplication.getContext(), imUserLogin);
                        break;
                    case emNTS:
                        KLog.p("NTS 异常，无需登陆");
                        break;
                    case emNTP:
                        KLog.p("NTP 异常，无需登陆");
                        break;
                    // With stored credentials, data collaboration, IM and the WebRTC session are
                    // torn down, APS is marked failed and logged out, and login starts again; its
                    // result comes back through parseApsLoginResultNtf.
                    case emAPS:
                        if (!StringUtils.isNull(account) && !StringUtils.isNull(userPwd)) {
                            DCSurfaceManager.getInstance().exceptionLogoutDC(EmDCException.APP_LOG_OFF);
                            ImManager.getInstance().setState(EmImState.failed);
                            ImLibCtrl.imLogOutCmd();

                            if (WebRtcSurfaceManager.isWebRtcPro()) {
                                WebRtcSurfaceManager.getInstance().logout();
                            }
                            ApsManager.getInstance().setState(ApsManager.FAILED);
                            LoginLibCtrl.logoutApsServerCmd();
                            MainActivity.updateTopDisconnectedView();
                            ApsManager.getInstance().login(account, userPwd);
                        }

                        // Set even without credentials, so the remaining entries are still
                        // skipped.
                        isAps = true;

                        break;
                    case emNMS:
                        KLog.p("NMS 异常，重新登录");
                        TMtNMAAddr nmaAddr = new TMtNMAAddr();
                        nmaAddr.achDomain = addr.achDomain;
                        nmaAddr.dwIp = addr.dwIPv4;
                        nmaAddr.dwPort = addr.dwPort;
                        nmaAddr.achIPv6 = addr.achIPv6;
                        // The changed NMS address is turned into JSON so that it has the same form
                        // as the GetNMSCfg buffer.
                        NetworkManageNMS.loginNmsServerCmd(new StringBuffer(new Gson().toJson(nmaAddr)));
                        break;
                    case emVOD:
                        KLog.p("VOD 异常，无需登陆");
                        break;
                    case emMoMeeting:
                        KLog.p("会管 异常，无需登陆");
                        break;
                    case emMoPlatform:
                        KLog.p("platform 异常，重新登录");
                        LoginPlatformStateManager.setPlatFormState(EmPlatformState.prepar);
                        LoginPlatformStateManager.loginPlatForm(account, userPwd);
                        break;
                    case emVRS:
                        KLog.p("VRS 异常，重新登录");
                        // The VRS state is cleared before registering again, so the new attempt
                        // starts from no state.
                        VrsStateMannager.instance().changeState(null);
                        VrsStateMannager.instance().registVrsBySetVrsCgf();
                        break;
                    case emDCS:
                        KLog.p("DCS 异常，重新登录");
                        DCSurfaceManager.getInstance().dCSLoginSrvReq();
                        break;
                    case emWebRtc:
                        KLog.p("RTC 异常，重新登录");
                        // The conference service is logged in again with the stored E164,
                        // enterprise name and mail.
                        WebRtcSurfaceManager.getInstance().login(clientAccount.getE164(), clientAccount.getEntName(), clientAccount.getMail(), false);
                        break;
                    case emKIS:
                        KLog.p("KIS 异常，无需登陆");
                        break;
                    case emNS:
                        KLog.p("NS 异常，重新登录");
                        break;
                    default:
                        KLog.p("服务器异常");
                        break;
                }
            }

        } catch (Exception e) {
            KLog.p("解析错误，%s", e.getMessage());
        }
    }

    /**
     * Writes the full stack trace through KLog at level 4; the two registration threads use it for
     * their errors.
     */
    private static void printStackTrace(Throwable t) {
        String stacktraceInfo = Log.getStackTraceString(t);
        KLog.p(4, stacktraceInfo);
    }
}
