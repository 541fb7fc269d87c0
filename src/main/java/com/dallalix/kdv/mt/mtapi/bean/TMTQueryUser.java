/*
 * User lookup: dwUserNum with an array of user number strings.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMTQueryUser extends TMtApi {
	public int dwUserNum;
	public String[] aachUserNo;
}
