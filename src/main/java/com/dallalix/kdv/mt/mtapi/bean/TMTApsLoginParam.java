/*
 * Login request fields: credentials, software version, model name and an anonymous-login flag.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMTApsLoginParam extends TMtApi {
	public String achUsername;
	public String achPassword;
	public String achSoftwareVer;
	public String achModelName;
	public boolean bIsAnonymous;
}
