/*
 * Plain holder of basic conference-creation data: the name, the E164 number and three domain
 * identifiers.
 */
package com.dallalix.kdv.mt.mtapi.bean;

/**
 * 创建会议的基本信息
 */
public class TMtNewConfBaseInfo {

    public String achConfName;
    public String achConfE164;
    public String achDomainMoId;
    public String achDomainName;
    public String achDomainGuid;
}
