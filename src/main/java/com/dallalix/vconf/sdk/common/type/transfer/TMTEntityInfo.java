package com.dallalix.vconf.sdk.common.type.transfer;

/**
 * A conferee: id, name, number and the protocol it joined with.
 */
public class TMTEntityInfo {
    public int dwMcuId;
    public int dwTerId;
    public String achAlias;
    public String achE164;
    public String achMoid;
    public EmConfProtocol emProtocol;
    public boolean bAudience;
    public boolean bMcu;
    public boolean bAudioOnly;
    public boolean bDialIn;
}
