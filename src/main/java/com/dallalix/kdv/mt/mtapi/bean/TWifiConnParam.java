package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.kdv.mt.mtapi.constant.EmWifiKeyType;

/**
 * TWifiConnParam <br>
 */
public class TWifiConnParam {
    /** Wi-Fi密码 */
    public String achPassword;
    /** Wi-Fi名称 */
    public String achSsid;
    /** EmWifiKeyType 加密类型 */
    public EmWifiKeyType emKeyType;
    /** true : 保存，false: 不保存 */
    public boolean bIsSave;
    /** wifi网络唯一标识，是只由设备提供 */
    public String nNetworkId;
}
