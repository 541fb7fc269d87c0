/*
 * Keeps the app's general settings in one preferences file. These cover install and shortcut
 * flags, the saved version code, an update flag, the last GK address, a separator-joined history
 * of terminal types, a per-account phone number, and mappings from accounts to ids and portraits.
 * Every instance reads the current moid from ClientAccountInformation when it is built, and
 * putValues reads it again after writing, so moid-prefixed keys follow the moid read at those
 * points. The static helpers each build a fresh instance on CONFIG_FILE, so they work on the same
 * file as the no-argument and Context constructors.
 */
package com.dallalix.truetouch.content;

import android.content.Context;

import com.dallalix.truetouch.app.TTBaseApplicationImpl;
import com.dallalix.truetouch.settings.modle.ImTerminalType;
import com.pc.utils.StringUtils;
import com.pc.utils.preferences.PcAbsPreferences;

/**
 * SharePreference管理
 * 
 */
public class TTPreferences extends PcAbsPreferences {

    /*
     * 原始配置文件。保存至com.dallalix.truetouch_preferences.xml
     */
    public static final String CONFIG_FILE = "com.dallalix.truetouch_preferences";

    /*
     * 此处禁止使用ClientAccountInformation类中get方法获取，采用成员变量形式。从而且必须优先于被各成员变量使用。否则成员变量获取到的是"" ，导致共用主键
     */
    private String moid;

    /* 是否安装 */
    private final String INSTALL = "install";
    /* 是否已创建桌面快捷方式 */
    private final String SHORTCUT = "shortcut";
    /* 分隔符 */
    private final String SPLIT = ";;;";
    /* 上次抢占的GK的终端类型 */
    private final String mRobbedGKImTerminalType = "robbedgk_imterminaltypes";
    /* 记录版本号,用来判断是否升级了App*/
    private final String VERSION = "versionCode";
    /* 左菜单"关于"上是否要显示更新的标志 */
    private final String isNewestVersion = "newestversion";
    /* 上次输入的电话号码 */
    private final String lastInputPhonenum = "lastinput_phonenum";
    /* GK的关键Url，用来登录用的：格式xx.xx.xx.xx:port */
    private final String GK_URL = "gkUrl";
    /* IM登录账号：格式360000000001qq.kd */
    public static final String IM_HANDLE = "imHandle";

    /**
     * The four constructors differ only in where the Context and file name come from; each sets
     * moid right after the super call, before any method can build a moid-prefixed key.
     */
    public TTPreferences() {
        super(TTBaseApplicationImpl.getContext(), CONFIG_FILE);
        moid = new ClientAccountInformation().getMoid("");
    }

    public TTPreferences(Context context) {
        super(context, CONFIG_FILE);
        moid = new ClientAccountInformation().getMoid("");
    }

    /**
     * A different file name gives an instance over a separate store, so the moid-prefixed phone
     * number and the robbed-GK history then live in that file instead.
     */
    public TTPreferences(String cacheFileName) {
        super(TTBaseApplicationImpl.getContext(), cacheFileName);
        moid = new ClientAccountInformation().getMoid("");
    }

    public TTPreferences(Context context, String cacheFileName) {
        super(context, cacheFileName);
        moid = new ClientAccountInformation().getMoid("");
    }

    /*
     * 将value存入缓存，并刷新moid
     */
    public synchronized void putValues(final String key, final Object value) {
        // Writes through the inherited putValue, then reloads moid so keys built later by
        // putLastInputPhonenum and getLastInputPhonenum use the moid read after this write; plain
        // putValue calls do not refresh it.
        super.putValue(key, value);
        moid = new ClientAccountInformation().getMoid("");
    }

    /**
     * 保存是否安装
     * 
     * @param isInstall
     *            是否安装
     */
    public void putInstall(final boolean isInstall) {
        putValue(INSTALL, isInstall);
    }

    public boolean isInstall() {
        return getBoolean(INSTALL, false);
    }

    /**
     * 保存是否创建了桌面快捷方式
     * 
     * @param isExists
     *            是否存在
     */
    public void putShortcut(final boolean isExists) {
        putValue(SHORTCUT, isExists);
    }

    public boolean isShortcut() {
        return getBoolean(SHORTCUT, false);
    }
    
    /**
     * 保存App版本号
     *
     * @param versionCode 版本号
     */
    public void putVersionCode(int versionCode) {
        putValue(VERSION, versionCode);
    }

    /**
     * Returns defVersionCode when putVersionCode has never run against this file.
     */
    public int getVersionCode(int defVersionCode) {
        return getInt(VERSION, defVersionCode);
    }

