/*
 * Runs the app's startup screen: it reads deep-link conference parameters and externally supplied
 * credentials, then decides from the last stored login whether the app may log in automatically.
 * After onPostCreate, a chain of gated steps runs in order: integrity check, privacy consent,
 * device id and service start, optional permission prompts, then goOn. goOn either logs in on a
 * background thread and opens the main or guide screen, or waits delayLoginTime and opens the
 * login or guide screen. onCreate and the external-credential handlers set isOpenApp, mAccount,
 * mPwd, mCurrModle and delayLoginTime before goOn reads them, and isStillLauncherUI can keep the
 * screen from navigating away.
 */
package com.dallalix.truetouch.login.controller;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.NotificationManagerCompat;

import com.dallalix.kdv.mt.mtapi.MyMtcCallback;
import com.dallalix.kdv.mt.mtapi.manager.CommonLibCtrl;
import com.dallalix.kdv.mt.mtapi.manager.ConfigLibCtrl;
import com.dallalix.truetouch.account.bean.LoginInfo;
import com.dallalix.truetouch.account.dao.LoginInfoDao;
import com.dallalix.truetouch.account.manager.Jid2MoidManager;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.app.TTBaseApplicationImpl;
import com.dallalix.truetouch.app.TTNotificationsManager;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.app.TruetouchGlobal;
import com.dallalix.truetouch.app.constant.EmModle;
import com.dallalix.truetouch.chatroom.dao.ChatroomMembersDao;
import com.dallalix.truetouch.content.ClientAccountInformation;
import com.dallalix.truetouch.content.ClientAccountInformationH323;
import com.dallalix.truetouch.content.TTPreferences;
import com.dallalix.truetouch.historymessage.bean.HistoryMessage;
import com.dallalix.truetouch.historymessage.dao.HistoryMessageDao;
import com.dallalix.truetouch.login.model.AutoJoinConfParam;
import com.dallalix.truetouch.login.model.LoginStateManager;
import com.dallalix.truetouch.login.model.aps.ApsManager;
import com.dallalix.truetouch.login.model.gk.GKStateMannager;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.main.manager.HistoryMessageManager;
import com.dallalix.truetouch.meeting.dao.MeetingRoomsRelationDao;
import com.dallalix.truetouch.path.ServerAddressManager;
import com.dallalix.truetouch.path.addr.LoginSettingsBean;
import com.dallalix.truetouch.path.addr.LoginSettingsFile;
import com.dallalix.truetouch.secure.SecurePresenter;
import com.dallalix.truetouch.settings.SetPrivatePolicyUI;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.vconf.sdk.log.KLog;
import com.pc.app.PcAppStackManager;
import com.pc.app.view.ioc.IocView;
import com.pc.ui.animations.ViewPropertyAnimatorCtrl;
import com.pc.utils.StringUtils;
import com.pc.utils.android.sys.ActivityUtils;
import com.pc.utils.android.sys.TerminalUtils;
import com.pc.utils.file.sdcard.PcSDcardUtil;
import com.utils.ProductFlavorsManager;
import com.utils.network.NetStateListener;

import java.util.Calendar;
import java.util.List;
import java.util.UUID;

public class LauncherUI extends TTActivity{
    /**
     * Minimum free space, in megabytes, that goOn compares against PcSDcardUtil.freeSpaceOnSDMB();
     * below it the app offers only an exit dialog.
     */
    public static final int MIN_STORAGE_MB = 50;

    /**
     * Delay in milliseconds that replaces the default delayLoginTime whenever external credentials
     * are applied by doActionExternal or doActionAppExternal.
     */
    private static final int DELAY_TO_LOGIN = 6000;

    /**
     * Wait before the non-auto-login path in goOn opens the login or guide screen; it is 2000
     * unless external credentials raise it to DELAY_TO_LOGIN.
     */
    private int delayLoginTime = 2000;// 单位：毫秒
    /**
     * Set by isOpenApp() from LoginInfoDao.lastLoginUser(), or to an empty LoginInfo when none
     * exists; onPause writes it back when isOpenApp is true.
     */
    private LoginInfo mLoginInfo; //上次登陆用户信息
    /**
     * Extra key, also used when this class is started by others, that routes the manual path to
     * LoginExternal4AutoUI instead of LoginUI.
     */
    public static final String AUTO_LOAD_EXTERNAL = "auto_load";
    /**
     * Suffix of the preference key read in onCreate; the full key is prefixed with the value
     * TerminalUtils.versionCode returns.
     */
    public static final String SKIP_GUIDE_PAGE = "skip_guide_page";

    /**
     * When true, goOn skips GuideUI and opens MainActivity or the login screen directly.
     */
    private boolean isSkipGuidePage = false; //是否跳过引导页
    /**
     * Read from the extra LOADMODE_EXTERNAL; it selects between the third-party flow in initExtras
     * and the normal flow in onCreate.
     */
    private boolean isThirdPartyLoad; //是否为第三方加载
    private String mServerExternal; //对接服务器地址
    private String mAccountExternal; //对接用户名
    private String mPwdExternal; //对接密码
    private boolean mAutoLoadExternal; //是否自动加载登录
    /**
     * Intent extra keys read by initExternal and doActionExternal for server, account, password
     * and third-party mode.
     */
    private static final String SERVER_ADDRESS = "serveraddress";
    private static final String ACCOUNT_EXTERNAL = "account";
    private static final String PASSWORD_EXTERNAL = "password";
    private static final String LOADMODE_EXTERNAL = "third_party_load";

