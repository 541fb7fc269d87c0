/*
 * Inbox conversation type used only by instant messaging, either normal or auto.
 */
package com.dallalix.kdv.mt.mtapi.constant;

/**
 * 会话类型(即时通信独有,收件箱)
 */
public enum EmChatType {
	EM_Normal,
	EM_Auto,
}
