package com.dallalix.truetouch.historymessage.constant;

/**
 * 历史消息内容类型 (contentType). Normal and Auto keep the values of EmChatType; 3 to 10 are
 * taken by the chat rows (stranger, pictures, files, time), so the group notices use values
 * above them.
 */
public enum EmHisMessageType {
	Normal(0), // 普通消息
	Auto(1), // 自动回复
	Push(2), // 推送消息
	Chatroom_Created(101), // 创建讨论组
	Chatroom_Invited(102), // 邀请加入讨论组
	Chatroom_Quited(103), // 退出/移出讨论组
	Chatroom_Destory(104); // 解散讨论组

	private final int value;

	EmHisMessageType(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
