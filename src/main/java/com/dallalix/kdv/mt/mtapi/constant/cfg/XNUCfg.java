package com.dallalix.kdv.mt.mtapi.constant.cfg;

/**
 * 功能描述: XNU功能配置结构体
 */
public class XNUCfg {
    /**
     * A long holds every unsigned 32-bit value without turning negative.
     */
    public long dwIp; // IP地址
    public int dwPort; // 端口号
    public String achName; // 名字
    public String achPassword; // 密码
    public String achDomain; // 域名
}
