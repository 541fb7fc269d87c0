/*
 * Runs a startup check and reports a result code to a listener. check starts a background thread
 * that verifies the signing certificate and the native library digests. On failure it reports
 * INTEGRITY_CHECK_FAILED directly from that thread; otherwise it asks CommonLibCtrl for a self
 * test and arms a 10-second timer. The outcome then arrives either through onSelfcheckResult,
 * which cancels the timer and posts the code to the main thread, or from the timer as
 * SELF_CHECK_TIMEOUT. All paths share one listener field and clear it after delivering, so later
 * results for that listener are dropped.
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
import com.dallalix.vconf.sdk.log.KLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class GuomiSecurePresenter {

    /**
     * Fingerprint in colon-separated hex. checkIntegrity strips the colons and compares it,
     * ignoring case, with the output of getSign.
     */
    private static final String SIGNATURE = "D9:74:AD:E9:2B:C9:18:D6:87:50:6C:87:BD:8C:9F:EF:E6:39:5A:C4";
    /**
     * Result codes passed to OnCheckResultListener. onSelfcheckResult forwards whatever code it
     * receives unchanged.
     */
    public static final int INTEGRITY_CHECK_FAILED = -1;
    public static final int CHECK_SUCCESS = 0;
    public static final int GM_SELF_CHECK_FAILED = -2;
    public static final int RANDOM_NUM_SELF_CHECK_FAILED = -3;
    public static final int SELF_CHECK_TIMEOUT = -4;

    private GuomiSecurePresenter(){}
    private static final GuomiSecurePresenter ourInstance = new GuomiSecurePresenter();
    public static GuomiSecurePresenter getInstance() {
        return ourInstance;
    }

    private OnCheckResultListener onCheckResListener;
    /**
     * Replaced on each check because a cancelled Timer cannot schedule again. onSelfcheckResult
     * cancels whichever timer is current.
     */
    private Timer timer = new Timer();

    public void check(final Context context, final OnCheckResultListener listener) {

        new Thread() {
            @Override
            public void run() {
                // Overwrites the listener of any earlier call that has not been answered yet.
                onCheckResListener = listener;
                android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);
                //1.文件完整性校验
                if(!checkIntegrity(context)) {
                    if(onCheckResListener != null) {
                        // This result is delivered on the background thread, unlike the other
                        // results, which are posted to the main thread.
                        onCheckResListener.onCheckResult(INTEGRITY_CHECK_FAILED);
                        onCheckResListener = null;
                    }
                    return;
                }
                //2.国密自检
                CommonLibCtrl.gmAndRandomNumSelfTestCmd();

                timer.cancel();
                timer = new Timer();
                // The task cancels the timer it was scheduled on rather than the field, because a
                // later check may have replaced the field by then.
                final Timer current = timer;
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        current.cancel();
                        if(onCheckResListener != null) {
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    // Checked again inside the runnable because onSelfcheckResult
                                    // may deliver and clear the listener between the post and the
                                    // run.
                                    if(onCheckResListener != null) {
                                        onCheckResListener.onCheckResult(SELF_CHECK_TIMEOUT);
                                        onCheckResListener = null;
                                    }
                                }
                            });
                        }
                    }
                }, 10 * 1000);
            }
        }.start();
    }

    /**
     * Cancelling first stops a pending timeout. If the timeout was already delivered, the listener
     * is null and this result is dropped.
     */
    public void onSelfcheckResult(final int resCode) {
        timer.cancel();
        if(onCheckResListener != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    if(onCheckResListener != null) {
                        onCheckResListener.onCheckResult(resCode);
                        onCheckResListener = null;
                    }
                }
            });
        }
    }

    public interface OnCheckResultListener {
        void onCheckResult(int result);
    }

    /**
     * Returns true only if the fingerprint matches and every file listed in the digest.txt asset,
     * looked up by base name in nativeLibraryDir, has the listed digest. Each non-blank line must
     * have the form "digest *path". A line that does not split into exactly two parts, an
     * unreadable asset, or any mismatch gives false. A list with no entries passes on the
     * signature alone.
     */
    public boolean checkIntegrity(Context context) {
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
                // Keyed by base name, so the digest is compared against the file with that name in
                // nativeLibraryDir. For example, "d1 *lib/x/libfoo.so" maps libfoo.so to d1. If
                // two lines share a file name, the later one wins.
                digestMap.put(getFieName(pair[1]), pair[0]);
            }
            for (String file : digestMap.keySet()) {
                String filePath = path + "/" +file;

                String digest = KernalLibCtrl.sm3(filePath);
                KLog.p("file %s, \norig digest=%s, \ncalc digest=%s", filePath, digestMap.get(file), digest);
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
     * the package info or signatures are missing. An empty string then fails the comparison.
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
     * Two zero-padded digits per byte. The mask turns negative bytes positive first, so 0x0A gives
     * "0A" and -1 gives "FF".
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
