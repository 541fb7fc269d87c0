/*
 * Conference member list tagged with the data conference's E164 number; dwListNum is stored apart
 * from the list itself.
 */
package com.dallalix.vconf.sdk.datacollaborate.bean.transfer;

import java.util.List;

/**
 * 数据共享, 会议成员列表
 */
public class TDCSMemberInfo {

    public String                      achConfE164;         // 数据会议 e164号码,作为会议唯一标识
    public int                         dwListNum;         // 成员数量
    public List<TDCSConfUserInfo> atUserList;         // 成员信息
}
