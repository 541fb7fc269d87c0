package com.pc.utils.android.sys;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import java.io.File;
import java.util.List;

/** Hand-offs to other apps (dialer, mail, browser, camera, gallery) and facts about this app. */
public class AppUtil {

	/** true if this app has a task with activities */
	public static boolean isRunning(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		if (am == null) {
			return false;
		}
		List<ActivityManager.AppTask> tasks = am.getAppTasks();
		if (tasks == null) {
			return false;
		}
		for (ActivityManager.AppTask task : tasks) {
			try {
				if (task.getTaskInfo().numActivities > 0) {
					return true;
				}
			} catch (Exception e) {
				// task gone meanwhile
			}
		}
		return false;
	}

	/** true if the service className of this app is running */
	@SuppressWarnings("deprecation")
	public static boolean isServiceRunning(Context context, String className) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningServiceInfo> services = am == null ? null : am.getRunningServices(Integer.MAX_VALUE);
		if (services == null) {
			return false;
		}
		for (ActivityManager.RunningServiceInfo s : services) {
			if (s.service.getClassName().equals(className)) {
				return true;
			}
		}
		return false;
	}

	/** brings the app packageName to the front (starting it if needed) */
	public static void openApp(Context context, String packageName) {
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
		if (intent == null) {
			return;
		}
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
		context.startActivity(intent);
	}

	/** starts this app */
	public static void runApp(Context context) {
		openApp(context, context.getPackageName());
	}

	private static void start(Context context, Intent intent) {
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}

	/** opens the dialer with number filled in */
	public static void toDial(Context context, String number) {
		start(context, new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number)));
	}

	/** calls number at once */
	public static void call(Context context, String number) {
		start(context, new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number)));
	}

	/** opens a mail app to write to address */
	public static void sendeMile(Context context, String address) {
		start(context, new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address)));
	}

	/** opens url in the browser, adding http:// when it has no scheme */
	public static void linkURL(Context context, String url) {
		if (url == null) {
			return;
		}
		String u = url.contains("://") ? url : "http://" + url;
		start(context, new Intent(Intent.ACTION_VIEW, Uri.parse(u)));
	}

	public static void copyToClipboard(Context context, String text) {
		ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		if (cm != null) {
			cm.setPrimaryClip(ClipData.newPlainText("text", text));
		}
	}

	/** the clipboard's text, or null */
	public static String getText4Clipboard(Context context) {
		ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
		if (cm == null || !cm.hasPrimaryClip() || cm.getPrimaryClip().getItemCount() == 0) {
			return null;
		}
		CharSequence text = cm.getPrimaryClip().getItemAt(0).coerceToText(context);
		return text == null ? null : text.toString();
	}

	private static Intent pickImage() {
		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		return intent;
	}

	/** lets the user pick a picture; the result comes to onActivityResult with requestCode */
	public static void chooserPics(Activity activity, int requestCode) {
		activity.startActivityForResult(Intent.createChooser(pickImage(), null), requestCode);
	}

	public static void choosePic(Fragment fragment, int requestCode) {
		fragment.startActivityForResult(pickImage(), requestCode);
	}

	/** starts the camera to save a picture as dir/name, shared through the FileProvider authority */
	public static void takePicture(Activity activity, String authority, String dir, String name, int requestCode) {
		File folder = new File(dir);
		folder.mkdirs();
		Uri uri = FileProvider.getUriForFile(activity, authority, new File(folder, name));
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		activity.startActivityForResult(intent, requestCode);
	}
}
