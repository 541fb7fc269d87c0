/*
 * Collects a dynamic password during an audio conference and checks it. The injected views are
 * labelled in findViews, and a text watcher keeps the OK button and the clear icon in step with
 * the field. OK sends the trimmed password through ConfigLibCtrl, shows a cancellable waiting
 * dialog and starts a timeout Timer. The result comes in through verifyDynamicPasswordResponse,
 * either from outside or from the timeout. The Timer is shared between threads and is guarded by
 * locking on the fragment, so only the first of result, timeout or cancel acts on it.
 */
package com.dallalix.truetouch.vconf.audio.controller;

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
import com.dallalix.truetouch.vconf.controller.VConfAudioUI;
import com.pc.app.v4fragment.ioc.FragmentIocView;
import com.pc.utils.StringUtils;

import java.util.Timer;
import java.util.TimerTask;

public class VConfDynPwdAudioFragment extends TFragment implements View.OnClickListener {

	@FragmentIocView(id=R.id.tv_topbar_left)
    private TextView mTvCancel;
    
    @FragmentIocView(id=R.id.tv_topbar_center)
    private TextView mTvTitle;
    
    @FragmentIocView(id=R.id.tv_topbar_right)
    private TextView mTvSave;
    
    @FragmentIocView(id=R.id.et_content)
    private EditText mPasswordEditText;
    
    @FragmentIocView(id=R.id.tv_error)
    private TextView mPasswordErrLayout;
    
    @FragmentIocView(id=R.id.iv_clean)
    private ImageView mCleanImg;
    
    /** 验密定时器 */
	private Timer mTimer;
	
	/** 密码 */
	private String mPassword;
	
	/**
	 * Set in onAttach; the cancel and success paths further cast it to VConfAudioUI, so the host
	 * must be both.
	 */
	protected AbsVConfActivity mActivity;
	
	/** 验密是否进行中(true:验密进行中 false:验密未进行) */
	private boolean isVerifying;
    
    @Override
    public void onAttach(Activity activity) {
    	super.onAttach(activity);
    	mActivity = (AbsVConfActivity)activity;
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
	public void initComponentValue() {
		// Only sets the starting state; after this the text watcher enables or disables OK on each
		// edit.
		if(StringUtils.isNull(mPasswordEditText.getText().toString()))
			mTvSave.setEnabled(false);
	}

	@Override
	public void registerListeners() {
		mCleanImg.setOnClickListener(this);
		mTvCancel.setOnClickListener(this);
		mTvSave.setOnClickListener(this);
		
		mPasswordEditText.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Any edit hides the error left by a failed check.
				if(mPasswordErrLayout.getVisibility()!=View.GONE)
					mPasswordErrLayout.setVisibility(View.GONE);
				if(TextUtils.isEmpty(s)) {
					mTvSave.setEnabled(false);
					if(mCleanImg.getVisibility()!=View.GONE)
						mCleanImg.setVisibility(View.GONE);
				}else{
					mTvSave.setEnabled(true);
					if(mCleanImg.getVisibility()!=View.VISIBLE)
						mCleanImg.setVisibility(View.VISIBLE);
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
	public void onClick(View v) {
		if(v==null)
			return;
		switch (v.getId()) {
			case R.id.iv_clean:
				// Clearing goes through the text watcher, which disables OK and hides this icon.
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
		if(ConfigLibCtrl.getEnableStrongAut()) {
			ConfigLibCtrl.cancelStrongAuthCmd();
		}
		cancelTimer();
		// Handler() binds to the calling thread's looper, which is the click's thread; dialogs
		// close and the current fragment returns 50 ms later.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				dismissAllDialogFragment();
				((VConfAudioUI)mActivity).showCurrentFrgment();
			}
		}, 50);
	}

	/**
	 * 功能：校验动态密码
	 */
	private void verifyDynamicPassword() {
		// Text made only of spaces enables OK but trims to an empty string, which is still sent.
		mPassword = mPasswordEditText.getText().toString().trim();
		ConfigLibCtrl.enterDynamicPasswordCmd(mPassword);
		
		// Cancelling the waiting dialog stops the timeout, so no failure is reported after a user
		// cancel.
		mActivity.pupWaitingDialog("", true, new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
					cancelTimer();
					dismissAllDialogFragment();
					if(ConfigLibCtrl.getEnableStrongAut()) {
						ConfigLibCtrl.cancelStrongAuthCmd();
					}
			}
		});
		
		// Kept in a local variable so the task can tell whether it is still the current timer.
		final Timer timer = new Timer();
		synchronized (this) {
			mTimer = timer;
		}
		// Fires after 120010 ms, just over two minutes, and reports a failure if no result arrived
		// first.
		timer.schedule(new TimerTask() {

			@Override
			public void run() {
				// A timer other than this one means cancelTimer already ran after a result or a
				// cancel, so a timeout that still fires reports nothing.
				synchronized (VConfDynPwdAudioFragment.this) {
					if(mTimer!=timer) return;
					verifyDynamicPasswordResponse(false);
				}
			}
		}, 120010L);
	}
	
	/**
	 * 功能: 验密结果
	 */
	public void verifyDynamicPasswordResponse(final boolean isSuccess) {
		// Clearing mTimer first makes a pending timeout task find a different timer and return.
		cancelTimer();
		
		// The timeout calls this from the Timer thread, so view changes are posted to the UI
		// thread.
		mActivity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				dismissAllDialogFragment();
				if(isSuccess) ((VConfAudioUI)mActivity).showCurrentFrgment();
				if(isSuccess) {
					mPasswordErrLayout.setVisibility(View.GONE);
				}else{
					// The field is cleared before the error is shown, because the watcher hides
					// the error on every text change.
					mPasswordEditText.setText("");
					mPasswordErrLayout.setVisibility(View.VISIBLE);
				}
				isVerifying = false;
			}
		});
		
	}
	
	/**
	 * Synchronized on the fragment, the same lock the timeout task holds while it checks mTimer.
	 */
	private synchronized void cancelTimer() {
		if(mTimer==null) return;
		mTimer.cancel();
		mTimer = null;
	}

}
