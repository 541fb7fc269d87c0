/*
 * Identifies a chat room by session ID, room address and name.
 */
package com.dallalix.kdv.mt.mtapi.bean;

public class TImChatRoomInfo {
    public long dwSessionID;// 会话ID
    public TRoomId tRoomId;// 房间地址
    public String achChatName;// 房间名称
    

}
