package com.dallalix.kdv.mt.mtapi.bean;

/**
 * 会议资源信息
 */
public class TMTVConfResources extends TMtApi
{

    /**会议资源信息*/
    public TMTVConfResource[] atResource;
    
    /**会议资源类型数量*/
    public int dwNum;
}
