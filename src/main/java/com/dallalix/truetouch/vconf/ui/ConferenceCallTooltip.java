/*
 * Shows a modal dialog over the current activity with close and call-again buttons while a
 * conference call is being placed. The activity is captured once in the constructor; if it is
 * null, show and remove do nothing. Closing by the button and the 20-second timeout both end the
 * same way: the dialog is dismissed, cancelJoinConf is called, and the timer is cancelled.
 */
package com.dallalix.truetouch.vconf.ui;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.dallalix.truetouchlibs.R;
import com.pc.app.PcAppStackManager;
import com.pc.app.PcBaseApplicationImpl;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 
 * Description : 会议呼叫提示窗
 * 
 */
public class ConferenceCallTooltip {
	/** 会议终端呼叫提示窗 **/
	private Dialog mConferenceCallTooltip;
	/** 取消加入会议 **/
	private CancelJoinConf mCancelJoinConf;
	/**
	 * Called both when the user closes the dialog and when the timeout fires.
	 */
	public interface CancelJoinConf {
		void cancelJoinConf();
	}
	/** 重新呼叫 **/
	private RejoinConf mRejoinConf;
	/**
	 * Called from the call-again button, which leaves the dialog open and the timeout still
	 * running.
	 */
	public interface RejoinConf {
		void callAgain();
	}
	
	/** 会议的Activity **/
	private Activity mBaseActivity;
	
	private Timer mTimer;
	/** 延时消失时间 **/
	private final long DELAY_TIME = 20000;
	
	public ConferenceCallTooltip(CancelJoinConf _cancelJoinConf, RejoinConf _rejoinConf){
		// Captured once, so a later change of foreground activity does not move the dialog.
		Activity sTTBaseActivity = (Activity) PcAppStackManager.Instance().currentActivity();
		mBaseActivity  = sTTBaseActivity;
		mCancelJoinConf = _cancelJoinConf;
		mRejoinConf	= _rejoinConf;
	}
	
	/**
	 * 显示--会议提示框
	 */
	public void showConfCallTooltipWin(){
		if (mBaseActivity == null) {
			return;
		}
		// The view is inflated here and attached on the UI thread below, where the Dialog must be
		// created and shown.
		final View view = LayoutInflater.from(PcBaseApplicationImpl.getContext()).inflate(R.layout.vconf_remind_layout, null);
		
		// 关闭窗口
		view.findViewById(R.id.close_window_button).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				removeConfCallTooltipWin();
			}
		});
		// 重新呼叫
		view.findViewById(R.id.call_again_button).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mRejoinConf.callAgain();
			}
		});

		mBaseActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mConferenceCallTooltip = new Dialog(mBaseActivity,R.style.Loading_Dialog_Theme);
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.gravity = Gravity.CENTER;

				mConferenceCallTooltip.addContentView(view, lp);
				// Neither an outside touch nor the back key closes the dialog; only the button or
				// the timeout does.
				mConferenceCallTooltip.setCanceledOnTouchOutside(false);
				mConferenceCallTooltip.setCancelable(false);

				mConferenceCallTooltip.show();
			}
		});

		// 超时后关闭提示框并取消加入会议
		mTimer = new Timer();
		// The task runs on the Timer's own thread and ends by cancelling the timer, which stops
		// that thread.
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				if (mConferenceCallTooltip != null) {
					mConferenceCallTooltip.dismiss();
				}
				if (mCancelJoinConf != null) {
					mCancelJoinConf.cancelJoinConf();
				}
				cancelTimer();
			}

		}, DELAY_TIME);
	}
	
	/**
	 * 移除--会议提示框
	 */
	public void removeConfCallTooltipWin() {
		if (mBaseActivity == null) {
			return;
		}

		mBaseActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (null != mConferenceCallTooltip) {
					mConferenceCallTooltip.dismiss();
				}
				if (mCancelJoinConf != null) {
					mCancelJoinConf.cancelJoinConf();
				}
				cancelTimer();

			}
		});
	}
	
	/**
	 * 取消 定时器
	 */
	public void cancelTimer() {
		// The null check makes repeat calls harmless, for example the timeout task followed by a
		// close tap.
		if (null == mTimer) {
			return;
		}
		mTimer.cancel();
		mTimer = null;
	}
}
