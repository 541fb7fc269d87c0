package com.pc.utils.android.sys;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * Starts activities; a requestCode of 0 or more starts for a result, a negative one starts plainly.
 */
public class ActivityUtils {

	public static void openActivity(Activity activity, Class<?> cls) {
		openActivity(activity, cls, null, null, -1);
	}

	public static void openActivity(Activity activity, Class<?> cls, Bundle extras) {
		openActivity(activity, cls, null, extras, -1);
	}

	public static void openActivity(Activity activity, Class<?> cls, int requestCode) {
		openActivity(activity, cls, null, null, requestCode);
	}

	public static void openActivity(Activity activity, Class<?> cls, Bundle extras, int requestCode) {
		openActivity(activity, cls, null, extras, requestCode);
	}

	/** starts cls with action (if not null) and extras (if not null) */
	public static void openActivity(Activity activity, Class<?> cls, String action, Bundle extras, int requestCode) {
		if (activity == null || cls == null) {
			return;
		}
		Intent intent = new Intent(activity, cls);
		if (action != null) {
			intent.setAction(action);
		}
		if (extras != null) {
			intent.putExtras(extras);
		}
		openActivity(activity, intent, requestCode);
	}

	public static void openActivity(Activity activity, Intent intent) {
		openActivity(activity, intent, -1);
	}

	public static void openActivity(Activity activity, Intent intent, int requestCode) {
		if (activity == null || intent == null) {
			return;
		}
		if (requestCode >= 0) {
			activity.startActivityForResult(intent, requestCode);
		} else {
			activity.startActivity(intent);
		}
	}

	/** opens the web page url (http:// added when it has no scheme) */
	public static void openActivity(Activity activity, String url) {
		if (activity == null || url == null) {
			return;
		}
		String u = url.contains("://") ? url : "http://" + url;
		openActivity(activity, new Intent(Intent.ACTION_VIEW, android.net.Uri.parse(u)));
	}
}