    /**
     * 本地存储是否最新版本(是否从更新升级队列中获取到了升级信息)
     * 
     * @param isNewest
     */
    public void putNewestVersion(final boolean isNewest) {
        // Unlike the putValue-based setters, this writes with putBoolean and then calls commit
        // explicitly, the same pair the robbed-GK methods use.
        putBoolean(isNewestVersion, isNewest);
        commit();
    }

    /**
     * 是否最新版本(是否从更新升级队列中获取到了升级信息)
     * 
     * @return
     */
    public boolean isNewestVersion() {
        return getBoolean(isNewestVersion, false);
    }

    /**
     * 保存本次登录的GK的Url
     * 
     * @param GKUrl
     */
    public void putGKUrl(final String GKUrl) {
        putValue(GK_URL, GKUrl);
    }

    /**
     * 获得上次登录的GK的Url
     * 
     * @param defaultString
     * @return
     */
    public String getGKUrl(final String defaultString) {
        return getString(GK_URL, defaultString);
    }

    /**
     * 保存上次抢占的GK的终端类型
     * 
     * @param mImUserType
     */
    public void putRobbedGKImTerminalType(final ImTerminalType mImUserType) {
        // The stored value is a history of ids joined by ";;;", oldest first and newest last;
        // putting an id moves it to the end and drops earlier copies, e.g. "A;;;B" plus A becomes
        // "B;;;A".
        if (mImUserType == null) {
            return;
        }
        // The terminal type's toString is the id written into the history, so an id containing
        // ";;;" would be split into several entries when read back.
        final String id = mImUserType.toString();
        if (StringUtils.isNull(id)) {
            return;
        }
        final String beforeContent = getString(mRobbedGKImTerminalType, "");
        /*
         * 如果缓存字段是空 , 将增量id直接赋值给字符串
         */
        if (StringUtils.isNull(beforeContent)) {
            putString(mRobbedGKImTerminalType, id);
            commit();
            return;
        }
        /*
         * 用分割符分割出的字符串列表
         */
        final String[] beforeIdArray = beforeContent.split(SPLIT);
        /*
         * 如果缓存列表为空 , 将增量id直接赋值给字符串
         */
        if (beforeIdArray == null || beforeIdArray.length == 0) {
            // String.split drops trailing empty strings, so a stored value made only of separators
            // such as ";;;" yields an empty array and is replaced by the single id.
            putString(mRobbedGKImTerminalType, id);
            commit();
            return;
        }
        /*
         * 如果有效并有效信息 遍历检索
         */
        final StringBuffer sbbufferAfter = new StringBuffer();
        for (final String myId : beforeIdArray) {
            // Copies every other non-blank id followed by a separator, which removes copies of id
            // wherever they sit in the history.
            if (!StringUtils.isNull(myId) && !StringUtils.equals(id, myId)) {
                sbbufferAfter.append(myId);
                sbbufferAfter.append(SPLIT);
            }
        }
        // When any other id was kept the buffer already ends with ";;;" and the new id is appended
        // directly; the else branch runs only when nothing else was kept.
        if (sbbufferAfter.toString().endsWith(SPLIT)) {
            sbbufferAfter.append(id);
        } else {
            sbbufferAfter.append(SPLIT);
            sbbufferAfter.append(id);
        }
        putString(mRobbedGKImTerminalType, sbbufferAfter.toString());
        commit();
    }

    /**
     * 获得上次抢占的GK的终端类型，如果没有返回""
     * 
     * @return
     */
    public String getLastRobbedGKImTerminalType() {
        final String content = getString(mRobbedGKImTerminalType, "");
        /*
         * 如果缓存字段是空
         */
        if (StringUtils.isNull(content)) {
            return "";
        }
        /*
         * 用分割符分割出的字符串列表
         */
        final String[] idArray = content.split(SPLIT);
        /*
         * 如果缓存列表为空
         */
        if (idArray == null || idArray.length == 0) {
            return "";
        }
        // The last token is the id most recently passed to putRobbedGKImTerminalType, e.g. "B;;;A"
        // gives "A".
        return idArray[idArray.length - 1];
    }

