/*
 * Mix settings to apply; unlike TMTGetMixInfo, its members are TMTTemplateAccount entries with a
 * separate count.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.truetouch.vconf.constant.EmMtMixType;

import java.util.List;

public class TMTSetMixInfo extends TMtApi {
	public boolean bEnable;
	public EmMtMixType emMode;
	public int dwMixMemberCount;
	public List<TMTTemplateAccount> atMixMemberList;
}
