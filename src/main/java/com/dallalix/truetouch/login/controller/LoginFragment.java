/*
 * A login screen fragment that collects an account and a password, restores the last saved login
 * record, checks the input and then starts a login in the background. On Movision it goes straight
 * to ApsManager. On other platforms it first cancels the local H.323 proxy when that proxy is
 * enabled. In that case the login resumes from setH323PxyCfgCmdResult. A 130-second Timer reports
 * a timeout unless the IM or conference-server state has already settled. updateRecentLoginInfo
 * writes snapshots of mLoginInfo on worker threads, and the host activity must implement LoginUI.
 */
package com.dallalix.truetouch.login.controller;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.LoginFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.dallalix.kdv.mt.mtapi.bean.TMtH323PxyCfg;
import com.dallalix.kdv.mt.mtapi.manager.ConfLibCtrl;
import com.dallalix.kdv.mt.mtapi.manager.ConfigLibCtrl;
import com.dallalix.kdv.mt.mtapi.manager.ImLibCtrl;
import com.dallalix.truetouch.account.bean.LoginInfo;
import com.dallalix.truetouch.account.dao.LoginInfoDao;
import com.dallalix.truetouch.account.manager.Jid2MoidManager;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TTNotificationsManager;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.app.constant.EmModle;
import com.dallalix.truetouch.app.v4fragment.TFragment;
import com.dallalix.truetouch.content.ClientAccountInformation;
import com.dallalix.truetouch.content.TTPreferences;
import com.dallalix.truetouch.login.model.ConfServerManager;
import com.dallalix.truetouch.login.model.LoginCheckSafeManager;
import com.dallalix.truetouch.login.model.LoginStateManager;
import com.dallalix.truetouch.login.model.aps.ApsManager;
import com.dallalix.truetouch.login.model.im.EmImState;
import com.dallalix.truetouch.login.model.im.ImManager;
import com.dallalix.truetouch.main.manager.HistoryMessageManager;
import com.dallalix.truetouch.organization.bean.MemberInfo;
import com.dallalix.truetouch.organization.dao.MemberInfoDao;
import com.dallalix.truetouch.path.addr.LoginSettingsBean;
import com.dallalix.truetouch.path.addr.LoginSettingsFile;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.upgrade.UpgradeManager;
import com.dallalix.truetouch.vconf.constant.EmConfProtocol;
import com.dallalix.truetouch.vconf.webrtc.WebRtcSurfaceManager;
import com.pc.app.v4fragment.ioc.FragmentIocView;
import com.pc.utils.StringUtils;
import com.pc.utils.ime.ImeUtil;
import com.pc.utils.network.NetWorkUtils;
import com.pc.utils.toast.PcToastUtil;
import com.utils.ProductFlavorsManager;

import java.util.Timer;
import java.util.TimerTask;

public class LoginFragment extends TFragment {

    /**
     * Highest number of characters the account field accepts, enforced through an
     * InputFilter.LengthFilter in initComponentValue.
     */
    private static final int ACCOUNT_MAX_LENGTH = 40;

    /**
     * Highest number of characters the password field accepts, enforced through an
     * InputFilter.LengthFilter.
     */
    private static final int PWD_MAX_LENGTH = 32;

    /**
     * Annotated with the account_et layout id and used in initComponentValue and registerListeners
     * without any findViewById call, so it must be filled in before those run.
     */
    @FragmentIocView(id = R.id.account_et)
    private EditText mAccountET;

    @FragmentIocView(id = R.id.pwd_et)
    private EditText mPasswdET;

    @FragmentIocView(id = R.id.clean_account_img)
    private ImageView mCleanAccountImg;

    @FragmentIocView(id = R.id.clean_pwd_img)
    private ImageView mCleanPwdImg;

    /**
     * Pending login-timeout timer, or null when none is pending. Each login() replaces it, and
     * cancelTimer stops it and clears it.
     */
    private Timer mTimer;

    /**
     * Working login record: loaded from the last saved login or created blank, changed by login()
     * and updateRecentLoginInfo, and saved from snapshots.
     */
    private LoginInfo mLoginInfo;

    /**
     * Live account text, kept in step by the account TextWatcher ("" when empty) and trimmed in
     * login().
     */
    private String mAccount;

