package com.dallalix.kdv.mt.mtapi.bean;

/**
 * 发起会议结果
 */
public class TMTVConfResult extends TMtApi
{

   
    // 发起会议是否成功
    public boolean bSuccess;

    // 错误描述
    public String  achDescription;

    //错误码
    public int dwErrorCode;

    /**
     * 模板id
     */
    public String acTemplateId;
}
