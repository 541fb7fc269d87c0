/*
 * Holds only a user name, in achusername, on top of TMtApi.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMTAccountManagerSystem extends TMtApi {
	public String achusername;
}