    /**
     * Live password text, kept in step by the password TextWatcher ("" when empty) and trimmed in
     * login().
     */
    private String mPassword;
    /**
     * Guards mPendingSave between the thread calling updateRecentLoginInfo and the save threads it
     * starts.
     */
    private final Object mSaveLock = new Object();
    /**
     * Newest snapshot waiting to be saved. The first save thread to take the lock writes it and
     * sets this to null, so later threads in a burst find null and return.
     */
    private LoginInfo mPendingSave;

    /**
     * Account used by the previous login attempt in this fragment; the member lookups in login()
     * run only when the account differs from it.
     */
    private String preLoginAccount;
    /**
     * Settings reread at each login(). It is null until login() or
     * updateLoginSettingsBeanInfoAtNonMovisionPlatform loads it.
     */
    private LoginSettingsBean mLoginSettingsBean;

    private String mAddr;
    private LoginUI mLoginUI;
    /**
     * Cached in initComponentValue. When true, login() needs no custom server address and always
     * logs in through ApsManager directly.
     */
    private boolean mIsMovisionPlatform;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement LoginUI. Every later
        // UI callback goes through this reference.
        mLoginUI = (LoginUI) activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup layoutContainer, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.skywalker_login_fragment_general, layoutContainer, false);
    }

    @Override
    public void findViews() {


    }

    @Override
    public void initComponentValue() {
        mIsMovisionPlatform = TruetouchApplication.getApplication().isMovisionPlatform();
        // The UsernameFilterGeneric subclass allows every character except a space, so pasting "a
        // b" leaves "ab". The LengthFilter then caps the text at 40 characters.
        mAccountET.setFilters(new InputFilter[]{
                new LoginFilter.UsernameFilterGeneric() {
                    @Override
                    public boolean isAllowed(char c) {
                        return c != ' ';
                    }
                },
                new InputFilter.LengthFilter(ACCOUNT_MAX_LENGTH)});

        mPasswdET.setFilters(new InputFilter[]{new InputFilter.LengthFilter(PWD_MAX_LENGTH)});

        // The password variation masks the typed characters.
        mPasswdET.setInputType(EditorInfo.TYPE_CLASS_TEXT | EditorInfo.TYPE_TEXT_VARIATION_PASSWORD);

        // lastLoginInfo may return null, for example when nothing has been saved yet; a blank
        // record is used instead.
        mLoginInfo = new LoginInfoDao().lastLoginInfo();
        if (mLoginInfo == null) {
            mLoginInfo = new LoginInfo();
        }
        // Resets the per-session fields so the restored record starts out as not logged in.
        mLoginInfo.setH323(false);
        mLoginInfo.setLogin(false);
        mLoginInfo.setVconfNum("");
        // The stored password is wiped and saved as empty when the screen opens from log-off or in
        // a non-generic build. A saved password is prefilled only in the generic build opened some
        // other way.
        if (mLoginUI.isOpenFromLogOff() || !ProductFlavorsManager.isGenericVersion()) {
            mLoginInfo.setPwd("");
            updateRecentLoginInfo(false, true, "");
        }

        mAccount = mLoginInfo.getAccount();
        // The password is restored only when an account exists, and the cursor is placed at the
        // end of each field.
        if (!StringUtils.isNull(mAccount)) {
            mAccountET.setText(mAccount);

            mAccountET.setSelection(mAccountET.length());
            mCleanAccountImg.setVisibility(View.VISIBLE);

            mPassword = mLoginInfo.getPwd();

            if (!StringUtils.isNull(mPassword)) {
                mPasswdET.setText(mPassword);
                mPasswdET.setSelection(mPasswdET.length());
            }
        }

    }

    @Override
    public void registerListeners() {
        // On the IME Next action, focus moves to the password field, which is cleared if the
        // account changed since the last Next. Example: with "alice" prefilled and edited to
        // "bob", Next clears the password, and a second Next with "bob" keeps it.
        mAccountET.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            // Holds the account text present when registerListeners runs, so a restored account
            // counts as unchanged.
            private String mPreAccount = mAccountET.getText().toString();

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    mPasswdET.requestFocus();
                    if (!StringUtils.equals(mPreAccount, v.getText().toString())) {
                        mPasswdET.setText("");
                    }
                    mPreAccount = v.getText().toString();
                    return true;
                }
                return false;
            }

        });
        mAccountET.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    mAccount = "";
                } else {
                    mAccount = s.toString();
                }
            }


            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            public void afterTextChanged(Editable s) {
                // Shows the clear icon while the field has text, including when the text is set
                // from code.
                mCleanAccountImg.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });

        // The clear icon is shown only while the field has focus and text, and hidden on focus
        // loss.
        mAccountET.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            public void onFocusChange(View v, boolean hasFocus) {
                if (!(v instanceof EditText)) {
                    return;
                }

                EditText editText = (EditText) v;
                Editable content = editText.getText();
                int contentLen = content.length();

                if (hasFocus) {
                    mCleanAccountImg.setVisibility((contentLen > 0 ? View.VISIBLE : View.GONE));
                } else {
                    mCleanAccountImg.setVisibility(View.GONE);
                }
            }
        });
        mCleanAccountImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting "" goes through the TextWatcher, which resets mAccount to "" and hides
                // the icon.
                mAccountET.setText("");
            }
        });

        // Same mirroring and clear-icon handling as the account field, applied to mPassword.
        mPasswdET.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    mPassword = "";
                } else {
                    mPassword = s.toString();
                }
            }


            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }


            public void afterTextChanged(Editable s) {
                mCleanPwdImg.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        mPasswdET.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            public void onFocusChange(View v, boolean hasFocus) {
                if (!(v instanceof EditText)) {
                    return;
                }

                EditText editText = (EditText) v;
                Editable content = editText.getText();
                int contentLen = content.length();

                if (hasFocus) {
                    mCleanPwdImg.setVisibility((contentLen > 0 ? View.VISIBLE : View.GONE));
                } else {
                    mCleanPwdImg.setVisibility(View.GONE);
                }
            }
        });
        mCleanPwdImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPasswdET.setText("");
            }
        });

        // Ignores the click while no login record exists.
        getLoginButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mLoginInfo == null) {
                    return;
                }
                login();
            }
        });

    }

    /**
     * Looked up through getView() on each call, so it must be called only while the fragment's
     * view exists.
     */
    public View getLoginButton() {
        return getView().findViewById(R.id.login_btn);
    }

    /**
     * Checks run in a fixed order: policy consent, server address (not on Movision), account,
     * password, then network. Each failure shows a message and returns before any timer is
     * started.
     */
    protected void login() {
        if (!mLoginUI.agreePrivacyPolicy()) {
            ImeUtil.hideIme(mLoginUI);
            PcToastUtil.Instance().showWithBackGround("请阅读并勾选下方条款", R.drawable.vconf_share_common_background);
            return;
        }
        // Clears the shared cancel flag so this new attempt is not treated as cancelled.
        LoginStateManager.mCancelAction = false;

        if (mLoginInfo == null) {
            mLoginInfo = new LoginInfo();
        }

        // Reads the settings again so the latest custom server address is used.
        mLoginSettingsBean = new LoginSettingsFile().getLoginSettingsBeanInfo();
        mAddr = mLoginSettingsBean.getCustomAddr();
        if (!StringUtils.isNull(mAddr)) {
            mAddr = mAddr.trim();
        }
        // Trimmed values are copied into mLoginInfo only when they are non-empty. An empty field
        // fails the checks below anyway.
        if (!StringUtils.isNull(mAccount)) {
            mAccount = mAccount.trim();
            mLoginInfo.setAccount(mAccount);
        }

        if (!StringUtils.isNull(mPassword)) {
            mPassword = mPassword.trim();
            mLoginInfo.setPwd(mPassword);
        }

        if (!mIsMovisionPlatform && StringUtils.isNull(mAddr)) {
            mLoginUI.pupSingleBtnDialog(R.string.truetouch_libs_note, R.string.skywalker_no_server_addr_tip);
            return;
        }

        if (StringUtils.isNull(mAccount)) {
            mLoginUI.pupSingleBtnDialog(R.string.skywalker_login_failed, R.string.skywalker_login_account_null_tip);
            return;
        }

        // An empty password also clears any stored password.
        if (StringUtils.isNull(mPassword)) {
            updateRecentLoginInfo(false, true, "");
            mLoginUI.pupSingleBtnDialog(R.string.skywalker_login_failed, R.string.skywalker_login_pwd_null_tip);
            return;
        }

        // With no network, the attempt is still recorded as not logged in, with its time.
        if (!NetWorkUtils.isAvailable(mLoginUI)) {
            updateRecentLoginInfo(false);
            mLoginUI.pupSingleBtnDialog(R.string.skywalker_login_failed, R.string.skywalker_network_unavailable_tip);
            return;
        }

        // Stops any earlier timer so only one timeout is pending.
        cancelTimer();

        mTimer = new Timer();

        // Saves the not-logged-in state and time before the attempt starts.
        updateRecentLoginInfo(false);

        // Runs on the Timer thread 130000 ms later. In WebRTC pro mode it does nothing if
        // ConfServerManager succeeded. Otherwise it does nothing if the IM state is failed or
        // successed, and else sends an IM logout. It then resets APS to IDLE and reports a
        // login_timeout failure.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (WebRtcSurfaceManager.isWebRtcPro()) {
                    if (ConfServerManager.isSucceeded()) {
                        return;
                    }
                } else {
                    EmImState state = ImManager.getInstance().getState();
                    if ((state == EmImState.failed) || (state == EmImState.successed)) {
                        return;
                    }
                    ImLibCtrl.imLogOutCmd();
                }

                ApsManager.getInstance().setState(ApsManager.IDLE);
                mLoginUI.loginResult(false, R.string.login_timeout);
            }
        }, 130 * 1000);

        // Records the address as the current one; this does nothing on Movision.
        updateLoginSettingsBeanInfoAtNonMovisionPlatform(false);

        TruetouchApplication.getApplication().setAccount(mAccount);
        TruetouchApplication.getApplication().setUserPwd(mPassword);
        // The jid is looked up from preferences by account and the moid from the jid. Both are
        // stored and passed to createJiddomain.
        ClientAccountInformation clientAccountInformation = new ClientAccountInformation();
        clientAccountInformation.putAccount(mLoginInfo.getAccount());
        String jid = TTPreferences.getJidByAccount(mLoginUI, mLoginInfo.getAccount());
        String moid = new Jid2MoidManager().getMoid(jid);

        clientAccountInformation.putJid(jid);
        clientAccountInformation.putMoid(moid);
        AppGlobal.createJiddomain(jid, moid);

        TTNotificationsManager.resetNotivications(mLoginUI);

        // When the login is locked, the timer is dropped and the method returns before the dialog
        // or any login thread.
        if (LoginCheckSafeManager.Instance().isLoginLocked()) {
            cancelTimer();
            return;
        }

        mLoginUI.showLoginDialog();

        // Runs only when the account differs from the previous attempt. It looks the member up by
        // moid first, then by E164, then by email.
        if (!StringUtils.equals(preLoginAccount, mLoginInfo.getAccount())) {
            MemberInfo memberInfo = null;
            MemberInfoDao memberDao = new MemberInfoDao();
            if (!StringUtils.isNull(moid)) {
                memberInfo = memberDao.queryByMoId(moid);
            }
            if (memberInfo == null) {
                memberInfo = memberDao.queryByE164(mLoginInfo.getAccount());
            }

            if (memberInfo == null) {
                memberDao.queryByEmailOne(mLoginInfo.getAccount());
            }
        }
        preLoginAccount = mLoginInfo.getAccount();

        // Sends the audio-prior setting off the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                ConfigLibCtrl.setAudioPriorCfgCmd(false);
            }
        }).start();

        UpgradeManager.initUpgradeInfo(TruetouchApplication.getContext());
        // The unread count is set up only when a jid was found.
        if (!StringUtils.isNull(jid)) {
            HistoryMessageManager.initNotificationUnreadNum();
        }


        // Both direct-login branches reset the APS state and cycleCount first. The H.323 branch
        // does not log in here; setH323PxyCfgCmdResult continues the login.
        new Thread(() -> {

            if (mIsMovisionPlatform) {
                ApsManager.getInstance().setState(ApsManager.IDLE);
                LoginStateManager.cycleCount = 0;
                ApsManager.getInstance().login(mAccount, mPassword);
            } else {
                if (isMtH323Local()) {
                    setCancelH323PxyCfgCmd();
                } else {
                    ApsManager.getInstance().setState(ApsManager.IDLE);
                    LoginStateManager.cycleCount = 0;
                    ApsManager.getInstance().login(mAccount, mPassword);
                }

            }
        }).start();

    }

    /**
     * Turns both auto-config options off and saves the current address. With login true it also
     * records that address as successful. Loads the settings itself if login() has not.
     */
    public void updateLoginSettingsBeanInfoAtNonMovisionPlatform(boolean login) {
        if (mIsMovisionPlatform) return;
        LoginSettingsFile loginSettingsFile = new LoginSettingsFile();
        if (mLoginSettingsBean == null) {
            mLoginSettingsBean = loginSettingsFile.getLoginSettingsBeanInfo();
        }
        mLoginSettingsBean.setAutoConfigOption(false);
        mLoginSettingsBean.setAutoConfCyclEmode(false);
        mLoginSettingsBean.setCurrCustomAddr(mAddr);

        if (login) {
            mLoginSettingsBean.setCustomAddrSuccessful(mAddr);
        }

        loginSettingsFile.updateLoginSettingsBeanInfo(mLoginSettingsBean);

    }


    /**
     * Asks the config library to fill the buffer with the H.323 proxy settings as JSON, parses it
     * with Gson and returns bEnable. Returns false when parsing yields null.
     */
    private boolean isMtH323Local() {
        StringBuffer stringBuffer = new StringBuffer();
        ConfigLibCtrl.getH323PxyCfg(stringBuffer);
        String result = stringBuffer.toString();
        Gson gson = new Gson();
        TMtH323PxyCfg tMtH323PxyCfg = gson.fromJson(result, TMtH323PxyCfg.class);
        boolean ret = false;
        if (tMtH323PxyCfg != null) {
            ret = tMtH323PxyCfg.bEnable;
        }
        return ret;
    }

    /**
     * On a worker thread, turns audio prior off, disables the H.323 proxy and calls stackOnOff
     * with the ordinal of em323.
     */
    private void setCancelH323PxyCfgCmd() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ConfigLibCtrl.setAudioPriorCfgCmd(false);
                ConfigLibCtrl.setH323PxyCfgCmd(false, false, 0);
                ConfLibCtrl.stackOnOff((short) EmConfProtocol.em323.ordinal());
            }
        }).start();
    }

    /**
     * With startOk false, waits 2 s on a worker thread, resets APS and logs in with the current
     * credentials. With startOk true, cancels the timeout and shows reason, or a default message
     * when reason is empty, on the UI thread.
     */
    public void setH323PxyCfgCmdResult(final boolean startOk, final String reason) {
        if (!startOk) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // If the sleep is interrupted, the exception is printed and the login
                        // still goes ahead.
                        Thread.sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    ApsManager.getInstance().setState(ApsManager.IDLE);
                    LoginStateManager.cycleCount = 0;
                    ApsManager.getInstance().login(mAccount, mPassword);
                }
            }).start();
        } else {
            cancelTimer();

            mLoginUI.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    if (!StringUtils.isNull(reason)) {
                        mLoginUI.pupErrorDialog(reason);
                    } else {
                        mLoginUI.pupErrorDialog(R.string.settings_h323_cancelpxy_failed);
                    }
                }
            });

        }

    }

    /**
     * Safe to call repeatedly. A cancelled Timer cannot schedule again, so it is cleared here and
     * login() creates a new one.
     */
    public void cancelTimer() {
        if (null == mTimer) {
            return;
        }
        mTimer.cancel();
        mTimer = null;
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Saves the login state and time and leaves the password as it is.
     */
    public void updateRecentLoginInfo(final boolean login) {
        updateRecentLoginInfo(login, false, "");
    }

    /**
     * Changes the live record, then saves a deep copy made by a Gson round trip, so the worker
     * thread writes the values of this moment even if the UI changes the record later.
     */
    public void updateRecentLoginInfo(final boolean login, final boolean setPwd, final String password) {
        mLoginInfo.setLogin(login);
        if (setPwd) {
            mLoginInfo.setPwd(password);
        }
        mLoginInfo.setLoginTime(System.currentTimeMillis());
        Gson gson = new Gson();
        final LoginInfo snapshot = gson.fromJson(gson.toJson(mLoginInfo), LoginInfo.class);
        synchronized (mSaveLock) {
            mPendingSave = snapshot;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                synchronized (mSaveLock) {
                    LoginInfo loginInfo = mPendingSave;
                    mPendingSave = null;
                    if (loginInfo == null) {
                        return;
                    }
                    // Takes the id from the live record, because an earlier insert may have set it
                    // after this snapshot was taken.
                    loginInfo.set_id(mLoginInfo.get_id());
                    LoginInfoDao info = new LoginInfoDao();

                    // A result of zero or less means no row was updated, so the record is inserted
                    // instead and its id is copied back into the live record.
                    long rowId = info.updateData(loginInfo);
                    if (rowId <= 0) {
                        info.saveData(loginInfo, EmModle.rental);
                        mLoginInfo.set_id(loginInfo.get_id());
                    }
                }
            }
        }).start();
    }

    /**
     * Returns null until login() or updateLoginSettingsBeanInfoAtNonMovisionPlatform has loaded
     * the settings.
     */
    public LoginSettingsBean getLoginSettingsBean() {
        return mLoginSettingsBean;
    }
}
