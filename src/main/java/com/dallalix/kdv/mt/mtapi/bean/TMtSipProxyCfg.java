/*
 * Plain holder of a numeric IP, port and domain; unlike its neighbours it extends no base class.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMtSipProxyCfg {
	/**< 服务器IP */
    public int dwIp;

    /**< 服务器端口 */
    public int dwPort;

    /**< 域名 */
    public String achDomain;
}
