/*
 * Request bean for fetching the conference list. The three-argument constructor copies dwCount,
 * dwOrder and dwStart unchanged.
 */
package com.dallalix.kdv.mt.mtapi.bean;

/**
 * 会议列表获取请求
 */
public class TMTVConfListReq extends TMtApi
{

    /**
     * 参数无意义
     */
    public TMTVConfListReq(){}
    /**
     * 参数无意义
     */
    public TMTVConfListReq(int dwCount,int dwOrder,int dwStart){
        this.dwCount = dwCount;
        this.dwOrder = dwOrder;
        this.dwStart = dwStart;
    }
    // 参数无意义
    public int dwOrder;

    // 参数无意义
    public int dwStart;

    // 参数无意义
    public int dwCount;

}
