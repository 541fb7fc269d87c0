/*
 * Applies chat-room messages from the IM layer to local state: the room table in
 * ChatroomMembersDao, the room's ChatroomRoster (members, online members, name, creator,
 * persistence, mute flag), saved history prompts and whichever chat-room screens are open. Each
 * message is a JSON body whose "MainParam" carries the session handle or error code and whose
 * "AssParam" carries the room data. Several handlers start a worker thread and take the shared
 * static lock there, so their database and roster writes for rooms run one at a time. Batched
 * member events go through ChatroomBatchMsgManager, which groups them by event type and then by
 * room, runs one private handler per group, and finally posts a single room-list refresh to the
 * main looper.
 */
package com.dallalix.kdv.mt.mtapi.calback.im;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.dallalix.kdv.mt.mtapi.bean.TDeclineInfo;
import com.dallalix.kdv.mt.mtapi.bean.TImMultiChatMemberInfo;
import com.dallalix.kdv.mt.mtapi.bean.TImMultiChatMemberInfoEx;
import com.dallalix.kdv.mt.mtapi.bean.TImNO;
import com.dallalix.kdv.mt.mtapi.bean.TImScreenedChatrooms;
import com.dallalix.kdv.mt.mtapi.bean.TPersistentChatroomList;
import com.dallalix.kdv.mt.mtapi.constant.EImDeclineReason;
import com.dallalix.kdv.mt.mtapi.constant.EmMtMultiChatType;
import com.dallalix.kdv.mt.mtapi.constant.EmMtOnlineState;
import com.dallalix.kdv.mt.mtapi.manager.ImLibCtrl;
import com.dallalix.kdv.mt.mtapi.manager.RmtContactLibCtrl;
import com.dallalix.truetouch.account.manager.Jid2MoidManager;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.app.TruetouchGlobal;
import com.dallalix.truetouch.chat.controller.ChatWindowActivity;
import com.dallalix.truetouch.chatroom.bean.ChatroomMembers;
import com.dallalix.truetouch.chatroom.controller.ChatRoomActivity;
import com.dallalix.truetouch.chatroom.controller.ChatroomDetailsUI;
import com.dallalix.truetouch.chatroom.controller.ChatroomNameEditUI;
import com.dallalix.truetouch.chatroom.controller.MembersUI;
import com.dallalix.truetouch.chatroom.dao.ChatroomMembersDao;
import com.dallalix.truetouch.chatroom.manager.ChatroomManager;
import com.dallalix.truetouch.chatroom.model.ChatroomRoster;
import com.dallalix.truetouch.contact.bean.ContactStatus;
import com.dallalix.truetouch.contact.constant.ContactStateManager;
import com.dallalix.truetouch.contact.invite.controller.InviteContactActivity;
import com.dallalix.truetouch.contact.invite.controller.InviteContactUI;
import com.dallalix.truetouch.contact.manager.ContactManger;
import com.dallalix.truetouch.contact.status.StatusUtil;
import com.dallalix.truetouch.contact.status.bean.EmStateLocal;
import com.dallalix.truetouch.historymessage.bean.HistoryMessage;
import com.dallalix.truetouch.historymessage.constant.EmHisMessageType;
import com.dallalix.truetouch.historymessage.constant.EmHistoryType;
import com.dallalix.truetouch.main.SlidingMenuManager;
import com.dallalix.truetouch.main.controller.MainMsgFragment;
import com.dallalix.truetouch.main.manager.HistoryMessageManager;
import com.dallalix.truetouch.organization.bean.MemberInfo;
import com.dallalix.truetouch.organization.dao.MemberInfoDao;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.structure.StructureBlocDao;
import com.dallalix.truetouch.structure.StructureUser;
import com.pc.utils.StringUtils;
import com.pc.utils.toast.PcToastUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds only static entry points, one per IM message kind; callers pass the whole message body,
 * and the Rsp/Ntf pairs share one worker method that takes a flag saying which kind arrived.
 */
public class ImChatRoomMtcCallback {

    /**
     * One lock for the whole class. It is taken by the persistent-room, create,
     * add-member-response, delete-member-response and persistent-finish handlers, and released in
     * their finally blocks, so a return inside a guarded block still unlocks it.
     */
    private static final ReentrantLock lockForChatroom = new ReentrantLock();

