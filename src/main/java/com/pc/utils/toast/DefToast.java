/*
 * Shows an Android Toast with short or long duration, from either plain text or a string resource
 * id; the id form resolves the string through the Context and skips empty text.
 */
package com.pc.utils.toast;

import android.content.Context;
import android.widget.Toast;

public final class DefToast {
	
	public static void showShortToast(final Context context, final String msg) {
		show(context, msg, Toast.LENGTH_SHORT);
	}

	public static void showShortToast(final Context context, final int resouceId) {
		show(context, resouceId, Toast.LENGTH_SHORT);
	}

	public static void showLongToast(final Context context, final String msg) {
		show(context, msg, Toast.LENGTH_LONG);
	}

	public static void showLongToast(final Context context, final int resouceId) {
		show(context, resouceId, Toast.LENGTH_LONG);
	}

	private static void show(final Context context, final int textResId,
			final int duration) {
		String msg = context.getString(textResId);
		// 忽略空的提示
		if (msg == null || msg.length() == 0)
			return;

		show(context, msg, duration);
	}

	public static void show(final Context context, final String text,
			final int duration) {
		// Toast.makeText needs a thread with a Looper, normally the main thread.
		Toast.makeText(context, text, duration).show();
	}

}
