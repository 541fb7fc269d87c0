/*
 * Keeps a process-wide cache of the latest ContactStatus for each jid, held in one static
 * concurrent map that any thread can read or update. updateState overwrites any earlier status for
 * the same jid and ignores a status without a jid. The max-state queries report offline for an
 * unknown jid, and cleanStateMap empties the whole cache.
 */
package com.dallalix.truetouch.contact.constant;

import com.dallalix.truetouch.contact.bean.ContactStatus;
import com.dallalix.truetouch.contact.status.bean.EmStateLocal;
import com.pc.utils.StringUtils;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 联系人在线状态缓存: jid -> 最新状态
 */
public class ContactStateManager {

	private static final ConcurrentHashMap<String, ContactStatus> mStateMap = new ConcurrentHashMap<String, ContactStatus>();

	public static ContactStatus getState(String jid) {
		// ConcurrentHashMap rejects null keys, so this guard keeps get from throwing
		// NullPointerException.
		if (StringUtils.isNull(jid)) {
			return null;
		}
		return mStateMap.get(jid);
	}

	public static void updateState(ContactStatus status) {
		if (status == null || StringUtils.isNull(status.getJid())) {
			return;
		}
		mStateMap.put(status.getJid(), status);
	}

	/**
	 * 联系人最高路状态, 未知的联系人为离线
	 */
	public static EmStateLocal getEmMaxState(String jid) {
		ContactStatus status = getState(jid);
		if (status == null || status.getMaxState() == null) {
			return EmStateLocal.offline;
		}
		return status.getMaxState();
	}

	public static int getMaxState(String jid) {
		// Returns the EmStateLocal ordinal, so reordering that enum changes every number this
		// reports.
		return getEmMaxState(jid).ordinal();
	}

	public static void cleanStateMap() {
		mStateMap.clear();
	}
}
