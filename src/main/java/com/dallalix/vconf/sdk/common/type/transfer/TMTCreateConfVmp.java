/*
 * Settings behind the tVmp field of the video conference record; dwMemberCount is stored on its
 * own, not derived from atMemberList.
 */
package com.dallalix.vconf.sdk.common.type.transfer;

import java.util.List;

/**
 * 创建会议画面合成设置
 */
public class TMTCreateConfVmp {
    public boolean bEnable;
    public EmMtVmpStyle emStyle;
    public boolean bIsBroadcast;
    public boolean bShowMTName;
    public int dwMemberCount;
    public boolean bVoiceHint;
    public List<TMTTemplateVmpMember> atMemberList;
}
