package com.dallalix.truetouch.main.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.dallalix.kdv.mt.mtapi.manager.RmtContactLibCtrl;
import com.dallalix.truetouch.account.manager.Jid2MoidManager;
import com.dallalix.truetouch.app.TTNotificationsManager;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.historymessage.bean.HistoryMessage;
import com.dallalix.truetouch.historymessage.bean.HistoryMessageMap;
import com.dallalix.truetouch.historymessage.bean.HistoryVConfRecord;
import com.dallalix.truetouch.historymessage.constant.EmHisMessageStatus;
import com.dallalix.truetouch.historymessage.constant.EmHisMessageType;
import com.dallalix.truetouch.historymessage.constant.EmHistoryType;
import com.dallalix.truetouch.historymessage.dao.HistoryMessageDao;
import com.dallalix.truetouch.historymessage.dao.HistoryMessageMapDao;
import com.dallalix.truetouch.main.SlidingMenuManager;
import com.dallalix.truetouch.notifications.EmNotifyType;
import com.dallalix.truetouch.push.PushMessageReceiver;
import com.dallalix.truetouch.sky.R;
import com.pc.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息（会话）列表的数据管理。
 * Each conversation has its own history table (named by the talker: the peer's moid, the chat
 * room id, "meeting" or "videoconference") and one row in historymessage_map (keyword = table,
 * type = EmHistoryType ordinal) that holds the time of its last message. The Messages tab lists
 * the map rows.
 */
public class HistoryMessageManager {

    /** 会议通知会话的表名 */
    public static final String TALKER_MEETING = "meeting";
    /** 会议记录会话的表名 */
    public static final String TALKER_VCONFERENCE = "videoconference";

    /**
     * 保存一条历史消息并更新会话时间
     *
     * @return the row id of the message; -1 if nothing new was stored (failure, or a message
     * already stored under the same msgId)
     */
    public static long saveHisMessageToDB(String talker, HistoryMessage hisMsg, EmHistoryType type) {
        if (StringUtils.isNull(talker) || null == hisMsg) {
            return -1;
        }
        hisMsg.setHistoryType(type.ordinal());
        long id = new HistoryMessageDao(talker).save(hisMsg);
        updateConversation(talker, type, hisMsg);
        return id;
    }

    /**
     * 会话显示的最后一条消息已变化（如聊天窗口中删除、重发），更新会话时间并刷新消息列表
     */
    public static void updateMessageToMessageView(String talker, EmHistoryType type, HistoryMessage lastMessage, boolean scrollToPosition) {
        if (StringUtils.isNull(talker) || null == lastMessage) {
            return;
        }
        updateConversation(talker, type, lastMessage);
        SlidingMenuManager.refreshHistoryMessageView(scrollToPosition);
    }

    private static void updateConversation(String talker, EmHistoryType type, HistoryMessage lastMessage) {
        HistoryMessageMap map = new HistoryMessageMap();
        map.setKeyword(talker);
        map.setType(type.ordinal());
        map.setTime(lastMessage.getMessageTime());
        map.setLogcalTime(lastMessage.getLocalTime());
        new HistoryMessageMapDao().updateOrSaveData(map);
    }

    /**
     * 讨论组中已无普通聊天消息（只剩系统提示）时，从消息列表中移除该会话
     *
     * @param isRefreshView 是否刷新消息列表
     */
    public static void cleanCharroomHistoryMessageFromInvalidChatmessage(String roomId, boolean isRefreshView) {
        if (StringUtils.isNull(roomId)) {
            return;
        }
        List<HistoryMessage> messages = new HistoryMessageDao(roomId).queryDataFromNormalMessage();
        if (null == messages || messages.isEmpty()) {
            new HistoryMessageMapDao().del(roomId, EmHistoryType.chatRoom.ordinal());
        }
        if (isRefreshView) {
            SlidingMenuManager.refreshHistoryMessageView(false);
        }
    }

