package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.kdv.mt.mtapi.constant.EmWifiApKeyType;

/**
 * TWifiApConfiguration <br>
 */
public class TWifiApConfiguration {
    /** IP: be like 192.168.1.1 */
    public int dwDhcpStartIp;
    /** IP: be like 192.168.1.254 */
    public int dwDhcpEndIp;
    /** SSID */
    public String achSsid;
    /** IP: be like 255.255.255.0 */
    public int dwMask;
    /** KEY */
    public String achKey;
    /** key type emWifiKeyType */
    public EmWifiApKeyType emCapabilities;
    /** IP: be like 0.0.0.0 */
    public int dwIp;
}
