/*
 * Maps one row of the chatroom_members table to a chat-room record through the ORM annotations:
 * room id, room number, display name, session and client ids, inviter, conference E164, and
 * persistence and exit flags. The room number is tied to the room id. Setting the id rebuilds the
 * number, and the getter fills an empty number from the id. Equality depends only on the room id,
 * and the natural order puts persistent rooms first, then sorts by name.
 */
package com.dallalix.truetouch.chatroom.bean;

import com.dallalix.truetouch.chatroom.constant.MultichatConstant;
import com.pc.db.orm.annotation.Column;
import com.pc.db.orm.annotation.Id;
import com.pc.db.orm.annotation.Table;
import com.pc.utils.StringUtils;
import com.pc.utils.pingyin.PinyinComparator;

/**
 * 多媒体会议
 * 多媒体会议成员
 * 
 */

@Table(name = "chatroom_members")
public class ChatroomMembers implements Comparable<ChatroomMembers>
{
	/**
	 * _id (int)
	 */
	@Column(name = "_id")
	@Id
	private int _id;
	
	/**
	 * 讨论组号码(String)
	 */
	@Column(name = "ChatroomMemberNo")
	private String chatRoomNo;

	/**
	 * 讨论组名(String)
	 */
	@Column(name = "ChatName")
	private String chatName;

	/**
	 * 多媒体会议id(String)
	 */
	@Column(name = "RoomId")
	private String roomId;

	/**
	 * 会话id (long)
	 */
	@Column(name = "SessionId")
	private long sessionId;

	/**
	 * 会议client_id (long)
	 */
	@Column(name = "ClientId")
	private long clientId;

	/**
	 * 是否持久保存(boolean)
	 */

	@Column(name = "bPersistent")
	private boolean isPersistent;

	/**
	 * 邀请者NO(String)
	 */
	@Column(name = "InviterNO")
	private String inviterNo;

	/**
	 * 多媒体会议类型(int)
	 */
	@Column(name = "MultiChatType")
	private int multiChatType;

	/**
	 * 对应的会议E164号(String)
	 */
	@Column(name = "ConfE164")
	private String confE164;

	/**
	 * 是否已经退出(boolean)
	 */
	@Column(name = "isExit")
	private boolean isExit;
	
	/**
	 * 创建时间
	 */
	@Column(name = "createTime")
	private long createTime;

	
	
	
	
	public int get_id() {
		return _id;
	}

	public void set_id(int _id) {
		this._id = _id;
	}

	/**
	 * When no number is stored but a room id exists, the number is built as roomId plus
	 * CHATROOM_SUFFIX and cached in the field, so "123" becomes "123" followed by the suffix.
	 */
	public String getChatRoomNo()
	{
		if(StringUtils.isNull(chatRoomNo) && !StringUtils.isNull(roomId)){
			chatRoomNo = roomId + MultichatConstant.CHATROOM_SUFFIX;
		}
		return chatRoomNo;
	}

	/**
	 * An empty value falls back to the id-derived number when a room id exists; a non-empty value
	 * is stored only if it already ends with the suffix, so "123" alone leaves the field as it
	 * was.
	 */
	public void setChatRoomNo(String chatRoomNo) {
		if(StringUtils.isNull(chatRoomNo) && !StringUtils.isNull(roomId)){
			this.chatRoomNo = roomId + MultichatConstant.CHATROOM_SUFFIX;
		}else if(StringUtils.isNull(chatRoomNo) || chatRoomNo.endsWith(MultichatConstant.CHATROOM_SUFFIX)){
			this.chatRoomNo = chatRoomNo;
		}
	}

	public String getChatName()
	{
		return chatName;
	}

	public void setChatName(String chatName)
	{
		this.chatName = chatName;
	}

	public String getRoomId()
	{
		return roomId;
	}

	public void setRoomId(String roomId)
	{
		this.roomId = roomId;
		// The room number is rebuilt from the new id on every call, replacing whatever
		// setChatRoomNo stored before.
		this.chatRoomNo = this.roomId + MultichatConstant.CHATROOM_SUFFIX;
	}

	public long getSessionId()
	{
		return sessionId;
	}

	public void setSessionId(long sessionId)
	{
		this.sessionId = sessionId;
	}

	public long getClientId()
	{
		return clientId;
	}

	public void setClientId(long clientId)
	{
		this.clientId = clientId;
	}

	public boolean isPersistent()
	{
		return isPersistent;
	}

	public void setPersistent(boolean isPersistent)
	{
		this.isPersistent = isPersistent;
	}

	public String getInviterNo()
	{
		return inviterNo;
	}

	public void setInviterNo(String inviterNo)
	{
		this.inviterNo = inviterNo;
	}

	public int getMultiChatType()
	{
		return multiChatType;
	}

	public void setMultiChatType(int multiChatType)
	{
		this.multiChatType = multiChatType;
	}

	public String getConfE164()
	{
		return confE164;
	}

	public void setConfE164(String confE164)
	{
		this.confE164 = confE164;
	}

	public boolean isExit()
	{
		return isExit;
	}

	public void setExit(boolean isExit)
	{
		this.isExit = isExit;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	@Override
	public boolean equals(Object obj) {
		// Only the room id is compared, so two records with the same room id are equal whatever
		// their other fields hold, and an argument with an empty room id never equals anything.
		if(obj!=null){
			ChatroomMembers members = (ChatroomMembers)obj;
			if(members!=null && !StringUtils.isNull(members.getRoomId())){
				try {
					if(members.getRoomId().equals(getRoomId())){
						return true;
					}
				} catch (Exception e) {}
			}
		}
		return false;
	}




	/**
	 * Persistent rooms sort before temporary ones. Within the same persistence, rooms are ordered
	 * by chat name with the pinyin comparator. Empty names sort after non-empty ones and equal each other, a null
	 * argument sorts last, and any exception gives 0.
	 */
	@Override
	public int compareTo(ChatroomMembers another)
	{
		try
		{
			if (another==null) {
				return -1;
			}
			// Same persistence flag: the order falls to the chat names.
			if(another.isPersistent()==isPersistent()){
				String leftS = getChatName();
				String rightS  = another.getChatName();
				if(!StringUtils.isNull(leftS)&& !StringUtils.isNull(rightS)){
					PinyinComparator sort = new PinyinComparator(false);
					return sort.compare(leftS, rightS);
				}
				if(StringUtils.isNull(leftS) && StringUtils.isNull(rightS)){
					return 0;
				}
				// Exactly one name is empty here; an empty left name against "Team" gives 1, so
				// the empty one sorts after.
				return StringUtils.isNull(leftS) ? 1 : -1;
			}else if(another.isPersistent() && !isPersistent()){
				return 1;
			}
			return -1;
		}
		catch (Exception e)
		{
			return 0;
		}
	}

}
