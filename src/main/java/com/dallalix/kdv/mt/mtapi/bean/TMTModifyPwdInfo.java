/*
 * Password change request: user name with old and new password strings.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMTModifyPwdInfo extends TMtApi {
	public String achUserName;
	public String achOldPwd;
	public String achNewPwd;
}
