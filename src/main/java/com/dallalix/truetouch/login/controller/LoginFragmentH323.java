/*
 * Drives the H.323 login screen, keeping one LoginInfo record in step with the account and
 * password fields and saving it to the database on background threads. A login click validates the
 * input, checks the network, saves the record and server settings, then resolves the configured
 * server address. If the stored H.323 proxy config already holds that IP and the same commercial
 * flag, it registers with the GK at once. Otherwise it pushes a new proxy config, and
 * setH323PxyCfgCmdResult handles the outcome: after a 2 s delay it registers, or it shows an
 * error. onAttach must run before initComponentValue, which must run before registerListeners,
 * because the text watchers write into mLoginInfo.
 */
package com.dallalix.truetouch.login.controller;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.dallalix.kdv.mt.mtapi.bean.TMtH323PxyCfg;
import com.dallalix.kdv.mt.mtapi.manager.ConfLibCtrl;
import com.dallalix.kdv.mt.mtapi.manager.ConfigLibCtrl;
import com.dallalix.truetouch.account.bean.LoginInfo;
import com.dallalix.truetouch.account.dao.LoginInfoDao;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.app.constant.EmModle;
import com.dallalix.truetouch.app.v4fragment.TFragment;
import com.dallalix.truetouch.content.ClientAccountInformationH323;
import com.dallalix.truetouch.login.model.gk.GKStateMannager;
import com.dallalix.truetouch.mtc.constant.EmWallCfgProxyPort;
import com.dallalix.truetouch.path.addr.LoginSettingsBean;
import com.dallalix.truetouch.path.addr.LoginSettingsFile;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.constant.EmConfProtocol;
import com.dallalix.vconf.sdk.log.KLog;
import com.pc.app.v4fragment.ioc.FragmentIocView;
import com.pc.utils.StringUtils;
import com.pc.utils.network.DNSParseUtil;
import com.pc.utils.network.FormatTransfer;
import com.pc.utils.network.NetWorkUtils;

import java.net.InetAddress;

/**
 * H323定制模式登陆Fragment
 */
public class LoginFragmentH323 extends TFragment {
    @FragmentIocView(id = R.id.account_et)
    private EditText mAccountET;
    @FragmentIocView(id = R.id.pwd_et)
    private EditText mPasswdET;
    @FragmentIocView(id = R.id.clean_account_img)
    private ImageView mCleanAccountImg;
    @FragmentIocView(id = R.id.clean_pwd_img)
    private ImageView mCleanPwdImg;
    @FragmentIocView(id = R.id.tb_pwd_eye)
    private ToggleButton mTbPwdEye;

