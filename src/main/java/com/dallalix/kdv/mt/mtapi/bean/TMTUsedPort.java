/*
 * Pairs a protocol name with its port number.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMTUsedPort {

    public String achName;//协议名称

    public int dwPort;//协议端口号
}
