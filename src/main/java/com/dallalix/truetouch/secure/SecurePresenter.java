/*
 * Runs startup checks as two separate steps, each reporting one code to a listener on the main
 * thread. checkIntegrity verifies the signing fingerprint and the digests of the native libraries
 * for the running ABI. It does this on a single-thread executor, so overlapping calls run one
 * after another. checkGMTls waits a given delay on a new thread, arms a 10-second timeout and
 * requests a self test, whose outcome comes back through onSelfcheckResult. Both steps share one
 * listener field, so starting either one replaces the listener of any unanswered earlier call.
 */
package com.dallalix.truetouch.secure;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Handler;
import android.os.Looper;

import com.dallalix.kdv.mt.mtapi.manager.CommonLibCtrl;
import com.dallalix.kdv.mt.mtapi.manager.KernalLibCtrl;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.vconf.sdk.log.KLog;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SecurePresenter {

	private static final String SIGNATURE = "D9:74:AD:E9:2B:C9:18:D6:87:50:6C:87:BD:8C:9F:EF:E6:39:5A:C4";
	public static final int INTEGRITY_CHECK_FAILED = -1;
	public static final int CHECK_SUCCESS = 0;
	public static final int GM_SELF_CHECK_FAILED = -2;
	public static final int RANDOM_NUM_SELF_CHECK_FAILED = -3;
	public static final int SELF_CHECK_TIMEOUT = -4;
	/**
	 * Main-thread handler used for checkIntegrity's results. The self-test paths create their own
	 * main-looper handlers.
	 */
	private Handler handler;
	private SecurePresenter(){
		handler = new Handler(Looper.getMainLooper());
		singleThreadPool = Executors.newSingleThreadExecutor();
	}

	/**
	 * Holder idiom: the instance is created on the first Instance() call, and class initialisation
	 * guarantees that this happens only once.
	 */
	private static class SingleHolder {
		private static final SecurePresenter INSTANCE = new SecurePresenter();
	}

	public static SecurePresenter Instance() {
		return SingleHolder.INSTANCE;
	}

	private OnCheckResultListener onCheckResultListener;
	private Timer timer = new Timer();
	private ExecutorService singleThreadPool;

	public void checkIntegrity(OnCheckResultListener listener) {
		// Set on the caller's thread before the job is queued. The posted runnable clears it after
		// the first delivery.
		onCheckResultListener = listener;
		singleThreadPool.execute(new Runnable() {

			@Override
			public void run() {
				if (checkIntegrity(TruetouchApplication.getContext())) {
					handler.post(new Runnable() {
						@Override
						public void run() {
							if(onCheckResultListener != null) {
								onCheckResultListener.onCheckResult(CHECK_SUCCESS);
								onCheckResultListener = null;
							}
						}
					});

				} else {
					handler.post(new Runnable() {
						@Override
						public void run() {
							if(onCheckResultListener != null) {
								onCheckResultListener.onCheckResult(INTEGRITY_CHECK_FAILED);
								onCheckResultListener = null;
							}
						}
					});
				}
			}
		});

	}

	public void checkGMTls(long delayMillis, OnCheckResultListener listener) {
		onCheckResultListener = listener;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// An interrupt is only logged, and the check then goes ahead at once.
					Thread.sleep(delayMillis);//毫秒
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				// The timeout is armed before the self test is requested, so even an immediate
				// result finds this timer to cancel. A cancelled Timer cannot be reused, hence the
				// new one.
				timer.cancel();
				final Timer t = new Timer();
				timer = t;
				t.schedule(new TimerTask() {
					@Override
					public void run() {
						// Cancelling its own Timer t, rather than the field, lets that timer's
						// thread end.
						t.cancel();
						new Handler(Looper.getMainLooper()).post(new Runnable() {
							@Override
							public void run() {
								if (onCheckResultListener != null) {
									onCheckResultListener.onCheckResult(SELF_CHECK_TIMEOUT);
									onCheckResultListener = null;
								}
							}
						});
					}
				}, 10 * 1000);
				//2.国密自检
				CommonLibCtrl.gmAndRandomNumSelfTestCmd();
			}
		}).start();
	}

	/**
	 * Posts even when no listener is set; the null check inside the runnable then drops the
	 * result. Only the current timer is cancelled.
	 */
	public void onSelfcheckResult(final int resCode) {
		timer.cancel();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				if (onCheckResultListener != null) {
					onCheckResultListener.onCheckResult(resCode);
					onCheckResultListener = null;
				}
			}
		});
	}

	public interface OnCheckResultListener {
		void onCheckResult(int result);
	}

	/**
	 * Follows the same rules as GuomiSecurePresenter.checkIntegrity, except that only lines for
	 * the running ABI are checked. A path containing "/lib/arm64" keeps lines mentioning
	 * "arm64-v8a"; any other path keeps lines mentioning "armeabi-v7a". Lines for other ABIs must
	 * still split into two parts. If no line fits the ABI, only the signature is checked.
	 */
	private boolean checkIntegrity(Context context) {
		//1. 签名是否一致
		String origSign = SIGNATURE.replaceAll(":", "");
		String calcSign = getSign(context);
		KLog.p("\norigSign: %s\ncalcSign: %s", origSign, calcSign);
		if (!origSign.equalsIgnoreCase(calcSign)) {
			return false;
		}
		//2. 库文件摘要值比对
		Map<String, String> digestMap = new HashMap<>();
		String path = context.getApplicationInfo().nativeLibraryDir;
		boolean arm64 = path.contains("/lib/arm64");
		InputStream is = null;
		try {
			is = context.getAssets().open("digest.txt");
			BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
			String line;
			while ((line = reader.readLine()) != null) {
				if (line.trim().isEmpty()) {
					continue;
				}
				String[] pair = line.split(" \\*");
				if (2 != pair.length) {
					return false;
				}
				// For example, with a library directory under /lib/arm64, "d1
				// *lib/arm64-v8a/libx.so" maps libx.so to d1, and "d2 *lib/armeabi-v7a/libx.so" is
				// skipped.
				if(arm64) {
					if(pair[1].contains("arm64-v8a")) {
						digestMap.put(getFieName(pair[1]), pair[0]);
					}
				}else {
					if(pair[1].contains("armeabi-v7a")) {
						digestMap.put(getFieName(pair[1]), pair[0]);
					}
				}
			}
			for (String file : digestMap.keySet()) {
				String filePath = path + "/" +file;

				String digest = KernalLibCtrl.sm3(filePath);
				KLog.p("file %s, \norig digest=%s, \ncalc digest=%s,\nfileSize=%s", filePath, digestMap.get(file), digest, new File(filePath).length());
				if(!digestMap.get(file).equals(digest)) {
					return false;
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return true;
	}

	/**
	 * Returns the part after the last slash, or the whole string when there is no slash.
	 */
	private String getFieName(String str) {
		int idx = str.lastIndexOf("/");
		if (-1 != idx) {
			str = str.substring(idx + 1, str.length());
		}
		return str;
	}

	/**
	 * Returns the uppercase hex SHA-1 of the first signing certificate, or an empty string when
	 * the package info or signatures are missing.
	 */
	private String getSign(Context context) {
		String pkgName = context.getPackageName();
		PackageManager pm = context.getPackageManager();
		try {
			PackageInfo info = pm.getPackageInfo(pkgName, PackageManager.GET_SIGNATURES);
			if(info == null) {
				return "";
			}
			Signature[] signs = info.signatures;
			if (signs == null || signs.length == 0) {
				return "";
			}
			Signature sign = signs[0];
			MessageDigest md = null;
			try {
				md = MessageDigest.getInstance("SHA1");
			} catch (NoSuchAlgorithmException e) {
				e.printStackTrace();
			}
			byte[] publicKey = md.digest(sign.toByteArray());
			return bytes2hexStr(publicKey);
		} catch (PackageManager.NameNotFoundException e) {
			return "";
		}
	}

	/**
	 * Two zero-padded uppercase digits per byte, using the mask for negative bytes; for example,
	 * -1 gives "FF".
	 */
	private String bytes2hexStr(byte[] bs) {
		String sign = "";
		for (int i = 0; i < bs.length; i++) {
			String str = Integer.toHexString(bs[i] & 0xFF);
			if (str.length() == 1) {
				sign += ("0" + str);
			} else {
				sign += str;
			}
		}
		return sign.toUpperCase();
	}
}
