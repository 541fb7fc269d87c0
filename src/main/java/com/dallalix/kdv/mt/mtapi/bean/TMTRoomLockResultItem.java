/*
 * Per-room lock outcome: id, name and an int result code.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TMTRoomLockResultItem extends TMtApi {
	public int dwId;
	public String achName;
	public int dwResult;
}
