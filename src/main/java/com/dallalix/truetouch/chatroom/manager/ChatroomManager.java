/*
 * Static helpers for discussion groups ("chatrooms"), covering storage, id conversion and
 * teardown. Two chatroom lists are kept as Gson JSON strings in the app's default
 * SharedPreferences. Room numbers are converted to and from raw ids by adding or removing the
 * "@TT@Chatroom" suffix. The teardown methods find live screens through AppGlobal.getActivity and
 * act on a screen only when it shows the same room. They then update the history and
 * ChatroomMembers tables through their DAOs and refresh the open list views.
 */
package com.dallalix.truetouch.chatroom.manager;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dallalix.kdv.mt.mtapi.bean.TPersistentChatroomList;
import com.dallalix.kdv.mt.mtapi.constant.EmMtMultiChatType;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.app.TruetouchGlobal;
import com.dallalix.truetouch.chat.controller.ChatWindowActivity;
import com.dallalix.truetouch.chatroom.bean.ChatroomMembers;
import com.dallalix.truetouch.chatroom.constant.MultichatConstant;
import com.dallalix.truetouch.chatroom.controller.ChatRoomActivity;
import com.dallalix.truetouch.chatroom.controller.ChatroomDetailsUI;
import com.dallalix.truetouch.chatroom.controller.MembersUI;
import com.dallalix.truetouch.chatroom.dao.ChatroomMembersDao;
import com.dallalix.truetouch.chatroom.model.ChatroomRoster;
import com.dallalix.truetouch.contact.invite.controller.InviteContactUI;
import com.dallalix.truetouch.historymessage.constant.EmHistoryType;
import com.dallalix.truetouch.historymessage.dao.HistoryMessageDao;
import com.dallalix.truetouch.historymessage.dao.HistoryMessageMapDao;
import com.dallalix.truetouch.main.SlidingMenuManager;
import com.dallalix.truetouch.main.controller.MainMsgFragment;
import com.dallalix.truetouch.main.manager.HistoryMessageManager;
import com.pc.app.PcAppStackManager;
import com.pc.utils.StringUtils;
import com.pc.utils.android.sys.ActivityUtils;

import java.util.ArrayList;
import java.util.List;

public class ChatroomManager {
	/** 持久固定讨论组列表保存的key */
	public static final String KEY_PERSISTENTCHATROOMS			= "ImPersistentChatroomsNtf";
	/** 登录前获取到的讨论组列表保存的key */
	public static final String KEY_PRELOGIN_CHATROOMS			= "PRELOGIN_CHATROOMS";

	/** 最大群成员个数为192 */
	public static final int MAX_GROUP_MEMBER					= 192;

	/** im多点服务是否可用 */
	public static boolean isImChatroomServiceAvailableNotify	= false;
	
	/**
	 * 读取持久固定讨论组列表
	 * 
	 * @return
	 */
	public static List<TPersistentChatroomList> persistentChatrooms() {
		try {
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(TruetouchGlobal.getContext());
			Gson gson = new Gson();
			String _str = preferences.getString(KEY_PERSISTENTCHATROOMS, "");
			// When the key is absent, getString returns the empty default and Gson yields null for
			// empty input, so an absent list and an empty list look the same to callers.
			List<TPersistentChatroomList> persistentChatRooms = gson.fromJson(_str, new TypeToken<List<TPersistentChatroomList>>() {
			}.getType());
			return persistentChatRooms;
			
		} catch (Exception e) {
			// Malformed JSON or any other failure also becomes null, so every caller must handle
			// null.
			return null;
		}
	}

	/**
	 * 保存持久固定讨论组列表
	 */
	public static void savePersistentChatroomsBind(TPersistentChatroomList channel) {
		if (channel == null)
			return;

		try {
			// This is a read-modify-write of the whole stored list. There is no duplicate check,
			// so saving an equal channel twice stores it twice.
			List<TPersistentChatroomList> chatRoomsList = persistentChatrooms();
			if (chatRoomsList == null)
				chatRoomsList = new ArrayList<TPersistentChatroomList>();
			chatRoomsList.add(channel);
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(TruetouchGlobal.getContext());
			SharedPreferences.Editor editor = preferences.edit();
			Gson gson = new Gson();
			String _str_chatRoom = gson.toJson(chatRoomsList);
			editor.putString(KEY_PERSISTENTCHATROOMS, _str_chatRoom);
			// commit writes synchronously before returning. Any exception on the way is swallowed,
			// so a failed save leaves the previous list in place.
			editor.commit();
			
		} catch (Exception e) {
		}
	}
	
