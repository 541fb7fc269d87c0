/*
 * Shows, hides and checks the soft keyboard through the input method service. Methods that take an
 * Activity find their target view with focusOf, then hand it to the View-based hideIme. Delayed
 * variants post the call on the view's own message queue.
 */
package com.pc.utils.ime;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.WindowInsets;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/** Shows and hides the soft keyboard. */
public class ImeUtil {

	private static InputMethodManager imm(Context context) {
		return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	private static View focusOf(Activity activity) {
		View v = activity.getCurrentFocus();
		// The decor view still has a window token, so hiding works even when no view holds focus.
		return v != null ? v : activity.getWindow().getDecorView();
	}

	/** hides the keyboard of view's window */
	public static void hideIme(View view) {
		if (view == null) {
			return;
		}
		imm(view.getContext()).hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	public static void hideIme(Activity activity) {
		if (activity == null) {
			return;
		}
		hideIme(focusOf(activity));
	}

	/** hides the keyboard after delayMillis */
	public static void hideIme(final Activity activity, long delayMillis) {
		if (activity == null) {
			return;
		}
		final View v = focusOf(activity);
		// The view is picked now, not when the delay ends, so a focus change in between does not
		// alter which window is hidden.
		v.postDelayed(() -> hideIme(v), delayMillis);
	}

	/** hides the keyboard now and takes the focus off the input view */
	public static void hideImeThen(Activity activity) {
		if (activity == null) {
			return;
		}
		View v = focusOf(activity);
		hideIme(v);
		v.clearFocus();
	}

	public static void showIme(Activity activity) {
		if (activity == null) {
			return;
		}
		View v = activity.getCurrentFocus();
		if (v != null) {
			imm(activity).showSoftInput(v, InputMethodManager.SHOW_IMPLICIT);
		} else {
			// With no focused view there is nothing to pass to showSoftInput, so the keyboard is
			// toggled, which hides it if it is already up.
			imm(activity).toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
		}
	}

	/** focuses editText and shows the keyboard for it */
	public static void showIme(EditText editText) {
		if (editText == null) {
			return;
		}
		// requestFocus fails on a view that cannot take focus, so both focus modes are enabled
		// first.
		editText.setFocusable(true);
		editText.setFocusableInTouchMode(true);
		editText.requestFocus();
		imm(editText.getContext()).showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
	}

	public static void showIme(final EditText editText, long delayMillis) {
		if (editText == null) {
			return;
		}
		editText.postDelayed(() -> showIme(editText), delayMillis);
	}

	/** shows the keyboard for editText even where the system would not */
	public static void showImeForce(Activity activity, EditText editText) {
		if (activity == null || editText == null) {
			return;
		}
		editText.requestFocus();
		imm(activity).showSoftInput(editText, InputMethodManager.SHOW_FORCED);
	}

	public static boolean isImeShow(Context context) {
		// From API 30 an Activity's root insets tell whether the keyboard is on screen. Otherwise,
		// or before insets exist, isActive reports only whether some view is the input target.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && context instanceof Activity) {
			WindowInsets insets = ((Activity) context).getWindow().getDecorView().getRootWindowInsets();
			if (insets != null) {
				return insets.isVisible(WindowInsets.Type.ime());
			}
		}
		return imm(context).isActive();
	}
}
