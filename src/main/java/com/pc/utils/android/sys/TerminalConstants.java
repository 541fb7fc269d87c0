package com.pc.utils.android.sys;

import android.os.Build;

/** Checks of the device model and system. */
public class TerminalConstants {

	/** true if the device model is model (case ignored) */
	public static boolean isTerminal(String model) {
		return model != null && model.equalsIgnoreCase(Build.MODEL);
	}

	/** true on HarmonyOS, which reports its brand through com.huawei.system.BuildEx */
	public static boolean isHarmonyOS() {
		try {
			Class<?> c = Class.forName("com.huawei.system.BuildEx");
			Object os = c.getMethod("getOsBrand").invoke(c);
			return "harmony".equalsIgnoreCase(String.valueOf(os));
		} catch (Throwable e) {
			return false;
		}
	}
}