    /**
     * Credentials used for automatic login; filled from the last stored login by isOpenApp() or
     * overwritten by doActionAppExternal.
     */
    private String mAccount;    //当前账号
    private String mJid; //jid
    private String mPwd;        //密码
    /**
     * Login mode from currLoginModle(); in the third-party flow isOpenApp() is not called, so this
     * stays unset and goOn takes the APS login branch.
     */
    private EmModle mCurrModle; //当前登录模式
    /**
     * Central decision flag: true makes goOn log in automatically and onPause persist mLoginInfo;
     * false makes goOn show the login or guide screen after a delay.
     */
    private boolean isOpenApp = false; //是否重新打开app
    /**
     * Set through setStillLauncherUI; while true, both paths in goOn skip navigation and finish,
     * so the screen stays open.
     */
    private boolean isStillLauncherUI = false;  //是继续Launcher的页面
    @IocView(id = R.id.tv_copyright_en)
    private TextView mTvCopyrightEn;
    /**
     * Request codes that tie settings screens started for a result back to onActivityResult, where
     * each one re-checks notifications.
     */
    private static final int REQUEST_SET_AUTO_START_PERMISSION = 91;
    private static final int REQUEST_SET_NOTIFICATION_PERMISSION = 92;
    private static final int REQUEST_SET_NOTIFICATION_SEETING = 93;
    /**
     * Preference key under which setDeviceId stores the generated device id so it is reused on
     * later launches.
     */
    private static final String ANDROID_DEVICE_ID = "androidDeviceId";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Conference parameters from a deep link are handed to the application before the
        // early-finish checks, so they are kept even if this screen closes at once.
        Uri data = getIntent().getData();
        if (data != null) {
            boolean isAnonymous = data.getBooleanQueryParameter("isAnonymous", false);
            String confName = data.getQueryParameter("confName");
            String confId = data.getQueryParameter("confId");
            Log.i("TAG88", "confName= " + confName + "    confId= " + confId + "   isAnonymous= " + isAnonymous);
            TruetouchApplication.getApplication().setAutoJoinConfParam(new AutoJoinConfParam(isAnonymous, confName, confId));
        }

