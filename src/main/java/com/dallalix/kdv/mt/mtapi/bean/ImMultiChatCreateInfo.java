package com.dallalix.kdv.mt.mtapi.bean;

import com.dallalix.kdv.mt.mtapi.constant.EmMtMultiChatType;

/**
 * 多人会话创建信息
 * 对应本端结构体 TImMultiChatCreateInfo
 * 
 */
public class ImMultiChatCreateInfo {
	//会话SessionID
	public long dwSessionID;
	//ClientID
	public int dwClientID;
	//多人会话名称
	public String achChatName;
	//多人会话场所E164
	public String achConfE164;
	//房间ID
	public String achRoomId;
	//多人会话邀请者号码
    public String achInviterNO;
	//是否为持久会话
    public boolean bPersistent = true;
    //是否为组织者
    public boolean bOwner = true;
    //多人会话类型
    public int emMultiChatType = EmMtMultiChatType.EM_MULTICHAT_NORMAL.ordinal();
	    
}