    /**
     * 清空一个会话的历史消息
     *
     * @param isDelConversation true: the conversation also leaves the message list
     */
    public static void clearHistoryMessage(String talker, EmHistoryType type, boolean isDelConversation) {
        if (StringUtils.isNull(talker)) {
            return;
        }
        new HistoryMessageDao(talker).cleanupData();
        if (isDelConversation) {
            new HistoryMessageMapDao().del(talker, type.ordinal());
        }
        initNotificationUnreadNum();
        SlidingMenuManager.refreshHistoryMessageView(false);
    }

    /**
     * 清空所有聊天记录
     *
     * @param isClearVConfAndMeeting true: meeting notices and conference records are cleared too
     * @param isRefreshView          是否刷新消息列表
     */
    public static void clearHistoryMessage(boolean isClearVConfAndMeeting, boolean isRefreshView) {
        HistoryMessageMapDao mapDao = new HistoryMessageMapDao();
        List<HistoryMessageMap> maps = mapDao.queryData();
        if (null != maps) {
            for (HistoryMessageMap map : maps) {
                boolean isChat = map.getType() == EmHistoryType.chatP2p.ordinal()
                        || map.getType() == EmHistoryType.chatRoom.ordinal();
                if (isChat || isClearVConfAndMeeting) {
                    new HistoryMessageDao(map.getKeyword()).cleanupData();
                    mapDao.del(map.getKeyword(), map.getType());
                }
            }
        }
        initNotificationUnreadNum();
        if (isRefreshView) {
            SlidingMenuManager.refreshHistoryMessageView(false);
        }
    }

    /**
     * 按数据库中的未读消息重新统计未读通知数（聊天、会议记录、会议通知），并更新主界面提示
     */
    public static void initNotificationUnreadNum() {
        int chatNum = 0;
        int vconfNum = 0;
        int meetingNum = 0;
        List<HistoryMessageMap> maps = new HistoryMessageMapDao().queryData();
        if (null != maps) {
            for (HistoryMessageMap map : maps) {
                EmHistoryType type = toHistoryType(map.getType());
                if (null == type) {
                    continue;
                }
                int num = new HistoryMessageDao(map.getKeyword()).queryDataUnreadNumFromNormalMessage(type);
                if (type == EmHistoryType.vconference) {
                    vconfNum += num;
                } else if (type == EmHistoryType.meet) {
                    meetingNum += num;
                } else {
                    chatNum += num;
                }
            }
        }
        Context context = TruetouchApplication.getContext();
        TTNotificationsManager.updateNotificationNum(context, EmNotifyType.chat, chatNum, true);
        TTNotificationsManager.updateNotificationNum(context, EmNotifyType.vconfResponseUnread, vconfNum, true);
        TTNotificationsManager.updateNotificationNum(context, EmNotifyType.meeting, meetingNum, true);
        SlidingMenuManager.updateShowUnreadMessagew();
    }

    public static EmHistoryType toHistoryType(int ordinal) {
        EmHistoryType[] types = EmHistoryType.values();
        return ordinal >= 0 && ordinal < types.length ? types[ordinal] : null;
    }

    /**
     * 登录后请求消息列表中单聊对方的用户信息（名称、头像）
     */
    public static void queryMemberInfoFromMainMessageListView(Context context) {
        List<HistoryMessageMap> maps = new HistoryMessageMapDao().queryData();
        if (null == maps || maps.isEmpty()) {
            return;
        }
        List<String> moids = new ArrayList<String>();
        for (HistoryMessageMap map : maps) {
            if (map.getType() == EmHistoryType.chatP2p.ordinal() && !StringUtils.isNull(map.getKeyword())) {
                moids.add(map.getKeyword());
            }
        }
        RmtContactLibCtrl.queryUserInfoReqFromThread(moids);
    }

    /**
     * 讨论组改名后刷新消息列表中的标题
     */
    public static void updateMessageListItemTitle(String roomId, String newName) {
        SlidingMenuManager.refreshHistoryMessageView(false);
    }

    /**
     * 发送中的消息在重新登录后置为发送失败
     */
    public static void updateHistoryMessageStatusToFailed() {
        List<HistoryMessageMap> maps = new HistoryMessageMapDao().queryData();
        if (null == maps) {
            return;
        }
        for (HistoryMessageMap map : maps) {
            new HistoryMessageDao(map.getKeyword()).updateDataStatusToToFailed();
        }
    }

