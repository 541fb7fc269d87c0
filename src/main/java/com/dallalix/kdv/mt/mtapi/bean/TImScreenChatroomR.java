package com.dallalix.kdv.mt.mtapi.bean;

// 返回
public class TImScreenChatroomR {

	// 屏蔽聊天室数量
	public int dwCount;

	// 被屏蔽的群组列表，Jabber账号
	public String aachRoomIds;
	
	// TRUE屏蔽，FALSE可聊天
	public boolean bScreen;
}
