/*
 * Pairs one room id with its screen flag.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TImScreenChatroom {
	// 会议ID及屏蔽状态
	public String achRoomId;

	// TRUE屏蔽，FALSE可聊天
	public boolean bScreen;
}
