/*
 * Stores one chatroom's state in a preferences file chosen by room id. This covers the member
 * roster and an online roster as Gson JSON string lists, plus creator, name, creation time, flags,
 * and two jid-keyed Gson maps of Contact and MemberInfo. Every writer opens the editor, puts
 * values and commits. Every list mutator reads the whole list, changes it in memory and writes it
 * all back through resetRoster or resetOnlineRoster. The chat and no-disturb keys get the current
 * user's moid as a prefix when one is available. initCacheMap rebuilds both map caches on a
 * background thread from the roster and the contact and member databases.
 */
package com.dallalix.truetouch.chatroom.model;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dallalix.truetouch.account.manager.Jid2MoidManager;
import com.dallalix.truetouch.app.TTBaseApplicationImpl;
import com.dallalix.truetouch.contact.bean.Contact;
import com.dallalix.truetouch.contact.constant.ContactStateManager;
import com.dallalix.truetouch.contact.dao.ContactDao;
import com.dallalix.truetouch.contact.status.StatusUtil;
import com.dallalix.truetouch.organization.bean.MemberInfo;
import com.dallalix.truetouch.organization.dao.MemberInfoDao;
import com.pc.app.PcBaseApplicationImpl;
import com.pc.utils.StringUtils;
import com.pc.utils.preferences.PcAbsPreferences;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ChatroomRoster extends PcAbsPreferences {

	/**
	 * Preference key names. Only mChatKey and mNoDisturbingKey are changed per user by the
	 * constructors.
	 */
	private String mRoomName = "chatroom_name";
	private String mChatKey = "chatroom_ischat";
	private String mCreateTime = "chatroom_time";
	private String mRosterKey = "chatroom_roster";
	private String mCreatorKey = "chatroom_creator";
	private String mPersistentKey = "chatroom_persistent";
	private String mOnlineRosterKey = "chatroom_roster_online";
	private String mContactMapCache = "chatroom_contactmap_cache";
	private String mMemberInfoMapCache = "chatroom_memberInfomap_cache";
	private final String roomId;
	//免打扰列表
	private String mNoDisturbingKey = "chatroom_Nodisturbing";

	/**
	 * Returns true unconditionally.
	 */
	public boolean isCreateOutside() {
		return true;
	}
	
	/**
	 * Leaves roomId empty and never calls initPreferencesEditor, unlike the public constructor.
	 */
	private ChatroomRoster(Context context) {
		super(context);
		roomId = "";
		String usermoid = TTBaseApplicationImpl.getApplication().getMoid();
		if(!StringUtils.isNull(usermoid)) {
			mChatKey =usermoid+ mChatKey;
			mNoDisturbingKey = usermoid + mNoDisturbingKey;
		}
	}

	/**
	 * Uses the application-wide context from PcBaseApplicationImpl.
	 */
	public ChatroomRoster(String roomId) {
		this(PcBaseApplicationImpl.getContext(),roomId);
	}

	// 每个roomId使用单独的preferences文件
	public ChatroomRoster(Context context, String roomId) {
		// The field turns a null roomId into "", but initPreferencesEditor is passed the raw
		// roomId as given.
		super(context);
		String usermoid = TTBaseApplicationImpl.getApplication().getMoid();
		if(!StringUtils.isNull(usermoid)) {
			mChatKey =usermoid+ mChatKey;
			mNoDisturbingKey = usermoid + mNoDisturbingKey;
		}
		this.roomId = roomId == null ? "" : roomId;
		initPreferencesEditor(context,roomId);
	}


	/**
	 * 获取群组的成员列表(包括在线、和离线)
	 * @return
	 */
	public List<String> getRoster() {
		List<String> roster = null;
		try {
			Gson json = new Gson();
			// An unset key yields "", which Gson parses to null; parse errors are swallowed too,
			// and both cases end as an empty list. Duplicates are removed through a HashSet, which
			// loses order: ["a","b","a"] becomes two entries in hash order.
			roster = json.fromJson(getString(mRosterKey, ""), new TypeToken<List<String>>() {
			}.getType());
			if (roster != null && !roster.isEmpty()) {
				Set<String> ndo = new HashSet<String>(roster);
				roster.clear();
				roster.addAll(ndo);
			}
		} catch (Exception ex) {
		}
		return roster == null ? new ArrayList<String>() : roster;
	}

	/**
	 * 获取群组成员列表
	 * @return
	 */
	public List<String> getRoster4Moid() {
		// getRoster never returns null, so null here means the roster is empty.
		List<String> roster = getRoster();
		if (roster == null || roster.isEmpty())
			return null;
		return Jid2MoidManager.jid2Moid(roster);
	}

	/**
	 * 群聊成员是否包含当前联系人
	 */
	public boolean contains(String jid) {
		// Matches either the jid as given or its moid form from Jid2MoidManager.
		List<String> members = getRoster();
		if(members == null || members.isEmpty())
			return false;
		if(members.contains(jid))
			return true;
		return members.contains(Jid2MoidManager.jid2Moid(jid));
	}

	/**
	 * 重置群成员
	 * @param roster
	 */
	public void resetRoster(List<String> roster) {
		// An empty or null list is stored as "", which getRoster reads back as an empty list.
		openEditor();
		if (roster == null || roster.isEmpty()) {
			mEditor.putString(mRosterKey, "");
		} else {
			mEditor.putString(mRosterKey, new Gson().toJson(roster));
		}
		commit();
	}

	/**
	 * 加入群聊
	 * @param jid
	 */
	public boolean appenedToRoster(String jid) {
		// Returns false for an empty jid or one already present; otherwise the whole list is
		// rewritten.
		if (StringUtils.isNull(jid))
			return false;
		List<String> roster = getRoster();
		if (roster == null)
			roster = new ArrayList<String>();
		if (roster.contains(jid))
			return false;
		boolean ret = roster.add(jid);
		resetRoster(roster);
		return ret;
	}

	// 加入群聊
	public boolean appenedToRoster(List<String> jids) {
		if (jids == null || jids.isEmpty()) {
			return false;
		}
		// Each jid is checked against the growing roster, so ["x","x"] adds x once. Nothing is
		// written unless at least one jid was new.
		boolean isChanged = false;
		List<String> roster = getRoster();
		if (roster == null) {
			roster = new ArrayList<String>();
			isChanged = roster.addAll(jids);
		} else {
			for (String jid : jids) {
				if (roster.contains(jid))
					continue;
				if (roster.add(jid) && !isChanged) {
					isChanged = true;
				}
			}
		}
		if (isChanged) {
			resetRoster(roster);
		}
		return isChanged;
	}

	/**
	 * 移除群成员
	 *
	 * @param jid
	 */
	public boolean removeFromRoster(String jid) {
		// The roster read back has no duplicates, so remove drops the only copy.
		if (StringUtils.isNull(jid)) {
			return false;
		}
		List<String> roster = getRoster();
        if (roster == null || roster.isEmpty() || !roster.contains(jid)) {
            return false;
        }
        if (!roster.remove(jid)) {
			return false;
		}
        resetRoster(roster);
		return true;
	}

	/**
	 * 移除群成员
	 * @param jids
	 * @return
	 */
	public boolean removeFromRoster(List<String> jids) {
		if (jids == null || jids.isEmpty()) {
			return false;
		}
		List<String> roster = getRoster();
		if (roster == null || roster.isEmpty()) {
			return false;
		}
		// removeAll returns false when none of the jids were members, and then nothing is written.
		if (!roster.removeAll(jids)) {
			return false;
		}
		resetRoster(roster);
		return true;
	}

	/**
	 * Unlike getRoster, this returns null both when the key holds "" and on a parse error, so
	 * callers must null-check.
	 */
	private List<String> getOnlineRoster() {
		List<String> roster = null;
		try {
			Gson json = new Gson();
			roster = json.fromJson(getString(mOnlineRosterKey, ""),
					new TypeToken<List<String>>() {
					}.getType());
			if (roster == null || roster.isEmpty()) {

			} else {
				Set<String> ndo = new HashSet<String>(roster);
				roster.clear();
				roster.addAll(ndo);
			}
		} catch (Exception e) {
			return null;
		}

		return roster;
	}

	/**
	 * 计算 当前在线的成员
	 * @return
	 */
	public List<String> computeOnLineRoster() {
		// A member counts as online if ContactStateManager reports a non-offline state, or failing
		// that, if it is in the stored online roster. Members outside the main roster never count.
		// Example: roster [a,b,c], a online by state, online roster [c] gives [a,c].
		List<String> lastOnLineRoster = new ArrayList<String>();
		List<String> roster = getRoster();
		List<String> onlineRoster = getOnlineRoster();

		if (roster == null || roster.isEmpty())
			return lastOnLineRoster;
		for (String jid : roster) {
			int state = ContactStateManager.getMaxState(jid);
			if (StatusUtil.isNotOffline(state)) {
				lastOnLineRoster.add(jid);
			} else if (onlineRoster != null && onlineRoster.contains(jid)) {
				lastOnLineRoster.add(jid);
			}
		}
		return lastOnLineRoster;
	}

	/**
	 * 获取当前在线人数
	 * @return
	 */
	public int computeOnLineRosterNum() {
		// Any exception during the computation is reported as 0.
		try {
			return computeOnLineRoster().size();
		} catch (Exception e) {
		}
		return 0;
	}

	/**
	 * 获取群成员个数
	 * @return
	 */
	public int getRosterNum() {
		// An empty roster reports 1, not 0.
		List<String> roster = getRoster();
		if (roster == null || roster.isEmpty())
			return 1;
		return roster.size();
	}

	private List<String> getOnlineRoster4Moid() {
		List<String> roster = getOnlineRoster();
		if (roster == null || roster.isEmpty())
			return null;
		return Jid2MoidManager.jid2Moid(roster);
	}

	/**
	 * 记录当前在线群成员
	 * @param roster
	 */
	public void resetOnlineRoster(List<String> roster) {
		openEditor();
		if (roster == null || roster.isEmpty()) {
			mEditor.putString(mOnlineRosterKey, "");
		} else {
			mEditor.putString(mOnlineRosterKey, new Gson().toJson(roster));
		}
		commit();
	}

	/**
	 * 附加一个当前在线群成员
	 *
	 * @param jid
	 */
	public boolean appenedToOnlineRoster(String jid) {
		if (StringUtils.isNull(jid))
			return false;
		List<String> roster = getOnlineRoster();
		if (roster == null)
			roster = new ArrayList<String>();
		if (roster.contains(jid))
			return false;
		boolean ret = roster.add(jid);
		resetOnlineRoster(roster);
		return ret;
	}

	/**
	 * 附加群在线成员
	 * @param jids
	 */
	public boolean appenedToOnlineRoster(List<String> jids) {
		if (jids == null || jids.isEmpty())
			return false;
		List<String> roster = getOnlineRoster();
		if (roster == null)
			roster = new ArrayList<String>();
		// No duplicate check: repeats are written as given and only collapse the next time
		// getOnlineRoster reads the list.
		boolean ret = roster.addAll(jids);
		resetOnlineRoster(roster);
		return ret;
	}

	/**
	 * 从群在线成员中移除成员
	 * @param jid
	 */
	public boolean removeFromOnlineRoster(String jid) {
		if (StringUtils.isNull(jid))
			return false;
		List<String> roster = getOnlineRoster();
		if (roster == null || roster.isEmpty())
			return false;
		// Returns false when the jid wasn't there, leaving storage untouched.
		if (!roster.remove(jid))
			return false;
		resetOnlineRoster(roster);
		return true;
	}

	/**
	 * 从群在线成员列表中移除成员
	 * @param jids
	 */
	public boolean removeFromOnlineRoster(List<String> jids) {
		if (jids == null || jids.isEmpty())
			return false;
		List<String> roster = getOnlineRoster();
		if (roster == null || roster.isEmpty())
			return false;
		if (!roster.removeAll(jids))
			return false;
		resetOnlineRoster(roster);
		return true;
	}
	
	/**
	 * 设置当前会话创建人
	 * @param creator
	 */
	public void setCreator(String creator){
		// An empty creator is ignored, so this cannot clear a stored creator.
		if(StringUtils.isNull(creator))
			return;
		openEditor();
		mEditor.putString(mCreatorKey, creator);
		commit();
	}
	
	public String getCreator(){
		return getString(mCreatorKey, "");
	}

	/**
	 *  设置群名称
	 *
	 * @param name
	 */
	public void setRoomName(String name) {
		if (StringUtils.isNull(name))
			return;
		openEditor();
		if (mEditor == null) return;
		mEditor.putString(mRoomName, name);
		commit();
	}

	public String getRoomName() {
		return getString(mRoomName, "");
	}

	/**
	 * 设置创建时间
	 * @param createTime
	 */
	public void setCreateTime(long createTime) {
		// Non-positive times are ignored; getCreateTime returns 0 while unset.
		if (createTime <= 0l)
			return;
		openEditor();
		if (mEditor == null) return;
		mEditor.putLong(mCreateTime, createTime);
		commit();
	}

	public long getCreateTime() {
		return getLong(mCreateTime, 0);
	}

	/**
	 * 标记当前会话是否正在聊天;
	 * @param isChat
	 */
	public void setChat(boolean isChat) {
		// Once true is stored, a call with false returns early, so only true can overwrite it
		// here. A false over a stored false is still written.
		if (!isChat && isChat())
			return;
		openEditor();
		mEditor.putBoolean(mChatKey, isChat);
		commit();
	}

	public boolean isChat() {
		return getBoolean(mChatKey, false);
	}
	
	/**
	 * 设置当前会话是否免打扰
	 * @param isNotifyDisturbing
	 */
	public void setNoDisturbing(boolean isNotifyDisturbing) {
		openEditor();
		mEditor.putBoolean(mNoDisturbingKey, isNotifyDisturbing);
		commit();
	}

	public boolean isNoDisturbing() {
		return getBoolean(mNoDisturbingKey, false);
	}

	/**
	 * 设置会话是否常驻
	 * @param isPersistent
	 */
	public void setIsPersistent(boolean isPersistent) {
		openEditor();
		mEditor.putBoolean(mPersistentKey, isPersistent);
		commit();
	}

	public boolean isPersistent() {
		return getBoolean(mPersistentKey, false);
	}

	/**
	 * 移除免打扰列表
	 */
	public void removeNoDisturbingKey() {
		// Removes only the per-user no-disturb key, so isNoDisturbing falls back to false.
		openEditor();
		mEditor.remove(mNoDisturbingKey);
		commit();
	}

	/**
	 * 将整个roomid下的群成员的Map<String, Contact>格式存到sp
	 * @param contactMap
	 */
	public void putContactMapCache(Map<String, Contact> contactMap) {
		// Replaces the whole stored map. Null or empty is stored as "", which getContactMapCache
		// reads back as an empty map.
		openEditor();
		if (mEditor == null) return;
		if(contactMap ==null || contactMap.isEmpty()) {
			mEditor.putString(mContactMapCache, "");
		}else {
			mEditor.putString(mContactMapCache, new Gson().toJson(contactMap));
		}
		commit();
	}
	
	/**
	 * 将某个Contact对象以Map<String, Contact>追加到sp中
	 * @param contact
	 */
	public void putContactToMapCache(Contact contact) {
		if(contact == null)
			return;
		Map<String, Contact> contactMap = getContactMapCache();
		if(contactMap == null)
			contactMap = new HashMap<String, Contact>();
		// Keyed by the contact's jid; the whole map is read, changed and written back, so two
		// callers doing this at once can lose one update.
		contactMap.put(contact.getJid(), contact);
		putContactMapCache(contactMap);
	}
	
	/**
	 * 获取当前roomid下的群成员的Map<String, Contact>
	 * @return
	 */
	public Map<String, Contact> getContactMapCache() {
		Map<String, Contact> map = null;
		String contactStr = getString(mContactMapCache, "");
		try {
			if (contactStr != null && !"".equals(contactStr) && 0 != contactStr.length() && !contactStr.isEmpty()) {
				Gson json = new Gson();
				map = json.fromJson(contactStr, new TypeToken<Map<String, Contact>>() {
				}.getType());
			}
		} catch (Exception e) {
		}
		// Unset keys and parse errors both come back as an empty, mutable map.
		return map == null ? new HashMap<String, Contact>() : map;
	}
	
	/**
	 * 将整个roomid下的群成员的Map<String, MemberInfo>格式存到sp
	 * @param memberInfoMap
	 */
	public void putMemberInfoMapCache(Map<String, MemberInfo> memberInfoMap) {
		openEditor();
		if(memberInfoMap ==null || memberInfoMap.isEmpty()) {
			mEditor.putString(mMemberInfoMapCache, "");
		}else {
			mEditor.putString(mMemberInfoMapCache, new Gson().toJson(memberInfoMap));
		}
		commit();
	}
	
	/**
	 * 将某个MemberInfo对象以Map<String, MemberInfo>追加到sp中
	 * @param memberInfo
	 */
	public void putMemberInfoToMapCache(MemberInfo memberInfo) {
		if(memberInfo == null)
			return;
		Map<String, MemberInfo> memberInfoMap = getMemberInfoMapCache();
		if(memberInfoMap == null)
			memberInfoMap = new HashMap<String, MemberInfo>();
		// Same read-modify-write as the Contact cache, keyed by the MemberInfo's jid.
		memberInfoMap.put(memberInfo.getJid(), memberInfo);
		putMemberInfoMapCache(memberInfoMap);
	}
		
	/**
	 * 获取当前roomid下的群成员的Map<String, MemberInfo>
	 * @return
	 */
	public Map<String, MemberInfo> getMemberInfoMapCache() {
		Map<String, MemberInfo> map = null;
		String contactStr = getString(mMemberInfoMapCache, "");
		try {
			if (contactStr != null && !"".equals(contactStr) && 0 != contactStr.length() && !contactStr.isEmpty()) {
				Gson json = new Gson();
				map = json.fromJson(contactStr, new TypeToken<Map<String, MemberInfo>>() {
				}.getType());
			}
		} catch (Exception e) {
		}
		return map == null ? new HashMap<String, MemberInfo>() : map;
	}
	
	/**
	 * 初始化群成员列表的Map<String, Contact> 和 Map<String, MemberInfo>
	 * @param isStranageCacheToMap 是否对非好友进行缓存
	 */
	public void initCacheMap(final boolean isStranageCacheToMap){
		// Each call starts its own single-thread executor. Calling shutdown right after execute
		// lets the task finish and the thread end, but separate calls are not ordered against each
		// other.
		ExecutorService excute = Executors.newSingleThreadExecutor();
		excute.execute(new Runnable() {
			
			@Override
			public void run() {
				// An empty roster clears both caches instead of leaving old entries.
				List<String> jids = getRoster();
				if (jids == null || jids.isEmpty()) {
					putContactMapCache(null);
					putMemberInfoMapCache(null);
					return;
				}
				ContactDao contactDao = new ContactDao();
				MemberInfoDao memberInfoDao = new MemberInfoDao();
				Map<String, Contact> contactMap = new HashMap<String, Contact>();
				Map<String, MemberInfo> memberInfoMap = new HashMap<String, MemberInfo>();
				for(String jid: jids){
					boolean isStrageUser = false;
					// A jid with no local contact is treated as a stranger and gets a fresh
					// Contact with only jid and moid set.
					Contact contact = contactDao.queryByJid(jid);
					if(contact == null){
						isStrageUser = true;
						contact = new Contact();
						contact.setJid(jid);
						contact.setMoId(Jid2MoidManager.jid2Moid(jid));
					}
					MemberInfo memberInfo = memberInfoDao.queryByMoId(Jid2MoidManager.jid2Moid(jid));
					// When organization data exists, it overwrites the contact's jid, moid, real
					// name and portrait. Map keys stay the roster jid, even if MemberInfo's jid
					// differs.
					if(memberInfo != null){
						contact.setJid(memberInfo.getJid());
						contact.setMoId(memberInfo.getMoId());
						contact.setRealName(memberInfo.getDisplayName());
						contact.setPortraitUrl(memberInfo.getPortrait64());
						memberInfoMap.put(jid, memberInfo);
					}
					// Known contacts are always cached. Strangers are cached only when
					// isStranageCacheToMap is true and a MemberInfo was found.
					if(isStrageUser){
						if(isStranageCacheToMap && memberInfo != null)
							contactMap.put(jid, contact);
					}else{
						contactMap.put(jid, contact);
					}
				}
				// Both maps are written only after every jid is processed, replacing the previous
				// caches whole.
				putContactMapCache(contactMap);
				putMemberInfoMapCache(memberInfoMap);
			}
				
		});
		excute.shutdown();
	}

	/**
	 * Clears the roster, online roster and both caches. Name, creator, creation time and the flags
	 * stay stored.
	 */
	public void clean() {
		openEditor();
		mEditor.remove(mRosterKey);
		mEditor.remove(mOnlineRosterKey);
		mEditor.remove(mContactMapCache);
		mEditor.remove(mMemberInfoMapCache);
		commit();
	}
}
