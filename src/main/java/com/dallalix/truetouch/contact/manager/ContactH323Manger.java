/*
 * Holds static helpers for ContactH323 records that open their details screen and filter lists of
 * them by a search key. openDetailsDate packs the uuid, an optional type and the display text into
 * a Bundle and hands it to ActivityUtils.openActivity with ContactDetailsH323UI as the target.
 * fuzzyQuery and fuzzyQuery2 run the same loop: skip nameless contacts and excluded ones, then
 * defer to isContactMatchKey. They differ only in excluding by alias string versus by contact
 * object.
 */
package com.dallalix.truetouch.contact.manager;

import android.app.Activity;
import android.os.Bundle;

import com.dallalix.truetouch.contact.bean.ContactH323;
import com.dallalix.truetouch.contact.constant.EmContactType;
import com.dallalix.truetouch.contact.controller.ContactDetailsH323UI;
import com.pc.utils.StringUtils;
import com.pc.utils.android.sys.ActivityUtils;
import com.pc.utils.pingyin.PingYinUtil;

import java.util.ArrayList;
import java.util.List;

public class ContactH323Manger {
    
    public static void openDetailsDate(Activity from, String uuid, String show, EmContactType type) {
        // Nothing is opened without a calling Activity and a uuid that StringUtils.isNull treats
        // as present.
        if (null == from || StringUtils.isNull(uuid)) return;

        Bundle bundle = new Bundle();

        if (!StringUtils.isNull(uuid)) {
            bundle.putString("uuid", uuid);
        }

        if (null != type) {
            bundle.putSerializable("type", type);
        }

        // The display text is put under the key username even when it is null.
        bundle.putString("username", show);
        ActivityUtils.openActivity(from, ContactDetailsH323UI.class, bundle);
    }
    
    /**
     * 模糊查询
     * @param srcContact 原始数据
     * @param parameter 查询参数
     * @param exceptPins 排除别名集合
     * @return 匹配的数据
     */
    public static List<ContactH323> fuzzyQuery(List<ContactH323> srcContact, String parameter, List<String> exceptPins) {
        List<ContactH323> result = new ArrayList<ContactH323>();

        // Unlike CityManager.fuzzyQuery, an empty key yields an empty list rather than the source
        // list, and the key is used untrimmed.
        if (StringUtils.isNull(parameter) || null == srcContact || srcContact.isEmpty()) return result;

        for(int i = 0; i < srcContact.size(); i ++) {
            ContactH323 contact = srcContact.get(i);
            // A non-empty name is required even though the name is not one of the matched fields.
            if (null == contact || null == contact.getName() || 0 == contact.getName().length()) continue;
            // Exclusion compares the contact's alias with the listed strings through
            // List.contains.
            if (null != exceptPins && !exceptPins.isEmpty() && exceptPins.contains(contact.getAlias())) continue;
            if (isContactMatchKey(parameter, contact)) {
                // There is no de-duplication, so a contact listed twice in the source appears
                // twice in the result.
                result.add(contact);
            }
        }
        return result;
    }
    
    /**
     * 模糊查询2
     * @param srcContact 原始数据
     * @param parameter 查询参数
     * @param exceptContact 排除数据集合
     * @return 匹配的数据
     */
    public static List<ContactH323> fuzzyQuery2(List<ContactH323> srcContact, String parameter, List<ContactH323> exceptContact) {
        List<ContactH323> result = new ArrayList<ContactH323>();

        if (StringUtils.isNull(parameter) || null == srcContact || srcContact.isEmpty()) return result;

        for (int i = 0; i < srcContact.size(); i ++) {
            ContactH323 contact = srcContact.get(i);
            if (null == contact || null == contact.getName() || 0 == contact.getName().length()) continue;
            // Exclusion here goes through ContactH323.equals via List.contains instead of
            // comparing aliases.
            if (null != exceptContact && !exceptContact.isEmpty() && exceptContact.contains(contact)) continue;
            if (isContactMatchKey(parameter, contact)) {
                result.add(contact);
            }
        }
        return result;
    }
    
    /**
     * Checks the alias, then its getPingYin and converterToFirstSpell_2 forms, then the IP address
     * and the E164 number. It returns at the first field that StringUtils.containsOne reports as
     * holding the key, so a contact with none of these set never matches.
     */
    private static boolean isContactMatchKey(String key, ContactH323 contact) {
        if (StringUtils.isNull(key) || null == contact) return false;

        if (!StringUtils.isNull(contact.getAlias())) {
            if (StringUtils.containsOne(contact.getAlias(), true, key)) {
                return true;
            }

            if (StringUtils.containsOne(PingYinUtil.getPingYin(contact.getAlias()), true, key)) {
                return true;
            }
            
            if (StringUtils.containsOne(PingYinUtil.converterToFirstSpell_2(contact.getAlias()), true, key)) {
                return true;
            }
        }

        if (!StringUtils.isNull(contact.getIpAddr())) {
            if (StringUtils.containsOne(contact.getIpAddr(), true, key)) {
                return true;
            }
        }
        
        if (!StringUtils.isNull(contact.getE164())) {
            if (StringUtils.containsOne(contact.getE164(), true, key)) {
                return true;
            }
        }
        return false;
    }
}
