package com.pc.app.v4fragment;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.pc.app.base.DialogFragmentHolder;
import com.pc.app.v4fragment.ioc.FragmentIocView;

import java.lang.reflect.Field;

/**
 * Base of the app's fragments: onViewCreated sets the @FragmentIocView fields from the fragment's
 * view, then runs findViews(), initComponentValue() and registerListeners(). It tracks the dialog
 * fragments it shows by tag, as PcActivity does.
 */
public abstract class PcAbsFragment extends Fragment {

	private static final long FAST_CLICK_MILLIS = 1000;

	private final DialogFragmentHolder mDialogs = new DialogFragmentHolder();
	private long mLastClickTime;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		injectViews(view);
		findViews();
		initComponentValue();
		registerListeners();
	}

	private void injectViews(View root) {
		for (Class<?> c = getClass(); c != null && c != PcAbsFragment.class; c = c.getSuperclass()) {
			for (Field f : c.getDeclaredFields()) {
				FragmentIocView ioc = f.getAnnotation(FragmentIocView.class);
				if (ioc == null) {
					continue;
				}
				View view;
				if (ioc.parentId() != 0) {
					View parent = root.findViewById(ioc.parentId());
					view = parent == null ? null : parent.findViewById(ioc.id());
				} else {
					view = root.findViewById(ioc.id());
				}
				if (view != null && ioc.visibility() != -1) {
					view.setVisibility(ioc.visibility());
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

	public void findViews() {
	}

	public void initComponentValue() {
	}

	public void registerListeners() {
	}

	/** true if the previous call was less than a second ago */
	public boolean isFastClick() {
		long now = SystemClock.elapsedRealtime();
		boolean fast = now - mLastClickTime < FAST_CLICK_MILLIS;
		mLastClickTime = now;
		return fast;
	}

	@Override
	public void onDestroy() {
		mDialogs.dismissAll();
		super.onDestroy();
	}

	/* ---------------- dialog fragments by tag ---------------- */

	public void setDialogFragment(DialogFragment df, String tag, boolean isCurr) {
		// a dialog not yet handed to a transaction (no tag) is shown here
		if (df != null && df.getTag() == null) {
			df.show(getParentFragmentManager(), tag);
		}
		mDialogs.set(df, tag, isCurr);
	}

	public boolean isShowingDialog(String tag) {
		return mDialogs.isShowing(tag);
	}

	public void dismissDialogFragment(String tag) {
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
