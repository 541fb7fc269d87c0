/*
 * Holds a count, a TImSn array and the destination group sn for a batch move.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TBatchMoveContacts extends TMtApi {
	public int dwCount;
	public TImSn[] atBatchContacts;
	public String achDestGroupSn;
}
