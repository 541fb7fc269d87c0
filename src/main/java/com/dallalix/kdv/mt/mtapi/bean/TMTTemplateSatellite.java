/*
 * Holds a template's satellite settings: enable flag, multicast address, return number and port.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMTTemplateSatellite extends TMtApi {
    int dwEnable;
    String achMulticastAddr;
    int dwReturnNum;
    int dwPort;

}
