/*
 * Conference list kinds: ongoing, booked, template, ended and virtual meeting.
 */
package com.dallalix.truetouch.vconf.constant;

/**
 * 会议列表
 */
public enum EmConfListType {
	Hold,
	Book,
	Tmplt,
	End,
	VirtualMeeting;
	
	/**
	 * Ordinals 0, 1, 2 and 4 map to their constants; 3 and any unknown index both give End.
	 */
	public static EmConfListType toEmConfListType(int index){
		if(index == Hold.ordinal()){
			return Hold;
		}
		else  if(index == Book.ordinal()){
			return Book;
		}
		else if(index == Tmplt.ordinal()){
			return Tmplt;
		}
		else if(index == VirtualMeeting.ordinal()){
			return VirtualMeeting;
		}
		else{
			return End;
		}
	}
	
}
