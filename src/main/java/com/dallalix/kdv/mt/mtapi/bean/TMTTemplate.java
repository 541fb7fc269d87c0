package com.dallalix.kdv.mt.mtapi.bean;

/**
 * 会议模板列表中每项信息
 */
public class TMTTemplate {
    //模版ID
    public String achTemplateID;
    //模版名称
    public String achTemplateName;

}