        // If MainActivity is already on the stack and a previous launch finished, this launch is
        // redundant and the screen closes without setting a layout.
        if (null != PcAppStackManager.Instance().getActivity(MainActivity.class)
                && TruetouchApplication.getApplication().mLauncherSucceed) {
            finish();
            return;
        }

        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            //界面是被带到前台时直接结束，不再从此界面进入
            finish();
            return;
        }
        // The Movision platform uses its own launcher layout; every other flavor uses the common
        // one.
        if (TruetouchApplication.getApplication().isMovisionPlatform()) {
            setContentView(R.layout.launcher_layout_tt);
        } else {
            setContentView(R.layout.launcher_layout);
        }
        // External extras are read first, because isThirdPartyLoad decides whether the stored last
        // login is restored here or the third-party credentials are applied later in initExtras.
        initExternal();
        if (!isThirdPartyLoad){
            isOpenApp();
            // Outside third-party mode, extras carrying an account and password can still override
            // the restored login; doActionExternal compares them with the mAccount and mPwd that
            // isOpenApp() just set.
            if (null != getExtra()) {
                doActionExternal(getExtra());
            }
        }

        TruetouchApplication.getApplication().setMabeKillApp(false);

        TTNotificationsManager.cancelAllNotification(getApplicationContext());
        // Read at the end of onCreate, which runs before onPostCreate, so the value is ready
        // before goOn runs; the prefix makes the guide page show once for each value
        // TerminalUtils.versionCode returns.
        isSkipGuidePage = PreferenceManager
                .getDefaultSharedPreferences(TruetouchApplication.getContext())
                .getBoolean(TerminalUtils.versionCode(TruetouchApplication.getApplication(), 38) + SKIP_GUIDE_PAGE, false);
    }




    @Override
    protected void onViewCreated() {
        // Extras are processed before the base class's onViewCreated, so in third-party mode the
        // credentials and isOpenApp are set by the time later steps read them.
        initExtras();
        super.onViewCreated();
    }

    @Override
    protected void setStatusBarColor(int statusBarColor) {
        // Ignores the requested color and always applies the theme background color.
        super.setStatusBarColor(R.color.skywalker_system_theme_bg_color);
    }

    @Override
    public void initExtras() {
        super.initExtras();
        // Only the third-party flow is handled here; the normal flow already handled its extras in
        // onCreate.
        if (!isThirdPartyLoad) {
            return;
        }
        doActionAppExternal();
    }

    /**
     * 第三方加载参数
     */
    private void initExternal() {

        // Fills the external fields from the launch extras; with no extras, every field keeps its
        // default, so isThirdPartyLoad and mAutoLoadExternal stay false.
        Bundle bundle = getExtra();
        if (null == bundle) {
            return;
        }

        mServerExternal = bundle.getString(SERVER_ADDRESS);
        mAccountExternal = bundle.getString(ACCOUNT_EXTERNAL);
        mPwdExternal = bundle.getString(PASSWORD_EXTERNAL);
        isThirdPartyLoad = bundle.getBoolean(LOADMODE_EXTERNAL, false);
        mAutoLoadExternal = bundle.getBoolean(AUTO_LOAD_EXTERNAL, false);

        Log.i("LauncherUI initExternal", "mServerExternal = " + mServerExternal + " mAccountExternal = " + mAccountExternal
                + " isThirdPartyLoad = "
                + isThirdPartyLoad + " mAutoLoadExternal = " + mAutoLoadExternal);
    }

    /**
     * Applies third-party credentials: it makes them the current account and password, points the
     * login settings at the supplied server (or at auto-config on Movision), stores a
     * not-yet-logged-in LoginInfo, and sets isOpenApp so goOn logs in automatically after the
     * longer delay. It returns early, changing nothing, when either credential is empty.
     */
    private void doActionAppExternal() {
        if (StringUtils.isNull(mAccountExternal) || StringUtils.isNull(mPwdExternal)) {
            return;
        }
        mAccount = mAccountExternal;
        mPwd = mPwdExternal;
        TruetouchApplication.getApplication().setAccount(mAccount);
        TruetouchApplication.getApplication().setUserPwd(mPwd);

        LoginSettingsFile loginSettingsFile = new LoginSettingsFile();
        LoginSettingsBean configBean = loginSettingsFile.getLoginSettingsBeanInfo();

        if (null == configBean) {
            return;
        }

        // Set only after both credentials and the settings bean are present, so a missing settings
        // file leaves the normal flow untouched.
        isOpenApp = true;
        delayLoginTime = DELAY_TO_LOGIN;
        if (!TruetouchApplication.getApplication().isMovisionPlatform()) {
            configBean.setAutoConfigOption(false);
            configBean.setCustomAddr(mServerExternal);
            configBean.setCurrCustomAddr(mServerExternal);
        } else {
            configBean.setAutoConfigOption(true);
        }

        loginSettingsFile.updateLoginSettingsBeanInfo(configBean);

        // The trimmed credentials are saved as a fresh LoginInfo record; login stays false until a
        // login actually succeeds.
        LoginInfo loginInfo = new LoginInfo();
        LoginInfoDao loginInfoDao = new LoginInfoDao();

        loginInfo.setAccount(mAccountExternal.trim());
        loginInfo.setPwd(mPwdExternal.trim());
        loginInfo.setH323(false);
        loginInfo.setLogin(false);
        loginInfo.setVconfNum("");
        loginInfo.setLoginTime(System.currentTimeMillis());
        loginInfoDao.saveData(loginInfo);

        TruetouchGlobal.logOffForExternal();
    }

    /**
     * Handles extras in the normal flow. When the app was about to auto-login with auto-config and
     * the same account and password, nothing changes. Otherwise auto-login is cancelled,
     * auto-config is turned on, and the external credentials are stored as the latest LoginInfo,
     * so goOn waits DELAY_TO_LOGIN and opens the login screen (LoginExternal4AutoUI when
     * mAutoLoadExternal is set).
     */
    private void doActionExternal(Bundle bundle) {
        mAccountExternal = bundle.getString(ACCOUNT_EXTERNAL);
        mPwdExternal = bundle.getString(PASSWORD_EXTERNAL);
        mAutoLoadExternal = bundle.getBoolean(AUTO_LOAD_EXTERNAL);
        // mAutoLoadExternal is overwritten before this check, so it still takes effect when the
        // credentials are empty and the method returns.
        if (StringUtils.isNull(mAccountExternal) || StringUtils.isNull(mPwdExternal)) {
            return;
        }
        LoginSettingsFile loginSettingsFile = new LoginSettingsFile();
        LoginSettingsBean configBean = loginSettingsFile.getLoginSettingsBeanInfo();
        if (null == configBean) {
            return;
        }
        if (isOpenApp && configBean.isAutoConfigOption() && mAccountExternal.equals(mAccount)
                && mPwdExternal.equals(mPwd)) {
            // 与当前的外部参数一致，无需处理
        } else {
            // Clearing isOpenApp sends goOn down the delayed path instead of logging in with the
            // previously stored account.
            isOpenApp = false;
            delayLoginTime = DELAY_TO_LOGIN;
            configBean.setAutoConfigOption(true);

            loginSettingsFile.updateLoginSettingsBeanInfo(configBean);

            LoginInfo loginInfo = new LoginInfo();
            LoginInfoDao loginInfoDao = new LoginInfoDao();

            loginInfo.setAccount(mAccountExternal.trim());
            loginInfo.setPwd(mPwdExternal.trim());
            loginInfo.setH323(false);
            loginInfo.setLogin(false);
            loginInfo.setVconfNum("");
            loginInfo.setLoginTime(System.currentTimeMillis());
            loginInfoDao.saveData(loginInfo);

        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        //这个会在页面oncreate -> onstart -> onpostcreaete中依次回调，如果需要做一些自定义的优化，则需要遵照回调顺序
        super.onPostCreate(savedInstanceState);
        // onViewCreated is called here rather than in onCreate so that it runs after onStart, and
        // the integrity check follows it; every later startup step hangs off the check's callback.
        onViewCreated();
        checkIntegrity();
    }


    /**
     * 软件完整性检测
     */
    private void checkIntegrity() {
        // The callback result drives the flow: 0 continues to privacy consent, -1 shows a blocking
        // failure dialog, and any other value stops the chain with no further step.
        SecurePresenter.Instance()
                .checkIntegrity(result -> {
                    switch (result) {
                        case 0:
                            KLog.p("软件完整性检测成功");
                            managePrivacy();
                            break;
                        case -1:
                            // 软件完整性检测失败
                            pupSoftIntegrityTestDialog();
                            break;
                    }
                });
    }

    /**
     * 软件完整性检测失败
     */
    private void pupSoftIntegrityTestDialog() {
        String strTitle = getString(R.string.soft_Integrity_fail);
        String strTips = getString(R.string.app_can_not_operate);
        String strOk = getString(R.string.skywalker_ok);
        // The dialog's only button logs out, stops JNI callback handling, clears notifications and
        // shows a waiting dialog, then exits the app after a one-second delay on the main thread.
        pupSingleBtnDialog("SoftIntegrityTestDialog", strTitle, strTips, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissAllDialogFragment();
                TruetouchGlobal.logOut();
                MyMtcCallback.getInstance().stopHanldeJni = true;
                TTNotificationsManager.cancelAll(TruetouchApplication.getContext());
                pupWaitingDialog("");
                new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        TruetouchGlobal.exitApp();
                    }
                }, 1000);
            }
        }, strOk);
    }

    /**
     * Continues to appNormalLauncher when consent was given earlier. Otherwise it shows a
     * non-cancelable dialog whose answer is stored under agree_privacy: agreeing starts the
     * application and continues, declining exits the app. A declined answer is stored as false, so
     * the dialog appears again next launch.
     */
    private void managePrivacy(){
        final SharedPreferences sp = getSharedPreferences("privacy_policy", MODE_PRIVATE);
        boolean privacy = sp.getBoolean("agree_privacy", false);
        String statement = getString(R.string.privacy_policy_statement);
        if (privacy){
            appNormalLauncher();
        }else {
            final CommomDialog dialog = new CommomDialog(this, R.style.dialog, statement, new CommomDialog.OnCloseListener() {
                @Override
                public void  onClick(Dialog dialog, boolean confirm) {
                    sp.edit().putBoolean("agree_privacy", confirm).apply();
                    if (confirm) {
                        TruetouchApplication.getApplication().start();
                        appNormalLauncher();
                    }else{
                        TruetouchGlobal.exitApp();
                    }
                }
            });
            dialog.setTitle(getResources().getString(R.string.privacy_policy)).show();
            dialog.setCancelable(false);
            TextView tvContent = (TextView) dialog.findViewById(androidx.transition.R.id.content);
            // The policy titles inside the statement become colored, clickable links; the
            // statement text must contain the searched markers, because their indices go straight
            // into setSpan.
            SpannableStringBuilder ssb = new SpannableStringBuilder(statement);
            if (TruetouchApplication.getApplication().isWebRtcApp()){
                // Each bracketed title here is 6 characters including the 《 》 marks, hence the
                // fixed +6 span length. The 《隐私政策》 span opens TextClick and the 《服务协议》 span opens
                // TextClick2.
                int startServiceUrl = statement.indexOf("《服务协议》");
                int endServiceUrl = statement.indexOf("《隐私政策》");
                final int color = Color.parseColor("#047bd6");
                ForegroundColorSpan fcs = new ForegroundColorSpan(color);
                ssb.setSpan(fcs, startServiceUrl, startServiceUrl + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ForegroundColorSpan fcs2 = new ForegroundColorSpan(color);
                ssb.setSpan(fcs2, endServiceUrl, endServiceUrl + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new TextClick(), endServiceUrl, endServiceUrl + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new TextClick2(), startServiceUrl, startServiceUrl + 6, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Two fixed-length runs, 33 characters from 设备型号 and 21 from 相机, are set in bold;
                // their ends depend on the exact statement text.
                int startDeviceModel = statement.indexOf("设备型号");
                ssb.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), startDeviceModel, startDeviceModel + 33, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                int startAlbum = statement.indexOf("相机");
                ssb.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), startAlbum, startAlbum + 21, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            } else {
                // Links the first 《…》 title; the +1 makes the exclusive end include the closing
                // mark, so with 《 at index 10 and 》 at 15 the span covers indices 10 to 15.
                int startServerAderessUrl = statement.indexOf("《");
                int endServerAderessUrl = statement.indexOf("》") + 1;
                ssb.setSpan(new ForegroundColorSpan(Color.parseColor("#047bd6")), startServerAderessUrl, endServerAderessUrl, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                ssb.setSpan(new TextClick(), startServerAderessUrl, endServerAderessUrl, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // LinkMovementMethod is what delivers taps to the ClickableSpans; without it the links
            // would only be colored.
            tvContent.setMovementMethod(LinkMovementMethod.getInstance());
            tvContent.setText(ssb);
            tvContent.setHighlightColor(this.getResources().getColor(android.R.color.transparent)); //设置点击后的颜色为透明，否则会一直出现高亮
        }
    }

    /**
     * Static, so the two-second window is shared by every instance and both link spans.
     */
    private static long mLastTime; //多次点击 避免多次进入

    /**
     * Returns true when the previous call was less than 2000 ms ago. The time is updated on every
     * call, including ignored ones: taps at 0, 1500 and 3000 ms all return true except the first,
     * because each gap is under 2000 ms.
     */
    public boolean onDoubClick() {
        boolean isDoublcClick = false;
        if ((System.currentTimeMillis() - mLastTime) < 2000) {
            isDoublcClick = true;
        }
        mLastTime = System.currentTimeMillis();
        return isDoublcClick;
    }

    /**
     * Opens the privacy policy: new-vision builds that are not their WebRTC variant show it in
     * SetPrivatePolicyUI, and the others open the policy_url string through ActivityUtils.
     */
    class TextClick extends ClickableSpan {

        public void onClick(View view) {
            if (onDoubClick()) {
                return;
            }
            if (TruetouchApplication.getApplication().isNewVisionApp() && !TruetouchApplication.getApplication().isNewVisionWebRtcApp()){
                Intent intent = new Intent(LauncherUI.this, SetPrivatePolicyUI.class);
                intent.putExtra("private_policy_title", getString(R.string.privacy_policy));
                startActivity(intent);
            } else {
                ActivityUtils.openActivity(LauncherUI.this, getString(R.string.policy_url));
            }
        }
    }
    /**
     * Opens the service agreement from the service_url string, with the same double-tap guard.
     */
    class TextClick2 extends ClickableSpan {

        public void onClick(View view) {
            if (onDoubClick()) {
                return;
            }
            ActivityUtils.openActivity(LauncherUI.this, getString(R.string.service_url));
        }
    }

    /**
     * Runs after integrity and consent: it fixes the device id before the service starts,
     * registers for network state, starts the service, and for SIP with GM TLS runs checkGMTls
     * with 6000. It then either goes straight to goOn or shows the permission prompts once.
     */
    private void appNormalLauncher(){
        setDeviceId();
        NetStateListener.register(getApplicationContext());
        TruetouchApplication.getApplication().startTrueTouchService();

        if(TruetouchApplication.isSipAndGmTLS()) {
            ProductFlavorsManager.checkGMTls(6000);
        }

        SharedPreferences sharedPreferences = getSharedPreferences("permissions_set", MODE_PRIVATE);
        // The default is true, so the prompts appear only when false was stored; the value is set
        // to true right after the prompts start, so they are not shown on the next launch.
        boolean hasSet = sharedPreferences.getBoolean("hasSet", true);

        KLog.p("push: autoStart=%s, isNotificationEnabled=%s"
                , hasSet
                , NotificationManagerCompat.from(this).areNotificationsEnabled());
        if (hasSet){
            goOn();
        } else {
            setPermissions();
            sharedPreferences.edit().putBoolean("hasSet", true).apply();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both onDestroy and onFinish mark the launcher as completed; onCreate uses this flag
        // together with a live MainActivity to close duplicate launches.
        TruetouchApplication.getApplication().mLauncherSucceed = true;
    }

    @Override
    public void onFinish() {
        super.onFinish();
        TruetouchApplication.getApplication().mLauncherSucceed = true;
    }

    private void goOn() {

        // With too little free storage the flow stops here; the dialog's only action exits the
        // app.
        if(PcSDcardUtil.freeSpaceOnSDMB() < MIN_STORAGE_MB){
            pupSingleBtnDialog("not_enough_dialog_tag", getString(R.string.truetouch_libs_note),
                    getString(R.string.skywalker_not_enough_storage),
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            TruetouchGlobal.exitApp();
                        }
                    }, getString(R.string.skywalker_not_enough_storage_exit));
            return;
        }

        ImageView imageView = (ImageView) findViewById(R.id.logo_img);
        ViewPropertyAnimatorCtrl animatorCtrl = new ViewPropertyAnimatorCtrl();

        // On auto-login, history messages are marked failed on a separate thread; they may have
        // been left in progress when the app last closed.
        if(isOpenApp){
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HistoryMessageManager.updateHistoryMessageStatusToFailed();
                    HistoryMessageManager.updateFileTransferHistoryMessageStatusToFailed();
                }
            }).start();
        }
        // Auto-login is taken only by the generic product version; other versions with isOpenApp
        // true fade the logo and do nothing further here.
        if(isOpenApp && ProductFlavorsManager.isGenericVersion()){
            //非首次登录进行登录操作
            animatorCtrl.alpha(imageView, 1000);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The 3-second pause runs on this worker thread and gives the logo fade
                        // and earlier startup work time before login starts; an interrupt just
                        // ends the wait early.
                        Thread.sleep(3000);
                    } catch (Exception e) {
                    }
                    // Audio priority is enabled only for H.323 mode, which re-registers with the
                    // gatekeeper using the stored alias; every other mode resets the login retry
                    // counter and logs in through APS, first forcing APS to IDLE in third-party
                    // mode.
                    boolean isOpenAudioPriority = mCurrModle == EmModle.customH323;
                    ConfigLibCtrl.setAudioPriorCfgCmd(isOpenAudioPriority);
                    if(mCurrModle == EmModle.customH323){
                        GKStateMannager.instance().unRegisterGKFrom323();
                        GKStateMannager.instance().registerGKFromH323(mAccount, mPwd, mLoginInfo.getAlias());
                    }else{
                        if (isThirdPartyLoad) {
                            ApsManager.getInstance().setState(ApsManager.IDLE);
                        }
                        LoginStateManager.cycleCount = 0;
                        ApsManager.getInstance().login(mAccount, mPwd);
                    }

                    TTNotificationsManager.resetNotivications(getApplicationContext());

                    // With a known jid, stored push messages of types 1, 2 and 3 are deleted for
                    // every moid in pushMoids, the list is cleared and the unread notification
                    // count is recalculated.
                    if(!StringUtils.isNull(mJid)){
                        List<String> pushMoids = VConferenceManager.pushMoids;
                        if(null != pushMoids && !pushMoids.isEmpty()){
                            for(int i = 0; i < pushMoids.size(); ++i){
                                HistoryMessageDao messageDao = new HistoryMessageDao(pushMoids.get(i));
                                List<HistoryMessage> historyMessages = messageDao.queryData();
                                for(HistoryMessage historyMessage :  historyMessages){
                                    if(historyMessage.getPushMsgType() == 1
                                            || historyMessage.getPushMsgType() == 2
                                            || historyMessage.getPushMsgType() == 3){
                                        historyMessage.setRead(true);
                                        messageDao.delData(historyMessage.get_id());
                                    }
                                }
                            }
                        }
                        VConferenceManager.pushMoids.clear();
                        HistoryMessageManager.initNotificationUnreadNum();
                    }

                    // Chooses the next screen: a launch from the push SDK goes to MainActivity
                    // with is_from_push, a skipped guide goes to MainActivity, and otherwise
                    // GuideUI opens with isOpenApp true.
                    if (!isStillLauncherUI) {
                        TruetouchApplication.getApplication().mLauncherSucceed = true;
                        boolean isStartFromPushSdk = getIntent().getBooleanExtra("is_from_push", false);
                        KLog.p(2, "isStartFromPushSdk=%s", isStartFromPushSdk);
                        if (isStartFromPushSdk) {
                            Intent intent = new Intent(LauncherUI.this, MainActivity.class);
                            intent.putExtra("is_from_push", true);
                            openActivity(intent, -1, R.anim.fade_in, R.anim.fade_out);
                        } else {
                            if(isSkipGuidePage){
                                openActivity(MainActivity.class, R.anim.fade_in, R.anim.fade_out);
                            } else {
                                Bundle bundle = new Bundle();
                                bundle.putBoolean("isOpenApp", true);
                                openActivity(GuideUI.class, bundle, -1, R.anim.fade_in, R.anim.fade_out);
                            }
                        }
                        finish();
                    }
                }
              }).start();
        }else{
            animatorCtrl.alpha(imageView, 1000);
            // The manual path waits delayLoginTime (2000 or 6000 ms) after starting the fade, then
            // opens the login screen in account mode, or the guide when it was not skipped.
            imageView.postDelayed(new Runnable() {
                @Override
                public void run() {

                    TruetouchApplication.getApplication().mLauncherSucceed = true;
                    if (!isStillLauncherUI) {
                        if(isSkipGuidePage){
                            openLoginUI(false);
                        } else {
                            openGuideUI();
                        }
                    }
                }
            },delayLoginTime);
        }


    }

    /**
     * Shows at most one prompt at a time: the auto-start prompt first, else the notification
     * prompt, else goOn directly. Each prompt's buttons later continue the same chain.
     */
    private void setPermissions(){
        if (!setAutoStartPermission()){
            if (!setNotificationPermission()){
                goOn();
            }
        }
    }

    /**
     * true：开机启动前检测标志位是否开启 就不提示用户修改了。否则二次提醒
     */
    private boolean isAutoStartEnabled() {
        return false;
    }

    /**
     * Returns true only when a dialog was shown, which holds for Movision and Sky WebRTC builds;
     * its OK opens the app info screen for a result and its cancel moves on to the notification
     * check.
     */
    private boolean setAutoStartPermission() {
        boolean needSet = false;
        if (!isAutoStartEnabled()){
            if (TruetouchApplication.getApplication().isMovisionPlatform() || TruetouchApplication.getApplication().isSkyWebRtcApp()){
                String packageName = TruetouchApplication.getApplication().getPackageName();
                pupNormalDialog(getString(R.string.push_auto_start_permission_prompt_title), getString(R.string.push_notification_recv_auto), getString(R.string.ok), getString(R.string.cancel), openAppInfoListener, skipSetAutoStartListener);
                needSet = true;
            } else {
                needSet = false;
            }
        }
        return needSet;
    }

    /**
     * Returns false, so the caller proceeds to goOn, when notifications are already enabled or the
     * package name matches neither of the two known packages; otherwise it shows a prompt with
     * that package's text and returns true.
     */
    private boolean setNotificationPermission() {
        boolean needSet = false;
        if (!isNotificationEnabled()){
            String tip = getString(R.string.push_notification_permission_prompt_content);
            String notificationPermissionTip;
            String packageName = TruetouchApplication.getApplication().getPackageName();
            if (StringUtils.equalsStr(packageName, "com.dallalix.truelink", false)) {
                notificationPermissionTip =  getString(R.string.push_notification_permission_notification_tt);
            } else if (StringUtils.equalsStr(packageName, "com.dallalix.telecomnewvision.truetouch.v5r0", false)) {
                notificationPermissionTip =  getString(R.string.push_notification_permission_notification_nv);
            } else {
               return false;
            }
            pupNormalDialog(getString(R.string.push_notification_permission_prompt_title),
                    notificationPermissionTip,
                    getString(R.string.push_set),
                    getString(R.string.push_skip),
                    setNotificationListener,
                    skipSetNotificationListener);

            needSet = true;
        }
        return needSet;
    }

    /**
     * Both the auto-start and notification settings screens are started for a result, so returning
     * from them re-runs the notification check in onActivityResult.
     */
    View.OnClickListener setAutoStartListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent autoStartPermissionIntent = getJump2AutoStartSettingsIntent(LauncherUI.this);
            startActivityForResult(autoStartPermissionIntent, REQUEST_SET_AUTO_START_PERMISSION);
        }
    };

    /**
     * Skipping auto-start falls through to the notification check and then goOn, the same order
     * setPermissions uses.
     */
    View.OnClickListener skipSetAutoStartListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (!setNotificationPermission()){
                goOn();
            }
        }
    };

    View.OnClickListener openAppInfoListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            openAppInfoUI(REQUEST_SET_NOTIFICATION_SEETING);
        }
    };

    View.OnClickListener setNotificationListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final Intent notificationPermissionIntent = getJump2AppNotificationSettinsIntent(LauncherUI.this);
            startActivityForResult(notificationPermissionIntent, REQUEST_SET_NOTIFICATION_PERMISSION);
        }
    };

    /**
     * Skipping the notification prompt continues startup with notifications still off.
     */
    View.OnClickListener skipSetNotificationListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            goOn();
        }
    };

    /**
     * Each request code re-checks notifications after the user returns. If they are still off, the
     * prompt appears again; once enabled, or for an unlisted package, goOn runs.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_SET_AUTO_START_PERMISSION == requestCode) {
            if (!setNotificationPermission()){
                goOn();
            }
        } else if (REQUEST_SET_NOTIFICATION_PERMISSION == requestCode) {
            KLog.p("isNotificationEnabled=%s", isNotificationEnabled());
            if (!setNotificationPermission()){
                goOn();
            }
        } else if (REQUEST_SET_NOTIFICATION_SEETING == requestCode) {
            if (!setNotificationPermission()){
                goOn();
            }
        }
    }

    private boolean isNotificationEnabled() {
        NotificationManagerCompat manager = NotificationManagerCompat.from(this);
        return manager.areNotificationsEnabled();
    }

    /**
     * 跳转到应用信息页
     */
    private void openAppInfoUI(int requestCode) {
        Intent appInfoIntent = new Intent();
        appInfoIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        appInfoIntent.addCategory(Intent.CATEGORY_DEFAULT);
        appInfoIntent.setData(Uri.parse("package:" + getPackageName()));
        ResolveInfo resolve = getPackageManager().resolveActivity(appInfoIntent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolve != null) { // 有对应的设置项才能够跳转
            try{
                startActivityForResult(appInfoIntent, requestCode);
            } catch (ActivityNotFoundException ignored){

            }
        }
    }

    /**
     * 跳转到应用通知信息页
     */
    public static Intent getJump2AppNotificationSettinsIntent(Context context) {
        String packageName = context.getPackageName();
        Intent appInfoIntent = new Intent();
        appInfoIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { // android 8.0引导
            appInfoIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            appInfoIntent.putExtra(Settings.EXTRA_APP_PACKAGE, packageName);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) { // android 5.0-7.0
            appInfoIntent.setAction(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            appInfoIntent.putExtra("app_package", packageName);
            appInfoIntent.putExtra("app_uid", context.getApplicationInfo().uid);
        } else { // 其它
            appInfoIntent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            appInfoIntent.addCategory(Intent.CATEGORY_DEFAULT);
            appInfoIntent.setData(Uri.parse("package:" + packageName));
        }

        return appInfoIntent;
    }

    /**
     * 跳转到App信息页
     */
    private Intent getJump2AutoStartSettingsIntent(Context context) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setData(Uri.parse("package:" + context.getPackageName()));

        return intent;
    }

    @Override
    public void findViews() {

    }

    @Override
    public void registerListeners() {

    }

    @Override
    public void initComponentValue() {
        mTvCopyrightEn.setText(getString(R.string.company_copyright_en, Calendar.getInstance().get(Calendar.YEAR)));
    }

    /**
     * Stores the VConf-mode choice in the login settings, creating a default settings bean when
     * none exists, then opens the external auto-login screen when mAutoLoadExternal is set, or the
     * regular login screen otherwise.
     */
    private void openLoginUI(boolean isvconfModle){
        LoginSettingsFile loginSettingsFile = new LoginSettingsFile();
        LoginSettingsBean loginSettingsBean = loginSettingsFile.getLoginSettingsBeanInfo();
        if (loginSettingsBean == null){
            loginSettingsBean = new LoginSettingsBean();
        }
        loginSettingsBean.setVConfModle(isvconfModle);
        loginSettingsFile.updateLoginSettingsBeanInfo(loginSettingsBean);
        if (mAutoLoadExternal) {
            openActivity(LoginExternal4AutoUI.class, R.anim.fade_in, R.anim.fade_out);
        } else {
            openActivity(LoginUI.class, R.anim.fade_in, R.anim.fade_out);
        }
        finish();

    }

    private void openGuideUI(){
        openActivity(GuideUI.class, R.anim.fade_in, R.anim.fade_out);
        finish();
    }

    /**
     * Decides whether the last login can be resumed. It never resumes without a stored login
     * marked as logged in, and never in vconf mode. H.323 needs an account and a server address.
     * Other modes need an account and password, a server address in custom mode, and on
     * non-Movision platforms a recorded successful custom address. For example, customH323 with
     * account "a", an empty password and a non-empty server address resumes. The result is written
     * into mLoginInfo, and account data is loaded for the chosen mode.
     */
    private void isOpenApp(){
        LoginInfoDao loginInfoDao = new LoginInfoDao();
        mLoginInfo = loginInfoDao.lastLoginUser();
        if (mLoginInfo == null){
            isOpenApp = false;
            mLoginInfo = new LoginInfo();
            return;
        }
        mPwd = mLoginInfo.getPwd();
        mAccount = mLoginInfo.getAccount();
        String serverAddr = ServerAddressManager.currAddr();
        mCurrModle = TTBaseApplicationImpl.getApplication().currLoginModle();
        // Returning here leaves mAccount and mPwd set but skips updating the application's
        // credentials and account information.
        if(!mLoginInfo.isLogin()){
            isOpenApp = false;
            return;
        }

        switch (mCurrModle){
            case vconf:{
                isOpenApp = false;
            }break;
            case customH323:{
                if(StringUtils.isNull(mAccount) || StringUtils.isNull(serverAddr)){
                    isOpenApp = false;
                }else{
                    isOpenApp = true;
                }
            }break;
            default:
            {
                if(StringUtils.isNull(mAccount) || StringUtils.isNull(mPwd)){
                    isOpenApp = false;
                }else{
                    if((mCurrModle == EmModle.custom) && (StringUtils.isNull(serverAddr))){
                        isOpenApp = false;
                    }else{
                        if (TruetouchApplication.getApplication().isMovisionPlatform()) {
                            isOpenApp = true;
                        } else {
                            LoginSettingsBean configBean = new LoginSettingsFile().getLoginSettingsBeanInfo();
                            if (null == configBean) isOpenApp = false;
                            else {
                                if (StringUtils.isNull(configBean.getCustomAddrSuccessful())) isOpenApp = false;
                                else {
                                    isOpenApp = true;
                                }
                            }
                        }
                    }
                }
            }break;
        }

        mLoginInfo.setLogin(isOpenApp);
        mLoginInfo.setLoginTime(System.currentTimeMillis());

        TruetouchApplication.getApplication().setUserPwd(mPwd);
        TruetouchApplication.getApplication().setAccount(mAccount);

        // General modes rebuild the account information from saved preferences; when the stored
        // moid equals the account, the moid is derived from the jid instead.
        if(EmModle.isGeneral(mCurrModle)){
            mJid = TTPreferences.getJidByAccount(getApplicationContext(), mAccount);
            String moid  = TTPreferences.getMoidByAccount(getApplicationContext(), mAccount);
            String e164  = TTPreferences.getE164ByAccount(getApplicationContext(), mAccount);
            ClientAccountInformation clientAccountInformation = new ClientAccountInformation(mAccount);
            clientAccountInformation.putJid(mJid);
            clientAccountInformation.putE164(e164);
            AppGlobal.createJiddomain(mJid, moid);
            if(StringUtils.isEquals(moid, mLoginInfo.getAccount())){
                clientAccountInformation.putMoid(Jid2MoidManager.jid2Moid(mJid));
            }else{
                clientAccountInformation.putMoid(moid);
            }
        }else if(EmModle.isH323(mCurrModle)){
            ClientAccountInformationH323 clientAccountInformation = new ClientAccountInformationH323();
            clientAccountInformation.putAccount(mAccount);
            clientAccountInformation.putE164(mAccount);
        }
    }

    /**
     * Each pause saves the resumed login on a worker thread, updating the stored row or inserting
     * one when no row changed, and cleans up exited chatroom members and stale meeting-room links
     * on a second thread.
     */
    @Override
    protected void onPause() {
        super.onPause();
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (isOpenApp){
                    LoginInfoDao loginInfoDao = new LoginInfoDao();
                    if(loginInfoDao.updateData(mLoginInfo) <= 0){
                        loginInfoDao.saveData(mLoginInfo);
                    }
                }
                //清除已经退出的聊天室成员
                ChatroomMembersDao chatroomMembersDao = new ChatroomMembersDao();
                chatroomMembersDao.updateTmpChatroomExit();
            }
        }).start();
        new Thread(new Runnable() {
            @Override
            public void run() {
                //清除过时的会议群和会场的关联关系数据
                MeetingRoomsRelationDao meetingRoomsRelationDao = new MeetingRoomsRelationDao();
                meetingRoomsRelationDao.cleanupData();
            }
        }).start();
    }

    /**
     * Lets other code keep this screen open; it has effect only if it is called before goOn's
     * delayed or background navigation runs.
     */
    public void setStillLauncherUI(boolean stillLauncherUI) {
        isStillLauncherUI = stillLauncherUI;
    }

    /**
     * Reuses the stored device id, or creates one as android_ followed by a random UUID; the id is
     * passed to the native library and saved, so it stays the same across launches.
     */
    private void setDeviceId() {
        SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        String deviceId = sharedPreferences.getString(ANDROID_DEVICE_ID, "");
        if (TextUtils.isEmpty(deviceId)){
            deviceId = "android_" + UUID.randomUUID().toString();
        }
        CommonLibCtrl.setDeviceMacCmd(deviceId);
        sharedPreferences.edit().putString(ANDROID_DEVICE_ID, deviceId).apply();
    }

    /**
     * Back is ignored so the user cannot leave this screen in the middle of startup.
     */
    @Override
    public void onBackPressed() {
    }
}