    /**
     * Host activity, cast in onAttach, so hosting this fragment in an activity that does not
     * implement LoginUI throws ClassCastException.
     */
    private LoginUI mLoginUI;
    /**
     * Cached settings, re-read from LoginSettingsFile at the start of every login() so edits made
     * elsewhere are picked up.
     */
    private LoginSettingsBean mLoginSettingsBean;
    /**
     * Working record that the text watchers edit on each keystroke; it is null until
     * initComponentValue runs.
     */
    private LoginInfo mLoginInfo;//登录信息
    /**
     * Trimmed server address, account and password fixed by checkInputText; the delayed GK
     * registration thread reads them later, so they must stay set after login() returns.
     */
    private String mAddr;
    private String mE164Number;
    private String mPassword;
    /**
     * Guards mPendingSave, which holds only the newest snapshot waiting to be written by
     * updateRecentLoginInfo.
     */
    private final Object mSaveLock = new Object();
    private LoginInfo mPendingSave;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mLoginUI = (LoginUI) activity;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.skywalker_login_fragment_general, container, false);
    }


    @Override
    public void findViews() {

    }

    @Override
    public void initComponentValue() {
        // Starts masked, with the eye toggle unchecked to match.
        mPasswdET.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
        mTbPwdEye.setChecked(false);
        // Loads the last H.323 record, or a blank one, then marks it as H.323, not logged in and
        // with no conference number.
        mLoginInfo = new LoginInfoDao().lastLoginInfoForH323();
        mLoginInfo = mLoginInfo == null ? new LoginInfo() : mLoginInfo;
        mLoginInfo.setH323(true);
        mLoginInfo.setLogin(false);
        mLoginInfo.setVconfNum("");
        // After a log-off the stored password is cleared and the record is written back at once,
        // so the saved copy loses it too.
        if (mLoginUI.isOpenFromLogOff()) {
            mLoginInfo.setPwd("");
            updateRecentLoginInfo(false);
        }

        String account = mLoginInfo.getAccount();
        // The password is restored only when an account exists, so a stored password is never
        // shown under an empty account.
        if (!StringUtils.isNull(account)) {
            mAccountET.setText(account);
            mAccountET.setSelection(account.length());
            mCleanAccountImg.setVisibility(View.VISIBLE);
            String pwd = mLoginInfo.getPwd();
            if (!StringUtils.isNull(pwd)) {
                mPasswdET.setText(pwd);
                mPasswdET.setSelection(pwd.length());
            }
        }
    }

    @Override
    public void registerListeners() {
        mAccountET.setOnEditorActionListener(new TextView.OnEditorActionListener() {//监听"下一步"
            // Account text at the previous Next press; when the current text differs, the password
            // is cleared so an old password is not kept for another account.
            private String mPreAccount;

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    mPasswdET.requestFocus();
                    if (!StringUtils.equals(mPreAccount, v.getText().toString())) {
                        mPasswdET.setText("");
                    }
                    mPreAccount = v.getText().toString();
                    mPasswdET.setSelection(mPasswdET.getText().length());
                    // Returning true consumes the Next action so the IME does not move focus
                    // again.
                    return true;
                }
                return false;
            }
        });
        mAccountET.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The account text is copied into both account and E164 number, so login() sends
                // whatever was typed as the E164 number.
                if (TextUtils.isEmpty(s)) {
                    mLoginInfo.setAccount("");
                    mLoginInfo.setE164Number("");
                } else {
                    mLoginInfo.setAccount(s.toString());
                    mLoginInfo.setE164Number(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                mCleanAccountImg.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        mAccountET.setOnFocusChangeListener((v, hasFocus) -> {
            if (!(v instanceof EditText)) {
                return;
            }
            EditText editText = (EditText) v;
            Editable editable = editText.getText();
            // Only the focused field's clear icon is shown, so the two clear icons never show
            // together.
            if (hasFocus) {
                mCleanAccountImg.setVisibility(editable.length() > 0 ? View.VISIBLE : View.GONE);
                mCleanPwdImg.setVisibility(View.GONE);
            } else {
                mCleanAccountImg.setVisibility(View.GONE);
            }
        });

        mCleanAccountImg.setOnClickListener(v -> {
            mAccountET.setText("");
        });

        mPasswdET.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the password into mLoginInfo on each edit; the value is trimmed only
                // later, in checkInputText.
                if (TextUtils.isEmpty(s)) {
                    mLoginInfo.setPwd("");
                } else {
                    mLoginInfo.setPwd(s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                mCleanPwdImg.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
        mPasswdET.setOnFocusChangeListener((v, hasFocus) -> {
            if (!(v instanceof EditText)) {
                return;
            }
            EditText editText = (EditText) v;
            Editable editable = editText.getText();
            if (hasFocus) {
                mCleanPwdImg.setVisibility(editable.length() > 0 ? View.VISIBLE : View.GONE);
                mCleanAccountImg.setVisibility(View.GONE);
            } else {
                mCleanPwdImg.setVisibility(View.GONE);
            }
            // INVISIBLE rather than GONE keeps the eye's layout space, so the field does not shift
            // when focus changes.
            mTbPwdEye.setVisibility(hasFocus ? View.VISIBLE : View.INVISIBLE);
        });
        mCleanPwdImg.setOnClickListener(v -> {
            mPasswdET.setText("");
        });

        mTbPwdEye.setOnCheckedChangeListener((buttonView, isChecked) -> {
            // 是否以纯文本显示
            mPasswdET.setInputType(isChecked ? (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD)
                    : (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD));
            // 光标置于输入框末尾
            mPasswdET.setSelection(mPasswdET.getText().length());
        });

        // Guards the click that can come before initComponentValue has created mLoginInfo.
        getLoginButton().setOnClickListener(v -> {
            if (mLoginInfo == null) {
                return;
            }
            login();
        });
    }

    public View getLoginButton() {
        // Looked up on each call; getView() is null before onCreateView and after the view is
        // destroyed.
        return getView().findViewById(R.id.login_btn);
    }



    /**
     * 普通类型非运维平台更新登录配置信息
     */
    private void updateLoginSettingsBeanInfoAtNonMovisionPlatform(boolean custom_h323_successful) {
        // Turns off both auto-config options and records the current custom address; the address
        // counts as successful only when the flag is true, and login() passes false.
        LoginSettingsFile file = new LoginSettingsFile();
        if (mLoginSettingsBean == null) {
            mLoginSettingsBean = file.getLoginSettingsBeanInfo();
        }
        mLoginSettingsBean.setAutoConfigOption(false);
        mLoginSettingsBean.setAutoConfCyclEmode(false);
        mLoginSettingsBean.setCurrCustomAddr(mAddr);
        if (custom_h323_successful) {
            mLoginSettingsBean.setCustomAddrSuccessful(mAddr);
        }
        file.updateLoginSettingsBeanInfo(mLoginSettingsBean);
    }

    /**
     * 登陆
     */
    private void login() {
        if (mLoginInfo == null) {
            return;
        }
        // The server address comes from the saved settings, not from this screen; checkInputText
        // trims it and writes it back into the bean.
        mLoginSettingsBean = new LoginSettingsFile().getLoginSettingsBeanInfo();
        mAddr = mLoginSettingsBean.getCustomH323();
        // Even on failed validation the record is saved with login=false so the typed account
        // survives.
        if (!checkInputText()) {
            updateRecentLoginInfo(false);
            return;
        }
        //网络不可用,则不进行登录动作
        if (!NetWorkUtils.isAvailable(mLoginUI)) {
            updateRecentLoginInfo(false);
            mLoginUI.pupSingleBtnDialog(R.string.skywalker_login_failed, R.string.skywalker_network_unavailable_tip);
            return;
        }

        // Saves the record and the settings before the async steps, so they persist even if
        // registration later fails.
        updateRecentLoginInfo(false);
        updateLoginSettingsBeanInfoAtNonMovisionPlatform(false);

        TruetouchApplication.getApplication().setAccount(mE164Number);
        TruetouchApplication.getApplication().setUserPwd(mPassword);
        ClientAccountInformationH323 clientAccountInformationH323 = new ClientAccountInformationH323();
        clientAccountInformationH323.putAccount(mE164Number);
        clientAccountInformationH323.putE164(mE164Number);


        // The dialog is shown before any async work; the error path of setH323PxyCfgCmdResult
        // dismisses it.
        mLoginUI.showLoginDialog();
        // Fire-and-forget with no ordering against what follows; setH323PxyCfgCmd issues the same
        // call again before its proxy command.
        new Thread() {
            @Override
            public void run() {
                ConfigLibCtrl.setAudioPriorCfgCmd(true);
            }
        }.start();

        {
            //通过dns解析域名
            String dwIp = DNSParseUtil.dnsParse(mAddr);
            long dnsIp;
            try {
                InetAddress address = InetAddress.getByName(dwIp);
                dnsIp = FormatTransfer.lBytesToLong(address.getAddress());
            } catch (Exception e) {
                dnsIp = FormatTransfer.reverseInt((int) NetWorkUtils.ip2int(dwIp));
            }


            // 0 means no proxy config is stored or it is disabled, which always forces a
            // reconfigure.
            long dnsIpPre = getMtH323IpLocal();
            Boolean preCommercial = isCommercial();

            // IP相同并且是否商用相同则直接注册GK，否则需要重新设置代理服务器地址-> 注册GK
            if ((dnsIpPre != 0 && dnsIp == dnsIpPre) && preCommercial != null && preCommercial == mLoginSettingsBean.isCommercialH323()) {
                GKStateMannager.instance().registerGKFromH323(mE164Number, mPassword, mLoginInfo.getAlias());
            } else {
                setH323PxyCfgCmd(dnsIp);
            }
        }
    }

    /**
     * Runs off the UI thread: it enables audio priority, enables the proxy with the commercial
     * flag (false when the settings are null) and server IP, then toggles the protocol stack for
     * em323 by its ordinal.
     */
    private void setH323PxyCfgCmd(long dwIp) {
        new Thread() {
            @Override
            public void run() {
                ConfigLibCtrl.setAudioPriorCfgCmd(true);
                ConfigLibCtrl.setH323PxyCfgCmd(true, mLoginSettingsBean != null ? mLoginSettingsBean.isCommercialH323() : false, dwIp);
                ConfLibCtrl.stackOnOff((short) EmConfProtocol.em323.ordinal());
            }
        }.start();
    }


    /**
     * Success registers from a new thread after 2 s, using the account and password captured at
     * login time. Failure dismisses the dialogs and shows errMsg, or a default message when it is
     * empty, on the UI thread.
     */
    public void setH323PxyCfgCmdResult(final boolean success, final String errMsg) {
        if (success) {
            KLog.tp("Login", Log.VERBOSE, "注册代理 -- 登录gk");
            //延迟开注册
            new Thread() {
                @Override
                public void run() {
                    try {
                        sleep(2000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    GKStateMannager.instance().registerGKFromH323(mE164Number, mPassword, mLoginInfo.getAlias());
                }

            }.start();
        } else {
            dismissAllDialogFragment();
            mLoginUI.runOnUiThread(() -> {
                if (!StringUtils.isNull(errMsg)) {
                    mLoginUI.pupErrorDialog(errMsg);
                } else {
                    mLoginUI.pupErrorDialog(R.string.settings_h323_pxy_failed);
                }
            });
        }
    }

    /**
     * Reads the current proxy config as JSON into a buffer and returns the server IP only when the
     * proxy is enabled, otherwise 0.
     */
    private long getMtH323IpLocal() {
        StringBuffer buffer = new StringBuffer();
        ConfigLibCtrl.getH323PxyCfg(buffer);
        String h323Pxy = buffer.toString();
        Gson gson = new Gson();
        TMtH323PxyCfg tmtH323Pxy = gson.fromJson(h323Pxy, TMtH323PxyCfg.class);
        if (tmtH323Pxy != null && tmtH323Pxy.bEnable) {
            KLog.tp("Login", Log.VERBOSE, "tmtH323Pxy.dwSrvIp   " + tmtH323Pxy.dwSrvIp);
            return tmtH323Pxy.dwSrvIp;
        }
        return 0L;
    }

    /**
     * Re-reads the config on its own; it returns true only for an enabled proxy whose port equals
     * the commercial port, and false otherwise.
     */
    private Boolean isCommercial() {
        StringBuffer buffer = new StringBuffer();
        ConfigLibCtrl.getH323PxyCfg(buffer);
        String h323Pxy = buffer.toString();
        Gson gson = new Gson();
        TMtH323PxyCfg tmtH323Pxy = gson.fromJson(h323Pxy, TMtH323PxyCfg.class);
        if (tmtH323Pxy != null && tmtH323Pxy.bEnable) {
            return tmtH323Pxy.dwSrvPort == EmWallCfgProxyPort.commercial.getValue();
        }
        return false;
    }

    /**
     * 校验输入信息合法性
     */
    private boolean checkInputText() {
        // Trims the address, account and password and writes the trimmed values back, so the saved
        // record and the GK registration use the same text.
        mPassword = mLoginInfo.getPwd();
        mE164Number = mLoginInfo.getE164Number();
        if (!StringUtils.isNull(mAddr)) {
            mAddr = mAddr.trim();
        }
        if (!StringUtils.isNull(mE164Number)) {
            mE164Number = mE164Number.trim();
            mLoginInfo.setAccount(mE164Number);
            mLoginInfo.setE164Number(mE164Number);
        }
        if (!StringUtils.isNull(mPassword)) {
            mPassword = mPassword.trim();
            mLoginInfo.setPwd(mPassword);
        }
        if (mLoginSettingsBean != null) {
            mLoginSettingsBean.setCustomH323(mAddr);
        }
        // The address is checked before the account, so with both empty only the missing-server
        // dialog appears; an empty password is allowed.
        if (StringUtils.isNull(mAddr)) {
            mLoginUI.pupSingleBtnDialog(R.string.truetouch_libs_note, R.string.skywalker_no_server_addr_tip);
            return false;
        }
        if (StringUtils.isNull(mE164Number)) {
            mLoginUI.pupSingleBtnDialog(R.string.skywalker_login_failed, R.string.skywalker_login_account_null_tip);
            return false;
        }

        return true;
    }

    /**
     * 更新最近一次登录账号信息
     *
     * @param login 是否已登录登陆;
     */
    public void updateRecentLoginInfo(final boolean login) {
        // Each call changes mLoginInfo, then a new thread persists the latest copy of it. It tries an
        // update first and inserts under customH323 only when the update returns no positive
        // result.
        mLoginInfo.setLogin(login);
        // A Gson round trip makes a separate copy, so later keystrokes that change mLoginInfo do
        // not change what is saved.
        mLoginInfo.setLoginTime(System.currentTimeMillis());
        Gson gson = new Gson();
        final LoginInfo snapshot = gson.fromJson(gson.toJson(mLoginInfo), LoginInfo.class);
        // Each call starts a thread, but the slot keeps only the newest snapshot. If two calls run
        // before either thread, the first thread saves the second snapshot and the second thread
        // finds null and returns.
        synchronized (mSaveLock) {
            mPendingSave = snapshot;
        }
        new Thread() {
            public void run() {
                synchronized (mSaveLock) {
                    LoginInfo info = mPendingSave;
                    mPendingSave = null;
                    if (info == null) {
                        return;
                    }
                    // The id is read from mLoginInfo when the write happens, so an id set by an
                    // earlier insert is reused and the update matches that row.
                    info.set_id(mLoginInfo.get_id());
                    LoginInfoDao loginInfoDao = new LoginInfoDao();
                    long result = loginInfoDao.updateData(info);
                    // After an insert, the record's id is copied back so later calls update this
                    // row instead of inserting again.
                    if (result <= 0) {
                        loginInfoDao.saveData(info, EmModle.customH323);
                        mLoginInfo.set_id(info.get_id());
                    }
                }
            }
        }.start();
    }

}