	/**
	 * 移除持久固定讨论组列表
	 */
	public static void removePersistentChatrooms() {
		try {
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(TruetouchGlobal.getContext());
			SharedPreferences.Editor editor = preferences.edit();
			// The key is blanked and removed in the same edit. Either way, the next
			// persistentChatrooms call reads nothing usable and returns null.
			editor.putString(KEY_PERSISTENTCHATROOMS, "");
			editor.remove(KEY_PERSISTENTCHATROOMS);
			editor.commit();
			
		} catch (Exception e) {
		}
	}
	
	/**
	 * 读取登录前获取到的讨论组列表
	 * 
	 * @return
	 */
	public static List<ChatroomMembers> perLoginChatrooms() {
		try {
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(TruetouchGlobal.getContext());
			Gson gson = new Gson();
			String _str = preferences.getString(KEY_PRELOGIN_CHATROOMS, "");
			// This has the same null semantics as persistentChatrooms: a missing key or bad JSON
			// gives null.
			List<ChatroomMembers> perLoginChatRooms = gson.fromJson(_str, new TypeToken<List<ChatroomMembers>>() {
			}.getType());
			return perLoginChatRooms;
			
		} catch (Exception e1) {
			return null;
		}
	}
	
	/**
	 * 保存登录前就拉回的个人Chatroom列表
	 */
	public static void savePerLogChatroomsBind(List<ChatroomMembers> chatRoomsList) {
		try {
			SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(TruetouchGlobal.getContext());
			SharedPreferences.Editor editor = preferences.edit();
			Gson gson = new Gson();
			// The stored list is replaced wholesale rather than appended to, unlike
			// savePersistentChatroomsBind.
			String _str_chatRoom = gson.toJson(chatRoomsList);
			editor.putString(KEY_PRELOGIN_CHATROOMS, _str_chatRoom);
			editor.commit();
			
		} catch (Exception e) {
		}
	}
	
	
	/**
	 * 是否是群主
	 * 
	 * @param creator 多点创建者
	 * @return
	 */
	public static boolean isCreator(String creator) {
		if (StringUtils.isNull(creator))
			return false;

		try {
			// A match means the given creator JID equals the logged-in JID. An exception while
			// fetching the login JID counts as not the creator.
			return StringUtils.isEquals(creator, TruetouchApplication.getApplication().getLoginJid());

		} catch (Exception e) {
			return false;
		}
	}

	
	/**
	 * 获取群id(去讨论组后缀)<br>
	 * "123@TT@Chatroom"--->"123"<br>
	 * "999"--->"999"
	 * 
	 * @param chatRoomNo 讨论组ID
	 * @return
	 */
	public static String chatRoomNoToRoomId(String chatRoomNo) {
		// Only the last occurrence of the suffix is cut, so "a@TT@Chatroom@TT@Chatroom" becomes
		// "a@TT@Chatroom". Null, empty or unsuffixed input is returned unchanged.
		return !StringUtils.isNull(chatRoomNo) && chatRoomNo.endsWith("@TT@Chatroom") ? chatRoomNo.substring(0, chatRoomNo.lastIndexOf("@TT@Chatroom")) : chatRoomNo;
	}

	/**
	 * 处理原始讨论组id为和联系人和群ID不冲突的id
	 * 
	 * @param roomId 原始讨论组id
	 * @return
	 */
	public static String createChatRoomNo(String roomId) {
		if (StringUtils.isNull(roomId))
			return roomId;

		// The suffix is never doubled, so the call is idempotent: "123" becomes "123@TT@Chatroom",
		// and a second call returns that same string.
		if (roomId.endsWith("@TT@Chatroom"))
			return roomId;

		return roomId + "@TT@Chatroom";
	}

