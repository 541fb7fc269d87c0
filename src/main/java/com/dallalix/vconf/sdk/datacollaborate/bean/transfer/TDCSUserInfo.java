package com.dallalix.vconf.sdk.datacollaborate.bean.transfer;

/**
 * 数据共享, 成员信息
 */
public class TDCSUserInfo {

    /**
     * Names the conference that the single member in tUserInfo belongs to.
     */
    public String achConfE164;       // 数据会议 e164号码,作为会议唯一标识
    public String achConfName;       // 数据会议 会议名称
    public TDCSConfUserInfo tUserInfo;
}
