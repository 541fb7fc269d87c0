/*
 * Plain holder of upgrade data: versions, file name, OEM details, and the auto-check and download
 * flags.
 */
package com.dallalix.truetouch.upgrade;

/**
 * 升级信息（以Json保存在UpgradePreferences中）
 */
public class UpgradeBean {
    /** 本地版本 */
    public String localVersion;
    /** 服务器上的版本 */
    public String remoteVersion;
    /** 升级文件名 */
    public String fileName;
    /** OEM标识 */
    public String oemString;
    public boolean isOem;
    /** 是否自动检测升级 */
    public boolean isAutoCheck;
    /** 是否正在下载 */
    public boolean isDownloading;
}
