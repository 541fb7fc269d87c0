/*
 * Edits the user's H.323 alias and applies it by unregistering from the gatekeeper and registering
 * again with the new alias. Saving or pressing back runs modifyAlias. It validates the input,
 * shows a waiting dialog, arms a 20-second timer and starts the unregistration. Each call to
 * updateSuccessed moves the attempt on. The first call, made while isUnRegisterGK is set, stores
 * the new alias and registers with it, and the next call settles the outcome; if the timer fires
 * first, it forces the failure path. After a failure, the old alias is restored locally and
 * isUpdateAliasFiled is set. Cancelling, or a later save that is unchanged or offline, then
 * re-registers with the old alias.
 */
package com.dallalix.truetouch.contact.controller;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dallalix.truetouch.account.bean.LoginInfo;
import com.dallalix.truetouch.account.dao.LoginInfoDao;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.content.ClientAccountInformationH323;
import com.dallalix.truetouch.login.model.gk.GKStateMannager;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.sky.R;
import com.pc.app.view.ioc.IocView;
import com.pc.text.PcEditTextLengthFilter;
import com.pc.utils.StringUtils;
import com.pc.utils.ime.ImeUtil;
import com.pc.utils.network.NetWorkUtils;

import java.util.Timer;
import java.util.TimerTask;

public class MyProfileAliasH323UI extends TTActivity {

