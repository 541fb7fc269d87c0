/*
 * Follows the same JSON bundle pattern as the contact bundle class, but for keyword beans that
 * carry only moid, jid and e164 and no name. Beans are serialized to JSON with Gson and parsed
 * back, and the jid, moid or e164 values are projected from a parsed JSON string or from an
 * in-memory list. Null entries are skipped and null field values are kept. Null or empty input,
 * like unparseable JSON, yields null instead of an empty list.
 */
package com.dallalix.truetouch.contact.bundle;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class ContactbundleKeywordBean {
    public String moid;  // 联系人moid
    public String jid;  // 联系人jid
    public String e164;   // 联系人e164号

    public ContactbundleKeywordBean() {
        super();
    }

    /**
     * An empty list serializes to "" rather than "[]".
     */
    public static String toJson(List<ContactbundleKeywordBean> beans){
        if (null == beans || beans.isEmpty()) {
            return "";
        }
        Gson gson = new Gson();
        return gson.toJson(beans);
    }

    /**
     * A null bean gives ""; otherwise this returns Gson's output, which by default leaves out null
     * fields.
     */
    public static String toJson(ContactbundleKeywordBean beans){
        if (null == beans) {
            return "";
        }
        Gson gson = new Gson();
        return gson.toJson(beans);
    }

    public static List<ContactbundleKeywordBean> jsonToList(String json){
        List<ContactbundleKeywordBean> beans = null;
        try {
            Gson gson = new Gson();
            // The TypeToken gives Gson the element type, so each entry becomes a
            // ContactbundleKeywordBean; any parse exception is caught and returns null.
            beans = gson.fromJson(json, new TypeToken<List<ContactbundleKeywordBean>>() {}.getType());
        } catch (Exception e) {
            beans = null;
        }
        return beans;
    }

    /**
     * Returns null both for malformed JSON and, through Gson, for null or empty input.
     */
    public static ContactbundleKeywordBean jsonToBean(String json){
        ContactbundleKeywordBean beans = null;
        try {
            Gson gson = new Gson();
            beans = gson.fromJson(json, ContactbundleKeywordBean.class);
        } catch (Exception e) {
            beans = null;
        }
        return beans;
    }
    /** jid */
    public static List<String> jsonToJidList(String json){
        // Output follows array order; a bean without a jid adds null, while a null array element
        // is skipped.
        List<ContactbundleKeywordBean> bundleBeans = jsonToList(json);
        if (null != bundleBeans && !bundleBeans.isEmpty()) {
            List<String> jidList = new ArrayList<>();
            for (ContactbundleKeywordBean bean : bundleBeans) {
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
     * In-memory form of jsonToJidList, with the same skip rule and null for null or empty input.
     */
    public static List<String> toJidList(List<ContactbundleKeywordBean> bundleBeans){
        if (null != bundleBeans && !bundleBeans.isEmpty()) {
            List<String> jidList = new ArrayList<>();
            for (ContactbundleKeywordBean bean : bundleBeans) {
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
        // Collects moid values under the same rules as jsonToJidList.
        List<ContactbundleKeywordBean> bundleBeans = jsonToList(json);
        if (null != bundleBeans && !bundleBeans.isEmpty()) {
            List<String> moidList = new ArrayList<>();
            for (ContactbundleKeywordBean bean : bundleBeans) {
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
     * Projects moid from beans already in memory.
     */
    public static List<String> toMoidList(List<ContactbundleKeywordBean> bundleBeans){
        if (null != bundleBeans && !bundleBeans.isEmpty()) {
            List<String> moidList = new ArrayList<>();
            for (ContactbundleKeywordBean bean : bundleBeans) {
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
        // Collects e164 values; an empty parse result yields null, not an empty list.
        List<ContactbundleKeywordBean> bundleBeans = jsonToList(json);
        if (null != bundleBeans && !bundleBeans.isEmpty()) {
            List<String> e164List = new ArrayList<>();
            for (ContactbundleKeywordBean bean : bundleBeans) {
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
     * Projects e164 from beans in memory and follows the same null rules as the other helpers.
     */
    public static List<String> toE164List(List<ContactbundleKeywordBean> bundleBeans){
        if (null != bundleBeans && !bundleBeans.isEmpty()) {
            List<String> e164List = new ArrayList<>();
            for (ContactbundleKeywordBean bean : bundleBeans) {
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
}
