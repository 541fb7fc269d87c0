/*
 * One conference participant: protocol, account, the address type of that account and display
 * name, all as public fields.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.truetouch.vconf.constant.EmConfProtocol;
import com.dallalix.truetouch.vconf.constant.EmMtAddrType;

public class TMTVConfMember extends TMtApi {
	// 终端协议
	public EmConfProtocol emProtocol;
	// 号码类型，标明achAccount中的字段类型
	public EmMtAddrType emAccountType;
	// 与会账号
	public String achAccount;
	// 名称
	public String achName;

}