    @IocView(id = R.id.tv_topbar_center)
    private TextView  mTvTitle;
    @IocView(id = R.id.tv_topbar_left)
    private TextView  mTvCancel;
    @IocView(id = R.id.tv_topbar_right)
    private TextView  mTvSave;
    @IocView(id = R.id.et_alias)
    private EditText  mAliasEditText;
    @IocView(id = R.id.iv_clean)
    private View      mCleanImg;
    /** 更新别名_定时器 20s */
    private Timer     mTimer;
    /** 是否在更新别名,整个别名修改过程状态为true,完成或取消为false */
    private boolean   isUpdateAlias;
    /** 整个更新别名中间状态过程 */
    private boolean   isUnRegisterGK;
    /** 旧昵称 */
    private String    mAlias;
    /** 账号密码 */
    private String    mPswd;
    /** E164号码 */
    private String    mE164;
    /** 最终要修改的昵称 */
    private String    mNewAlias;
    private final int TEXT_COUNT = 15;
    /** 是否修改昵称失败、修改成功会重置；退出时判断 */
    private boolean   isUpdateAliasFiled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skywalker_profile_alias_h323);
        onViewCreated();
    }

    @Override
    public void findViews() {
    }

    @Override
    public void initComponentValue() {
        mTvCancel.setText(R.string.truetouch_libs_cancel);
        mTvTitle.setText(R.string.skywalker_profile_name);
        mTvSave.setText(R.string.truetouch_libs_ok);
        mAlias = new ClientAccountInformationH323().getAlias("");
        // Caps the input through PcEditTextLengthFilter with a limit of 30.
        InputFilter filterGBK= new PcEditTextLengthFilter(30);
        InputFilter[] filters={filterGBK};
        mAliasEditText.setFilters(filters);
        mAliasEditText.setText(mAlias);
        // The clear icon is shown and the cursor moved to the end only when a non-empty alias was
        // prefilled.
        if (!TextUtils.isEmpty(mAliasEditText.getText())) {
            mCleanImg.setVisibility(View.VISIBLE);
            mAliasEditText.setSelection(mAliasEditText.getText().length());
        }
    }

    @Override
    public void registerListeners() {
        super.registerListeners();
        mTvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // After a failed attempt the account was unregistered, so cancelling registers it
                // again with the old alias before closing.
                if (isUpdateAliasFiled) {
                    GKStateMannager.instance().registerGKFromH323(mE164, mPswd, mAlias);
                }
                onFinish();
            }
        });
        mCleanImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                mAliasEditText.setText("");
            }
        });
        mTvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modifyAlias();
            }
        });
        mAliasEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A whitespace-only alias disables save, as does an empty one.
                if (TextUtils.isEmpty(s) || StringUtils.isNull(s.toString().trim())) {
                    mTvSave.setEnabled(false);
                } else {
                    mTvSave.setEnabled(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    private void modifyAlias() {
        // The password and E164 are read again on every save, so later re-registrations use the
        // current values.
        mPswd = TruetouchApplication.getApplication().getUserPwd();
        mE164 = new ClientAccountInformationH323().getE164(TruetouchApplication.getApplication()
                .getAccount());
        // Only an empty alias keeps the screen open: it shows a toast and returns.
        isUpdateAlias = false;
        mNewAlias = mAliasEditText.getText() != null ? mAliasEditText.getText().toString() : "";
        // Only an empty alias keeps the screen open. Missing E164, no network or an unchanged
        // alias all finish without changing the alias; after a failed change the last two
        // re-register with the old alias first.
        if (StringUtils.isNull(mNewAlias)) {
            showShortToast(R.string.alias_empty_hint);
            return;
        }
        if (StringUtils.isNull(mE164)) {
            finish();
            return;
        }
        if (!NetWorkUtils.isAvailable(getApplicationContext())) {
            if (isUpdateAliasFiled) {
                GKStateMannager.instance().registerGKFromH323(mE164, mPswd, mAlias);
            }
            finish();
            return;
        }
        if (StringUtils.equals(mNewAlias, mAlias)) {
            if (isUpdateAliasFiled) {
                GKStateMannager.instance().registerGKFromH323(mE164, mPswd, mAlias);
            }
            finish();
            return;
        }
        // isUpdateAlias reads true only while hideImeThen runs.
        isUpdateAlias = true;
        ImeUtil.hideImeThen(MyProfileAliasH323UI.this);
        isUpdateAlias = false;

        // Marks the wait for the unregister step; updateSuccessed checks it to take its register
        // branch first.
        isUnRegisterGK = true;
        closeAllDialogFragment();
        pupWaitingDialog("");
        // 更新别名开启定时器20秒,超时提示更新失败
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                // TimerTask runs on the timer's own thread, so the failure handling is posted to
                // the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelTimer();
                        isUnRegisterGK = false;
                        isUpdateAlias = true;
                        updateSuccessed(false);
                    }
                });
            };
        }, 20000L);
        // Unregistration starts only after the timer is armed, so a stalled gatekeeper step still
        // ends in the timeout.
        GKStateMannager.instance().unRegisterGKFrom323();
    }

    private void cancelTimer() {
        if (mTimer == null) {
            return;
        }
        mTimer.cancel();
        mTimer = null;
    }

    public boolean isUpdateAlias() {
        return isUpdateAlias;
    }

    public void updateSuccessed(boolean success) {
        // Calls that arrive outside an attempt, or after the attempt has been settled, are
        // ignored.
        if (!isUpdateAlias && !isUnRegisterGK) {
            return;
        }
        // First phase, after unregistration: the new alias is stored locally and registration with
        // it begins. The dialog and timer stay up for the second call.
        if (isUnRegisterGK) {
            isUpdateAlias = true;
            isUnRegisterGK = false;
            ClientAccountInformationH323 clientAccountInformationH323 = new ClientAccountInformationH323();
            clientAccountInformationH323.putAlias(mNewAlias);
            GKStateMannager.instance().registerGKFromH323(mE164, mPswd, mNewAlias);
            return;
        }
        cancelTimer();
        isUpdateAlias = false;
        isUnRegisterGK = false;
        closeAllDialogFragment();
        // Cleared on success and set on failure. The cancel button and modifyAlias read it to
        // decide whether to re-register with the old alias.
        isUpdateAliasFiled = !success;
        // 应该修改本地昵称
        if (success) {
            MainActivity activity = (MainActivity) AppGlobal.getActivity(MainActivity.class);
            if (activity != null) {
                activity.showDetails();
            }

            // The stored login record is updated on a background thread, and finish does not wait
            // for it.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    LoginInfoDao loginInfoDao = new LoginInfoDao();
                    LoginInfo loginInfo = loginInfoDao.queryByAccount(mE164);
                    if (loginInfo != null) {
                        loginInfo.setAlias(mNewAlias);
                        loginInfoDao.updateData(loginInfo);
                    }
                }
            }).start();

            finish();
        } else {
            // 修改失败后,恢复旧昵称并弹框提示,确认后选中编辑框内容
            isUpdateAliasFiled = true;
            // On failure the account is unregistered and the old alias restored locally.
            // Re-registration waits until the user leaves or saves again.
            GKStateMannager.instance().unRegisterGKFrom323();
            ClientAccountInformationH323 clientAccountInformationH323 = new ClientAccountInformationH323();
            clientAccountInformationH323.putAlias(mAlias);
            pupNormalDialog(getString(R.string.hint_tip), getString(R.string.update_failed), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mAliasEditText.selectAll();
                    dismissAllDialogFragment();
                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        // Back acts like save, so an empty alias keeps the screen open with a toast instead of
        // closing.
        modifyAlias();
    }

    @Override
    protected void onDestroy() {
        // The pending timer is cancelled so its timeout cannot run after the activity is
        // destroyed.
        isUpdateAlias = false;
        if (mTimer != null) {
            mTimer.cancel();
        }
        mTimer = null;
        super.onDestroy();
    }

}
