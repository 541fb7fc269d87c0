package com.dallalix.kdv.mt.mtapi.meeting;

import com.dallalix.kdv.mt.mtapi.bean.TMtApi;

/**
 * Account and password of the platform (meeting server) login.
 */
public class TMTLoginParam extends TMtApi {
	public String achUsername;
	public String achPassword;

	public TMTLoginParam(String achUsername, String achPassword) {
		this.achUsername = achUsername;
		this.achPassword = achPassword;
	}
}
