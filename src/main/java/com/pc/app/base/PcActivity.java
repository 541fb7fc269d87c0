package com.pc.app.base;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;

import com.pc.app.PcAppStackManager;
import com.pc.app.view.ioc.IocView;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

/**
 * Base of the app's activities. It keeps itself on PcAppStackManager's stack while it lives,
 * tracks the dialog fragments it shows by tag, and sets its @IocView fields when the content view
 * is set (subclasses use them right after setContentView) and again in onViewCreated(), which a
 * subclass calls after setContentView; onViewCreated() then runs findViews(),
 * initComponentValue() and registerListeners(). initExtras() is the subclass's place to read
 * getExtra().
 */
public abstract class PcActivity extends AppCompatActivity implements PcIBaseActivity {

	private static final long FAST_CLICK_MILLIS = 1000;

	private final DialogFragmentHolder mDialogs = new DialogFragmentHolder();
	private boolean mIsAvailable = true;
	private long mLastClickTime;
	private final Map<Class<?>, ServiceConnection> mBoundServices = new HashMap<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PcAppStackManager.Instance().pushActivity(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mIsAvailable = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		mIsAvailable = false;
	}

	@Override
	protected void onDestroy() {
		for (ServiceConnection conn : mBoundServices.values()) {
			unbindService(conn);
		}
		mBoundServices.clear();
		mDialogs.dismissAll();
		PcAppStackManager.Instance().popActivity(this, false);
		super.onDestroy();
	}

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		injectViews();
	}

	/** sets the @IocView fields, then runs findViews, initComponentValue and registerListeners */
	protected void onViewCreated() {
		injectViews();
		findViews();
		initComponentValue();
		registerListeners();
	}

	private void injectViews() {
		for (Class<?> c = getClass(); c != null && c != PcActivity.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				IocView ioc = f.getAnnotation(IocView.class);
				if (ioc == null) {
					continue;
				}
				View view;
				if (ioc.parentId() != 0) {
					View parent = findViewById(ioc.parentId());
					view = parent == null ? null : parent.findViewById(ioc.id());
				} else {
					view = findViewById(ioc.id());
				}
				try {
					f.setAccessible(true);
					f.set(this, view);
				} catch (IllegalAccessException e) {
					throw new IllegalStateException("cannot set " + f, e);
				}
			}
		}
	}

	public void initExtras() {
	}

	public void findViews() {
	}

	public void initComponentValue() {
	}

	public void registerListeners() {
	}

	/** the subclass's place to set up its title bar */
	protected void initActionBar() {
	}

	/** the subclass's place to register its broadcast receivers */
	public void registerReceivers() {
	}

	/** the subclass's place to unregister its broadcast receivers */
	public void unregisterReceivers() {
	}

	/** the subclass's place to show or hide its "return to the conference" bar */
	public void updateReturnToConf() {
	}

	/** the subclass's place to show or hide its top frame */
	public void visibilityframeTop(boolean visibility) {
	}

	/** the action of the intent that started this activity, or null */
	public String getAction() {
		return getIntent() == null ? null : getIntent().getAction();
	}

	/** the extras of the intent that started this activity, or null */
	public Bundle getExtra() {
		return getIntent() == null ? null : getIntent().getExtras();
	}

	/** finishes; animated slides the screen out the way it came in */
	public void finish(boolean animated) {
		finish();
		if (animated) {
			overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
		}
	}

	/** finishes with the given transition animations */
	public void finish(int enterAnim, int exitAnim) {
		finish();
		overridePendingTransition(enterAnim, exitAnim);
	}

	@Override
	public void onFinish() {
		mIsAvailable = false;
		finish();
	}

	@Override
	public boolean isAvailable() {
		return mIsAvailable;
	}

	/** true if the previous call was less than a second ago */
	public boolean isFastClick() {
		long now = SystemClock.elapsedRealtime();
		boolean fast = now - mLastClickTime < FAST_CLICK_MILLIS;
		mLastClickTime = now;
		return fast;
	}

	public void showLongToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_LONG).show();
	}

	public void showShortToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	public void showShortToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/* ---------------- starting activities and services ---------------- */

	public void openActivity(Class<?> cls) {
		openActivity(cls, null, -1, -1, -1);
	}

	public void openActivity(Class<?> cls, Bundle extras) {
		openActivity(cls, extras, -1, -1, -1);
	}

	/** starts cls for a result with requestCode */
	public void openActivity(Class<?> cls, int requestCode) {
		openActivity(cls, null, requestCode, -1, -1);
	}

	/** starts cls with the transition animations enterAnim and exitAnim */
	public void openActivity(Class<?> cls, int enterAnim, int exitAnim) {
		openActivity(cls, null, -1, enterAnim, exitAnim);
	}

	/**
	 * starts cls with extras (may be null), for a result if requestCode is 0 or more, with the
	 * transition animations if both are 0 or more
	 */
	public void openActivity(Class<?> cls, Bundle extras, int requestCode, int enterAnim, int exitAnim) {
		Intent intent = new Intent(this, cls);
		if (extras != null) {
			intent.putExtras(extras);
		}
		openActivity(intent, requestCode, enterAnim, exitAnim);
	}

	public void openActivity(Intent intent, int requestCode, int enterAnim, int exitAnim) {
		if (requestCode >= 0) {
			startActivityForResult(intent, requestCode);
		} else {
			startActivity(intent);
		}
		if (enterAnim >= 0 && exitAnim >= 0) {
			overridePendingTransition(enterAnim, exitAnim);
		}
	}

	/**
	 * binds the service cls, which creates it (and lets it keep the app in the foreground) without
	 * starting a command; it stays bound until this activity is destroyed
	 */
	public void startServiceForMessenging(Class<?> cls) {
		if (mBoundServices.containsKey(cls)) {
			return;
		}
		ServiceConnection conn = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
			}
		};
		if (bindService(new Intent(this, cls), conn, BIND_AUTO_CREATE)) {
			mBoundServices.put(cls, conn);
		}
	}

	/* ---------------- dialog fragments by tag ---------------- */

	/** shows the dialog if nothing has yet, and registers it under tag; isCurr makes it the current dialog */
	public void setDialogFragment(DialogFragment df, String tag, boolean isCurr) {
		// a dialog not yet handed to a transaction (no tag) is shown here
		if (df != null && df.getTag() == null) {
			df.show(getSupportFragmentManager(), tag);
		}
		mDialogs.set(df, tag, isCurr);
	}

	public DialogFragment getDialogFragment(String tag) {
		return mDialogs.get(tag);
	}

	public boolean isCurrDialog(String tag) {
		return mDialogs.isCurr(tag);
	}

	public boolean isShowingDialog(String tag) {
		return mDialogs.isShowing(tag);
	}

	/** true if the dialog under tag is the current one and showing */
	public boolean isShowingCurrDialog(String tag) {
		return mDialogs.isCurr(tag) && mDialogs.isShowing(tag);
	}

	public void dismissDialogFragment(String tag) {
		mDialogs.dismiss(tag);
	}

	public void closeDialogFragment(String tag) {
		mDialogs.dismiss(tag);
	}

	public void closeCurrDialogFragment() {
		mDialogs.dismissCurr();
	}

	public void dismissCurrDialogFragment() {
		mDialogs.dismissCurr();
	}

	public void closeAllDialogFragment() {
		mDialogs.dismissAll();
	}

	public void dismissAllDialogFragment() {
		mDialogs.dismissAll();
	}
}
