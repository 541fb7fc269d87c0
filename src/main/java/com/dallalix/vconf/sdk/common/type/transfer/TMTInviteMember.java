package com.dallalix.vconf.sdk.common.type.transfer;

/**
 * A member invited into a conference.
 */
public class TMTInviteMember {
    public String achName;
    public String achAccount;
    public EmMtAddrType emAccountType;
    public int dwBitrate;
    public EmConfProtocol emProtocol;
}