    /**
     * 群组恢复绑定
     * 
     * @param jsonBodyObj
     */
    public static void parseImPersistentChatroomsNtf(final JSONObject jsonBodyObj) {
        // A null body is ignored before any parsing or thread creation.
        if (null == jsonBodyObj) {
            return;
        }
        try {

            // Only messages for the current IM session handle are used; a body carrying another
            // handle is dropped before anything is stored. A missing MainParam throws and ends in
            // the silent catch below.
            int handle = jsonBodyObj.getJSONObject("MainParam").getInt("dwHandle");
            if (TruetouchGlobal.imHandle != handle) {
                return;
            }

            String assParamString = jsonBodyObj.getString("AssParam");
            // The whole AssParam string is turned into a TPersistentChatroomList and saved as the
            // persistent-room binding on the caller's thread, before the worker starts, so the
            // binding is stored even if the per-room loop below fails.
            TPersistentChatroomList persistentChatrooms = new Gson().fromJson(assParamString,
                    TPersistentChatroomList.class);

            ChatroomManager.savePersistentChatroomsBind(persistentChatrooms);

            // The per-room roster and table updates run on a new thread under the shared lock, and
            // this method returns at once.
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        lockForChatroom.lock();
                        ChatroomMembersDao mDao = new ChatroomMembersDao();
                        // The room array is read again from the raw JSON rather than from the Gson
                        // object; a missing key throws JSONException, which is printed, and the
                        // finally block still releases the lock.
                        JSONArray atArray = jsonBodyObj.getJSONObject("AssParam").getJSONArray("atArray");
                        if (atArray == null || atArray.length() == 0) {
                            return;
                        }
                        for (int i = 0; i < atArray.length(); i++) {
                            JSONObject jo = atArray.getJSONObject(i);
                            // Entries lacking either the name key or the room id key are skipped,
                            // and an empty room id is skipped just below, so one bad entry does
                            // not stop the rest.
                            if (jo == null || !jo.has("achChatName") || !jo.has("achRoomId")) {
                                continue;
                            }
                            String id = jo.getString("achRoomId");
                            String name = jo.getString("achChatName");
                            if (StringUtils.isNull(id)) {
                                continue;
                            }
                            ChatroomRoster roster = new ChatroomRoster(id);
                            // The roster is cleared before it is marked persistent, so members
                            // left from an earlier session are dropped; the room name is only
                            // overwritten when the payload name is non-empty.
                            roster.clean();
                            roster.setIsPersistent(true);
                            if (!StringUtils.isNull(name)) {
                                roster.setRoomName(name);
                            }
                            // An existing row only gets its chat name replaced, even when that
                            // name is empty; a missing row is created as persistent and not
                            // exited.
                            ChatroomMembers mbr = mDao.queryChatroomByRoomId(id);
                            if (mbr != null) {
                                mbr.setChatName(name);
                                mDao.updateData(mbr);
                            } else {
                                mbr = new ChatroomMembers();
                                mbr.setExit(false);
                                mbr.setRoomId(id);
                                mbr.setPersistent(true);
                                mbr.setChatName(name);
                                mDao.saveData(mbr);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } finally {
                        lockForChatroom.unlock();
                    }
                }
            });
            thread.start();
        } catch (Exception e) {
        }

    }

    /**
     * Runs on the caller's thread under the shared lock once the server has sent all
     * persistent-room bindings: it asks the IM library to enter the saved persistent rooms and
     * then removes persistent rooms through ChatroomManager. The body is not read.
     */
    public static void parseImPersistentChatroomsFinNtf(JSONObject jsonBodyObj) {
        try {
            lockForChatroom.lock();
            ImLibCtrl.queryEnterSavedPersistentChatroomsReq();
            ChatroomManager.removePersistentChatrooms();
        } catch (Exception e) {
        } finally {
            lockForChatroom.unlock();
        }
    }

    public static void parseImEnterPersistentRoomNtf(final JSONObject jsonBodyObj) {
        if (null == jsonBodyObj) {
            return;
        }
        // Success path of entering a persistent room; the shared method gets failed = false.
        parseImEnterPersistentRoom(jsonBodyObj, false);
    }

    /**
     * Failure path; the shared method gets failed = true and does its own null check.
     */
    public static void parseImEnterPersistentRoomFailNtf(final JSONObject jsonBodyObj) {
        parseImEnterPersistentRoom(jsonBodyObj, true);
    }

    /**
     * Shared by the enter-success and enter-failure notifications. It works on a new thread under
     * the shared lock, and the failed flag picks between storing and deleting the room.
     */
    public static void parseImEnterPersistentRoom(final JSONObject jsonBodyObj, final boolean failed) {
        if (null == jsonBodyObj) {
            return;
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    lockForChatroom.lock();
                    // A missing AssParam key throws here and lands in the silent catch at the end;
                    // the finally block still unlocks.
                    JSONObject asObj = jsonBodyObj.getJSONObject("AssParam");

                    ChatroomMembers mbr = new ChatroomMembers();
                    mbr.setExit(false);
                    mbr.setChatName(asObj.getString("achChatName"));
                    mbr.setRoomId(asObj.getString("achRoomId"));

                    // On failure the room's row is deleted by room id. On success a full row is
                    // built from the payload (E164, inviter, client and session ids, persistence,
                    // chat type) and written with updateOrSaveData.
                    if (failed) {
                        ChatroomMembersDao mDao = new ChatroomMembersDao();
                        mDao.delete(mbr.getRoomId());
                    } else {
                        mbr.setConfE164(asObj.getString("achConfE164"));
                        mbr.setInviterNo(asObj.getString("achInviterNO"));
                        mbr.setClientId(asObj.getLong("dwClientID"));
                        mbr.setSessionId(asObj.getLong("dwSessionID"));
                        mbr.setPersistent(asObj.getBoolean("bPersistent"));
                        mbr.setMultiChatType(asObj.getInt("emMultiChatType"));
                        ChatroomMembersDao mDao = new ChatroomMembersDao();
                        mDao.updateOrSaveData(mbr);
                    }
                    // The roster follows the same split: on failure it is cleared, and on success
                    // it gets the room name and persistence and the inviter is appended as a
                    // member.
                    ChatroomRoster roster = new ChatroomRoster(mbr.getRoomId());
                    if (failed) {
                        roster.clean();
                    } else {
                        roster.setRoomName(mbr.getChatName());
                        roster.setIsPersistent(mbr.isPersistent());
                        roster.appenedToRoster(mbr.getInviterNo());
                    }

                    // Both the foreground chat-room list screen and the message fragment are
                    // refreshed whatever the outcome, so a failed room disappears and an entered
                    // room appears.
                    TTActivity currentActivity = (TTActivity) AppGlobal.getCurrActivity();
                    if (currentActivity instanceof ChatRoomActivity) {
                        ((ChatRoomActivity) currentActivity).refreshView();
                    }
                    Fragment fragment = SlidingMenuManager.currContentFragment();
                    if (fragment instanceof MainMsgFragment) {
                        ((MainMsgFragment) fragment).refreshView(false);
                    }

                    ChatWindowActivity activity = (ChatWindowActivity) AppGlobal
                            .getActivity(ChatWindowActivity.class);

                    // Only an open chat window showing this room reacts. On failure it shows the
                    // name-exists toast and closes; on success its bottom input view is shown.
                    if (activity != null && activity.isSameMulitChat(mbr.getRoomId())) {
                        if (failed) {
                            PcToastUtil.Instance().showCustomLongToast(R.string.chatname_exsit);
                            activity.finish();
                        } else {
                            activity.visibilityButtomView(failed ? false : true);
                        }
                    }

                } catch (Exception e) {
                } finally {
                    lockForChatroom.unlock();
                }
            }
        });
        thread.start();
    }

    /**
     * 创建群组回复
     * 
     * @param jsonBodyObj
     * @param isNtf
     */
    public static void parseImMulitChatCreateRsp(final JSONObject jsonBodyObj, final boolean isNtf) {
        // A null body is ignored before the worker thread is created.
        if (jsonBodyObj == null) {
            return;
        }

        // Create response and create notification both come here. The work runs on its own thread
        // under the shared lock; isNtf is true for the notification path.
        Thread createChatroomThread = new Thread(new Runnable() {

            @Override
            public void run() {
                try {
                    lockForChatroom.lock();

                    JSONObject assParamObj = jsonBodyObj.getJSONObject("AssParam");
                    JSONObject mainParamObj = jsonBodyObj.getJSONObject("MainParam");
                    if (assParamObj == null) {
                        return;
                    }

                    // -1 is kept as the error code when no MainParam object is present; a code of
                    // 0 means the server created the room.
                    long dwErrID = -1;
                    if (mainParamObj != null) {
                        dwErrID = mainParamObj.getLong("dwErrID");
                    }

                    FragmentActivity currentActivity = AppGlobal.getCurrActivity();
                    // A failed direct response is reported to the invite screen with session 0 and
                    // empty strings, and nothing is stored. If the message is a notification, or
                    // the invite screen is not in front, processing continues below.
                    if (dwErrID != 0 && !isNtf && currentActivity instanceof InviteContactActivity) {
                        ((InviteContactActivity) currentActivity).createMulitSuccessed(dwErrID, 0, "", "", "");
                        return;
                    }

                    String roomId = assParamObj.getString("achRoomId");
                    ChatroomMembersDao mDao = new ChatroomMembersDao();
                    // A stored row for this room id is updated in place, otherwise a new row is
                    // saved. In both cases the create time is reset to now and the exit flag is
                    // cleared, so a room the user had left becomes active again.
                    ChatroomMembers mbr = mDao.queryChatroomByRoomId(roomId);
                    boolean isUpdate = false;
                    if (mbr == null) {
                        mbr = new ChatroomMembers();
                    } else {
                        isUpdate = true;
                    }

                    mbr.setChatName(assParamObj.getString("achChatName"));
                    mbr.setConfE164(assParamObj.getString("achConfE164"));
                    mbr.setInviterNo(assParamObj.getString("achInviterNO"));
                    mbr.setRoomId(assParamObj.getString("achRoomId"));
                    mbr.setClientId(assParamObj.getInt("dwClientID"));
                    mbr.setSessionId(assParamObj.getLong("dwSessionID"));
                    mbr.setMultiChatType(assParamObj.getInt("emMultiChatType"));
                    mbr.setPersistent(assParamObj.getBoolean("bPersistent"));
                    mbr.setCreateTime(System.currentTimeMillis());
                    mbr.setExit(false);

                    if (isUpdate) {
                        mDao.updateData(mbr);
                    } else {
                        mDao.saveData(mbr);
                    }

                    MemberInfoDao memberDao = new MemberInfoDao();
                    // An inviter with no local MemberInfo row triggers a remote user-info query,
                    // so the creator's name can be shown later.
                    MemberInfo member = memberDao.queryByJid(mbr.getInviterNo());
                    if (member == null) {
                        RmtContactLibCtrl.queryUserInfoReq(mbr.getInviterNo());
                    }

                    // The roster is set up fresh: not muted, creator = inviter, and both the
                    // inviter and the logged-in user are added to the member and online lists.
                    ChatroomRoster chatroomRoster = new ChatroomRoster(mbr.getRoomId());
                    chatroomRoster.setNoDisturbing(false);
                    chatroomRoster.setCreateTime(System.currentTimeMillis());
                    chatroomRoster.setRoomName(mbr.getChatName());
                    chatroomRoster.setCreator(mbr.getInviterNo());
                    chatroomRoster.setIsPersistent(mbr.isPersistent());
                    chatroomRoster.appenedToRoster(mbr.getInviterNo());
                    chatroomRoster.appenedToRoster(TruetouchApplication.getApplication().getLoginJid());
                    chatroomRoster.appenedToOnlineRoster(mbr.getInviterNo());
                    chatroomRoster.appenedToOnlineRoster(TruetouchApplication.getApplication().getLoginJid());

                    ChatroomManager.refreshChatroomListView();

                    // bOwner is read after the room is stored; if the key is missing, the
                    // exception skips only the toast and screen updates below and the stored data
                    // stays.
                    boolean isOwner = assParamObj.getBoolean("bOwner");
                    // The toast goes only to members who were pulled in (not owner, notification
                    // path, non-empty name). For example, being added to a persistent group named
                    // "Team" shows self_in_group filled with the persistent_group label and
                    // "Team".
                    if (!isOwner && isNtf && !StringUtils.isNull(mbr.getChatName())) {
                        String createType = "";
                        if (mbr.isPersistent()) {
                            createType = TruetouchGlobal.getContext().getString(R.string.persistent_group);
                        } else {
                            createType = TruetouchGlobal.getContext().getString(R.string.temporary_group);
                        }
                        String toastText = TruetouchApplication.getContext().getString(R.string.self_in_group,
                                createType, mbr.getChatName());
                        PcToastUtil.Instance().showCustomShortToast(toastText);
                    }

                    // On the response path the invite screen gets the parsed error code, session
                    // id, room id and name, so it can open the new room.
                    if (!isNtf) {

                        if (currentActivity instanceof InviteContactActivity) {
                            ((InviteContactActivity) currentActivity).createMulitSuccessed(dwErrID,
                                    mbr.getSessionId(), mbr.getRoomId(), mbr.getChatName(), "");
                        }

                    }

                    // When someone else's create notification names a room already open in a chat
                    // window, that window's bottom input view is shown again.
                    if (!isOwner && isNtf) {
                        ChatWindowActivity activity = (ChatWindowActivity) AppGlobal
                                .getActivity(ChatWindowActivity.class);

                        if (activity != null && activity.isSameMulitChat(mbr.getRoomId())) {
                            activity.visibilityButtomView(true);
                        }
                    }

                    if (!StringUtils.isNull(mbr.getRoomId())) {
                    }
                } catch (Exception e) {
                } finally {
                    lockForChatroom.unlock();
                }
            }
        });
        createChatroomThread.start();
    }

    /**
     * Create notification; reuses the response logic with isNtf = true.
     */
    public static void parseImMulitChatCreateNtf(final JSONObject jsonBodyObj) {
        parseImMulitChatCreateRsp(jsonBodyObj, true);
    }

    /**
     * Runs on the caller's thread under the shared lock. A non-zero error, or a payload without a
     * room id, is reported to the invite screen as a failure before any roster change.
     */
    public static void parseImMulitChatAddMemberRsp(final JSONObject jsonBodyObj) {
        if (jsonBodyObj == null) {
            return;
        }
        try {
            lockForChatroom.lock();
            FragmentActivity currentActivity = AppGlobal.getCurrActivity();

            int dwErrID = jsonBodyObj.getJSONObject("MainParam").getInt("dwErrID");
            if (dwErrID != 0) {
                if (currentActivity instanceof InviteContactActivity) {
                    ((InviteContactActivity) currentActivity).inviteMulitSuccessed(false);
                }
                return;
            }
            TImMultiChatMemberInfo roomInfo = new Gson().fromJson(jsonBodyObj.getString("AssParam"),
                    TImMultiChatMemberInfo.class);
            if (null == roomInfo || null == roomInfo.tRoomId || StringUtils.isNull(roomInfo.tRoomId.achRoomId)) {
                if (currentActivity instanceof InviteContactActivity) {
                    ((InviteContactActivity) currentActivity).inviteMulitSuccessed(false);
                }
                return;
            }
            String roomId = roomInfo.tRoomId.achRoomId;
            ChatroomRoster chatroomRoster = new ChatroomRoster(roomId);
            // Snapshot of the current members, taken before any numbers from this response are
            // appended.
            List<String> chatroomRoster2 = chatroomRoster.getRoster();
            List<String> appendedToRoster = new ArrayList<>();
            List<String> noExistTNo = new ArrayList<>();

            if (roomInfo.tNOList != null) {
                TImNO[] atArray = roomInfo.tNOList.atArray;

                if (atArray != null && atArray.length > 0) {
                    int len = atArray.length;
                    MemberInfoDao memberDao = null;
                    // Null entries are skipped. Each accepted number goes into the append list,
                    // and numbers without a local MemberInfo row also go into the lookup list. The
                    // DAO is created only when the first accepted entry needs it.
                    for (int i = 0; i < len; i++) {
                        TImNO t = atArray[i];
                        if (t == null || (StringUtils.isNull(t.achNO) && !chatroomRoster2.contains(t.achNO))) {
                            continue;
                        }
                        appendedToRoster.add(t.achNO);
                        if (memberDao == null) {
                            memberDao = new MemberInfoDao();
                        }
                        MemberInfo b = memberDao.queryByJid(t.achNO);
                        if (b == null) {
                            noExistTNo.add(t.achNO);
                        }
                    }
                }
            }
            // The roster append and the remote info query each run once for the whole batch, and
            // only when at least one number was accepted.
            if (!appendedToRoster.isEmpty()) {
                chatroomRoster.appenedToRoster(appendedToRoster);
                RmtContactLibCtrl.queryUserInfoReqFromThread(noExistTNo);
            }
            // The invite screen is told success even when no number was appended, because the
            // error code was already 0.
            if (currentActivity instanceof InviteContactActivity) {
                ((InviteContactActivity) currentActivity).inviteMulitSuccessed(true);
            } else if (currentActivity instanceof ChatWindowActivity) {
                if (!appendedToRoster.isEmpty() && ((ChatWindowActivity) currentActivity).isSameMulitChat(roomId)) {
                    if (chatroomRoster.isCreateOutside()) {
                    } else {
                    }
                }
            }

            // Member counts shown in the room list are refreshed after every successful response.
            ChatroomManager.notifyDataSetChanged();
        } catch (Exception e) {
        } finally {
            lockForChatroom.unlock();
        }
    }

    /**
     * Entry point for batched member events. Each element of atArray has an emEventId and a tInfo
     * member object. All elements are classified first and dispatched afterwards, so a JSON error
     * anywhere stops the loop before deal() runs and none of the batch is applied.
     */
    public static void parseImChatroomMemberBatchNtf(final JSONObject jsonBodyObj) {
        ChatroomBatchMsgManager bm = new ChatroomBatchMsgManager();
        try {
            JSONArray memberArray = jsonBodyObj.getJSONArray("atArray");
            // One instance is used only as a parser; the member object that fromJson returns for
            // each element is what gets classified.
            TImMultiChatMemberInfoEx mbrInfo = new TImMultiChatMemberInfoEx();
            for (int i = 0; i < memberArray.length(); i++) {
                JSONObject jo = memberArray.getJSONObject(i);
                TImMultiChatMemberInfoEx member = mbrInfo.fromJson(jo.getString("tInfo"));
                // Event ids are compared with MsgType ordinals: 0 add member, 1 status change, 2
                // leave, 3 delete member, 4 roster items add, 5 roster items delete, 6 member add.
                // classify drops any other id.
                bm.classify(jo.getInt("emEventId"), member);
            }
            bm.deal();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a local system prompt for a room. It is marked read and sent, and both the sender and
     * the message number are the room id. It takes server time as message time and device time as
     * local time. Callers clear the read flag when the room is not open, so the prompt counts as
     * unread.
     */
    private static HistoryMessage createPrompt(String roomId, int contentType, String content) {
        HistoryMessage message = new HistoryMessage();
        message.setRead(true);
        message.setSend(true);
        message.setLocalTime(System.currentTimeMillis());
        message.setMessageTime(TruetouchGlobal.getServerTime());
        message.setContentType(contentType);
        message.setMessageNo(roomId);
        message.setSender(roomId);
        message.setSenderName(TruetouchApplication.getApplication().getNickname());
        message.setContent(content);
        return message;
    }

    /**
     * Handles members joining a room. Each member is appended to the roster and sorted into or out
     * of the online list by state, and the contact state cache is updated. An owner flag sets the
     * creator, and a self entry reopens the input view and marks the room as not exited in the
     * table.
     */
    private static void parseImMulitChatAddMemberNtf(final ChatroomBatchMsgManager.GroupedMsg bm) {
        String roomId = bm.mRoomId;

        ChatroomRoster chatroomRoster = new ChatroomRoster(roomId);
        for (int i = 0; i < bm.mMembers.size(); i++) {
            TImMultiChatMemberInfoEx mbr = bm.mMembers.get(i);
            String mbrNo = mbr.achNO;

            chatroomRoster.appenedToRoster(mbrNo);

            // emMaxState is converted by ordinal to EmMtOnlineState and then to a local state. An
            // offline member is still a roster member but is removed from the online list.
            EmStateLocal state = StatusUtil.convert2StateLocal(EmMtOnlineState.toEmMtOnlineState(mbr.emMaxState
                    .ordinal()));
            if (StatusUtil.isNotOffline(state))
                chatroomRoster.appenedToOnlineRoster(mbrNo);
            else
                chatroomRoster.removeFromOnlineRoster(mbrNo);

            // A missing cached status is created for this number, and updateState is only called
            // when the max state actually differs, so repeated identical events leave the cache
            // alone.
            ContactStatus status = ContactStateManager.getState(mbrNo);
            if (status == null) {
                status = new ContactStatus();
                status.setJid(mbrNo);
            }
            if (status.getMaxState() != state) {
                status.setMaxState(state);
                status.setJid(mbrNo);
                ContactStateManager.updateState(status);

            }
            if (mbr.bOwner) {
                chatroomRoster.setCreator(mbrNo);
            }

            if (mbr.bSelf) {
                ChatWindowActivity activity = (ChatWindowActivity) AppGlobal
                        .getActivity(ChatWindowActivity.class);
                if (activity != null && activity.isSameMulitChat(roomId)) {
                    activity.visibilityButtomView(true);
                }
                ChatroomMembersDao mDao = new ChatroomMembersDao();
                mDao.updateChatroomToExit(roomId, false);
            }
        }
    }

    /**
     * Roster-sync additions: every member number in the group is appended in a single call, and a
     * member flagged as owner becomes the creator. Online state and the room table are not
     * touched.
     */
    private static void parseImChatroomRosterItemsAddNtf(final ChatroomBatchMsgManager.GroupedMsg bm) {
        Iterator<TImMultiChatMemberInfoEx> iterator = bm.mMembers.iterator();
        ArrayList<String> arrayList = new ArrayList<String>();
        ChatroomRoster chatroomRoster = new ChatroomRoster(bm.mRoomId);
        while (iterator.hasNext()) {
            TImMultiChatMemberInfoEx mCollectTo = iterator.next();
            if (mCollectTo.bOwner) {
                chatroomRoster.setCreator(mCollectTo.achNO);
            }
            arrayList.add(mCollectTo.achNO);
        }
        chatroomRoster.appenedToRoster(arrayList);
    }

    /**
     * Builds a "names + addroom_info" prompt for newly added members. Each name comes from the
     * organization structure (by current moid and jid), then the local MemberInfo display name,
     * then the contact name.
     */
    private static void parseImChatroomMemberAddNtf(final ChatroomBatchMsgManager.GroupedMsg bm) {
        final String roomId = bm.mRoomId;
        MemberInfoDao memberDao = new MemberInfoDao();
        final StringBuffer msgBuff = new StringBuffer();
        for (TImMultiChatMemberInfoEx user : bm.mMembers) {
            String mbrNo = user.achNO;
            List<StructureUser> users = new StructureBlocDao().searchByJid(TruetouchApplication.getApplication()
                    .getMoid(), mbrNo);
            if (users != null && !users.isEmpty()) {
                msgBuff.append(users.get(0).getName() + ",");
            } else {
                if (memberDao.queryByJid(mbrNo) == null) {
                    msgBuff.append(ContactManger.getContactName(mbrNo) + ",");
                } else {
                    msgBuff.append(memberDao.queryByJid(mbrNo).getDisplayName() + ",");
                }
            }
        }
        // A group is never empty, because GroupedMsg is created with its first member, so there is
        // a trailing comma to drop: "A," and "B," give "A,B,".minus one, that is "A,B".
        msgBuff.deleteCharAt(msgBuff.length() - 1);
        // The prompt is saved on a background thread. If a chat window shows this room, it is
        // saved as read and pushed into the window; otherwise it is saved unread so the room shows
        // a new message.
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                HistoryMessage message = createPrompt(roomId, EmHisMessageType.Chatroom_Invited.getValue(),
                        msgBuff + TruetouchApplication.getApplication().getString(R.string.addroom_info));
                ChatWindowActivity activity = (ChatWindowActivity) AppGlobal
                        .getActivity(ChatWindowActivity.class);
                if (activity != null && activity.isSameMulitChat(roomId)) {
                    HistoryMessageManager.saveHisMessageToDB(roomId, message, EmHistoryType.chatRoom);
                    activity.refreshHistoryMessageSuccess(roomId, message);
                } else {
                    message.setRead(false);
                    HistoryMessageManager.saveHisMessageToDB(roomId, message, EmHistoryType.chatRoom);
                }
            }
        });
        thread.start();
    }

    /**
     * Status changes only move members in or out of the online list; the user's own entry is
     * skipped, and roster membership is left unchanged.
     */
    private static void parseImMulitChatMemberStatusChangeNtf(final ChatroomBatchMsgManager.GroupedMsg bm) {
        ChatroomRoster chatroomRoster = new ChatroomRoster(bm.mRoomId);
        for (int i = 0; i < bm.mMembers.size(); i++) {
            TImMultiChatMemberInfoEx mbr = bm.mMembers.get(i);
            if (mbr.bSelf) {
                continue;
            }
            String mbrNo = mbr.achNO;
            EmStateLocal state = StatusUtil.convert2StateLocal(EmMtOnlineState.toEmMtOnlineState(mbr.emMaxState
                    .ordinal()));
            if (StatusUtil.isNotOffline(state))
                chatroomRoster.appenedToOnlineRoster(mbr.achNO);
            else
                chatroomRoster.removeFromOnlineRoster(mbr.achNO);
        }
    }

    /**
     * Roster-sync removals: names are resolved in the same order as for additions, the numbers are
     * removed from both the member and online lists, any open members or details screen drops
     * them, and a "names + leaveroom_info" prompt is saved.
     */
    private static void parseImChatroomRosterItemsDelNtf(final ChatroomBatchMsgManager.GroupedMsg bm) {
        final String roomId = bm.mRoomId;
        ChatroomRoster chatroomRoster = new ChatroomRoster(roomId);
        ArrayList<String> roomMembers = new ArrayList<String>();
        MemberInfoDao memberDao = new MemberInfoDao();
        StringBuffer msgBuff = new StringBuffer();
        for (TImMultiChatMemberInfoEx user : bm.mMembers) {
            String mbrNo = user.achNO;
            roomMembers.add(mbrNo);

            List<StructureUser> users = new StructureBlocDao().searchByJid(TruetouchApplication.getApplication()
                    .getMoid(), mbrNo);
            if (users != null && !users.isEmpty()) {
                msgBuff.append(users.get(0).getName() + ",");
            } else {
                if (memberDao.queryByJid(mbrNo) == null) {
                    msgBuff.append(ContactManger.getContactName(mbrNo) + ",");
                } else {
                    msgBuff.append(memberDao.queryByJid(mbrNo).getDisplayName() + ",");
                }
            }
        }
        msgBuff.deleteCharAt(msgBuff.length() - 1);
        chatroomRoster.removeFromRoster(roomMembers);
        chatroomRoster.removeFromOnlineRoster(roomMembers);
        MembersUI mu = (MembersUI) AppGlobal.getActivity(MembersUI.class);
        if (mu != null) {
            mu.delFromGirdList(roomMembers);
        }

        ChatroomDetailsUI cd = (ChatroomDetailsUI) AppGlobal.getActivity(ChatroomDetailsUI.class);
        if (cd != null) {
            cd.delFromGirdList(roomMembers);
        }

        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                HistoryMessage message = createPrompt(roomId, EmHisMessageType.Chatroom_Quited.getValue(),
                        msgBuff + TruetouchApplication.getApplication().getString(R.string.leaveroom_info));
                ChatWindowActivity cwd = (ChatWindowActivity) AppGlobal.getActivity(ChatWindowActivity.class);
                if (cwd != null && cwd.isSameMulitChat(roomId)) {
                    HistoryMessageManager.saveHisMessageToDB(roomId, message, EmHistoryType.chatRoom);
                    cwd.refreshHistoryMessageSuccess(roomId, message);
                } else {
                    message.setRead(false);
                    HistoryMessageManager.saveHisMessageToDB(roomId, message, EmHistoryType.chatRoom);
                }
            }
        });
        thread.start();
    }

    /**
     * Members leaving a room. If the user is among them, the room handle is destroyed (destroySelf
     * = false) and nothing else runs. Persistent rooms keep their roster, so only temporary rooms
     * remove the leavers and update a foreground members or details screen for the same room.
     */
    private static void parseImMulitChatMemberLeave(final ChatroomBatchMsgManager.GroupedMsg bm) {
        String roomId = bm.mRoomId;
        ChatroomRoster chatroomRoster = new ChatroomRoster(roomId);
        ArrayList<String> roomMembers = new ArrayList<String>();
        boolean flag = false;
        for (TImMultiChatMemberInfoEx user : bm.mMembers) {
            if (user.bSelf) {
                flag = true;
            }
            roomMembers.add(user.achNO);
        }
        if (flag) {
            ChatroomManager.destroyChatroomHandle(roomId, false);
            return;
        }
        if (chatroomRoster.isPersistent()) {
            return;
        }
        chatroomRoster.removeFromRoster(roomMembers);

        FragmentActivity currentActivity = AppGlobal.getCurrActivity();
        if (currentActivity instanceof MembersUI) {
            MembersUI mu = (MembersUI) currentActivity;
            if (mu.isSameChatroom(roomId))
                mu.delFromGirdList(roomMembers);
        } else if (currentActivity instanceof ChatroomDetailsUI) {
            ChatroomDetailsUI cdu = (ChatroomDetailsUI) currentActivity;
            if (cdu.isSameChatroom(roomId))
                cdu.delFromGirdList(roomMembers);
        }
    }

    /**
     * 群组成员被移除通知
     * 
     * @param bm
     */
    public static void parseImMulitChatDelMemberNtf(final ChatroomBatchMsgManager.GroupedMsg bm) {
        // Members removed from a room. Unlike the roster-sync handlers, names here come only from
        // MemberInfo or, failing that, the contact name; the structure lookup is not used.
        final String roomId = bm.mRoomId;
        ChatroomRoster chatroomRoster = new ChatroomRoster(roomId);
        ArrayList<String> roomMembers = new ArrayList<String>();
        MemberInfoDao memberDao = new MemberInfoDao();
        StringBuffer msgBuff = new StringBuffer();

        boolean isSelf = false;
        for (TImMultiChatMemberInfoEx user : bm.mMembers) {
            if (user.bSelf) {
                isSelf = true;
            }
            String mbrNo = user.achNO;
            roomMembers.add(mbrNo);
            if (memberDao.queryByJid(mbrNo) == null) {
                msgBuff.append(ContactManger.getContactName(mbrNo) + ",");
            } else {
                msgBuff.append(memberDao.queryByJid(mbrNo).getDisplayName() + ",");
            }
        }
        msgBuff.deleteCharAt(msgBuff.length() - 1);

        // When the user is among those removed and the room id is known, the room is marked exited
        // in the table and a toast names the group type and room name.
        if (isSelf && !StringUtils.isNull(roomId)) {
            ChatroomMembersDao mDao = new ChatroomMembersDao();
            mDao.updateChatroomToExit(roomId, true);

            ChatroomMembers mbr = mDao.queryChatroomByRoomId(roomId);
            String createType = "";
            // Stored row data wins over the roster: a stored persistent row named "Team" gives
            // leaveroom_info_self_arg2 with the persistent_group label and "Team". Without a row,
            // the roster's flag and name are used.
            if (mbr != null ? mbr.isPersistent() : chatroomRoster.isPersistent()) {
                createType = TruetouchApplication.getContext().getString(R.string.persistent_group);
            } else {
                createType = TruetouchApplication.getContext().getString(R.string.temporary_group);
            }
            String roomName = mbr != null ? mbr.getChatName() : chatroomRoster.getRoomName();
            PcToastUtil.Instance().showCustomShortToast(
                    TruetouchApplication.getContext().getString(R.string.leaveroom_info_self_arg2, createType,
                            roomName));
        }
        chatroomRoster.removeFromRoster(roomMembers);
        chatroomRoster.removeFromOnlineRoster(roomMembers);
        // After removal the user's roster is reset. The invite and members screens are closed only
        // when a details screen is open, and then the details screen itself is closed.
        if (isSelf) {
            chatroomRoster.resetRoster(null);

            ChatroomDetailsUI cd = (ChatroomDetailsUI) AppGlobal.getActivity(ChatroomDetailsUI.class);
            if (cd != null) {
                InviteContactActivity inviteContactActivity = (InviteContactActivity) AppGlobal
                        .getActivity(InviteContactActivity.class);
                if (inviteContactActivity != null) {
                    inviteContactActivity.finish();
                }
                MembersUI membersActivity = (MembersUI) AppGlobal.getActivity(MembersUI.class);
                if (membersActivity != null) {
                    membersActivity.finish();
                }
                cd.finish();
            }

            TTActivity currentActivity = (TTActivity) AppGlobal.getCurrActivity();
            if (currentActivity instanceof ChatWindowActivity) {
                if (StringUtils.equals(((ChatWindowActivity) currentActivity).getCurrTalker(), roomId)) {
                    // Clearing the edit box and finishing the chat window are posted to the main
                    // looper, because this handler can run on the thread that parsed the batch.
                    Handler uiHandler = new Handler(Looper.getMainLooper());
                    uiHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            ((ChatWindowActivity) currentActivity).cleanMessageEdit();
                            currentActivity.finish();
                        }
                    });
                }
            }
        } else {
            // When others were removed, only the foreground details or members screen drops them
            // from its grid.
            FragmentActivity currentActivity = AppGlobal.getCurrActivity();
            if (currentActivity instanceof ChatroomDetailsUI) {
                ((ChatroomDetailsUI) currentActivity).delFromGirdList(roomMembers);
            } else if (currentActivity instanceof MembersUI) {
                ((MembersUI) currentActivity).delFromGirdList(roomMembers);
            }
        }

        // A quit prompt is saved only when other members were removed; the user's own removal is
        // reported by the toast above.
        if (!isSelf) {
            Thread thread = new Thread(new Runnable() {

                @Override
                public void run() {
                    HistoryMessage message = createPrompt(roomId, EmHisMessageType.Chatroom_Quited.getValue(), msgBuff
                            + TruetouchApplication.getApplication().getString(R.string.leaveroom_info));
                    ChatWindowActivity cwd = (ChatWindowActivity) AppGlobal
                            .getActivity(ChatWindowActivity.class);
                    if (cwd != null && cwd.isSameMulitChat(roomId)) {
                        HistoryMessageManager.saveHisMessageToDB(roomId, message, EmHistoryType.chatRoom);
                        cwd.refreshHistoryMessageSuccess(roomId, message);
                    } else {
                        message.setRead(false);
                        HistoryMessageManager.saveHisMessageToDB(roomId, message, EmHistoryType.chatRoom);
                    }
                }
            });
            thread.start();
        }
        // Losing the room needs a full list reload, while another member's removal only needs the
        // list's data to change.
        if (isSelf) {
            ChatroomManager.refreshChatroomListView();
        } else {
            ChatroomManager.notifyDataSetChanged();
        }
    }

    /**
     * Roster query responses are accepted and ignored.
     */
    public static void parseImMulitChatGetRostersRsp(final JSONObject jsonObject) {
    }

    /**
     * 删除群组成员回复
     * 
     * @param jsonBodyObj
     */
    public static void parseImMulitChatDelMemberRsp(final JSONObject jsonBodyObj) {
        // Runs on the caller's thread under the shared lock; any exception, including a missing
        // AssParam, is swallowed and the lock is released in finally.
        try {
            lockForChatroom.lock();

            if (jsonBodyObj.getJSONObject("AssParam") == null) {
                return;
            }
            TImMultiChatMemberInfo roomInfo = new Gson().fromJson(jsonBodyObj.getString("AssParam"),
                    TImMultiChatMemberInfo.class);
            // Without a room id, roomId becomes the empty string, which later makes the method
            // return before touching any roster.
            String roomId = (null != roomInfo && roomInfo.tRoomId != null) ? roomInfo.tRoomId.achRoomId : "";
            List<String> roomMembers = null;

            // The member list is built only when the NO list exists and its first slot is set;
            // each entry's number is then copied.
            if (roomInfo != null && roomInfo.tNOList != null && roomInfo.tNOList.atArray[0] != null) {
                roomMembers = new ArrayList<String>();
                for (int i = 0; i < roomInfo.tNOList.atArray.length; i++) {
                    roomMembers.add(roomInfo.tNOList.atArray[i].achNO);
                }
            }

            boolean isSelf = false;
            // The user counts as removed when any listed number maps through jid2Moid to the
            // logged-in user's moid.
            for (String mem : roomMembers) {
                if (ContactManger.isSelf(Jid2MoidManager.jid2Moid(mem))) {
                    isSelf = true;
                    break;
                }
            }

            // The exit flag is written before the empty-id and empty-list checks, so it is stored
            // even if the method returns early.
            if (isSelf && !StringUtils.isNull(roomId)) {
                ChatroomMembersDao mDao = new ChatroomMembersDao();
                mDao.updateChatroomToExit(roomId, true);
            }

            if (StringUtils.isNull(roomId) || roomMembers == null || roomMembers.size() == 0) {
                return;
            }

            ChatroomRoster chatroomRoster = new ChatroomRoster(roomId);
            for (String mem : roomMembers) {
                chatroomRoster.contains(mem);
            }
            // Removed numbers leave both the member and the online lists.
            chatroomRoster.removeFromRoster(roomMembers);
            chatroomRoster.removeFromOnlineRoster(roomMembers);

            ChatWindowActivity cwd = (ChatWindowActivity) AppGlobal.getActivity(ChatWindowActivity.class);
            // For the user's own removal, a chat window on this room is closed, and the details
            // screen with its invite and members screens is closed when it is open; for others,
            // only the details grid is updated.
            if (isSelf) {
                if (cwd != null && cwd.isSameMulitChat(roomId)) {
                    cwd.finish();
                }
            }
            if (isSelf) {
                ChatroomDetailsUI cd = (ChatroomDetailsUI) AppGlobal.getActivity(ChatroomDetailsUI.class);
                if (cd != null) {
                    InviteContactUI inviteContactActivity = (InviteContactUI) AppGlobal
                            .getActivity(InviteContactUI.class);
                    if (inviteContactActivity != null) {
                        inviteContactActivity.finish();
                    }
                    MembersUI membersActivity = (MembersUI) AppGlobal.getActivity(MembersUI.class);
                    if (membersActivity != null) {
                        membersActivity.finish();
                    }
                    cd.finish();
                }
            } else {
                ChatroomDetailsUI cd = (ChatroomDetailsUI) AppGlobal.getActivity(ChatroomDetailsUI.class);
                if (cd != null) {
                    cd.delFromGirdList(roomMembers);
                }
            }

            // The user's own removal also clears the room's history messages and refreshes the
            // history view before the room list is reloaded.
            if (isSelf) {
                ChatroomManager.clearChatroomHismessage(roomId, true);
                SlidingMenuManager.refreshHistoryMessageView(false);
            }
            if (isSelf) {
                ChatroomManager.refreshChatroomListView();
            } else {
                ChatroomManager.notifyDataSetChanged();
            }
        } catch (Exception e) {
        } finally {
            lockForChatroom.unlock();
        }
    }

    /**
     * 排屏信息
     * 
     * @param jsonBodyObj
     */
    public static void parseImScreenChatromRsp(final JSONObject jsonBodyObj) {
    }

    /**
     * 排屏请求回复
     * 
     * @param jsonBodyObj
     */
    public static void parseImScreenChatromRRsp(final JSONObject jsonBodyObj) {
    }

    /**
     * Entering saved persistent rooms produces a response that is ignored here.
     */
    public static void parseImQueryEnterSavedPersistentChatroomsRsp(JSONObject jsonBodyObj) {
    }

    /**
     * Only declines caused by the persistent or temporary room-count limit give a toast, and only
     * when the declining number has a local MemberInfo row whose display name can be shown.
     */
    public static void parseImDeclineNtf(JSONObject jsonBodyObj) {
        try {
            String assParamString = jsonBodyObj.getString("AssParam");
            TDeclineInfo declineInfo = new TDeclineInfo().fromJson(assParamString);
            if (declineInfo.achDeclineNO != null
                    && (declineInfo.emReason == EImDeclineReason.IM_DECLINE_REASON_MAX_PERSISTENT_ROOM_COUNT || declineInfo.emReason == EImDeclineReason.IM_DECLINE_REASON_MAX_TEMPORARY_ROOM_COUNT)) {

                MemberInfoDao dao = new MemberInfoDao();
                MemberInfo user = dao.queryByJid(declineInfo.achDeclineNO);

                if (user != null) {
                    PcToastUtil.Instance().showCustomShortToast(
                            AppGlobal.getContext().getString(R.string.invite_person_failed, user.getDisplayName()));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 退出群组回复
     * 
     * @param jsonBodyObj
     */
    public static void parseImMulitChatQuitRsp(final JSONObject jsonBodyObj) {
        // Parse failures leave the defaults, so success needs both error 0 and a non-empty room
        // id. For example, error 0 with room "r1" succeeds, while a missing AssParam leaves "" and
        // goes to the failure branch.
        boolean isSuccess = false;
        int dwErrID = 0;
        String achRoomId = "";
        try {
            dwErrID = jsonBodyObj.getJSONObject("MainParam").getInt("dwErrID");
            JSONObject asObj = jsonBodyObj.getJSONObject("AssParam");
            achRoomId = asObj.getString("achRoomId");
        } catch (Exception e) {
        }

        if (dwErrID == 0 && !StringUtils.isNull(achRoomId)) {
            isSuccess = true;
        }

        if (isSuccess) {
            // Success order: destroy the room handle as a self action, clear the roster, close the
            // details and chat screens for this room, mark the room's members as exited, drop
            // invalid history for the room, then reload the list.
            ChatroomManager.destroyChatroomHandle(achRoomId, true);

            ChatroomRoster chatroomRoster = new ChatroomRoster(achRoomId);
            chatroomRoster.clean();
            ChatroomDetailsUI cd = (ChatroomDetailsUI) AppGlobal.getActivity(ChatroomDetailsUI.class);
            if (cd != null && cd.isSameChatroom(achRoomId))
                cd.finish();

            ChatWindowActivity cwd = (ChatWindowActivity) AppGlobal.getActivity(ChatWindowActivity.class);
            if (cwd != null && cwd.isSameMulitChat(achRoomId)) {
                cwd.finish();
            }
            ChatroomManager.updateChatroomMemberToExit(achRoomId);
            HistoryMessageManager.cleanCharroomHistoryMessageFromInvalidChatmessage(achRoomId, true);
            ChatroomManager.refreshChatroomListView();
        } else {
            // A failure is shown only when the details screen for the same room is in front;
            // otherwise it passes silently.
            FragmentActivity currentActivity = AppGlobal.getCurrActivity();
            if (currentActivity instanceof ChatroomDetailsUI) {
                ChatroomDetailsUI cd = (ChatroomDetailsUI) currentActivity;
                if (cd.isSameChatroom(achRoomId))
                    cd.pupErrorDialog(R.string.chatroom_quit_fail);
            }
        }
    }

    /**
     * 获取群组排屏回复 <br>
     * ImGetScreenedChatromsRsp
     * 
     * @param jsonBodyObj
     * @throws JSONException
     */
    public static void parseImGetScreenedChatromsRsp(final JSONObject jsonBodyObj) throws JSONException {
        // JSON errors go to the caller instead of being swallowed. A non-zero error code or
        // another session's handle ends the method before any roster change.
        JSONObject mainParam = jsonBodyObj.getJSONObject("MainParam");
        JSONObject assParamObj = jsonBodyObj.getJSONObject("AssParam");

        int dwErrorCode = mainParam.getInt("dwErrID");
        if (dwErrorCode != 0) {
            return;
        }
        int handle = mainParam.getInt("dwHandle");

        if (TruetouchGlobal.imHandle != handle)
            return;
        String strAssParam = assParamObj.toString();
        TImScreenedChatrooms imScreenedChatrooms = new Gson().fromJson(strAssParam, TImScreenedChatrooms.class);
        // Each listed room is marked as no-disturbing; rooms not in the list keep their current
        // flag.
        int length = imScreenedChatrooms.aachRoomId.length;
        for (int i = 0; i < length; i++) {
            ChatroomRoster chatroomRoster = new ChatroomRoster(imScreenedChatrooms.aachRoomId[i]);
            chatroomRoster.setNoDisturbing(true);
        }
    }

    /**
     * 通知群组名称修改 <br>
     * ImNotifyRoomConfigNtf
     * 
     * @param jsonBodyObj
     */
    public static void parseImNotifyRoomConfigNtf(final JSONObject jsonBodyObj) {
        // Notification path: isRsp = false, so conference-type rooms are skipped.
        parseImSetChatroom(jsonBodyObj, false);
    }

    /**
     * ImSetChatroomRsp 设置群名称回复 <br>
     * ImNotifyRoomConfigNtf 群名称修改通知
     * 
     * @param jsonBodyObj
     */
    public static void parseImSetChatroomRsp(final JSONObject jsonBodyObj) {
        // Response to the user's own rename: isRsp = true, so the conference-type check does not
        // apply.
        parseImSetChatroom(jsonBodyObj, true);
    }

    public static void parseImSetChatroom(final JSONObject jsonBodyObj, boolean isRsp) {
        if (null == jsonBodyObj) {
            return;
        }
        try {
            JSONObject assParamObj = jsonBodyObj.getJSONObject("AssParam");
            if (assParamObj == null) {
                return;
            }

            // The operation counts as successful when both room id and new name are non-empty,
            // even if no stored row exists or the name did not change.
            boolean isOperateSuccessed = false;
            String newName = assParamObj.getString("achChatName");
            JSONObject roomIdObj = assParamObj.getJSONObject("tRoomId");
            String roomId = roomIdObj.getString("achRoomId");

            if (!StringUtils.isNull(roomId) && !StringUtils.isNull(newName)) {
                isOperateSuccessed = true;
                ChatroomMembersDao mDao = new ChatroomMembersDao();
                ChatroomMembers mbr = mDao.queryChatroomByRoomId(roomId);

                // For notifications about a room whose stored chat type equals the
                // EM_MULTICHAT_CONF ordinal, the method returns here, so the name-edit screen and
                // the message list title are not updated either.
                if (!isRsp && mbr != null
                        && mbr.getMultiChatType() == EmMtMultiChatType.EM_MULTICHAT_CONF.ordinal()) {
                    return;
                }
                // Roster, table, details screen, chat window and room list are only updated when
                // the stored name differs from the new one, so a repeated notification changes
                // nothing.
                if (mbr != null && !newName.equals(mbr.getChatName())) {
                    mbr.setChatName(assParamObj.getString("achChatName"));
                    ChatroomRoster chatroomRoster = new ChatroomRoster(roomId);
                    chatroomRoster.setRoomName(mbr.getChatName());
                    mDao.updateData(mbr);
                    ChatroomDetailsUI cd = (ChatroomDetailsUI) AppGlobal.getActivity(ChatroomDetailsUI.class);
                    if (cd != null) {
                        cd.updateChatName(mbr.getRoomId(), newName);
                    }

                    ChatWindowActivity cwd = (ChatWindowActivity) AppGlobal
                            .getActivity(ChatWindowActivity.class);
                    if (cwd != null) {
                        cwd.updateChatName(mbr.getRoomId(), newName);
                    }

                    ChatroomManager.refreshChatroomListView();
                }
            }
            // The name-edit screen, if in front, gets the outcome whether or not the name changed.
            FragmentActivity currentActivity = AppGlobal.getCurrActivity();
            if (currentActivity instanceof ChatroomNameEditUI) {
                ((ChatroomNameEditUI) currentActivity).modifyChatroomNameSuccess(isOperateSuccessed, null);
            }

            // 修改为空不做处理
            if (isOperateSuccessed) {
                // The message list title is updated only when both id and name were present.
                HistoryMessageManager.updateMessageListItemTitle(roomId, newName);
            }
        } catch (Exception e) {
            return;
        }
    }

    /**
     * ImMulitChatDestroyNtf 解散群组通知 <br>
     * ImMulitChatDestroyRsp 解散群组回复
     * 
     * @param jsonBodyObj
     */
    public static void parseImMulitChatDestroyNtf(final JSONObject jsonBodyObj) {
        // Dismissal notification from the server; isNtf = true, so a toast may be shown.
        parseImMulitChatDestroy(jsonBodyObj, true);
    }

    public static void parseImMulitChatDestroyRsp(final JSONObject jsonBodyObj) {
        // Response to the user's own dismissal; the handle is destroyed as a self action and no
        // toast follows.
        parseImMulitChatDestroy(jsonBodyObj, false);
    }

    /**
     * Destroys the room handle for either path and, for notifications, tells the user which kind
     * of group was dismissed.
     */
    public static void parseImMulitChatDestroy(final JSONObject jsonBodyObj, boolean isNtf) {
        if (null == jsonBodyObj) {
            return;
        }
        try {
            JSONObject assParamObj = jsonBodyObj.getJSONObject("AssParam");
            String roomId = assParamObj.getString("achRoomId");
            if (StringUtils.isNull(roomId)) {
                return;
            }
            ChatroomRoster chatroomRoster = new ChatroomRoster(roomId);
            // The name and the persistence flag are read from the roster before the handle is
            // destroyed, so the toast can still name the room afterwards.
            String roomName = chatroomRoster.getRoomName();
            boolean isPersistent = chatroomRoster.isPersistent();

            boolean destroySelf = !isNtf;
            // destroy chatroom
            ChatroomManager.destroyChatroomHandle(roomId, destroySelf);

            // No toast for the user's own dismissal, or when the roster had no name. Example: a
            // notification for a temporary room named "Sync" shows creatroom_dismissinfo with the
            // temporary_group label and "Sync".
            if (!isNtf || StringUtils.isNull(roomName)) {
                return;
            }
            String createType = "";
            if (isPersistent) {
                createType = TruetouchGlobal.getContext().getString(R.string.persistent_group);
            } else {
                createType = TruetouchGlobal.getContext().getString(R.string.temporary_group);
            }
            PcToastUtil.Instance().showCustomShortToast(
                    TruetouchGlobal.getContext().getString(R.string.creatroom_dismissinfo, createType, roomName));
        } catch (Exception e) {
            return;
        }
    }

    /**
     * Collects one batch of member events, groups them by event type and room, and runs the
     * matching handler once per group. A new instance is created for each batch, so no state is
     * carried between batches.
     */
    private static class ChatroomBatchMsgManager {

        /**
         * The declaration order fixes the numeric event ids that come from the server, so
         * reordering these constants changes how incoming events are routed.
         */
        private enum MsgType {
            ImMulitChatAddMemberNtf, ImMulitChatMemberStatusChangeNtf, ImMulitChatMemberLeaveNtf, ImMulitChatDelMemberNtf, ImChatroomRosterItemsAddNtf,

            ImChatroomRosterItemsDelNtf, ImChatroomMemberAddNtf,
        }

        /**
         * Events of one type for one room. It is created with its first member, so mMembers is
         * never empty.
         */
        private class GroupedMsg {

            /**
             * Seeds the group with the member that caused it to be created.
             */
            public GroupedMsg(int msgId, String roomId, TImMultiChatMemberInfoEx member) {
                super();
                mMsgId = msgId;
                mRoomId = roomId;
                mMembers = new ArrayList<TImMultiChatMemberInfoEx>();
                mMembers.add(member);
            }

            int mMsgId;

            String mRoomId;

            ArrayList<TImMultiChatMemberInfoEx> mMembers;
        }

        /**
         * Bucket for one event type, holding one GroupedMsg per distinct room id, in order of
         * first appearance.
         */
        private class ClassifiedMsg {

            public ClassifiedMsg(int msgId) {
                super();
                mMsgId = msgId;
                mGroupedMsgs = new ArrayList<ChatroomBatchMsgManager.GroupedMsg>();
            }

            int mMsgId;

            ArrayList<GroupedMsg> mGroupedMsgs;
        }

        /**
         * Fixed list of the seven buckets; its order, not the ordinal order, sets the dispatch
         * order in deal().
         */
        ArrayList<ClassifiedMsg> mBatchMsg;

        /**
         * Member-add (6) is registered before roster-items-delete (5), so a batch is applied as:
         * add member, status change, leave, delete member, roster add, member add, roster delete.
         */
        public ChatroomBatchMsgManager() {
            mBatchMsg = new ArrayList<ChatroomBatchMsgManager.ClassifiedMsg>();
            mBatchMsg.add(new ClassifiedMsg(MsgType.ImMulitChatAddMemberNtf.ordinal()));
            mBatchMsg.add(new ClassifiedMsg(MsgType.ImMulitChatMemberStatusChangeNtf.ordinal()));
            mBatchMsg.add(new ClassifiedMsg(MsgType.ImMulitChatMemberLeaveNtf.ordinal()));
            mBatchMsg.add(new ClassifiedMsg(MsgType.ImMulitChatDelMemberNtf.ordinal()));
            mBatchMsg.add(new ClassifiedMsg(MsgType.ImChatroomRosterItemsAddNtf.ordinal()));
            mBatchMsg.add(new ClassifiedMsg(MsgType.ImChatroomMemberAddNtf.ordinal()));
            mBatchMsg.add(new ClassifiedMsg(MsgType.ImChatroomRosterItemsDelNtf.ordinal()));
        }

        /**
         * Drops events with no member number or no room id, and ids that match no bucket. Three
         * id-0 events for rooms r1, r2, r1 give two groups: r1 with two members and r2 with one.
         */
        private void classify(int msgId, final TImMultiChatMemberInfoEx member) {
            if (StringUtils.isNull(member.achNO) || null == member.tRoomId
                    || StringUtils.isNull(member.tRoomId.achRoomId))
                return;
            ClassifiedMsg cm = null;
            for (ClassifiedMsg c : mBatchMsg) {
                if (msgId == c.mMsgId) {
                    cm = c;
                    break;
                }
            }
            if (cm == null) {
                return;
            }
            ArrayList<GroupedMsg> groupedMsg = cm.mGroupedMsgs;
            int len = groupedMsg.size();
            int i = 0;
            // The index is declared outside the loop so that i == len afterwards means no group
            // matched and a new one is needed.
            for (; i < len; i++) {
                GroupedMsg gm = groupedMsg.get(i);
                if (member.tRoomId.achRoomId.equals(gm.mRoomId)) {
                    gm.mMembers.add(member);
                    break;
                }
            }
            if (i == len) {
                groupedMsg.add(new GroupedMsg(msgId, member.tRoomId.achRoomId, member));
            }
        }

        /**
         * Runs each group's handler on the current thread, bucket by bucket in registration order,
         * and then posts one list refresh for the whole batch.
         */
        public void deal() {
            for (ClassifiedMsg cm : mBatchMsg) {
                for (GroupedMsg gm : cm.mGroupedMsgs) {
                    if (MsgType.ImMulitChatAddMemberNtf.ordinal() == cm.mMsgId) {
                        parseImMulitChatAddMemberNtf(gm);
                    } else if (MsgType.ImMulitChatMemberStatusChangeNtf.ordinal() == cm.mMsgId) {
                        parseImMulitChatMemberStatusChangeNtf(gm);
                    } else if (MsgType.ImMulitChatMemberLeaveNtf.ordinal() == cm.mMsgId) {
                        parseImMulitChatMemberLeave(gm);
                    } else if (MsgType.ImMulitChatDelMemberNtf.ordinal() == cm.mMsgId) {
                        ImChatRoomMtcCallback.parseImMulitChatDelMemberNtf(gm);
                    } else if (MsgType.ImChatroomRosterItemsAddNtf.ordinal() == cm.mMsgId) {
                        ImChatRoomMtcCallback.parseImChatroomRosterItemsAddNtf(gm);
                    } else if (MsgType.ImChatroomRosterItemsDelNtf.ordinal() == cm.mMsgId) {
                        ImChatRoomMtcCallback.parseImChatroomRosterItemsDelNtf(gm);
                    } else if (MsgType.ImChatroomMemberAddNtf.ordinal() == cm.mMsgId) {
                        ImChatRoomMtcCallback.parseImChatroomMemberAddNtf(gm);
                    }
                }
            }
            // 刷新
            refreshChatroom();
        }

        /**
         * Collects the distinct member numbers across all groups that have no local MemberInfo
         * row, using a HashSet so repeats are queried once, and requests their info in a single
         * call.
         */
        private void queryStrangerInfos() {
            MemberInfoDao memberDao = new MemberInfoDao();
            HashSet<String> tNoExistNo = new HashSet<String>();
            for (ClassifiedMsg cm : mBatchMsg) {
                for (GroupedMsg gm : cm.mGroupedMsgs) {
                    for (TImMultiChatMemberInfoEx mbr : gm.mMembers) {
                        MemberInfo t = memberDao.queryByJid(mbr.achNO);
                        if (t == null)
                            tNoExistNo.add(mbr.achNO);
                    }
                }
            }
            RmtContactLibCtrl.queryUserInfos(tNoExistNo);
        }

        /**
         * Gathers the distinct room ids touched by the batch and posts one room-list refresh to
         * the main looper, however many rooms or events the batch held.
         */
        private void refreshChatroom() {
            final HashSet<String> roomIds = new HashSet<String>();
            for (ClassifiedMsg cm : mBatchMsg) {
                for (GroupedMsg gm : cm.mGroupedMsgs) {
                    roomIds.add(gm.mRoomId);
                }
            }

            Handler uiHandler = new Handler(Looper.getMainLooper());
            uiHandler.post(new Runnable() {

                @Override
                public void run() {
                    String curJid = null;
                    Iterator<String> iterator = roomIds.iterator();
                    while (iterator.hasNext()) {
                        curJid = iterator.next();
                    }
                    ChatroomManager.refreshChatroomListView();
                }
            });
        }

    }

}
