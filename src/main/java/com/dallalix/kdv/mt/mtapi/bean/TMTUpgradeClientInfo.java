/*
 * Pairs the upgrade server's network parameters with this device's details.
 */
package com.dallalix.kdv.mt.mtapi.bean;

//  升级客户端信息
public class TMTUpgradeClientInfo {
    public TMTUpgradeNetParam tServerInfo;
    public TMTUpgradeDeviceInfo tDevInfo;
}
