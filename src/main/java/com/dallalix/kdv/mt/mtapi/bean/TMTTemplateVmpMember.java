/*
 * Describes one member of a template's picture composition: follow type, name, account and account
 * type, and its position index dwIndex.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.truetouch.vconf.constant.EmMtAddrType;
import com.dallalix.truetouch.vconf.constant.EmMtVMPMmbType;

public class TMTTemplateVmpMember extends TMtApi {
    public EmMtVMPMmbType emFollowType;    //跟随类型
    public String achName;    //成员名称
    public EmMtAddrType emAccountType;    //成员账号类型
    public String achAccount;    //成员账号
    public int dwIndex;    //成员合成位置
}
