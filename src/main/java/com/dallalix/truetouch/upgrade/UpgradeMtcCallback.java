/*
 * Handles the JSON upgrade notifications: check result, version list, download progress, download
 * completion and server disconnect. Each handler first reads the upgrade state shared in
 * UpgradeManager and returns unless that state is one it accepts, then advances or clears the
 * session there. A successful check in state 1 moves on to the download state. The version list
 * decides between an upgrade dialog and ending the check. Progress updates the notification, and
 * completion renames the downloaded apk and requests its installation. UI work on the current
 * activity or MainMeFragment is posted to the UI thread.
 */
package com.dallalix.truetouch.upgrade;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dallalix.kdv.mt.mtapi.bean.TMTUpgradeDownloadInfo;
import com.dallalix.kdv.mt.mtapi.bean.TMTUpgradeVersionInfo;
import com.dallalix.kdv.mt.mtapi.bean.TMTUpgradeVersionInfoList;
import com.dallalix.kdv.mt.mtapi.constant.EmUpgradeVerLevel;
import com.dallalix.kdv.mt.mtapi.manager.MyEntityLibCtrl;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TTBaseActivity;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.content.UpgradePreferences;
import com.dallalix.truetouch.login.controller.LoginUI;
import com.dallalix.truetouch.main.SlidingMenuManager;
import com.dallalix.truetouch.main.controller.MainMeFragment;
import com.dallalix.truetouch.path.TTPathManager;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.webrtc.WebRtcSurfaceManager;
import com.dallalix.vconf.sdk.log.KLog;
import com.pc.utils.StringUtils;
import com.pc.utils.file.sdcard.PcSDcardUtil;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static handlers and no mutable state of its own; everything shared between calls
 * lives in UpgradeManager.
 */
public class UpgradeMtcCallback {

    private static final String LOG_TAG = "UpgradeMtcCallback";

