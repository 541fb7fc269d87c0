/*
 * Reports the current mobile data link as public fields: error reason, state, network type and
 * generation, IP, connection time and SSID.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.kdv.mt.mtapi.constant.EmMobileDataLinkState;
import com.dallalix.kdv.mt.mtapi.constant.EmMobileDataNetGenerationType;
import com.dallalix.kdv.mt.mtapi.constant.EmMobileDataNetType;
import com.dallalix.truetouch.vconf.constant.EmMobileDataLinkErrReason;

/**
 * 接口说明:终端发生3G连接状态、网络类型（4种）和网卡小区等变化指示
 */
public class TMobileDataCurDetailInfo {
    public EmMobileDataLinkErrReason emReason;
    public EmMobileDataLinkState emState;
    public EmMobileDataNetType emNetType;
    public EmMobileDataNetGenerationType emGenerationType;
    /**
     * A signed Java int holds the whole 32-bit value.
     */
    public int dwIp;//SINT32类型
    public String achConnTime;//备注:UTF-8用时格式为(dd:hh:mm:ss,ddd天数),即xxh:xxm:xxs或xdxxh:xxm:xxs
    public String achSsid;
}
