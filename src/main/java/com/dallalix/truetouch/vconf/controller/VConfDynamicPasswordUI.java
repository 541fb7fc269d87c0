/*
 * Collects a dynamic password and sends it with ConfigLibCtrl.enterDynamicPasswordCmd, then shows
 * a waiting dialog until a result arrives. The result comes either from an outside call to
 * verifyDynamicPasswordResponse or from a timeout of about 120 seconds, whichever happens first.
 * The mTimer and isVerifying fields are shared between the UI thread, the timer thread and outside
 * callers. Cancelling or pressing back sends cancelStrongAuthCmd when strong authentication is on.
 * On destroy, a SIP conference writes the stored strong-auth setting back.
 */
package com.dallalix.truetouch.vconf.controller;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.kdv.mt.mtapi.manager.ConfigLibCtrl;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.content.ConfigInformation;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.pc.app.view.ioc.IocView;
import com.pc.utils.StringUtils;

import java.util.Timer;
import java.util.TimerTask;

public class VConfDynamicPasswordUI extends TTActivity implements View.OnClickListener {

    @IocView(id = R.id.tv_topbar_center)
    private TextView mTvTitle;
    @IocView(id = R.id.tv_topbar_left)
    private TextView mTvCancel;
    @IocView(id = R.id.tv_topbar_right)
    private TextView mTvSave;

    @IocView(id = R.id.tv_error)
    private TextView mPasswordErrLayout;
    @IocView(id = R.id.et_content)
    private EditText mPasswordEditText;
    @IocView(id = R.id.iv_clean)
    private ImageView mCleanImg;
    /**
     * Timeout timer for the pending verification, null when nothing is pending; cancelTimer nulls
     * it so a timer task that already fired can see it was cancelled.
     */
    private Timer mTimer;
    /**
     * Set when a password is sent and cleared only after a failure is shown; outside code reads it
     * through isVerifying().
     */
    private boolean isVerifying;
    private String mPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skywalker_vconf_input_dynamic_password);
        onViewCreated();
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
    }

    @Override
    public void findViews() {
    }

    @Override
    public void initComponentValue() {
        mTvCancel.setText(R.string.truetouch_libs_cancel);
        mTvTitle.setText(R.string.skywalker_dynamic_password_title);
        mTvSave.setText(R.string.truetouch_libs_ok);
        // OK starts disabled for an empty field, and after that the TextWatcher keeps its enabled
        // state in step with the text.
        if(StringUtils.isNull(mPasswordEditText.getText().toString())) {
            mTvSave.setEnabled(false);
        }
    }

    @Override
    public void registerListeners() {
        super.registerListeners();
        mCleanImg.setOnClickListener(this);
        mTvSave.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);

        mPasswordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit hides the error that a failed verification made visible.
                if(mPasswordErrLayout.getVisibility() != View.GONE) {
                    mPasswordErrLayout.setVisibility(View.GONE);
                }
                // Empty text disables OK and hides the clear icon, and any other text enables OK
                // and shows the icon.
                if(TextUtils.isEmpty(s)){
                    mTvSave.setEnabled(false);
                    if (mCleanImg.getVisibility() != View.GONE) {
                        mCleanImg.setVisibility(View.GONE);
                    }
                }else{
                    mTvSave.setEnabled(true);
                    if (mCleanImg.getVisibility() != View.VISIBLE) {
                        mCleanImg.setVisibility(View.VISIBLE);
                    }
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

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        if(v == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.iv_clean:
                // Setting empty text fires the TextWatcher, which disables OK and hides this icon.
                mPasswordEditText.setText("");
                break;
            case R.id.tv_topbar_left:
                cancel();
                break;
            case R.id.tv_topbar_right:
                verifyDynamicPassword();
                break;
        }
    }

    private void cancel() {
        // The pending strong authentication is cancelled only when it is enabled; the timer is
        // always stopped.
        if(ConfigLibCtrl.getEnableStrongAut()) {
            ConfigLibCtrl.cancelStrongAuthCmd();
        }
        cancelTimer();
        // Closing is posted 50 ms later rather than done at once.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                dismissAllDialogFragment();
                finish();
            }
        }, 50);
    }

    public void verifyDynamicPassword() {
        // 发送密码
        mPassword = mPasswordEditText.getText().toString();
        // The password is sent before the flag and dialog are set.
        ConfigLibCtrl.enterDynamicPasswordCmd(mPassword);
        isVerifying = true;
        // Cancelling the dialog only dismisses it, so the timer keeps running and a late result or
        // timeout is still handled.
        pupWaitingDialog("", true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                dismissAllDialogFragment();
            }
        });

        // 超时未收到验证结果则按验证失败处理
        cancelTimer();
        mTimer = new Timer();
        // The timeout is 120010 ms, just over 120 s. It runs on the Timer's own thread, and
        // verifyDynamicPasswordResponse moves the UI work onto the UI thread.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // A null mTimer means cancelTimer ran after scheduling, so no failure is reported.
                if(mTimer == null) {
                    return;
                }
                verifyDynamicPasswordResponse(false);
            }
        }, 120010L);
    }

    private void cancelTimer() {
        if(mTimer == null) {
            return;
        }
        mTimer.cancel();
        mTimer = null;
    }

    public void verifyDynamicPasswordResponse(final boolean isSuccess) {
        // A success that arrives when no verification is pending is ignored, but a failure is
        // always handled. For example, isVerifying=false with isSuccess=true returns here, while
        // isVerifying=false with isSuccess=false goes on.
        if(!isVerifying && isSuccess) {
            return;
        }
        cancelTimer();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissAllDialogFragment();
                if(isSuccess) {
                    finish();
                } else {
                    // The field is cleared before the error is shown, because clearing fires
                    // onTextChanged, which would hide the error again.
                    mPasswordEditText.setText("");
                    mPasswordErrLayout.setVisibility(View.VISIBLE);
                    isVerifying = false;
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // cancel() schedules a delayed finish, while super.onBackPressed() closes the activity
        // right away.
        cancel();
        super.onBackPressed();
    }

    /**
     * Outside callers on any thread can use this to close the screen without sending the cancel
     * command.
     */
    public void cancelVConfDynamicPasswordUI() {
        cancelTimer();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                dismissAllDialogFragment();
                finish();
            }
        });
    }

    public boolean isVerifying() {
        return isVerifying;
    }

    @Override
    protected void onDestroy() {
        // The timer is stopped first so a timeout cannot reach a destroyed activity.
        cancelTimer();
        super.onDestroy();
        recoverStrongAutCfg();
    }

    /** 恢复强身份配置*/
    private void recoverStrongAutCfg() {
        // Only SIP restores the setting: the stored strong-auth flag, read with a default of
        // false, is written back through setEnableStrongAutCmd.
        if (!VConferenceManager.confProtocolIsSIP()) {
            return;
        }
        ConfigInformation config = new ConfigInformation();
        ConfigLibCtrl.setEnableStrongAutCmd(config.isEnableStrongAut(false));
    }
}
