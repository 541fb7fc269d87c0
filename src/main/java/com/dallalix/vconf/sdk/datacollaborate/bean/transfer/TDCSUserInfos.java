package com.dallalix.vconf.sdk.datacollaborate.bean.transfer;

import java.util.List;

/**
 * 数据共享, 成员信息
 */
public class TDCSUserInfos {

    public String                         achConfE164;       // 数据会议 e164号码,作为会议唯一标识
    public String                         achConfName;       // 数据会议 会议名称
    /**
     * Set independently of atUserInfoList; nothing here checks that it matches the list size.
     */
    public int                            dwListNum;        // 成员数量
    public List<TDCSConfUserInfo> atUserInfoList;   // 成员信息
}
