/*
 * Describes this device for upgrade queries. Every string field except achIPv6 starts non-null,
 * and dwDevIp is a long.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMTUpgradeDeviceInfo {
    public String achDevType = "";
    /// 所属厂商标识
    public String achOemMark = "";
    /// 当前Ip地址
    public long dwDevIp;
    /// E164号
    public String achE164 = "";
    /// 当前软件版本
    public String achCurSoftVer = "";

    // 当前Ipv6地址
    public String achIPv6;
}
