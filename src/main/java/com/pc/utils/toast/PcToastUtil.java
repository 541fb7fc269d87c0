/*
 * Shows one toast at a time for the whole app, either in the system style or as the message on a
 * given background drawable. Every public call ends in show, which drops empty text, reposts
 * itself to the main thread when called from elsewhere, cancels the toast still showing and keeps
 * the new one in mToast.
 */
package com.pc.utils.toast;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.TextView;
import android.widget.Toast;

import com.pc.app.PcBaseApplicationImpl;

/**
 * The app's single toast: a new text replaces the one shown. Callable from any thread; the toast is
 * shown on the main thread.
 */
public class PcToastUtil {

	/**
	 * Created lazily by Instance, which is synchronized so two threads calling it first at the
	 * same moment still get one object.
	 */
	private static PcToastUtil mInstance;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	/**
	 * The toast last shown; it is read and replaced only inside show on the main thread, so it
	 * needs no lock.
	 */
	private Toast mToast;

	private PcToastUtil() {
	}

	public static synchronized PcToastUtil Instance() {
		if (mInstance == null) {
			mInstance = new PcToastUtil();
		}
		return mInstance;
	}

	private static Context context() {
		return PcBaseApplicationImpl.getContext();
	}

	public void showCustomShortToast(String msg) {
		show(msg, 0, Toast.LENGTH_SHORT);
	}

	public void showCustomShortToast(int resId) {
		showCustomShortToast(context().getString(resId));
	}

	public void showCustomLongToast(String msg) {
		show(msg, 0, Toast.LENGTH_LONG);
	}

	public void showCustomLongToast(int resId) {
		showCustomLongToast(context().getString(resId));
	}

	/** a short toast whose text sits on the drawable backgroundResId */
	public void showWithBackGround(String msg, int backgroundResId) {
		show(msg, backgroundResId, Toast.LENGTH_SHORT);
	}

	public void showWithBackGround(int resId, int backgroundResId) {
		showWithBackGround(context().getString(resId), backgroundResId);
	}

	/** as showWithBackGround, for duration Toast.LENGTH_SHORT or Toast.LENGTH_LONG */
	public void showWithBackGround(int resId, int backgroundResId, int duration) {
		show(context().getString(resId), backgroundResId, duration);
	}

	/**
	 * A backgroundResId of 0 picks the system toast; any other value builds the custom view with
	 * that background.
	 */
	private void show(final String msg, final int backgroundResId, final int duration) {
		if (msg == null || msg.length() == 0) {
			return;
		}
		if (Looper.myLooper() != Looper.getMainLooper()) {
			mHandler.post(() -> show(msg, backgroundResId, duration));
			return;
		}
		if (mToast != null) {
			mToast.cancel();
		}
		Context context = context();
		if (backgroundResId == 0) {
			mToast = Toast.makeText(context, msg, duration);
		} else {
			TextView tv = new TextView(context);
			tv.setText(msg);
			tv.setTextColor(0xFFFFFFFF);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			// Padding of 12dp across and 6dp up and down: at density 2, pad is 24px and the
			// vertical padding 12px.
			int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
			tv.setPadding(pad, pad / 2, pad, pad / 2);
			tv.setGravity(Gravity.CENTER);
			tv.setBackgroundResource(backgroundResId);
			mToast = new Toast(context);
			mToast.setView(tv);
			mToast.setDuration(duration);
		}
		mToast.show();
	}
}
