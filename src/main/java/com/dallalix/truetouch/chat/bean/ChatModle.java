package com.dallalix.truetouch.chat.bean;

/**
 * 聊天模式: 单聊 / 讨论组
 */
public enum ChatModle {
	P2P, ChatRoom
}
