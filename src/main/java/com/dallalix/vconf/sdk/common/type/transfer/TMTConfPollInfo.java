/*
 * Poll settings block; dwMemberCount and dwNum are stored independently of atMemberList, not
 * derived from it.
 */
package com.dallalix.vconf.sdk.common.type.transfer;

import java.util.List;

public class TMTConfPollInfo {
    public boolean bEnable;
    public EmPollMode emMode;
    public int dwInterval;
    public int dwMemberCount;
    public int dwNum;
    public List<TMTCreateConfMember> atMemberList;
}
