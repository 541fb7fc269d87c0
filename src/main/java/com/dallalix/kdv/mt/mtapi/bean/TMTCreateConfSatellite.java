/*
 * One bEnable flag for satellite use, defaulting to false.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMTCreateConfSatellite extends TMtApi {
	public boolean bEnable;
}
