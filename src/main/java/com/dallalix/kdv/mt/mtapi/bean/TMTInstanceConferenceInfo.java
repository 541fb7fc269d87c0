/*
 * Conference reply holding its id and encryption algorithm.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.truetouch.vconf.constant.EmEncryptArithmetic;

public class TMTInstanceConferenceInfo extends TMtApi {
	public String achConfID;
	public EmEncryptArithmetic emEncryptedtype;

	/**
	 * Narrows the inherited parse result by cast; a result of another class throws
	 * ClassCastException.
	 */
	@Override
	public TMTInstanceConferenceInfo fromJson(String szJson) {
		return (TMTInstanceConferenceInfo) super.fromJson(szJson);
	}
}
