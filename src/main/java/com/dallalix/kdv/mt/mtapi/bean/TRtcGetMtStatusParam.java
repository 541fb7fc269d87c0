/*
 * Holds an id array plus integer start, end, status and count.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TRtcGetMtStatusParam {

	public int[] adwAssignMtid;
	public int dwEnd;
	public int dwStart;
	public int dwStatus;
	public int dwCount;
}
