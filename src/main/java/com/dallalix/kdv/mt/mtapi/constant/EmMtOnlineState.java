/*
 * Online presence states, where toEmMtOnlineState turns a raw integer into the constant at that
 * ordinal position.
 */
package com.dallalix.kdv.mt.mtapi.constant;

public enum EmMtOnlineState {
	EM_STATE_INVALID, // 非法状态
	EM_STATE_OFFLINE,// 离线 
	EM_STATE_LEAVE,// 离开 
	EM_STATE_ONLINE,// 在线  
	EM_STATE_NO_DISTURB, // 免打扰  
	// 终端上报为免打扰
	EM_STATE_CONFERENCE, // 会议中  
	// 特殊状态,实际为免打扰
	EM_STATE_HIDDEN, // 隐身  
	// 特殊状态,客户为在线,联系人为离线
	EM_STATE_LOGINING, // 登录中
	// 界面显示
	EM_STATE_END, // 终端等自用
	
	;
	
	public static EmMtOnlineState toEmMtOnlineState(int emMtOnlineState) {
		// Values at or below ordinal 0 (INVALID) or at or above ordinal 8 (END) give
		// EM_STATE_INVALID, so END is never returned. For example, -1 and 8 both map to INVALID.
		if(emMtOnlineState <= EM_STATE_INVALID.ordinal()
				|| emMtOnlineState >= EM_STATE_END.ordinal()){
			return EM_STATE_INVALID;
		}
		
		// The values 1 to 7 each match exactly one constant, so 3 gives EM_STATE_ONLINE.
		// Reordering or inserting constants shifts this mapping.
		if (emMtOnlineState == EM_STATE_OFFLINE.ordinal()) {
			return EM_STATE_OFFLINE;
		} else if (emMtOnlineState == EM_STATE_LEAVE.ordinal()) {
			return EM_STATE_LEAVE;
		} else if (emMtOnlineState == EM_STATE_ONLINE.ordinal()) {
			return EM_STATE_ONLINE;
		} else if (emMtOnlineState == EM_STATE_NO_DISTURB.ordinal()) {
			return EM_STATE_NO_DISTURB;
		} else if (emMtOnlineState == EM_STATE_CONFERENCE.ordinal()) {
			return  EM_STATE_CONFERENCE;
		} else if (emMtOnlineState == EM_STATE_HIDDEN.ordinal()) {
			return EM_STATE_HIDDEN;
		}else if (emMtOnlineState == EM_STATE_LOGINING.ordinal()) {
			return EM_STATE_LOGINING;
		}else {
			return EM_STATE_INVALID;
		}	
	}
}
