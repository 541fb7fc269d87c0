/*
 * Keeps a two-way jid/moid lookup in a preferences store whose name is the MD5 of a fixed string,
 * writing each pair under both keys so either value finds the other. The instance getters read the
 * store first and fall back to static string rules. A jid is cut at its first "@", and a moid
 * gains AppGlobal.jidDomain as a suffix. The list converters build a manager on
 * TTBaseApplicationImpl's context and apply these getters to each element. Writes call openEditor
 * before using mEditor and commit afterwards.
 */
package com.dallalix.truetouch.account.manager;

import android.content.Context;

import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TTBaseApplicationImpl;
import com.pc.utils.StringUtils;
import com.pc.utils.encryption.PcMd5;
import com.pc.utils.preferences.PcAbsPreferences;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 功能描述：通过jid获取对应的moid的帮助类
 */
public class Jid2MoidManager extends PcAbsPreferences {

    /**
     * Uses TTBaseApplicationImpl's context, so the static list converters can build a manager
     * without a caller context.
     */
    public Jid2MoidManager(){
        this( TTBaseApplicationImpl.getContext() );
    }

    public Jid2MoidManager(Context context) {
        super(context, PcMd5.MD5("jid_moid_prefs"));
    }

    /**
     * 保存moid
     * @param jid jid
     * @param moid moid
     */
    public void putMoid(String jid, String moid) {
        batchMoid(jid, moid);
    }

    /**
     * 保存moid（jid 与 moid 双向保存）
     * @param jid jid
     * @param moid moid
     */
    public void batchMoid(String jid, String moid) {

        // Jids and moids share one key space. For example, "alice@host" and "alice" store both
        // alice@host→alice and alice→alice@host.
        if ( !StringUtils.isNull(jid) && !StringUtils.isNull(moid) ) {

            openEditor();

            mEditor.putString(jid, moid);
            mEditor.putString(moid,jid);

            commit();
        }
    }

    /**
     * 保存moid
     * @param map jid 和 moid 的对应关系
     */
    public void batchMoid(Map<String, String> map) {

        // A null or empty map returns without opening the editor.
        if ( map == null || map.isEmpty() ) {

            return;
        }

        Set<Map.Entry<String, String>> entrys = map.entrySet();

        if ( entrys == null ) {

            return;
        }

        openEditor();

        for (Map.Entry<String, String> item : entrys) {

            String key = item.getKey();
            String value = item.getValue();
            // Only null keys or values are skipped here, while the single-pair form filters both
            // values with StringUtils.isNull.
            if ( key == null || value == null ) {

                continue;
            }
            mEditor.putString(key, value);
            mEditor.putString(value,key);
        }

        // A single commit covers the whole batch.
        commit();
    }

    /**
     * 获取moid
     * @param jid jid
     * @return moid
     */
    public String getMoid(String jid){

        // A stored mapping wins. Otherwise the moid is derived from the jid, so an unmapped
        // "alice@host" gives "alice".
        String moid = getString(jid, "");

        if ( !StringUtils.isNull(moid) ) {

            return moid;
        }

        return jid2Moid(jid);
    }

    /**
     * 获取jid
     * @param moid moid
     * @return jid
     */
    public String getJid(String moid){

        String jid = getString(moid, "");

        if ( !StringUtils.isNull(jid) ) {

            return jid;
        }

        // With no stored mapping, the domain is appended, so "alice" with jidDomain "@host" gives
        // "alice@host".
        return moid2Jid(moid);
    }

    /**
     * 把jid 转换成 moid
     * @param jids jid 列表
     * @return moid列表
     */
    public static List<String> jid2Moid(List<String> jids) {

        if ( jids == null || jids.isEmpty() ) {

            // Null or empty input gives null, not an empty list.
            return null;
        }

        Jid2MoidManager manager = new Jid2MoidManager();
        List<String> list = new ArrayList<>();

        for (String jid : jids) {

            // Blank entries are dropped, so the result can be shorter than the input and positions
            // may not line up.
            if ( StringUtils.isNull(jid) ) {

                continue;
            }

            String moid = manager.getMoid(jid);

            if ( StringUtils.isNull(moid) ) {

                moid = jid2Moid(jid);
            }

            list.add(moid);
        }

        return list;
    }

    /**
     * 把moid 转换成 jid
     * @param moids moid 列表
     * @return jid列表
     */
    public static List<String> moid2Jid(List<String> moids) {

        if ( moids == null || moids.isEmpty() ) {

            return null;
        }

        Jid2MoidManager manager = new Jid2MoidManager();
        List<String> list = new ArrayList<>();

        for (String moid : moids) {

            if ( StringUtils.isNull(moid) ) {

                continue;
            }

            String jid = manager.getJid(moid);

            // Moids whose jid resolves blank are left out of the result.
            if ( StringUtils.isNull(jid) ) {

                continue;
            }

            list.add(jid);
        }

        return list;
    }

    /**
     * 获取jid对应的moid（去掉@及之后的部分）
     * @param jid jid
     * @return moid
     */
    public static String jid2Moid(String jid) {

        if ( StringUtils.isNull(jid) ) {

            return jid;
        }

        // A string without "@" is treated as already a moid and returned unchanged.
        if (!jid.contains("@")) {

            return jid;
        }

        try {
            // Cuts at the first "@", so "bob@a@b" gives "bob".
            jid = jid.substring(0, jid.indexOf("@"));
        } catch (Exception e) {
        }

        return jid;
    }

    /**
     * jid转换成moid
     * @param jid 要转换的jid
     * @param checkJidDomain 是否检测jid里面的域名
     * @return 得到的moid
     */
    public static String jid2Moid(String jid, boolean checkJidDomain) {

        if ( !checkJidDomain ) {

            return jid2Moid( jid );
        }

        if ( StringUtils.isNull( AppGlobal.jidDomain ) ) {

            return jid2Moid( jid );
        }

        // With jidDomain "@host", "bob@host" gives "bob", while "bob@other" comes back whole, not
        // even cut at "@".
        if ( !jid.endsWith(AppGlobal.jidDomain) ) {

            return jid;
        }

        try {
            // Since endsWith has already matched, lastIndexOf removes exactly the trailing domain.
            jid = jid.substring(0, jid.lastIndexOf(AppGlobal.jidDomain));
        } catch (Exception e) {
        }

        return jid;
    }

    /**
     * 获取moid对应的jid，在moid后拼接 jidDomain
     */
    public static String moid2Jid(String moid) {

        if ( StringUtils.isNull(moid) ) {

            return moid;
        }

        if ( StringUtils.isNull(AppGlobal.jidDomain) ) {

            return moid;
        }

        // A moid that already ends with the domain is returned as is, so the suffix is never
        // doubled.
        if ( moid.endsWith( AppGlobal.jidDomain ) ) {

            return moid;
        }

        moid = moid + AppGlobal.jidDomain;

        return moid;
    }
}
