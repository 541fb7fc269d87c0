/*
 * Static native device-state calls returning an int, except MTIsSleeped, which returns a boolean;
 * MTCheckUpgradeCmd and MTStartDownloadUpgradeFileCmd are the only ones taking arguments. The
 * class cannot be instantiated.
 */
package com.dallalix.kdv.mt.mtapi;

public class MtEntityCtrl {

    private MtEntityCtrl() {
    }

    public static native int MTSleepCmd();
    public static native int MTWakeupCmd();
    public static native int MTRebootCmd();
    public static native int MTResetCmd();
    public static native int MTCheckUpgradeCmd(StringBuffer strbufJsonString);
    public static native int MTCancelUpgradeCmd();
    public static native int MTStartDownloadUpgradeFileCmd(StringBuffer strSaveFilePath, int nVersionId);
    public static native int MTCancelDownloadUpgradeFileCmd();
    public static native int MTStartUpgradeCmd();
    public static native boolean MTIsSleeped();
    public static native int MTGetSleepReaminTime();
}
