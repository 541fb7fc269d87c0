/*
 * Translates terminal online states from the mtapi layer into local EmStateLocal values and
 * decides which local states count as present rather than offline. The EmStateLocal overload of
 * isNotOffline reduces the enum to its ordinal and defers to the int overload, so both accept the
 * same four states.
 */
package com.dallalix.truetouch.contact.status;

import com.dallalix.kdv.mt.mtapi.constant.EmMtOnlineState;
import com.dallalix.truetouch.contact.status.bean.EmStateLocal;

public class StatusUtil {

	/**
	 * 终端在线状态转本地状态
	 * @param mtstate
	 * @return
	 */
	public static EmStateLocal convert2StateLocal(EmMtOnlineState mtstate){
		// A null state and any constant not listed in the switch both come back as offline.
		if(mtstate == null){
			return EmStateLocal.offline;
		}
		switch (mtstate) {
			case EM_STATE_ONLINE:
				return EmStateLocal.online;
			case EM_STATE_CONFERENCE:
				return EmStateLocal.conference;
			case EM_STATE_NO_DISTURB:
				return EmStateLocal.no_disturb;
			case EM_STATE_LEAVE:
				return EmStateLocal.leave;
			default:
				return EmStateLocal.offline;
		}
	}

	
	public static boolean isNotOffline(EmStateLocal state) {
		if (state == null) {
			return false;
		}
		return isNotOffline(state.ordinal());
	}
	
	/**
	 * 在线、会议、勿扰、暂离均视为非离线
	 * @param localStatusCode
	 * @return
	 */
	public static boolean isNotOffline(int localStatusCode) {
		// Codes 1 to 4 (online, conference, no_disturb, leave) give true; 0 for invalid, 5 for
		// offline and any other code such as -1 or 9 give false.
		if (localStatusCode == EmStateLocal.online.ordinal()
				|| localStatusCode == EmStateLocal.conference.ordinal()
				|| localStatusCode == EmStateLocal.no_disturb.ordinal()
				|| localStatusCode == EmStateLocal.leave.ordinal()
				) {
			return true;
		}
		return false;
	
	}

}
