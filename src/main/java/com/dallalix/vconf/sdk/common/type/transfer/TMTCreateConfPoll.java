/*
 * Poll settings used at creation; both count fields are set independently of atMemberList.
 */
package com.dallalix.vconf.sdk.common.type.transfer;

import java.util.List;

/**
 * 创建会议轮询设置
 */
public class TMTCreateConfPoll {
    public boolean bEnable;
    public boolean bSpeaker;
    public int dwInterval;
    public int dwMemberCount;
    public int dwNum;
    public List<TMTCreateConfMember> atMemberList;
}
