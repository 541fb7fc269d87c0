package com.dallalix.kdv.mt.mtapi.bean;

/**
 *@函数名: TMtLoginPlatformPwdCfg
 *@函数描述: 平台密码状态配置结构体
 */

public class TMtLoginPlatformPwdCfg {
    /**
     * False and null until assigned.
     */
    public boolean bIsModifyEnable;//是否可以修改密码
    public String achPassword; //密码
}
