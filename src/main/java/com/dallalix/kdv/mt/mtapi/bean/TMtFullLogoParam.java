/*
 * Carries a full set of logo parameters plus a count, both stored as given by the constructor.
 */
package com.dallalix.kdv.mt.mtapi.bean;

/**
 * 全量发送logo参数结构体
 */
public class TMtFullLogoParam extends TMtApi {
    public int dwCount;
    public TFullLogoParam[] atLogoParamList;

    public TMtFullLogoParam(int dwCount, TFullLogoParam[] atLogoParamList) {
        this.dwCount = dwCount;
        this.atLogoParamList = atLogoParamList;
    }
}
