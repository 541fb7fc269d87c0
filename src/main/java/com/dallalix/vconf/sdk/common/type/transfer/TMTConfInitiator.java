/*
 * The conference starter's name, account and phone numbers; emAccountType gives the kind of
 * address that achAccount holds.
 */
package com.dallalix.vconf.sdk.common.type.transfer;

/**
 * Who started a conference.
 */
public class TMTConfInitiator {
    public String achName;
    public String achAccount;
    public EmMtAddrType emAccountType;
    public String achMobile;
    public String achTelephone;
}
