/*
 * Message setting for a chat room, receive or reject; toEnum maps ordinal 0 to receivemessage, 1
 * to reject, and any other int to non.
 */
package com.dallalix.truetouch.chatroom.constant;

/**接收和拒收枚举*/
public enum EmChatroomReceivemsgType {
	receivemessage,reject,non;
	
	public static EmChatroomReceivemsgType toEnum(int ordinal) {
		if (ordinal ==  receivemessage.ordinal()) {
			return receivemessage;
		}else if (ordinal == reject.ordinal()) {
			return reject;
		}

		return non;
	}
}
