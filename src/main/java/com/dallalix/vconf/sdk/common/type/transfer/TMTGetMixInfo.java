/*
 * Mix settings; dwMixMemberCount is kept separately from atMixMemberList.
 */
package com.dallalix.vconf.sdk.common.type.transfer;

import java.util.List;

public class TMTGetMixInfo {
    public boolean bEnable;
    public EmMtMixType emMode;
    public int dwMixMemberCount;
    public List<TMTCreateConfMember> atMixMemberList;
}
