package com.dallalix.kdv.mt.mtapi.bean;

/**
 * 成员信息
 * 
 * 对应本端结构体 TAddrBookRosterInfo
 * 
 */
public class TAddrBookRosterInfo
{
    // 联系人Id(终端)
    public int dwSn;
    // 联系人描述用于ui显示
    public String achName;
    // 联系人E164号
    public String achE164;
    // 联系人H.323 ID
    public String achH323Id;
    // IP地址
    public String achIp;
    // 联系人电话
    public String achTele;
    // 联系人所在分组(终端)
    public int dwParentGroupSn;
    // 联系人描述
    public String achDescribe;
    // 拨打速率(默认0即是自动)
    public int dwRate;
    //IPv6地址
    public String achIpv6;
    
}