	/**
	 * 是否是讨论组
	 * 
	 * @param roomNo 房间ID
	 * @return
	 */
	public static boolean isChatRoomNo(String roomNo) {
		if (StringUtils.isNull(roomNo))
			return false;

		return roomNo.endsWith("@TT@Chatroom");
	}

	/**
	 * 刷新Chatroom 列表视图
	 */
	public static void refreshChatroomListView() {
		// This does nothing when the group list screen is not tracked by AppGlobal.
		ChatRoomActivity chatroomActivity = (ChatRoomActivity) AppGlobal.getActivity(ChatRoomActivity.class);
		if (chatroomActivity != null) {
			chatroomActivity.refreshView();
		}
	}

	/**
	 * 刷新Chatroom 列表视图
	 */
	public static void notifyDataSetChanged() {
		ChatRoomActivity chatroomActivity = (ChatRoomActivity) AppGlobal.getActivity(ChatRoomActivity.class);
		if (chatroomActivity != null) {
			chatroomActivity.notifyDataSetChanged();
		}
	}

	/**
	 * 本地更新群聊成员表的状态
	 * 
	 * @param roomId
	 */
	public static void updateChatroomMemberToExit(String roomId) {
		if (StringUtils.isNull(roomId))
			return;

		// The row is kept and only its exit flag is set. A missing row leaves storage untouched.
		ChatroomMembersDao dao = new ChatroomMembersDao();
		ChatroomMembers beans = dao.queryChatroomByRoomId(roomId);
		if (beans == null)
			return;

		beans.setExit(true);
		dao.updateData(beans);
	}

	/**
	 * 清除讨论组历史消息
	 * 
	 * @param roomid
	 * @param closeUI
	 */
	public synchronized static void clearChatroomHismessage(final String roomid, boolean closeUI) {
		// 参数校验
		if (StringUtils.isNull(roomid))
			return;

		// 清除历史列表、表、会话框的内容
		new HistoryMessageMapDao().del(MultichatConstant.roomNo2Roomid(roomid), EmHistoryType.chatRoom.ordinal());
		// The two history DAOs are keyed by MultichatConstant.roomNo2Roomid(roomid). The screen
		// checks below compare against roomId2RoomNo(roomid).
		new HistoryMessageDao(MultichatConstant.roomNo2Roomid(roomid)).cleanupData();
		// 清空会话列表内容
		ChatWindowActivity activity = (ChatWindowActivity) AppGlobal.getActivity(ChatWindowActivity.class);
		// The chat window is cleared only when it is showing this room. It is also popped from the
		// stack only when closeUI is true.
		if (activity != null && activity.isSameTalker(MultichatConstant.roomId2RoomNo(roomid))) {
			activity.clearMessage();

			if (closeUI)
				PcAppStackManager.Instance().popActivity(activity);
		}

		// The details page is closed only on request and only when it belongs to this room.
		if (closeUI) {
			// 关闭群详情页面
			ChatroomDetailsUI chatroomDetailUI = (ChatroomDetailsUI) AppGlobal.getActivity(ChatroomDetailsUI.class);
			if (chatroomDetailUI != null && chatroomDetailUI.isSameChatroom(MultichatConstant.roomId2RoomNo(roomid)))
				PcAppStackManager.Instance().popActivity(chatroomDetailUI);
		}
	}
	
	/**
	 * 删除讨论组
	 * 
	 * @param roomid
	 */
	public synchronized static void delChatroom(final String roomid) {
		// 参数校验
		if (StringUtils.isNull(roomid))
			return;
		// 清除讨论组聊天内容
		clearChatroomHismessage(roomid, true);
		// 清除讨论组列表内容
		new ChatroomMembersDao().delete(roomid);
		// 主ui视图移除item
		ChatRoomActivity chatroomActivity = (ChatRoomActivity) AppGlobal.getActivity(ChatRoomActivity.class);
		// The open list drops the item using the same roomid that the DAO row was deleted by. This
		// call is made after clearChatroomHismessage has already run under the same class lock,
		// which Java allows because the lock is reentrant.
		if (chatroomActivity != null)
			chatroomActivity.deleteItem(roomid);
	}
	
