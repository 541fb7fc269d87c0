package com.dallalix.kdv.mt.mtapi.bean;

/**
 * 模板
 */
public class TMTTemplateInfo {
    //模版ID
    public String achTemplateID;

    //模版名称
    public String achTemplateName;
    //模板码率
    public String achBandwidth;
    //模板分辨率
    public String achTemplateResolution;
    //模板成员有关定义
    public TMTPersons tPersons;
}
