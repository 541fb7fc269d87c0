/*
 * Groups the ports used by one protocol category, with a count kept beside the array.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.kdv.mt.mtapi.constant.EmPortType;

public class TMTUsedPortList {

    public EmPortType emPortType;//协议分类

    public TMTUsedPort[] atTMTUsedPort;//端口列表

    public short byCount;//协议端口个数

}
