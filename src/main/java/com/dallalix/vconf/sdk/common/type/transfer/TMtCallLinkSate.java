package com.dallalix.vconf.sdk.common.type.transfer;

/**
 * State of a call link: protocol, direction, rate, peer and why it ended.
 */
public class TMtCallLinkSate {
    public EmConfProtocol emConfProtocol;
    public boolean bIsCaller;
    public int dwCallRate;
    public String achPeerAlias;
    public String achPeerE164;
    public String achConfId;
    public EmMtCallDisReason emCallDisReason;
}
