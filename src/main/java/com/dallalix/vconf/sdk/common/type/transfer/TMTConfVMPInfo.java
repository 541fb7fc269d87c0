/*
 * Settings behind the tVmp field of the booking record. The nested tPoll and atNameStyle objects
 * stay null until assigned.
 */
package com.dallalix.vconf.sdk.common.type.transfer;

import java.util.List;

public class TMTConfVMPInfo {
    public boolean bEnable;
    public EmVmpMode emMode;
    public boolean bIsBroadcast;
    public boolean bShowMTName;
    public boolean bVoiceHint;
    public EmMtVmpStyle emStyle;
    /**
     * Set on its own rather than computed from atMemberList's size.
     */
    public int dwMemberCount;
    public List<TMTTemplateVmpMember> atMemberList;
    public TMTConfPollInfo tPoll;
    public TMTNameStyle atNameStyle;
}
