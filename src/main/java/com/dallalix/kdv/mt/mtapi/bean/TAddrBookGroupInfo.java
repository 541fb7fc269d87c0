package com.dallalix.kdv.mt.mtapi.bean;

/**
 * 地址簿分组信息
 *
 * 对应本端结构体 TAddrBookGroupInfo
 * 
 */
public class TAddrBookGroupInfo
{
	//分组id
    public int dwGroupSn;
    //分组名称
    public String achGroupName;
    //父组id
    public int dwParentGroupSn;
    //分组等级
    public int dwGroupLevel;
    
}
