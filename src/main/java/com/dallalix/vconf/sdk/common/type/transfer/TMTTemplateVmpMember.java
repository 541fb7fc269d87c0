package com.dallalix.vconf.sdk.common.type.transfer;

/**
 * A member placed in the picture composition.
 */
public class TMTTemplateVmpMember {
    public int emFollowType;
    public String achName;
    public EmMtAddrType emAccountType;
    public String achAccount;
    public int dwIndex;
}
