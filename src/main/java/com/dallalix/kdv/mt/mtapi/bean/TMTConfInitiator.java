package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.truetouch.vconf.constant.EmMtAddrType;

/**
 * @brief 会议发起人
 */
public class TMTConfInitiator extends TMtApi {

	/**@brief 名字*/
	public String achName ;	

	/**@brief e164号/GUID/IPV4/IPV6*/
	public String achAccount ; 

	/**@brief 账号类型*/
	public EmMtAddrType emAccountType ;

	/**@brief 手机号*/
	public String achMobile ;

	/**@brief 固话号*/
	public String achTelephone ;   
}
