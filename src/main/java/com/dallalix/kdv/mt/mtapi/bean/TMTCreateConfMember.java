/*
 * Member name, account and account type; reused for chairman, speaker, VIP and mix lists.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.truetouch.vconf.constant.EmMtAddrType;

public class TMTCreateConfMember extends TMtApi {
	public String achName;
	public String achAccount;
	public EmMtAddrType emAccountType;
}
