/*
 * Shows a message in a padded, centred text view without a title and closes it after a delay.
 * onStart posts a timer on the main thread each time the dialog becomes visible, and onDestroyView
 * removes it. When the timer fires, the dialog is cancelled rather than dismissed, so the cancel
 * listener hears of it just as it does for a back key or an outside touch.
 */
package com.pc.app.dialog.v4;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.privatecustom.publiclibs.R;

/**
 * A short message that closes itself after a delay; closing it (by the delay, back key or touch)
 * counts as cancelling and goes to the cancel listener.
 */
public class PromptDialogFragmentV4 extends PcDialogFragmentV4 {

	private final String mMessage;
	private final long mDelayTime;
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * Acts only while the dialog still shows, so a dialog closed some other way is not cancelled
	 * again.
	 */
	private final Runnable mAutoClose = () -> {
		Dialog dialog = getDialog();
		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
		}
	};

	public PromptDialogFragmentV4() {
		this(null, 0, null);
	}

	public PromptDialogFragmentV4(String message, long delayTime, DialogInterface.OnCancelListener cancelListener) {
		mMessage = message;
		mDelayTime = delayTime;
		setOnCancelListener(cancelListener);
		setStyle(STYLE_NO_TITLE, R.style.My_Dialog_Theme);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		TextView tv = new TextView(inflater.getContext());
		// 16 dp in pixels, for example 32 at a density of 2.
		int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
		tv.setPadding(pad, pad, pad, pad);
		tv.setGravity(Gravity.CENTER);
		tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		tv.setBackgroundResource(R.drawable.alert_dialog_background);
		tv.setText(mMessage);
		return tv;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Removed first, so a restart does not leave two timers running.
		mHandler.removeCallbacks(mAutoClose);
		mHandler.postDelayed(mAutoClose, mDelayTime);
	}

	@Override
	public void onDestroyView() {
		mHandler.removeCallbacks(mAutoClose);
		super.onDestroyView();
	}
}
