/*
 * Collects a dynamic password for conference strong authentication, sends it through ConfigLibCtrl
 * and waits for the result behind a waiting dialog. Edits to the field turn the OK button, the
 * clear icon and the error text on or off. OK sends the trimmed password and starts a one-shot
 * Timer; Cancel stops strong authentication and returns to the current fragment. The result comes
 * through the public verifyDynamicPasswordResponse, which the timer also calls on timeout. mTimer
 * is guarded by this instance's lock, so a timeout that fires after a response is dropped.
 */
package com.dallalix.truetouch.vconf.video.controller;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.kdv.mt.mtapi.manager.ConfigLibCtrl;
import com.dallalix.truetouch.app.v4fragment.TFragment;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.controller.AbsVConfActivity;
import com.dallalix.truetouch.vconf.controller.VConfVideoUI;
import com.pc.app.v4fragment.ioc.FragmentIocView;
import com.pc.utils.StringUtils;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 输入动态密码界面
 */
public class VConfDynPwdFragment extends TFragment implements View.OnClickListener{

    protected AbsVConfActivity mActivity;
    
    @FragmentIocView(id = R.id.tv_topbar_center)
    private TextView mTvTitle;
    
    @FragmentIocView(id = R.id.tv_topbar_left)
    private TextView mTvCancel;
    
    @FragmentIocView(id = R.id.tv_topbar_right)
    private TextView mTvSave;
    
    @FragmentIocView(id = R.id.et_content)
    private EditText mPasswordEditText;

    @FragmentIocView(id = R.id.iv_clean)
    private ImageView mCleanImg;
    
    @FragmentIocView(id = R.id.tv_error)
    private TextView mPasswordErrLayout;
    
    private String mPassword;

    private Timer mTimer;
    
    private boolean isVerifying;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The cast throws ClassCastException if the host is not an AbsVConfActivity; cancel and
        // the success path also cast it to VConfVideoUI.
        mActivity = (AbsVConfActivity) activity;
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.skywalker_vconf_input_dynamic_password, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }
    
    @Override
    public void findViews() {
        mTvCancel.setText(R.string.truetouch_libs_cancel);
        mTvTitle.setText(R.string.skywalker_dynamic_password_title);
        mTvSave.setText(R.string.truetouch_libs_ok);
    }

    @Override
    public void initComponentValue(){
        // OK starts disabled for an empty field, matching what the text watcher enforces on later
        // edits.
        if(StringUtils.isNull(mPasswordEditText.getText().toString())){
            mTvSave.setEnabled(false);
        }
    }

    @Override
    public void registerListeners() {
        mCleanImg.setOnClickListener(this);
        mTvCancel.setOnClickListener(this);
        mTvSave.setOnClickListener(this);
        
        mPasswordEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit hides the error from a failed attempt, so it stays visible only until
                // the user retypes.
                if (mPasswordErrLayout.getVisibility() != View.GONE)
                	mPasswordErrLayout.setVisibility(View.GONE);

                // Empty text disables OK and hides the clear icon; any character enables OK and
                // shows the icon again.
                if (TextUtils.isEmpty(s)){
                    mTvSave.setEnabled(false);
                    if(mCleanImg.getVisibility() != View.GONE){
                        mCleanImg.setVisibility(View.GONE);
                    }
                }else{
                    mTvSave.setEnabled(true);
                    if(mCleanImg.getVisibility() != View.VISIBLE){
                        mCleanImg.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });                
    }

    @Override
    public void onClick(final View v) {
        if(v == null) return;
        
        switch(v.getId()){
        case R.id.tv_topbar_left:
            cancel();
            break;
        case R.id.tv_topbar_right:
            verifyDynamicPassword();
            break;
        case R.id.iv_clean:
            // setText fires the watcher, which then disables OK and hides this icon.
            mPasswordEditText.setText("");
            break;
        default:
            break;
        }
    }
    
    private void cancel(){
        //取消动态密码认证
        if(ConfigLibCtrl.getEnableStrongAut()){
            // The strong-auth cancel is sent only when ConfigLibCtrl reports strong authentication
            // enabled.
            ConfigLibCtrl.cancelStrongAuthCmd();
        }
        
        // Stopping the timer before leaving keeps a pending timeout from reporting a failure
        // afterwards.
        cancelTimer();
        
        //延迟取消弹框
        new Handler().postDelayed(new Runnable() {
            // Runs 50 ms later on the looper of the thread that called cancel, which is the UI
            // thread for a click.
            public void run() {
                dismissAllDialogFragment();
                ((VConfVideoUI) mActivity).showCurrentFrgment();
            }        
        }, 50);
    }
    
    /**
     * 验证动态密码
     */
    private void verifyDynamicPassword(){
        // The text is trimmed before it is stored in mPassword and sent, so leading and trailing
        // spaces never reach the command.
        ConfigLibCtrl.enterDynamicPasswordCmd(mPassword = mPasswordEditText.getText().toString().trim());
        
        //等待弹框
        mActivity.pupWaitingDialog("", true, new DialogInterface.OnCancelListener() {
        
            @Override
            public void onCancel(DialogInterface dialog) {
                // Cancelling the waiting dialog ends the attempt like cancel does, but the
                // fragment stays on screen.
                cancelTimer();
                dismissAllDialogFragment();
                if(ConfigLibCtrl.getEnableStrongAut()){
                    ConfigLibCtrl.cancelStrongAuthCmd();
                }
            }
        });
        
        //开启定时器
        final Timer timer = new Timer();
        // mTimer is written under the same lock that the task and cancelTimer use, so the task's
        // identity check sees either this timer or null.
        synchronized (this) {
            mTimer = timer;
        }
        // Fires once after 120 * 1000 + 10 = 120010 ms, just over two minutes, on the Timer's own
        // thread rather than the UI thread.
        timer.schedule(new TimerTask() {
    
            @Override
            public void run() {
                // A timer other than this one means cancelTimer() already ran after a response or
                // a cancel, so a timeout that still fires reports no second failure.
                synchronized (VConfDynPwdFragment.this) {
                    if (mTimer != timer)
                        return;
    
                    verifyDynamicPasswordResponse(false);
                }
            }
        }, 120 * 1000 + 10);        
    }
    
    /**
     * cancelTimer runs first and clears mTimer, so a pending timeout returns early. UI work is
     * posted to the main thread because this may be called from the Timer thread. Being called
     * from the synchronized task is allowed because Java locks are reentrant.
     */
    public void verifyDynamicPasswordResponse(final boolean isSuccess){
        cancelTimer();
        
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                dismissAllDialogFragment();
                
                // Only on success is the conference's current fragment shown again; on failure
                // this screen stays so the user can retry.
                if(isSuccess){
                    ((VConfVideoUI) mActivity).showCurrentFrgment();
                }
                
                if (isSuccess) {
                    mPasswordErrLayout.setVisibility(View.GONE);
                    
                } else {
                    // Clearing the field fires the watcher, which hides the error, so the error is
                    // made visible only after the clear.
                    mPasswordEditText.setText("");
                    mPasswordErrLayout.setVisibility(View.VISIBLE);
                }
    
                isVerifying = false;
            }
        });
    }

    /**
     * Synchronized with the timer task, so clearing mTimer here and the task's check cannot
     * interleave; once mTimer is null, later calls return at once.
     */
    private synchronized void cancelTimer() {
        if (mTimer == null)
            return;

        mTimer.cancel();
        mTimer = null;
    }
    
}
