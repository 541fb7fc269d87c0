package com.dallalix.kdv.mt.mtapi.bean;

/**
 * 类描述 ：设备版本信息
 */
public class TMTVersion
{
    // 版本号
    public String abyVersion;

}
