/*
 * Terminal naming pair: E164 number and alias text.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMtTerminalNameApi extends TMtApi {
	public String achE164;
	public String achTerlAlias;
}
