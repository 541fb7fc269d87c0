package com.dallalix.truetouch.chatroom.constant;

/**
 * 讨论组类型, 与 EmMtMultiChatType 的序号一致
 */
public enum EmMultichat {
	invalid, // 非法
	normal, // 普通IM
	conf // 会议IM
}
