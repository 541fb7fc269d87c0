/*
 * Static native entry points for start-up, stop and logging, plus conversions between text and
 * bytes; unlike the other control classes, most return a String, a byte[] or nothing rather than
 * an int.
 */
package com.dallalix.kdv.mt.mtapi;

import com.utils.JniKLog;

public class KernalCtrl {

    private KernalCtrl() {
    }

    public static native int SetSysWorkPathPrefix(String strPathPrefix);
    public static native int MtStart(int nEmModel, String strModelName, String strSoftwareVer, String strOEMName);
    public static native String SM3(String path);
    public static native byte[] SM4Encrypt(String plaintTextStr);
    public static native String SM4Dncrypt(byte[] bytes, int nBytes);
    public static native void SetKLog(JniKLog log);
    public static native void enableLogclient(boolean bValue);
    public static native void mtStop();
}
