package com.dallalix.vconf.sdk.common.type.transfer;

import java.util.List;

/**
 * Audio mix settings of a conference.
 */
public class TMTConfMixInfo {
    public EmMtMixType emMode;
    public List<TMTCreateConfMember> atMixMemberList;
    public int dwMixMemberCount;
}
