/*
 * Asks for a conference password before joining. The send button is enabled only while the field
 * has text. verifyPassword sends the password through the WebRTC manager or the conference
 * library, shows a waiting dialog and arms a Timer that reports failure if no answer comes in
 * time. verifyPasswordResponse, called by that timer or from outside, stops the timer and, on the
 * UI thread, finishes on success or shows the error line. cancel gives up on joining: it hangs up
 * or abandons verification, closes the conference screens and finishes shortly afterwards.
 */
package com.dallalix.truetouch.vconf.controller;

import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.fragment.app.FragmentActivity;

import com.dallalix.kdv.mt.mtapi.manager.ConfLibCtrl;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.constant.EmMtCallDisReason;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.truetouch.vconf.webrtc.WebRtcSurfaceManager;
import com.pc.app.PcAppStackManager;
import com.pc.app.view.ioc.IocView;
import com.pc.utils.StringUtils;

import java.util.Timer;
import java.util.TimerTask;

public class VConfPasswordUI extends TTActivity {

    @IocView(id = R.id.password_edit)
    private EditText mPasswordEditText;

    @IocView(id = R.id.iv_topbar_left)
    private ImageView mIvBack;
    @IocView(id = R.id.tv_topbar_center)
    private TextView mTvTitle;
    @IocView(id = R.id.iv_topbar_right)
    private ImageView mIvSend;

    @IocView(id = R.id.cleanImg)
    private ImageView mCleanImg;

    @IocView(id = R.id.password_err_layout)
    private LinearLayout mPasswordErrLayout;

    @IocView(id = R.id.tb_pwd_eye)
    private ToggleButton mTbPwdEye;

    /**
     * Pending timeout for a verification; cancelTimer cancels it and sets it to null.
     */
    private Timer mTimer;
    /**
     * Set when a password is sent and cleared after a failure; a success result is accepted only
     * while it is true.
     */
    private boolean isVerifying;

    /**
     * Cached at init and used for sending; cancel asks WebRtcSurfaceManager again.
     */
    private boolean mIsWebRtcPro;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skywalker_conf_password);

        onViewCreated();
    }
    @Override
    public void findViews() {

    }

    @Override
    public void initComponentValue() {
        mIsWebRtcPro = WebRtcSurfaceManager.isWebRtcPro();
        mTvTitle.setText(R.string.skywalker_conf_password);
        mIvSend.setImageResource(R.drawable.btn_done_selector);
        mIvSend.setVisibility(View.VISIBLE);
        // Sets the starting state for an empty field; the text watcher keeps the button and clear
        // icon in step afterwards.
        if (StringUtils.isNull(mPasswordEditText.getText().toString())){
            mIvSend.setEnabled(false);
        }
    }

    @Override
    public void registerListeners() {
        mIvBack.setOnClickListener(v -> cancel());

        mIvSend.setOnClickListener(v -> verifyPassword());

        // Clearing the field fires the watcher, which disables send and hides this icon.
        mCleanImg.setOnClickListener(v -> mPasswordEditText.setText(""));

        mPasswordEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)){
                    mIvSend.setEnabled(false);
                    if (mCleanImg.getVisibility() != View.GONE) {
                        mCleanImg.setVisibility(View.GONE);
                    }
                } else {
                    mIvSend.setEnabled(true);
                    if (mCleanImg.getVisibility() != View.VISIBLE) {
                        mCleanImg.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                //密码错误提示隐藏
                mPasswordErrLayout.setVisibility(View.GONE);
            }
        });

        mTbPwdEye.setOnClickListener(v -> {
            // Switches between masked and plain text, then puts the caret back at the end of the
            // text.
            if (mPasswordEditText.getTransformationMethod() instanceof PasswordTransformationMethod ){
                mPasswordEditText.setTransformationMethod(null);
            } else {
                mPasswordEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
            }
            mPasswordEditText.setSelection(mPasswordEditText.getText().length());
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Closes this screen when confProtocolIsH323 is true and isCSVConf is false.
        if (VConferenceManager.confProtocolIsH323() && !VConferenceManager.isCSVConf()){
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // cancel schedules its own delayed finish, but super.onBackPressed closes the screen right
        // away.
        cancel();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        cancelTimer();
        super.onDestroy();
    }

    /**
     * 取消与会
     */
    private void cancel(){
        cancelTimer();
        // Clears the password-prompt flag and marks the conference exit as a user quit.
        VConferenceManager.mIsPopPwd = false;
        VConferenceManager.mIsQuitAction = true;

        if (WebRtcSurfaceManager.isWebRtcPro()) {
            WebRtcSurfaceManager.getInstance().giveUpVerifyConfPassword();
            // For WebRTC the answer screen VConfAVResponseUI is popped from the activity stack as
            // well.
            FragmentActivity activity = AppGlobal.getActivity(VConfAVResponseUI.class);
            if (activity instanceof VConfAVResponseUI) {
                PcAppStackManager.Instance().popActivity(activity);
            }
        } else {
            // Otherwise the call is hung up with the cancelled-password reason.
            ConfLibCtrl.confHangupConfCmd(EmMtCallDisReason.emDisconnect_CancleInputPwd);
        }

        AbsVConfActivity vConfVideo = (AbsVConfActivity) AppGlobal.getActivity(VConfVideoUI.class);
        if(vConfVideo != null){
            vConfVideo.finish();
        }
        AbsVConfActivity vConfAudio = (AbsVConfActivity) AppGlobal.getActivity(VConfAudioUI.class);
        if(vConfAudio != null){
            vConfAudio.finish();
        }

        // Finishes 50 ms later through a Handler on the current thread's looper.
        new Handler().postDelayed(this::finish, 50);
    }

    /**
     * 验证会议密码
     */
    private void verifyPassword(){
        // Leading and trailing spaces are removed before sending.
        String editString = mPasswordEditText.getText().toString().trim();
        if (mIsWebRtcPro) {
            WebRtcSurfaceManager.getInstance().verifyConfPassword(editString);
        } else {
            ConfLibCtrl.confVerifyConfPwdCmd(editString);
        }

        isVerifying = true;
        pupWaitingDialog("");

        // The timeout is never below 10000 ms: a computed 4000 becomes 10000, while 15000 stays
        // 15000.
        long delayTime = AppGlobal.computDelayShortTime();
        if(delayTime < 10000) {
            delayTime = 10000;
        }

        // Any earlier timer is cancelled first, so repeated taps leave only one pending timeout.
        cancelTimer();
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                if(mTimer == null){
                    return;
                }
                // Runs on the Timer thread; verifyPasswordResponse moves its UI work to the UI
                // thread.
                verifyPasswordResponse(false);
            }
        }, delayTime);
    }

    private void cancelTimer(){
        if(mTimer == null){
            return;
        }

        mTimer.cancel();
        mTimer = null;
    }

    /**
     * 验证密码结果回调
     * @param verifyFlag
     *
     */
    public void verifyPasswordResponse(final boolean verifyFlag) {
        // A failure is always handled, but a success only while a verification is pending.
        // mIsPopPwd becomes true on failure and false on success.
        if (isVerifying || !verifyFlag) {
            // 验证成功时，弹出密码标识置为false
            VConferenceManager.mIsPopPwd = !verifyFlag;

            cancelTimer();

            runOnUiThread(() -> {
                dismissAllDialogFragment();
                if (verifyFlag) {
                    finish();
                } else {
                    mPasswordErrLayout.setVisibility(View.VISIBLE);
                    // After a failure, a success result is ignored until the password is sent
                    // again.
                    isVerifying = false;
                }
            });
        }
    }

}
