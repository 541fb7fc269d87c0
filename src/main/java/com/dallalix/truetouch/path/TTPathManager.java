/*
 * Builds the absolute paths of the app's storage directories, each returned as a string. Most
 * getters first check that external storage is usable and return null if it is not, then ask the
 * application context for an external files directory named by one of the constants. Camera and
 * log folders are instead created under an app root directory by createFolderOnAppDir. The media
 * library lives in private internal storage and skips the storage check. Directory results end
 * with a separator, except getLogDir, so callers can append file names directly.
 */
package com.dallalix.truetouch.path;

import android.content.Context;

import com.dallalix.truetouch.app.TTBaseApplicationImpl;
import com.pc.utils.encryption.PcMd5;
import com.pc.utils.file.FileUtil;
import com.pc.utils.file.sdcard.PcSDcardUtil;

import java.io.File;

/***
 * 创建储存路径
 *
 */
public class TTPathManager {

    // 相机保存图片目录
    private final static String CAMERA_DIR      = "camera";

    // 证书目录
    private final static String CACERT_DIR = "cacert";

    // 压缩文件目录
    private final static String COMPRESS_DIR = "compress";

    // 崩溃日志目录
    private final static String CRASH_DIR = "crash";

    // 用户日志目录
    private final static String LOG_DIR = "log";

    // 头像目录
    private final static String HEAD_DIR = ".head";

    // 截图保存目录
    private final static String PIC_SAVE_DIR = "save";

    // 图片目录
    private final static String PIC_DIR = ".pictures";
    // 文件夹目录
    private final static String FOLDER_DIR = ".folders";

    /*** 升级目录*/
    private final static String UPGRADE_DIR = "upgrade";

    // 文件传输目录
    private final static String FILE_TRANSFER_DIR = "transferFile";

    /**媒体库目录 */
    private final static String MEDIA_LIB_DIR = "mediaLib";

    /**媒体库 临时目录*/
    private final static String MEDIA_LIB_TEMP = "temp";



    /**反馈 日志文件目录*/
    private final static String FEEDBACK_DIR = "feedback";
    /**android sdk层运行日志目录**/
    private final static String ANDROID_LOG_DIR = "androidlog";

    /**
     * Holds only static helpers, so no instances are made.
     */
    private TTPathManager() {
    }

    /***
     * 创建文件夹 ，根目录是应用根目录
     * @param fileDir 文件夹
     */
    public static File createFolderOnAppDir(String fileDir) {
        // The root and app-root directory names come from the application object;
        // PcSDcardUtil.createDir combines them, and a null result means the folder could not be
        // set up.
        String rootDir = TTBaseApplicationImpl.getApplication().getRootDirName();
        String appRootDir = TTBaseApplicationImpl.getApplication().getApprootDirName();
        File file = PcSDcardUtil.createDir(rootDir, appRootDir);
        if(file == null) return null;
        return FileUtil.createFolder(file, fileDir);
    }

    /**
     * 相机图片保存路径
     */
    public static String getCameraDir() {
        if (!PcSDcardUtil.isCanUseSD()) {
            return null;
        }

        File cameraDir = TTPathManager.createFolderOnAppDir(CAMERA_DIR);
        if (cameraDir == null) {
            return null;
        }
        // The trailing separator lets callers append a file name, for example "…/camera/" +
        // "img.jpg".
        return cameraDir.getAbsolutePath() + File.separator;
    }

    /**
     * 证书保存目录
     */
    public static String getCAcertDir() {
        if (!PcSDcardUtil.isCanUseSD()) {
            return null;
        }

        // getExternalFilesDir returns an app-specific directory on external storage with this
        // name, creating it when needed. The same pattern is used by most of the getters below
        // with their own constants.
        return TTBaseApplicationImpl.getContext().getExternalFilesDir(CACERT_DIR).getAbsolutePath() + File.separator;
    }

    /**
     * 文件压缩根目录
     */
    public static String getCompressDir() {
        if (!PcSDcardUtil.isCanUseSD()) {
            return null;
        }

        return TTBaseApplicationImpl.getContext().getExternalFilesDir(COMPRESS_DIR).getAbsolutePath() + File.separator;
    }

    /**
     * 用户日志目录
     */
    public static String getLogDir() {
        if (!PcSDcardUtil.isCanUseSD()) {
            return null;
        }

        File logDir = TTPathManager.createFolderOnAppDir(LOG_DIR);
        if (logDir == null) {
            return null;
        }
        // Unlike the other getters, this path has no trailing separator, so callers must add one
        // before a file name.
        return logDir.getAbsolutePath();
    }

