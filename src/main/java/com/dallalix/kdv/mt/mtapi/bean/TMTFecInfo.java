/*
 * Wraps one FEC on/off flag; its only constructor requires that flag.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMTFecInfo extends TMtApi {
	public boolean bEnable;

	public TMTFecInfo(boolean bEnable) {
		this.bEnable = bEnable;
	}
}
