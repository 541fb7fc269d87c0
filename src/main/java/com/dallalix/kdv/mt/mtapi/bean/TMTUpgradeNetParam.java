package com.dallalix.kdv.mt.mtapi.bean;

//最基本地址信息
public class TMTUpgradeNetParam {
    /**
     * The IPv4 address uses a long here, unlike the int IPs in other beans.
     */
    public long dwServerIp;   //服务器ip
    public int dwPort;       //服务器端口
    public String achDomain;     //域名

    public String achIPv6;    //ipv6地址

    //代理信息
    public boolean bUsedProxy;	//是否使用代理服务器
    /**
     * Read together with bUsedProxy.
     */
    public TMTOspSock5Proxy tProxyInfo;
}
