/*
 * Moves lists of contact references (moid, jid, e164 and name) as JSON strings through Gson and
 * pulls single fields out of them. The json* helpers parse with jsonToList and then project one
 * field, while the to* helpers project the same field from a list already in memory. Every
 * projection skips null entries but keeps null field values, and returns null, not an empty list,
 * when its input is null, empty or unparseable. Both serializers return an empty string for null
 * input, and the list serializer does so for an empty list too.
 */
package com.dallalix.truetouch.contact.bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dallalix.truetouch.contact.invite.bundle.InvitebundleBean;

import java.util.ArrayList;
import java.util.List;

public class ContactbundleBean {
    public String moid;  // 联系人moid
    public String jid;  // 联系人jid
    public String e164;   // 联系人e164号
    public String name;    // 联系人名称

    public ContactbundleBean() {
        super();
    }

    /**
     * An empty list gives "" instead of "[]", so jsonToList on that output yields null rather than
     * an empty list.
     */
    public static String toJson(List<ContactbundleBean> beans){
        if (null == beans || beans.isEmpty()) {
            return "";
        }
        Gson gson = new Gson();
        return gson.toJson(beans);
    }

    public static String toJson(ContactbundleBean beans){
        if (null == beans) {
            return "";
        }
        Gson gson = new Gson();
        return gson.toJson(beans);
    }

    public static List<ContactbundleBean> jsonToList(String json){
        List<ContactbundleBean> beans = null;
        try {
            Gson gson = new Gson();
            // The TypeToken keeps the element type, so the result holds ContactbundleBean objects
            // rather than generic maps; parse errors are caught and give null.
            beans = gson.fromJson(json, new TypeToken<List<ContactbundleBean>>() {}.getType());
        } catch (Exception e) {
            beans = null;
        }
        return beans;
    }

    public static ContactbundleBean jsonToBean(String json){
        ContactbundleBean beans = null;
        try {
            Gson gson = new Gson();
            beans = gson.fromJson(json, ContactbundleBean.class);
        } catch (Exception e) {
            beans = null;
        }
        return beans;
    }
    /** jid */
    public static List<String> jsonToJidList(String json){
        // Output order follows the JSON array; for the input [{"jid":"a"},null,{"moid":"m"}] the
        // result is ["a", null], because the null element is skipped but the entry without a jid
        // adds a null.
        List<ContactbundleBean> bundleBeans = jsonToList(json);
        if (null != bundleBeans && !bundleBeans.isEmpty()) {
            List<String> jidList = new ArrayList<>();
            for (ContactbundleBean bean : bundleBeans) {
                if (null == bean) {
                    continue;
                }
                jidList.add(bean.jid);
            }
            return jidList;
        } else {
            return null;
        }
    }

    /**
     * Takes InvitebundleBean items instead of this class and reads their jid field; null or empty
     * input gives null.
     */
    public static List<String> toJidList(List<InvitebundleBean> bundleBeans){
        if (null != bundleBeans && !bundleBeans.isEmpty()) {
            List<String> jidList = new ArrayList<>();
            for (InvitebundleBean bean : bundleBeans) {
                if (null == bean) {
                    continue;
                }
                jidList.add(bean.jid);
            }
            return jidList;
        } else {
            return null;
        }
    }

    /** moid*/
    public static List<String> jsonToMoidList(String json){
        // Same steps as jsonToJidList but collecting moid; a bean without a moid contributes a
        // null entry.
        List<ContactbundleBean> bundleBeans = jsonToList(json);
        if (null != bundleBeans && !bundleBeans.isEmpty()) {
            List<String> moidList = new ArrayList<>();
            for (ContactbundleBean bean : bundleBeans) {
                if (null == bean) {
                    continue;
                }
                moidList.add(bean.moid);
            }
            return moidList;
        } else {
            return null;
        }
    }

    /**
     * In-memory counterpart of jsonToMoidList, with the same null rules.
     */
    public static List<String> toMoidList(List<ContactbundleBean> bundleBeans){
        if (null != bundleBeans && !bundleBeans.isEmpty()) {
            List<String> moidList = new ArrayList<>();
            for (ContactbundleBean bean : bundleBeans) {
                if (null == bean) {
                    continue;
                }
                moidList.add(bean.moid);
            }
            return moidList;
        } else {
            return null;
        }
    }


    /**E164 */
    public static List<String> jsonToE164List(String json){
        // Collects e164 values under the same skip-null-bean and null-result rules as the jid
        // variant.
        List<ContactbundleBean> bundleBeans = jsonToList(json);
        if (null != bundleBeans && !bundleBeans.isEmpty()) {
            List<String> e164List = new ArrayList<>();
            for (ContactbundleBean bean : bundleBeans) {
                if (null == bean) {
                    continue;
                }
                e164List.add(bean.e164);
            }
            return e164List;
        } else {
            return null;
        }
    }

    /**
     * Projects e164 from beans already in memory.
     */
    public static List<String> toE164List(List<ContactbundleBean> bundleBeans){
        if (null != bundleBeans && !bundleBeans.isEmpty()) {
            List<String> e164List = new ArrayList<>();
            for (ContactbundleBean bean : bundleBeans) {
                if (null == bean) {
                    continue;
                }
                e164List.add(bean.e164);
            }
            return e164List;
        } else {
            return null;
        }
    }


    /** Name/DisPlayName */
    public static List<String> jsonToNameList(String json){
        // Collects the name field with no fallback to other fields when a bean has no name, so the
        // list can hold nulls.
        List<ContactbundleBean> bundleBeans = jsonToList(json);
        if (null != bundleBeans && !bundleBeans.isEmpty()) {
            List<String> nameList = new ArrayList<>();
            for (ContactbundleBean bean : bundleBeans) {
                if (null == bean) {
                    continue;
                }
                nameList.add(bean.name);
            }
            return nameList;
        } else {
            return null;
        }
    }

    /**
     * In-memory counterpart of jsonToNameList, and the last of the projection helpers.
     */
    public static List<String> toNameList(List<ContactbundleBean> bundleBeans){
        if (null != bundleBeans && !bundleBeans.isEmpty()) {
            List<String> nameList = new ArrayList<>();
            for (ContactbundleBean bean : bundleBeans) {
                if (null == bean) {
                    continue;
                }
                nameList.add(bean.name);
            }
            return nameList;
        } else {
            return null;
        }
    }

}