	/**
	 * 打开讨论组详情
	 * 
	 * @param roomId
	 * @param roomName
	 */
	public static void openChatroomDetails(String roomId, String roomName) {
		if (StringUtils.isNull(roomId))
			return;

		// The only data the details screen receives here is the extras under "roomId" and
		// "roomName". It is opened on top of the current activity.
		Bundle bundle = new Bundle();
		bundle.putString("roomId", roomId);
		bundle.putString("roomName", roomName);
		ActivityUtils.openActivity(AppGlobal.getCurrActivity(), ChatroomDetailsUI.class, bundle);
	}

	/**
	 * 打开讨论组成员界面
	 * 
	 * @param roomId
	 */
	public static void openChatroomMembers(String roomId) {
		if (StringUtils.isNull(roomId))
			return;

		Bundle bundle = new Bundle();
		bundle.putString("roomId", roomId);
		ActivityUtils.openActivity(AppGlobal.getCurrActivity(), MembersUI.class, bundle);
	}
	
	  /**
     * 处理讨论组销毁
     * @param roomid 讨论组id
     * @param isWantDel 是否删除历史消息(多点会议讨论组除外)
     */
	public static void destroyChatroomHandle(String roomid,boolean isWantDel){
		if(StringUtils.isNull(roomid))
			return;
		
		//清除讨论组花名册
		new ChatroomRoster(roomid).clean();
		// isConf is read before updateChatroomMemberToExit changes the row. A missing row counts
		// as not a conference. The check compares against the enum's ordinal, so reordering
		// EmMtMultiChatType would change the match.
		ChatroomMembers c=new ChatroomMembersDao().queryChatroomByRoomId(roomid);
		boolean isConf=(c!=null&&c.getMultiChatType()==EmMtMultiChatType.EM_MULTICHAT_CONF.ordinal())?true:false;

		//关闭群详情页面
		ChatroomDetailsUI chatroomDetailUI = (ChatroomDetailsUI) AppGlobal.getActivity(ChatroomDetailsUI.class);
		// The invite and member screens are finished only while the details page for this room is
		// open. Both are finished before the details page itself.
		if (chatroomDetailUI != null && chatroomDetailUI.isSameChatroom(roomid)){
			InviteContactUI inviteContactUI=(InviteContactUI)AppGlobal.getActivity(InviteContactUI.class);
			if(inviteContactUI!=null&&inviteContactUI.isSameChatroom(roomid))
				inviteContactUI.finish();

			MembersUI memeberUI=(MembersUI)AppGlobal.getActivity(MembersUI.class);
			if(memeberUI!=null&&memeberUI.isSameChatroom(roomid))
				memeberUI.finish();

			chatroomDetailUI.finish();
		}

		//关闭会话窗口
		ChatWindowActivity chatwindow=(ChatWindowActivity)AppGlobal.getActivity(ChatWindowActivity.class);
		if(chatwindow!=null&&chatwindow.isSameMulitChat(roomid)){
			// A conference room keeps its window open with the bottom view hidden. Any other
			// room's window is finished.
			if(isConf)                    //是否来自多点
				chatwindow.visibilityButtomView(false);
			else
				chatwindow.finish();
		}

		//本地更新群聊成员表的状态
		updateChatroomMemberToExit(roomid);

		//处理历史消息
		if(!isWantDel||isConf){
			// Conference rooms always take this path, even when isWantDel is true. For example,
			// isWantDel=true with isConf=false deletes both the map entry and the message table.
			// In that branch roomid is passed through without roomNo2Roomid.
			HistoryMessageManager.cleanCharroomHistoryMessageFromInvalidChatmessage(roomid,false);
		}else{
			new HistoryMessageMapDao().del(roomid,EmHistoryType.chatRoom.ordinal());
			new HistoryMessageDao(roomid).cleanupData();
		}

		//刷新视图
		MainMsgFragment mainFragment=SlidingMenuManager.getMainMsgFragment();
		// The main message fragment is refreshed first, then the group list.
		if(mainFragment!=null)
			mainFragment.refreshView(false);
		refreshChatroomListView();
	}
}
