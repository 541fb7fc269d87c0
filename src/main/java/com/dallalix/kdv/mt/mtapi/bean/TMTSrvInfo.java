/*
 * Describes one server: its type and state as enums, the IPv4 address as an int, and its IPv6
 * address, domain, name and a bUsed flag.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.kdv.mt.mtapi.constant.EmServerState;
import com.dallalix.truetouch.vconf.constant.EmServerType;

public class TMTSrvInfo {
    public EmServerType emSrvType; // 服务器类型
    public EmServerState emState;    //服务状态
    // ipv4地址
    public int dwIP;
    // ipv6地址
    public String achIPv6;
    public String achDomain;
    public String achName;
    public boolean bUsed;
}
