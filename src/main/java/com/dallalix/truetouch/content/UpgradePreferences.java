/*
 * Stores upgrade data in a preferences file named by the MD5 of a fixed string. It holds a
 * Gson-serialized UpgradeBean under a hashed key, a flag per moid, and two version strings. Every
 * setter commits right after writing, and getUpgradeBean falls back to a new UpgradeBean instead
 * of returning null.
 */
package com.dallalix.truetouch.content;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dallalix.truetouch.app.TTBaseApplicationImpl;
import com.dallalix.truetouch.upgrade.UpgradeBean;
import com.pc.utils.encryption.PcMd5;
import com.pc.utils.preferences.PcAbsPreferences;

/**
 * SharePreference管理(升级模块)
 * 
 * 
 */
public class UpgradePreferences extends PcAbsPreferences {

    /*
     * 是否升级android主程序(bool)key
     */
    private final String upgrade2Main = "_upgrade_2_main";
    private final String mUpgradeBean = PcMd5.MD5("UpgradeBean");
    private final String mUpgradeLaterVersion = "upgrade_later_version";// 最新版本
    private final String mDownloadVersion = "download_version";// 当前安装下载的版本

    public UpgradePreferences(final Context context) {
        super(context, PcMd5.MD5("upgrade_confinfo"));
    }

    public UpgradePreferences() {
        this(TTBaseApplicationImpl.getContext());
    }

    public void putUpgradeBean(final UpgradeBean upgradeBean) {
        if (upgradeBean == null) {
            // A null bean is stored as "", which getUpgradeBean later turns back into a fresh
            // UpgradeBean rather than null.
            putString(mUpgradeBean, "");
        } else {
            final Gson gson = new Gson();
            putString(mUpgradeBean, gson.toJson(upgradeBean));
        }
        commit();
    }

    public UpgradeBean getUpgradeBean() {
        final String json = getString(mUpgradeBean, "");
        if (json == null) {
            return new UpgradeBean();
        }
        final Gson gson = new Gson();
        // Gson returns null for empty input such as the "" default, so the check below covers both
        // a bean never saved and one cleared by putUpgradeBean(null).
        UpgradeBean mUpgradeBean = gson
                .fromJson(json, new TypeToken<UpgradeBean>() {
                }.getType());
        if (mUpgradeBean == null) {
            mUpgradeBean = new UpgradeBean();
        }
        return mUpgradeBean;
    }

    /**
     * 存储本地是否升级过android主程序
     * 
     * @param moid
     *            存储信息的moid
     * @param isUpgrade2Main
     *            true or false
     */
    public void putUpgrade2Main(final String moid, final boolean isUpgrade2Main) {
        // The key is moid plus "_upgrade_2_main", so each account keeps its own flag and
        // isUpgrade2Main must be called with the same moid to read it back.
        putBoolean(moid + upgrade2Main, isUpgrade2Main);
        commit();
    }

    /**
     * 返回本地是否升级过android主程序
     * 
     * @param moid
     *            存储信息的moid
     * @param defaultValue
     *            默认值
     * @return true or false
     */
    public boolean isUpgrade2Main(final String moid,
            final boolean defaultValue) {
        return getBoolean(moid + upgrade2Main, defaultValue);
    }
    
    /**
     * 保存最新版本号
     * 
     * @param versionNum
     */
    public void putUpgradeLaterVersionNum(final String versionNum) {
        putString(mUpgradeLaterVersion, versionNum);
        commit();
    }

    /**
     * 返回最新版本号
     * 
     * @return
     */
    public String getUpgradeLaterVersionNum() {
        // Returns "5.0.0.0.0" when no version was saved; getDownloadVersionNum uses the same
        // default, so both read equal until one of them is written.
        return getString(mUpgradeLaterVersion, "5.0.0.0.0");
    }
    
    /**
     * 保存下载版本号
     * 
     * @param versionNum
     */
    public void putDownloadVersionNum(final String versionNum) {
        putString(mDownloadVersion, versionNum);
        commit();
    }

    /**
     * 返回下载版本号
     * 
     * @return
     */
    public String getDownloadVersionNum() {
        return getString(mDownloadVersion, "5.0.0.0.0");
    }
    
}