    /**
     * 删除上次抢占的GK的终端类型
     * 
     * @param mImUserType
     */
    public void removeRobbedGKImTerminalType(final ImTerminalType mImUserType) {
        // Removes every copy of the id from the same history and keeps the rest in order, e.g.
        // removing A from "A;;;B;;;A" leaves "B".
        if (mImUserType == null) {
            return;
        }
        final String id = mImUserType.toString();
        if (StringUtils.isNull(id)) {
            return;
        }
        final String beforeContent = getString(mRobbedGKImTerminalType, "");
        /*
         * 如果缓存字段是空
         */
        if (StringUtils.isNull(beforeContent)) {
            return;
        }
        /*
         * 用分割符分割出的字符串列表
         */
        final String[] beforeIdArray = beforeContent.split(SPLIT);
        /*
         * 如果缓存列表为空
         */
        if (beforeIdArray == null || beforeIdArray.length == 0) {
            return;
        }
        /*
         * 如果有效并有效信息 遍历检索
         */
        final StringBuffer sbbufferAfter = new StringBuffer();
        for (final String myId : beforeIdArray) {
            if (!StringUtils.isNull(myId) && !StringUtils.equals(id, myId)) {
                sbbufferAfter.append(myId);
                sbbufferAfter.append(SPLIT);
            }
        }

        // Strips the trailing separator left by the loop; when no id survives, the buffer is empty
        // and "" is stored, which getLastRobbedGKImTerminalType reads as no history.
        try {
            if (sbbufferAfter.toString().endsWith(SPLIT)) {
                sbbufferAfter.delete(
                        sbbufferAfter.lastIndexOf(SPLIT),
                        sbbufferAfter.length());
            }
        } catch (final Exception e) {
        }
        putString(mRobbedGKImTerminalType, sbbufferAfter.toString());
        commit();
    }

    /**
     * Drops the whole history at once, while removeRobbedGKImTerminalType deletes one id.
     */
    public void delRobbedImTerminalType() {
        removeKey(mRobbedGKImTerminalType);
    }

    /**
     * 保存上次输入的电话号码
     * 
     * @param phonenum
     */
    public void putLastInputPhonenum(final String phonenum) {
        // The key is moid plus a fixed suffix, so each account keeps its own last number; moid is
        // not re-read here but comes from construction or the last putValues call.
        putValue(moid + lastInputPhonenum, phonenum);
    }

    /**
     * 返回上次输入的电话号码
     * 
     * @return
     */
    public String getLastInputPhonenum() {
        return getString(moid + lastInputPhonenum, "");
    }

    /**
     * 根据账号保存与moid对应的jid号码
     * 
     * @param context
     */
    public static void putAccount2Jid(Context context, String account, String jid) {
        // Stores jid under the bare account string, the same key putAccount2Ids writes, so
        // whichever runs last wins.
        TTPreferences preferences = new TTPreferences(context, CONFIG_FILE);
        preferences.putValue(account, jid);
    }
    /**
     * 根据账号保存与moid对应的jid号码
     * 
     * @param context
     */
    public static void putAccount2Ids(Context context, String account, String jid,String moid,String e164) {
        TTPreferences preferences = new TTPreferences(context, CONFIG_FILE);
        // Three keys per account: the account itself for the jid, and the account with "moid" or
        // "e164" appended for the other two ids.
        preferences.putValue(account, jid);
        preferences.putValue(account+"moid",moid);
        preferences.putValue(account+"e164",e164);
    }

    /**
     * When no mapping was saved, the account string itself comes back; the moid and e164 getters
     * below behave the same way.
     */
    public static String getJidByAccount(Context context,String account){
    	TTPreferences preferences = new TTPreferences(context, CONFIG_FILE);
    	return preferences.getString(account, account);
    }
    public static String getMoidByAccount(Context context,String account){
    	TTPreferences preferences = new TTPreferences(context, CONFIG_FILE);
    	return preferences.getString(account+"moid", account);
    }
    public static String getE164ByAccount(Context context,String account){
    	TTPreferences preferences = new TTPreferences(context, CONFIG_FILE);
    	return preferences.getString(account+"e164", account);
    }
    /**
     * 根据用户账号保存它对应的头像名称
     * 
     * @param context
     * @param account
     * @param portraitName
     */
    public static void putAccount2Portrait(final Context context, final String account, final String portraitName) {
        // The portrait name is keyed by the account plus "portrait" and is read back by
        // gutPortrait4Account.
        TTPreferences preferences = new TTPreferences(context, CONFIG_FILE);
        preferences.putValue(account + "portrait", portraitName);
    }

    /**
     * 从缓存中获取对应的头像文件名称，不包含所在路径
     * 
     * @param context
     * @param account
     * @return
     */
    public static String gutPortrait4Account(final Context context, final String account) {
        // Returns "" rather than the account when no portrait name was stored, unlike the id
        // getters above.
        TTPreferences preferences = new TTPreferences(context, CONFIG_FILE);
        return preferences.getString(account + "portrait", "");
    }

}
