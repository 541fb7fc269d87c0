/*
 * Roster entries of one session and room. dwArraySize is not checked against atArray.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TImMultiChatRosterItemList {

	public long  	dwSessionId;
	public int 		dwArraySize;
	public TImMultiChatRosterItem[] atArray;
	
	public TRoomId tRoomId; //多会议室 标识
	
}
