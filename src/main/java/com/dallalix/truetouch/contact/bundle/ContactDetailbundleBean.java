/*
 * Carries the arguments for opening a contact's detail view and turns them into one JSON string
 * and back with Gson.
 */
package com.dallalix.truetouch.contact.bundle;

import com.google.gson.Gson;

public class ContactDetailbundleBean{

    public String moid;  // 联系人moid

    public String e164;   // 联系人e164号

    public String nick;

    public boolean isSelf;

    /**
     * Defaults to true; the no-argument constructor keeps it, and so does Gson, which creates
     * objects through that constructor, when the JSON lacks the field.
     */
    public boolean isToChat = true;

    /**
     * Also defaults to true; neither constructor with arguments sets it, so it stays true unless
     * it is assigned directly or present in the JSON.
     */
    public boolean isQueryAccount = true;

    public boolean isTelphone;

    public boolean  isOutsideTheEnterprise;

    public boolean isChatWindowsIntoContactDetails;

    public ContactDetailbundleBean() {
        super();
    }

    /**
     * This variant always sets isToChat to true; the next constructor lets the caller choose it.
     */
    public ContactDetailbundleBean(String moid, String e164, String nick, boolean isSelf,
                                   boolean isTelphone,boolean  isOutsideTheEnterprise,boolean  isChatWindowsIntoContactDetails) {
        super();
        this.moid = moid;
        this.e164 = e164;
        this.nick = nick;
        this.isSelf = isSelf;
        this.isToChat = true;
        this.isTelphone = isTelphone;
        this.isOutsideTheEnterprise=isOutsideTheEnterprise;
        this.isChatWindowsIntoContactDetails=isChatWindowsIntoContactDetails;
    }

    public ContactDetailbundleBean(String moid, String e164, String nick, boolean isSelf,boolean isToChat,
                                   boolean isTelphone,boolean  isOutsideTheEnterprise,boolean  isChatWindowsIntoContactDetails) {
        super();
        this.moid = moid;
        this.e164 = e164;
        this.nick = nick;
        this.isSelf = isSelf;
        this.isToChat = isToChat;
        this.isTelphone = isTelphone;
        this.isOutsideTheEnterprise=isOutsideTheEnterprise;
        this.isChatWindowsIntoContactDetails=isChatWindowsIntoContactDetails;
    }



    /**
     * A null bean gives an empty string rather than the JSON literal null.
     */
    public static String toJson(ContactDetailbundleBean beans){
        if (null == beans) {
            return "";
        }
        Gson gson = new Gson();
        return gson.toJson(beans);
    }


    /**
     * Malformed JSON is caught and yields null; Gson also returns null for null or empty input, so
     * callers must check the result.
     */
    public static ContactDetailbundleBean jsonToBean(String json){
        ContactDetailbundleBean beans = null;
        try {
            Gson gson = new Gson();
            beans = gson.fromJson(json, ContactDetailbundleBean.class);
        } catch (Exception e) {
            beans = null;
        }
        return beans;
    }





}
