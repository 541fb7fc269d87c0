/*
 * Holds a template member's account string together with its address type.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.truetouch.vconf.constant.EmMtAddrType;

public class TMTTemplateAccount extends TMtApi {
    public String achAccount;    //成员账号
    public EmMtAddrType emAccountType;    //成员账号类型
}
