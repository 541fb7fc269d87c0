/*
 * Saved chat rooms: array of id and name pairs, with dwArraySize kept as a separate field.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TPersistentChatroomList extends TMtApi {
	public int dwArraySize;
	public TPersistentChatroom[] atArray;

	/** One saved persistent chat room. */
	public static class TPersistentChatroom {
		public String achRoomId;
		public String achChatName;
	}
}
