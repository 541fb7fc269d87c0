/*
 * Holds a user's E164 number, moid, email, jid and XMPP password as strings.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMTUserInfoFromAps {

    public String achE164;
    public String achMoid;
    public String achEmail;
    public String achJid;
    public String achXmppPwd;
}
