package com.pc.utils.file.sdcard;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/** Shared (external) storage: state, root directory, free space. */
public class PcSDcardUtil {

	/** true if shared storage is mounted and writable */
	public static boolean isCanUseSD() {
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

	/** true if shared storage is mounted and its root directory exists */
	public static boolean existExternalStorageDirectory() {
		return isCanUseSD() && Environment.getExternalStorageDirectory().exists();
	}

	/** the root directory of shared storage */
	public static File getExternalStorageDir() {
		return Environment.getExternalStorageDirectory();
	}

	/** free space on shared storage in MB; 0 if it is not usable */
	public static long freeSpaceOnSDMB() {
		if (!isCanUseSD()) {
			return 0;
		}
		StatFs stat = new StatFs(getExternalStorageDir().getAbsolutePath());
		return stat.getAvailableBytes() / (1024 * 1024);
	}

	/** the directory root/sub on shared storage, made if missing; null if storage is unusable or it cannot be made */
	public static File createDir(String root, String sub) {
		if (!isCanUseSD()) {
			return null;
		}
		File dir = new File(new File(getExternalStorageDir(), root), sub);
		if (!dir.exists() && !dir.mkdirs()) {
			return null;
		}
		return dir;
	}
}
