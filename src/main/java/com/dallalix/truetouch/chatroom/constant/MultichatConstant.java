/*
 * Converts between a bare room id and the room number formed by appending CHATROOM_SUFFIX. Both
 * helpers return "" for null or empty input and return a value already in the target form
 * unchanged.
 */
package com.dallalix.truetouch.chatroom.constant;

import com.pc.utils.StringUtils;

/**讨论组常量*/
public class MultichatConstant
{

	/**讨论组号码后缀*/
	public static final String CHATROOM_SUFFIX = "@TT@Chatroom";
	
	
	/**roomid转成roomno*/
	public static String roomId2RoomNo(String roomId){
		if(StringUtils.isNull(roomId))
			return "";
		
		if(roomId.endsWith(CHATROOM_SUFFIX))
			return roomId;
		
		return roomId + CHATROOM_SUFFIX;
	}
	
	/**roomno转成roomid*/
	public static String roomNo2Roomid(String roomNo){
		if(StringUtils.isNull(roomNo))
			return "";
		
		if(!roomNo.endsWith(CHATROOM_SUFFIX))
			return roomNo;
		
		try
		{
			// Removes exactly the suffix length from the end, so "42" plus the suffix gives back
			// "42".
			return roomNo.substring(0, roomNo.length() - CHATROOM_SUFFIX.length());
		}
		catch (Exception e)
		{
		}
		
		return roomNo;
	}
}