    /**
     * 等待发送/接收的文件传输消息在重新登录后置为失败
     */
    public static void updateFileTransferHistoryMessageStatusToFailed() {
        List<HistoryMessageMap> maps = new HistoryMessageMapDao().queryData();
        if (null == maps) {
            return;
        }
        for (HistoryMessageMap map : maps) {
            if (map.getType() == EmHistoryType.chatP2p.ordinal()) {
                new HistoryMessageDao(map.getKeyword()).updateFileDataStatusToToFailed();
            }
        }
    }

    /**
     * 推送的单聊消息（登录后由实际消息替代，见LauncherUI）
     *
     * @param msgType PushMessageReceiver.MSG_TYPE_IM_*: text 1, picture 2, file 3 (pushMsgType)
     */
    public static void savePushImMessage(String msgId, String senderJid, String senderName, String body, long timestamp, String msgType) {
        int pushMsgType = 1;
        if (PushMessageReceiver.MSG_TYPE_IM_PICTURE.equals(msgType)) {
            pushMsgType = 2;
        } else if (PushMessageReceiver.MSG_TYPE_IM_FILE.equals(msgType)) {
            pushMsgType = 3;
        }
        String moid = Jid2MoidManager.jid2Moid(senderJid);
        HistoryMessage hisMsg = createPushMessage(msgId, senderJid, senderJid, senderName, body, timestamp);
        hisMsg.setPushMsgType(pushMsgType);
        saveHisMessageToDB(moid, hisMsg, EmHistoryType.chatP2p);
    }

    /**
     * 推送的讨论组消息
     */
    public static void savePushImMessage(String msgId, String dgJid, String dgName, String senderJid, String senderName, String body, long timestamp) {
        HistoryMessage hisMsg = createPushMessage(msgId, dgJid, senderJid, senderName, body, timestamp);
        hisMsg.setPushMsgType(1);
        saveHisMessageToDB(dgJid, hisMsg, EmHistoryType.chatRoom);
    }

    /**
     * 推送的点对点会议呼叫，记入呼叫方的单聊会话
     */
    public static void savePushP2pConfMessage(String msgId, String senderE164, String senderMoid, String senderName, long timestamp) {
        if (StringUtils.isNull(senderMoid)) {
            return;
        }
        String content = TruetouchApplication.getContext().getString(R.string.push_msg_p2p_conf, senderName);
        HistoryMessage hisMsg = createPushMessage(msgId, Jid2MoidManager.moid2Jid(senderMoid), senderE164, senderName, content, timestamp);
        saveHisMessageToDB(senderMoid, hisMsg, EmHistoryType.chatP2p);
    }

    /**
     * 推送的会议邀请，记入会议记录
     */
    public static void savePushVconfMessage(String confE164, String confName, long timestamp) {
        HistoryVConfRecord record = new HistoryVConfRecord();
        record.vconfE164Num = confE164;
        record.startTime = timestamp;
        record.endTime = timestamp;
        String content = HistoryMessageDao.vconfContentPrefix + new Gson().toJson(record) + HistoryMessageDao.vconfContentPostfix;
        HistoryMessage hisMsg = createPushMessage("", confE164, confE164, confName, content, timestamp);
        saveHisMessageToDB(TALKER_VCONFERENCE, hisMsg, EmHistoryType.vconference);
    }

    private static HistoryMessage createPushMessage(String msgId, String messageNo, String sender, String senderName, String content, long timestamp) {
        HistoryMessage hisMsg = new HistoryMessage();
        hisMsg.setMsgId(msgId);
        hisMsg.setMessageNo(messageNo);
        hisMsg.setSender(sender);
        hisMsg.setSenderName(senderName);
        hisMsg.setContent(content);
        hisMsg.setContentType(EmHisMessageType.Normal.getValue());
        hisMsg.setSend(false);
        hisMsg.setRead(false);
        hisMsg.setMessageTime(timestamp);
        hisMsg.setLocalTime(System.currentTimeMillis());
        hisMsg.setMessageStatus(EmHisMessageStatus.successed.ordinal());
        return hisMsg;
    }
}
