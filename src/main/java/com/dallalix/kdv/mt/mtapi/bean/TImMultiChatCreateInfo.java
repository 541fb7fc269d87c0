/*
 * Plain field holder for a multi-chat session: ids, room, owner flag, chat type and inviter
 * number.
 */
package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.kdv.mt.mtapi.constant.EmMtMultiChatType;

public class TImMultiChatCreateInfo {
	
	public long dwSessionID;
	public int dwClientID;
	public String achConfE164;
	public boolean bOwner;
	public String achChatName;
	public EmMtMultiChatType emMultiChatType;
	public String achRoomId;
	public boolean bPersistent;
	public String achInviterNO;

}
