package com.dallalix.kdv.mt.mtapi.constant;

/**
 * 母机密码类型
 */
public enum EmWifiApKeyType {
    /**
     * Only two key types exist here: none is 0 and WPA2 is 1.
     */
    emWifiApKeyTypeNone, //  没有密码
    emWifiApKeyTypeWPA2, // wpa2密码
}