    /**
     * 头像目录
     */
    public static String getHeadDir() {
        if (!PcSDcardUtil.isCanUseSD()) {
            return null;
        }

        return TTBaseApplicationImpl.getContext().getExternalFilesDir(HEAD_DIR).getAbsolutePath() + File.separator;
    }

    /**
     * 截图图片保存路径
     */
    public static String getSavaPicsDir() {
        if (!PcSDcardUtil.isCanUseSD()) {
            return null;
        }

        return TTBaseApplicationImpl.getContext().getExternalFilesDir(PIC_SAVE_DIR).getAbsolutePath() + File.separator;
    }



    /**
     * 临时缓存目录
     */
    public static String getTmpDir() {
        if (!PcSDcardUtil.isCanUseSD()) {
            return null;
        }

        // Uses the app's external cache directory instead of a named files directory.
        return  TTBaseApplicationImpl.getContext().getExternalCacheDir().getAbsolutePath() + File.separator;
    }




    /**
     * .pictures文件目录
     */
    public static String getPiccountDir() {
        if (!PcSDcardUtil.isCanUseSD()) {
            return null;
        }

        return TTBaseApplicationImpl.getContext().getExternalFilesDir(PIC_DIR).getAbsolutePath() + File.separator;

    }

    /**
     *  .folders文件目录
     */
    public static String getFolderDir() {
        if (!PcSDcardUtil.isCanUseSD()) {
            return null;
        }
        return TTBaseApplicationImpl.getContext().getExternalFilesDir(FOLDER_DIR).getAbsolutePath() + File.separator;
    }

    /**
     * 崩溃日志存放目录
     */
    public static String getCrashDir() {
        if (!PcSDcardUtil.isCanUseSD()) {
            return null;
        }

        return TTBaseApplicationImpl.getContext().getExternalFilesDir(CRASH_DIR).getAbsolutePath() + File.separator;
    }

    /***
     * 升级包存放路径
     */
    public static String getUpgradeDir(){
        if (!PcSDcardUtil.isCanUseSD()) {
            return null;
        }

        return TTBaseApplicationImpl.getContext().getExternalFilesDir(UPGRADE_DIR).getAbsolutePath() + File.separator;
    }

    /***
     * 升级包存放路径里的临时文件夹
     */
    public static String getUpgradeTmpDir(){
        if (!PcSDcardUtil.isCanUseSD()) {
            return null;
        }

        // Only builds the string "…/upgrade/tmp/" from getUpgradeDir; nothing here creates the tmp
        // folder on disk.
        return getUpgradeDir() + "tmp" + File.separator;
    }

    /***
     * 文件传输目录，按登录账号分别存放接收的文件
     */
    public static String getTransferFileDir(){
        if (!PcSDcardUtil.isCanUseSD()) {
            return null;
        }

        // The MD5 of the logged-in account's identifier becomes the subfolder name, so each
        // account's received files go in their own "transferFile/<md5>" directory.
        String md5Account = PcMd5.MD5( TTBaseApplicationImpl.getApplication().getLoginJid());
        String name = FILE_TRANSFER_DIR + File.separator + md5Account;
        return TTBaseApplicationImpl.getContext().getExternalFilesDir(name).getAbsolutePath() + File.separator;
    }


    /**
     * 获取媒体库目录
     */
    public static String getMTCfgMediaLibDir(){
        // getDir with MODE_PRIVATE returns a directory in the app's internal storage, creating it
        // if missing, so no external storage check is made here.
        return TTBaseApplicationImpl.getContext().getDir(MEDIA_LIB_DIR,Context.MODE_PRIVATE).getAbsolutePath() + File.separator;
    }

    public static String getMediaLibTempDir(){
        // Creates the "temp" folder inside the media library directory through
        // FileUtil.createFolder and returns its path with a trailing separator.
        return FileUtil.createFolder(getMTCfgMediaLibDir(),MEDIA_LIB_TEMP).getAbsolutePath() + File.separator;
    }
    /**
     * 反馈目录
     */
    public static String getFeedbackDir() {
        if (!PcSDcardUtil.isCanUseSD()) {
            return null;
        }

        return TTBaseApplicationImpl.getContext().getExternalFilesDir(FEEDBACK_DIR).getAbsolutePath() + File.separator;
    }

    /**
     * android sdk层运行日志目录
     */
    public static String getAndroidLogDir() {
        if (!PcSDcardUtil.isCanUseSD()) {
            return null;
        }

        return TTBaseApplicationImpl.getContext().getExternalFilesDir(ANDROID_LOG_DIR).getAbsolutePath() + File.separator;
    }
}
