package com.pc.utils.android.sys;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.util.List;
import java.util.Locale;

/**
 * Facts about the device and its screen, and a few device-wide settings (audio route, language,
 * system bars).
 */
public class TerminalUtils {

	/** screen width and height in pixels */
	public static int[] terminalWH(Context context) {
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		return new int[]{dm.widthPixels, dm.heightPixels};
	}

	public static int terminalW(Context context) {
		return terminalWH(context)[0];
	}

	public static int terminalH(Context context) {
		return terminalWH(context)[1];
	}

	/** the screen's density over dpi, e.g. 2.0 for a 320 dpi screen and dpi 160 */
	public static float computeScale4DensityDpi(Context context, int dpi) {
		return context.getResources().getDisplayMetrics().densityDpi / (float) dpi;
	}

	public static int getStatusBarHeight(Context context) {
		Resources res = context.getResources();
		int id = res.getIdentifier("status_bar_height", "dimen", "android");
		return id > 0 ? res.getDimensionPixelSize(id) : 0;
	}

	public static boolean isOrientationLandscape(Context context) {
		return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	/** landscape by the activity's display rotation (90 or 270 degrees) */
	public static boolean isOrientationLandscape2(Activity activity) {
		int angle = getRotationAngle(activity);
		return angle == 90 || angle == 270;
	}

	/** the display rotation in degrees: 0, 90, 180 or 270 */
	public static int getRotationAngle(Activity activity) {
		switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
			case Surface.ROTATION_90:
				return 90;
			case Surface.ROTATION_180:
				return 180;
			case Surface.ROTATION_270:
				return 270;
			default:
				return 0;
		}
	}

	/** true if one of this app's processes is in the foreground */
	public static boolean appIsForeground(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningAppProcessInfo> processes = am == null ? null : am.getRunningAppProcesses();
		if (processes == null) {
			return false;
		}
		for (ActivityManager.RunningAppProcessInfo p : processes) {
			if (p.processName.equals(context.getPackageName())
					&& p.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				return true;
			}
		}
		return false;
	}

	public static String versionName(Context context, String defValue) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			return info.versionName == null ? defValue : info.versionName;
		} catch (Exception e) {
			return defValue;
		}
	}

	public static int versionCode(Context context, int defValue) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (Exception e) {
			return defValue;
		}
	}

	/** the SIM's phone number, or null when it is unknown or not permitted */
	@SuppressWarnings("MissingPermission")
	public static String getPhoneNumber(Context context) {
		try {
			TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			return tm == null ? null : tm.getLine1Number();
		} catch (Exception e) {
			return null;
		}
	}

	/** lays the window out under a translucent status bar */
	public static void setTranslucentStatus(Window window) {
		window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
		window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
	}

	public static void setNavigationBarColor(Window window, int color) {
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setNavigationBarColor(color);
	}

	/** turns the loudspeaker on or off; inCommunication also puts the audio in call mode */
	public static void setSpeakerphoneOn(Context context, boolean on, boolean inCommunication) {
		AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		if (am == null) {
			return;
		}
		if (inCommunication) {
			am.setMode(AudioManager.MODE_IN_COMMUNICATION);
		}
		am.setSpeakerphoneOn(on);
	}

	/** routes the audio to the earpiece (receiver) or back to the loudspeaker */
	public static void setReceiverModel(Context context, boolean receiver, boolean inCommunication) {
		setSpeakerphoneOn(context, !receiver, inCommunication);
	}

	/** applies locale to the app's resources */
	@SuppressWarnings("deprecation")
	public static void updateConfiguration4Language(Context context, Locale locale) {
		if (locale == null) {
			return;
		}
		Resources res = context.getResources();
		Configuration config = res.getConfiguration();
		config.setLocale(locale);
		Locale.setDefault(locale);
		res.updateConfiguration(config, res.getDisplayMetrics());
	}

	public static int getNumCores() {
		File[] cpus = new File("/sys/devices/system/cpu/").listFiles((dir, name) -> name.matches("cpu[0-9]+"));
		return cpus == null || cpus.length == 0 ? Runtime.getRuntime().availableProcessors() : cpus.length;
	}

	/** the CPU's name from /proc/cpuinfo, or Build.HARDWARE */
	public static String getCpuInfo() {
		try (BufferedReader br = new BufferedReader(new FileReader("/proc/cpuinfo"))) {
			String line;
			while ((line = br.readLine()) != null) {
				if (line.startsWith("Hardware") || line.startsWith("model name") || line.startsWith("Processor")) {
					return line.substring(line.indexOf(':') + 1).trim();
				}
			}
		} catch (Exception e) {
		}
		return Build.HARDWARE;
	}

	/** the highest CPU frequency in kHz, or 0 */
	public static long getCPUFrequencyMax() {
		return readLong("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
	}

	/** total memory in bytes */
	public static long getTotalMemory(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		return mi.totalMem;
	}

	/** used memory in percent */
	public static int getMemoryUsage(Context context) {
		ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
		am.getMemoryInfo(mi);
		return mi.totalMem == 0 ? 0 : (int) ((mi.totalMem - mi.availMem) * 100 / mi.totalMem);
	}

	/** the system CPU usage in percent over 0.36 s, from /proc/stat; 0 if it cannot be read */
	public static short readUsage() {
		try {
			long[] a = readCpuTimes();
			Thread.sleep(360);
			long[] b = readCpuTimes();
			long total = b[0] - a[0];
			long idle = b[1] - a[1];
			return total <= 0 ? 0 : (short) ((total - idle) * 100 / total);
		} catch (Exception e) {
			return 0;
		}
	}

	private static long[] readCpuTimes() throws Exception {
		try (BufferedReader br = new BufferedReader(new FileReader("/proc/stat"))) {
			String[] f = br.readLine().trim().split("\\s+");
			long total = 0;
			for (int i = 1; i < f.length; i++) {
				total += Long.parseLong(f[i]);
			}
			return new long[]{total, Long.parseLong(f[4])};
		}
	}

	private static long readLong(String path) {
		try (BufferedReader br = new BufferedReader(new FileReader(path))) {
			return Long.parseLong(br.readLine().trim());
		} catch (Exception e) {
			return 0;
		}
	}
}
