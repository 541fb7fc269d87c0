/*
 * Wraps one room id string; the no-argument constructor leaves it null.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TRoomId extends TMtApi {
	public String achRoomId;

	public TRoomId() {
	}

	public TRoomId(String achRoomId) {
		this.achRoomId = achRoomId;
	}
}
