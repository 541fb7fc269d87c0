/*
 * Pairs a session id and a room id with a list of member numbers.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TImMultiChatMemberInfo {

	public long dwSessionID;
	public TRoomId tRoomId;
	public TImNOList tNOList;
}
