/*
 * Wraps the terminal-entity commands of MtEntityCtrl as static methods, most of which call
 * JniKLog.rp with the command name and then forward to MtEntityCtrl. The upgrade methods also read
 * and set the shared state held by UpgradeManager. A check runs only from idle or
 * resuming-download and moves idle to checking. A download runs only from state 2 or 5 and moves 2
 * to downloading. Both cancel methods reset the state to idle. Non-zero results from the check and
 * download commands are reduced to -1.
 */
package com.dallalix.kdv.mt.mtapi.manager;

import com.google.gson.Gson;
import com.dallalix.kdv.mt.mtapi.MtEntityCtrl;
import com.dallalix.kdv.mt.mtapi.bean.TMTUpgradeClientInfo;
import com.dallalix.truetouch.upgrade.UpgradeManager;
import com.utils.JniKLog;

import java.util.Locale;

public class MyEntityLibCtrl{
	private static final String LOG_TAG = "MyEntityLibCtrl";
    public MyEntityLibCtrl() {
    }

    /**
     * <休眠>
     * {@link MtEntityCtrl#MTSleepCmd()}
     */
    public static int mtSleepCmd() {
    	JniKLog.rp("MTSleepCmd");
        return MtEntityCtrl.MTSleepCmd();
    }

    /**
     * <唤醒> {@link MtEntityCtrl#MTWakeupCmd()}
     */
    public static int mtWakeupCmd() {
    	JniKLog.rp("MTWakeupCmd");
        return MtEntityCtrl.MTWakeupCmd();
    }

    /**
     * <重启> {@link MtEntityCtrl#MTRebootCmd()}
     */
    public static int mtRebootCmd() {
    	JniKLog.rp("MTRebootCmd");
        return MtEntityCtrl.MTRebootCmd();
    }

    /**
     * <复位> {@link MtEntityCtrl#MTResetCmd()}
     */
    public static int mtResetCmd() {
    	JniKLog.rp("MTResetCmd");
        return MtEntityCtrl.MTResetCmd();
    }

    /**
     * <检查升级> {@link MtEntityCtrl#MTCheckUpgradeCmd(StringBuffer)}
     * 
     * @param checkUpInfo
     *            [IN]检查升级终端信息(类TMTUpgradeClientInfo)
     * @return 成功返回0，失败返回-1
     */
    public static int checkUpgradeCmd(TMTUpgradeClientInfo checkUpInfo) {
        // When the state is neither IDLE nor RESUMING_DOWNLOAD, the check is skipped but still
        // returns 0, the same value as a successful request.
        if (UpgradeManager.getUpgradeState() != UpgradeManager.UPGRADE_STATE_IDLE
                && UpgradeManager.UPGRADE_STATE_RESUMING_DOWNLOAD != UpgradeManager.getUpgradeState())
            return 0;
        if (checkUpInfo == null) {
            // Null info is replaced by a default TMTUpgradeClientInfo, so Gson always serializes
            // an object rather than null.
            checkUpInfo = new TMTUpgradeClientInfo();
        }
        String jsonString = new Gson().toJson(checkUpInfo);
        JniKLog.rp("MTCheckUpgradeCmd",jsonString);
        int ret = MtEntityCtrl.MTCheckUpgradeCmd(new StringBuffer(jsonString));
        if (ret != 0) {
            return -1;
        } else {
            // Only IDLE advances to CHECKING; a check started from RESUMING_DOWNLOAD keeps that
            // state.
            if (UpgradeManager.getUpgradeState() == UpgradeManager.UPGRADE_STATE_IDLE) {
                UpgradeManager.setUpgradeState(UpgradeManager.UPGRADE_STATE_CHECKING);
            }
        }
        return 0;
    }

    /**
     * <取消检查升级> {@link MtEntityCtrl#MTCancelUpgradeCmd()}
     */
    public static int mtCancelCheckUpgradeCmd() {
        // The state returns to IDLE before MtEntityCtrl is called, whatever that call then
        // returns.
        UpgradeManager.setUpgradeState(UpgradeManager.UPGRADE_STATE_IDLE);
        JniKLog.rp("MTCancelUpgradeCmd");
        return MtEntityCtrl.MTCancelUpgradeCmd();
    }

    /**
     * <下载升级文件> {@link MtEntityCtrl#MTStartDownloadUpgradeFileCmd(StringBuffer, int)}
     * 
     * @param strSaveFilePath
     *            [IN]保存的文件路径，为空时返回-1
     * @param nVersionId
     *            [IN]版本ID
     * @return 成功返回0，失败返回-1
     */
    public static int mtStartDownloadUpgradeFileCmd(StringBuffer strSaveFilePath, int nVersionId) {

        // The state is read once, and that single value decides both the gate below and the
        // transition after a successful call.
        int nState = UpgradeManager.getUpgradeState();
        if (2 != nState && 5 != nState)
            return -1;

        // A null or empty path returns -1 without calling MtEntityCtrl or changing the state.
        if (null == strSaveFilePath || 0 == strSaveFilePath.length()) {
            return -1;
        }
        JniKLog.rp("MTStartDownloadUpgradeFileCmd",String.format(Locale.getDefault(), "strSaveFilePath=%s, nVersionId=%s", strSaveFilePath,nVersionId));
        int ret = MtEntityCtrl.MTStartDownloadUpgradeFileCmd(strSaveFilePath, nVersionId);
        if (ret != 0) {
            return -1;
        }
        // Only state 2 moves to DOWNLOADING; from state 5 the state is left as it was.
        if (2 == nState) {
            UpgradeManager.setUpgradeState(UpgradeManager.UPGRADE_STATE_DOWNLOADING);
        }
        return 0;
    }

    /**
     * <取消下载升级文件> {@link MtEntityCtrl#MTCancelDownloadUpgradeFileCmd()}
     */
    public static int mtCancelDownloadUpgradeFileCmd() {
        // As with cancelling a check, IDLE is set first regardless of what MtEntityCtrl returns.
        UpgradeManager.setUpgradeState(UpgradeManager.UPGRADE_STATE_IDLE);
        JniKLog.rp("MTCancelDownloadUpgradeFileCmd");
        return MtEntityCtrl.MTCancelDownloadUpgradeFileCmd();
    }

    /**
     * <开始升级> {@link MtEntityCtrl#MTStartUpgradeCmd()}
     */
    public static int mtStartUpgradeCmd() {
        JniKLog.rp("MTStartUpgradeCmd");
        return MtEntityCtrl.MTStartUpgradeCmd();
    }

    /**
     * <终端是否在休眠状态> {@link MtEntityCtrl#MTIsSleeped()}
     * 
     * @return 休眠返回TRUE，否则返回FALSE
     */
    public static boolean mtIsSleeped() {
        JniKLog.rp("MTIsSleeped");
        // MtEntityCtrl's boolean is returned without conversion.
        return  MtEntityCtrl.MTIsSleeped();
    }

    /**
     * <获得休眠剩余时间> {@link MtEntityCtrl#MTGetSleepReaminTime()}
     * 
     * @return 返回休眠剩余时间
     */
    public static int mTGetSleepReaminTime() {
        JniKLog.rp("MTGetSleepReaminTime");
    	// The remaining time comes straight from MtEntityCtrl; no unit conversion or range check
    	// is applied here.
    	return MtEntityCtrl.MTGetSleepReaminTime();
    }

  
}
