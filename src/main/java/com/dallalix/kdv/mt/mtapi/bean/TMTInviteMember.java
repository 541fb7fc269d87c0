/*
 * Invitee: name, account, account address type and conference protocol; TMTCreateConfMember's
 * fields plus emProtocol.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.truetouch.vconf.constant.EmConfProtocol;
import com.dallalix.truetouch.vconf.constant.EmMtAddrType;

public class TMTInviteMember extends TMtApi {
	public String achName;
	public String achAccount;
	public EmMtAddrType emAccountType;
	public EmConfProtocol emProtocol;
}