    /**
     * 检查版本结果回复
     * @param jsonBodyObj
     */
    public static void parseCheckUpgradeResultNtf(JSONObject jsonBodyObj) {
        // Only states 1 and 5 accept a check result; in any other state the notification is
        // dropped before the body is read.
        int upgradeState =  UpgradeManager.getUpgradeState();
        if (1 != upgradeState && 5 != upgradeState) {
            return;
        }
        if (jsonBodyObj == null) {
            return;
        }
        try {
            // A missing basetype throws JSONException, which is caught below and leaves the state
            // unchanged. A basetype of 0 is the only value treated as success, and the value is
            // also passed on so the Me page can stop its check timer.
            int basetype = jsonBodyObj.getInt("basetype");
            cancleTimeInMainSetting(basetype);
            // In state 1 a success moves the session on to downloading and anything else clears
            // it. In state 5 a success changes nothing, while a failure also removes the download
            // notification and the single-button alert.
            if (1 == upgradeState) {
                if (basetype == 0) {
                    UpgradeManager.setUpgradeState(UpgradeManager.UPGRADE_STATE_TO_DOWNLOAD);
                } else {
                    UpgradeManager.cleanSession();
                }
            } else if (5 == upgradeState) {
                if (basetype != 0) {
                    UpgradeManager.cleanSession();
                    UpgradeManager.cancelDownloadNotification();
                    UpgradeManager.cancelAlertDialogOnlyPositive();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查版本结果回复处理，取消我的页面中的检查计时
     *
     * @param isCheck
     */
    public static void cancleTimeInMainSetting(final int isCheck) {
        // Acts only when a MainMeFragment is the current content fragment of a live activity;
        // otherwise no timer is cancelled. The fragment is touched only inside runOnUiThread
        // because its views and dialogs belong to the main thread.
        Activity currActivity = AppGlobal.getCurrActivity();
        Fragment currView = SlidingMenuManager.currContentFragment();
        if (currActivity != null && currView != null && currView instanceof MainMeFragment) {
            currActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((MainMeFragment)currView).cancleTimer();
                    // The timer is always cancelled, but dialogs are dismissed and a result is
                    // reported only while the fragment flags a check in progress. A zero code
                    // reports nothing here; 120000016 is the one code that passes the
                    // version_checking_detected string instead of an empty message.
                    if (((MainMeFragment)currView).isBeingCheckUpgrade) {
                        ((MainMeFragment)currView).dismissAllDialogFragment();
                        if (isCheck != 0) {
                            if (isCheck != 120000016) {
                                ((MainMeFragment)currView).checkUpgradeResultNtf(false,
                                        false, "");
                            } else {
                                //弹版本检测提示
                                ((MainMeFragment)currView).checkUpgradeResultNtf(false,
                                        false, currView.getString(R.string.version_checking_detected));
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * 升级版本信息通知处理
     * @param jsonBodyObj
     */
    public static void parseUpgradeVersionInfoNtf(JSONObject jsonBodyObj) {

        // Version lists are accepted only in states 2 and 5; a missing body in those states ends
        // the session.
        int upgradeState =  UpgradeManager.getUpgradeState();
        if (2 != upgradeState && 5 != upgradeState) {
            return;
        }
        if (jsonBodyObj == null) {
            UpgradeManager.cleanSession();
            return;
        }
        // These defaults are kept when the list holds more than one entry, because fields are
        // copied only from a single-entry list below.
        String achOemMark = "";
        String achCurSoftVer = "";
        String achFileName = "";
        boolean force = false;
        String achVerNotes = "";
        double emFileSize = 0;

        try {
            TMTUpgradeVersionInfoList versionInfoList = new TMTUpgradeVersionInfoList();
            // Parsing goes through the bean's own fromJson. Any exception here or below, including
            // a null tVerList, lands in the empty catch at the end and leaves the state as it was.
            versionInfoList = versionInfoList.fromJson(jsonBodyObj.toString());
            TMTUpgradeVersionInfo[] tVerList = versionInfoList.tVerList;
            int verListSize = tVerList.length;
            if (verListSize <= 0) {
                UpgradeManager.cleanSession();
                return;
            }
            TTBaseActivity currentActivity = AppGlobal.currActivity();
            Fragment currView = SlidingMenuManager.currContentFragment();
            UpgradeBean upgradeBean = UpgradeManager.formatUpgradeBean();
            if (verListSize > 0 && tVerList.length == 1) {
                // Only emUpgradeLevelForced makes the prompt forced; every other level leaves
                // force false.
                if (tVerList[0].emUpgradeVerLevel == EmUpgradeVerLevel.emUpgradeLevelForced) {
                    force = true;
                }
                achVerNotes = tVerList[0].achVerNotes;
                achFileName = tVerList[0].achFileName;
                achCurSoftVer = tVerList[0].achCurSoftVer;
                // dwSize is turned into a string and back into a double, with 0 used when it does
                // not parse.
                emFileSize = StringUtils.str2Double(String.valueOf(tVerList[0].dwSize), 0);
                achOemMark = tVerList[0].achOemMark;
            }
            // In state 5 the list is used only to restart the download. When the listed version
            // matches the stored one (case ignored), the download restarts into the stored file
            // path, and either way no dialog is shown.
            if (5 == upgradeState) {
                if (achCurSoftVer.equalsIgnoreCase(UpgradeManager.getUpgradeVersion())) {
                    MyEntityLibCtrl.mtStartDownloadUpgradeFileCmd(new StringBuffer(UpgradeManager.getUpgradeFilePath()),0);
                }
                return;
            }
            final String versionNote = achVerNotes;
            // Divides by 1048576 and keeps one decimal, so a dwSize of 52428800 gives "50.0" and
            // 1572864 gives "1.5".
            double fileSize = emFileSize / (1024 * 1024);
            DecimalFormat decimalFormat = new DecimalFormat("0.0");
            final String sizeStr = decimalFormat.format(fileSize);

            // isOem is set only when the reported OEM mark equals the mark already in the bean.
            // The flag later adds "@" and the mark to the installed file name.
            if (StringUtils.equals(achOemMark, upgradeBean.oemString)) {
                upgradeBean.oemString = achOemMark;
                upgradeBean.isOem = true;
            }

            upgradeBean.isAutoCheck = false;
            upgradeBean.fileName = achFileName;
            upgradeBean.remoteVersion = achCurSoftVer;
            // The bean is stored before the version comparison so the download-complete handler
            // can read fileName and remoteVersion from it.
            UpgradeManager.updateUpgradeBean(upgradeBean);
            KLog.tp("UPGRADE", 2, "localVersion=%s, remoteVersion=%s", upgradeBean.localVersion, achCurSoftVer);
            // A negative result from compareVersion means the remote version is newer. The prompt
            // needs a current activity that is not the login screen; without one the check is
            // cancelled instead.
            if (StringUtils.compareVersion(upgradeBean.localVersion, achCurSoftVer) < 0) {
                KLog.tp("UPGRADE", 2, "currentActivity=%s, currView=%s", currentActivity, currView);
                if (currentActivity != null && !(currentActivity instanceof LoginUI)) {
                    // The version stored here is what the state-5 branch above compares incoming
                    // lists against.
                    UpgradeManager.setUpgradeVersion(achCurSoftVer);
                    UpgradeManager.setIsForceVersion(force);
                    final String thisVersion = achCurSoftVer;
                    final String reports = versionNote;
                    final boolean isForce = force;
                    currentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The WebRTC build uses the prompt with version text and a force
                            // option; the other build gets release notes and the formatted size
                            // instead.
                            if (WebRtcSurfaceManager.isWebRtcPro()) {
                                UpgradeManager.createRTCVersionDialog(currentActivity, currentActivity, thisVersion, reports, isForce);
                            } else {
                                UpgradeManager.createVersionDialog(currentActivity, currentActivity, reports, sizeStr);
                            }
                        }
                    });
                } else {
                    MyEntityLibCtrl.mtCancelCheckUpgradeCmd();
                }
            } else {
                // The local version is not older: the Me page, if it is showing, gets the result
                // with both flags true, and the check is cancelled whether or not that page is
                // shown.
                if (currentActivity != null && currView != null && currView instanceof MainMeFragment) {
                    currentActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // 本地版本不低于服务器版本
                            ((MainMeFragment)currView).checkUpgradeResultNtf(true, true, "");
                        }
                    });
                }
                MyEntityLibCtrl.mtCancelCheckUpgradeCmd();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 升级文件下载进度通知处理
     * @param jsonBodyObj
     */
    public static void parseUpgradeFileDownloadInfoNtf(JSONObject jsonBodyObj) {
        // Progress is accepted only in states 3 and 5; a missing body ends the session.
        int upgradeState =  UpgradeManager.getUpgradeState();
        if ( 3 != upgradeState && 5 != upgradeState) return;
        if (jsonBodyObj == null) {
            UpgradeManager.cleanSession();
            return;
        }
        try {
            TMTUpgradeDownloadInfo downloadInfo = new Gson().fromJson(jsonBodyObj.toString(), TMTUpgradeDownloadInfo.class);
            int dwErrcode = downloadInfo.dwErrcode;
            // Any nonzero error code removes the notification and the single-button alert and ends
            // the session together.
            if (dwErrcode != 0) {
                UpgradeManager.cancelDownloadNotification();
                UpgradeManager.cancelAlertDialogOnlyPositive();
                UpgradeManager.cleanSession();
                return;
            }
            // The time of the last error-free report goes into the shared notDownloadTime field,
            // even when the percentages below are out of range.
            UpgradeManager.notDownloadTime = System.currentTimeMillis();
            int dwTotalPercent = Integer.parseInt(String.valueOf(downloadInfo.dwTotalPercent));
            int dwCurPercent = Integer.parseInt(String.valueOf(downloadInfo.dwCurPercent));
            // The notification moves only for a positive total and a current value from 1 to 100;
            // a current value of 0 or 150 leaves it unchanged.
            if (dwTotalPercent > 0 && dwCurPercent > 0 && dwCurPercent <= 100) {
                UpgradeManager.updateDownloadNotification(dwCurPercent);
            }
        } catch (JsonSyntaxException e) {
        }
    }

    /**
     * 升级文件下载完成通知处理
     * @param jsonBodyObj
     */
    public static void parseUpgradeFileDownloadOkNtf(JSONObject jsonBodyObj) {
        // Completion is accepted only in states 3 and 5. The download timer and notification are
        // cleared first, even if storage later turns out to be unusable.
        int upgradeState =  UpgradeManager.getUpgradeState();
        if ( 3 != upgradeState && 5 != upgradeState) return;
        UpgradeManager.cancelDownloadTime();
        UpgradeManager.cancelDownloadNotification();
        UpgradeBean upgradeBean = UpgradeManager.formatUpgradeBean();
        UpgradePreferences upgradePreferences = new UpgradePreferences();
        // The downloaded version number is saved before the file checks, so it is recorded even
        // when no rename happens.
        upgradePreferences.putDownloadVersionNum(upgradeBean.remoteVersion);
        String fileName = upgradeBean.fileName;
        String upgradeTempPath = TTPathManager.getUpgradeTmpDir();
        String upgradePath = TTPathManager.getUpgradeDir();
        if (PcSDcardUtil.isCanUseSD() == false) {
            UpgradeManager.cleanSession();
            return;
        }
        // Only a file name ending in ".apk" is handled; any other name ends the method without
        // cleaning the session.
        if (fileName != null && fileName.endsWith(".apk")) {
            File fileDirectory = new File(upgradePath);
            File[] files = fileDirectory.listFiles();
            // An empty or unlistable upgrade directory ends the session without any rename.
            if (files != null && files.length > 0) {
                //删除其他.apk
                for (File childFile : files) {
                    String childFileName = childFile.getName();
                    // Directories, non-apk files and a file bearing the downloaded name are kept.
                    if (childFile.isFile() && childFileName.endsWith(".apk") && !childFileName.equals(fileName)) {
                        childFile.delete();
                    }
                }
                //更名
                String upgradeFilePath = upgradeTempPath + fileName;
                // The flag is chosen by the app's build variant, with the first matching check
                // winning, and becomes the prefix of the installed file name.
                String fileFlag = "";
                if (TruetouchApplication.getApplication().isSkyWebRtcApp()) {
                    fileFlag = "Dallalix_SKY";
                } else if (TruetouchApplication.getApplication().isNewVisionApp()) {
                    fileFlag = "NewVision";
                } else if (TruetouchApplication.getApplication().isTrueLinkWebRtcApp()) {
                    fileFlag = "mo_TrueLink";
                } else if (TruetouchApplication.getApplication().isMovisionPlatform()) {
                    fileFlag = "TrueLink";
                } else {
                    fileFlag = "SKY";
                }
                // Example: remoteVersion "v2.1.0" becomes "V2.1.0" and then "2.1.0", giving
                // upgradePath + flag + "_V2.1.0", then "@" and the OEM mark when isOem, then
                // ".apk". Every "V" is removed, not only a leading one.
                String newFileName = upgradePath + fileFlag + "_V" + upgradeBean.remoteVersion.toUpperCase().replace("V", "");
                newFileName = upgradeBean.isOem ? newFileName + "@" + upgradeBean.oemString : newFileName;
                newFileName = newFileName + ".apk";
                File upgradeFile = new File(upgradeFilePath);
                File newFile = new File(newFileName);
                KLog.p("newFileName=%s, oldFile=%s", newFileName, upgradeFilePath);
                // Both paths are built by plain concatenation with names that come from the
                // notification and the bean, so the rename runs only when each path resolves
                // directly inside its expected directory; otherwise the session ends.
                if (!isDirectChildOf(upgradeTempPath, upgradeFile) || !isDirectChildOf(upgradePath, newFile)) {
                    UpgradeManager.cleanSession();
                    return;
                }
                // When the temporary file is missing nothing more happens and the session stays
                // open. On success the session is cleared before the install request.
                if (upgradeFile.exists()) {
                    upgradeFile.renameTo(newFile);
                    UpgradeManager.cleanSession();
                    UpgradeManager.installDownloadFileIntent(newFile);
                }
            } else {
                UpgradeManager.cleanSession();
            }
        }
    }

    /**
     * 升级服务器断开通知处理
     * @param jsonBodyObj
     */
    public static void parseUpgradeDisconnectServerNtf(JSONObject jsonBodyObj) {
    }

    /**
     * Compares canonical paths, so ".." segments and symbolic links are resolved first. Example:
     * dirPath "/data/up/" with file "/data/up/../x.apk" gives the parent "/data", which differs
     * from "/data/up", so the result is false. An IOException also gives false.
     */
    private static boolean isDirectChildOf(String dirPath, File file) {
        try {
            String dir = new File(dirPath).getCanonicalPath();
            String parent = file.getCanonicalFile().getParent();
            return dir.equals(parent);
        } catch (IOException e) {
            return false;
        }
    }

}
