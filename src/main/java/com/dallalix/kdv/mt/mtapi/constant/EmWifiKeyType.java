package com.dallalix.kdv.mt.mtapi.constant;

/**
 * wifi加密类型
 */
public enum EmWifiKeyType {
    emWifiKeyTypeNone, //  没有密码
    emWifiKeyTypeWPA, // wpa密码
    emWifiKeyTypeWPA2, // wpa2密码
    /**
     * emWifiKeyTypeWPAWPA2 is its own value, distinct from WPA and WPA2.
     */
    emWifiKeyTypeWPAWPA2, //wpawpa2密码
    emWifiKeyTypeWEP //wep密码
}
