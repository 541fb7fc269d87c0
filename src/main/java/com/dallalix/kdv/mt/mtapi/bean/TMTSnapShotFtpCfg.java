package com.dallalix.kdv.mt.mtapi.bean;

/**
 * Snapshot FTP upload settings, with the IPv4 address packed into the int dwIpAddr.
 */
public class TMTSnapShotFtpCfg {
    public String achPassWord; // 密码
    public String achUploadPath; // 上传目录
    public String achUserName; // 用户名
    public boolean bIsEnable;     // 是否启用
    /**
     * The address is stored as a plain int rather than dotted text, so callers must convert it
     * themselves.
     */
    public int dwIpAddr;    // ip地址
    public int dwPort;          // 端口号
}
