/*
 * Static helpers for the chat screens. openChatWindow starts ChatWindowActivity with talker, jid
 * and username in a Bundle. Its longer overload first trims detail screens off the
 * PcAppStackManager stack, so an existing window for the same talker can be reused. A process-wide
 * map of HistoryMessage keyed by string id holds messages in flight, and the int overloads key it
 * by String.valueOf. A SparseArray of PicBean holds pictures per message id until sendTmepPic
 * passes them to ImLibCtrl and drops the entry.
 */
package com.dallalix.truetouch.chat.manager;

import android.app.Activity;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.fragment.app.FragmentActivity;

import com.dallalix.kdv.mt.mtapi.manager.ImLibCtrl;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.chat.controller.ChatDetailsUI;
import com.dallalix.truetouch.chat.controller.ChatWindowActivity;
import com.dallalix.truetouch.chat.model.ChatAdapter;
import com.dallalix.truetouch.chatroom.controller.ChatroomDetailsUI;
import com.dallalix.truetouch.contact.controller.ContactAddUI;
import com.dallalix.truetouch.contact.controller.ContactDetailsUI;
import com.dallalix.truetouch.contact.controller.ContactSearchListUI;
import com.dallalix.truetouch.contactgroup.controller.GroupCreateUI;
import com.dallalix.truetouch.contactgroup.controller.GroupSelectList;
import com.dallalix.truetouch.face.FaceConstant;
import com.dallalix.truetouch.historymessage.bean.HistoryMessage;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.meeting.controller.MeetingDetailsUI;
import com.dallalix.truetouch.vconf.controller.VConfInfoUI;
import com.dallalix.truetouch.vconf.controller.VConfParticipantsManageUI;
import com.pc.app.PcAppStackManager;
import com.pc.app.base.PcIBaseActivity;
import com.pc.utils.StringUtils;
import com.pc.utils.android.sys.ActivityUtils;
import com.pc.utils.android.sys.AppUtil;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ChatManager {

    public static final String FILENAME_OTHERDEVICE_ACCEPT_PREFIX = "OTHERPREFIX";

    // 用于其他界面打开聊天窗口
    public final static String CHAT_CONTACT = AppGlobal.createAction("ChatWindowActivity");

    // 用于通过历史记录 进入聊天窗口
    public final static String HISTORY = AppGlobal.createAction("MainMessage");
    // 用于进入会议聊天窗口
    public final static String CHAT_ROOM = AppGlobal.createAction("ChatroomDetailsUI");
    // 用于邀请加入会议聊天
    public final static String INVITE_2_CHAT_ROOM = AppGlobal.createAction("Invite_2_ChatRoom");

    public final static int MESSAGE_ONCE_LENGTH = 1024;

    /**
     * @param isCheckPreActivity  是否检测之前Activity,用于回话相同时直接弹出当前页面
     * @param isCloseCurrActivity 是否关闭当前Activity
     */
    public static void openChatWindow(Activity currActivity, String action, String talker, String talkerJid, String userName, boolean isCheckPreActivity, boolean isCloseCurrActivity) {
        if (currActivity == null) {
            return;
        }

        // Without the stack check the window simply opens. With it, each of nine screen types is
        // popped if it is the activity PcAppStackManager reports as previous, in the fixed order
        // shown, and preActivity is re-read after each pop. Each type is checked only once. For
        // example, with ContactDetailsUI as the previous screen and ChatDetailsUI under it,
        // ContactDetailsUI is popped but ChatDetailsUI stays, because its check already ran.
        if (!isCheckPreActivity) {
            openChatWindow(currActivity, action, talker, talkerJid, userName);
        } else {
            //回退到当前页面，并开启新的当前页面
            boolean popAble = false;
            PcIBaseActivity preActivity = PcAppStackManager.Instance().preActivity();
            //聊天详情页面弹出
            if (preActivity != null && preActivity instanceof ChatDetailsUI) {
                PcAppStackManager.Instance().popActivity(preActivity);
                popAble = true;
            }
            if (popAble) {
                preActivity = PcAppStackManager.Instance().preActivity();
                popAble = false;
            }
            //联系人详情页面弹出
            if (preActivity != null && preActivity instanceof ContactDetailsUI) {
                PcAppStackManager.Instance().popActivity(preActivity);
                popAble = true;
            }
            if (popAble) {
                preActivity = PcAppStackManager.Instance().preActivity();
                popAble = false;
            }
            //添加联系人详情页面弹出
            if (preActivity != null && preActivity instanceof ContactAddUI) {
                PcAppStackManager.Instance().popActivity(preActivity);
                popAble = true;
            }
            if (popAble) {
                preActivity = PcAppStackManager.Instance().preActivity();
                popAble = false;
            }
            //创建群组页面弹出
            if (preActivity != null && preActivity instanceof GroupCreateUI) {
                PcAppStackManager.Instance().popActivity(preActivity);
                popAble = true;
            }
            if (popAble) {
                preActivity = PcAppStackManager.Instance().preActivity();
                popAble = false;
            }
            //群组管理页面弹出
            if (preActivity != null && preActivity instanceof GroupSelectList) {
                PcAppStackManager.Instance().popActivity(preActivity);
                popAble = true;
            }
            if (popAble) {
                preActivity = PcAppStackManager.Instance().preActivity();
                popAble = false;
            }
            //联系人搜索页面弹出
            if (preActivity != null && preActivity instanceof ContactSearchListUI) {
                PcAppStackManager.Instance().popActivity(preActivity);
                popAble = true;
            }
            if (popAble) {
                preActivity = PcAppStackManager.Instance().preActivity();
                popAble = false;
            }
            //会议聊天页面弹出
            if (preActivity != null && preActivity instanceof ChatroomDetailsUI) {
                PcAppStackManager.Instance().popActivity(preActivity);
                popAble = true;
            }
            if (popAble) {
                preActivity = PcAppStackManager.Instance().preActivity();
                popAble = false;
            }
            //会议详情页面弹出
            if (preActivity != null && preActivity instanceof MeetingDetailsUI) {
                PcAppStackManager.Instance().popActivity(preActivity);
                popAble = true;
            }
            if (popAble) {
                preActivity = PcAppStackManager.Instance().preActivity();
                popAble = false;
            }
            //会议信息页面弹出
            if (preActivity != null && preActivity instanceof VConfInfoUI) {
                PcAppStackManager.Instance().popActivity(preActivity);
                popAble = true;
            }
            if (popAble) {
                preActivity = PcAppStackManager.Instance().preActivity();
                popAble = false;
            }

            if (preActivity != null && preActivity instanceof VConfParticipantsManageUI) {
                PcAppStackManager.Instance().popActivity(preActivity);
                popAble = true;
            }
            if (popAble) {
                preActivity = PcAppStackManager.Instance().preActivity();
            }
            // If what remains is not a chat window, a new one opens and control falls through to
            // the close check below.
            if (null == preActivity || !(preActivity instanceof ChatWindowActivity)) {
                openChatWindow(currActivity, action, talker, talkerJid, userName);
            } else {
                ChatWindowActivity pcIBaseActivity = (ChatWindowActivity) preActivity;
                // For the same one-to-one talker, finishing the current screen brings the user
                // back to the existing window instead of stacking another. Otherwise the old
                // window is popped and a new one opened before the current screen finishes. Both
                // branches return, so isCloseCurrActivity is not consulted here.
                if (pcIBaseActivity.isP2PChat() && pcIBaseActivity.isSameTalker(talker)) {
                    // 当前已是聊天页面
                    currActivity.finish();
                } else {
                    // 关闭之前聊天页面，开启新的
                    PcAppStackManager.Instance().popActivity(preActivity);
                    openChatWindow(currActivity, action, talker, talkerJid, userName);
                    currActivity.finish();
                }
                return;
            }
        }

        // Reached only on the paths that opened a new window without returning; MainActivity is
        // never finished here.
        if (isCloseCurrActivity && !(currActivity instanceof MainActivity)) {
            currActivity.finish();
        }
    }

    /**
     * The Bundle keys are talker, jid and username. A null or empty action, as StringUtils.isNull
     * judges it, opens by class alone; otherwise the action is passed along with -1.
     */
    public static void openChatWindow(Activity currActivity, String action, String talker, String talkerJid, String userName) {
        if (null == currActivity) {
            return;
        }
        Bundle data = new Bundle();
        data.putString("talker", talker);
        data.putString("jid", talkerJid);
        data.putString("username", userName);
        if (StringUtils.isNull(action)) {
            ActivityUtils.openActivity(currActivity, ChatWindowActivity.class, data);
        } else {
            ActivityUtils.openActivity(currActivity, ChatWindowActivity.class, action, data, -1);
        }
    }


    /**
     * 复制消息
     */
    public static void copyMsgToClipboard(HistoryMessage hiMessage) {
        if (null == hiMessage) {
            return;
        }

        String content = hiMessage.getContent();
        if (null == content)
            return;

        if (StringUtils.isNull(content)) {
            AppUtil.copyToClipboard(AppGlobal.getContext(), content);
            return;
        }

        // These copies do not return, so the smiley pass below still runs, and its final copy is
        // what the clipboard keeps.
        if (!content.contains("<\\")) {
            AppUtil.copyToClipboard(AppGlobal.getContext(), content);
        }
        if (!content.contains(">")) {
            AppUtil.copyToClipboard(AppGlobal.getContext(), content);
        }
        String[] ivEmotions = FaceConstant.getSmileyValues(AppGlobal.getContext());

        String[] ivEmotionsValue = FaceConstant.getSmileyIndexValues(AppGlobal.getContext());
        // Turns index codes back into smiley text: entry i of getSmileyIndexValues is replaced
        // with entry i of getSmileyValues. The two arrays must therefore be parallel, with the
        // value array at least as long.
        for (int i = 0; i < ivEmotionsValue.length; i++) {
            if (content.contains(ivEmotionsValue[i])) {
                content = content.replace(ivEmotionsValue[i], ivEmotions[i]);
            }
        }
        AppUtil.copyToClipboard(AppGlobal.getContext(), content);
    }

    /**
     * 发消息前格式化消息
     */
    public static String fomatterSendMsg(String sendMsg) {
        if (null == sendMsg) {
            return sendMsg;
        }
        // Trimming comes first, so a message made only of spaces comes back as an empty string.
        sendMsg = sendMsg.trim();
        if (StringUtils.isNull(sendMsg)) {
            return sendMsg;
        }

        // A message lacking either "<\" or ">" is returned trimmed but otherwise unchanged.
        if (!sendMsg.contains("<\\")) {
            return sendMsg;
        }
        if (!sendMsg.contains(">")) {
            return sendMsg;
        }

        String[] ivEmotions = FaceConstant.getSmileyValues(TruetouchApplication.getContext());
        // Each smiley text found is replaced with "<\" plus its index plus ">", so the smiley at
        // index 3 becomes <\3>. copyMsgToClipboard maps codes back using getSmileyIndexValues.
        for (int i = 0; i < ivEmotions.length; i++) {
            if (sendMsg.contains(ivEmotions[i])) {
                sendMsg = sendMsg.replace(ivEmotions[i], "<\\" + i + ">");
            }
        }
        return sendMsg;
    }

    /**
     * 获取文件儿传输数量
     */
    public static int getFileTransferMessageCount(final String mTalkerJid) {
        // Counts cached messages whose getMessageNo equals the given jid and whose content type is
        // ChatAdapter.MSG_FILE_LEFT or MSG_FILE_MY. Returns 0 when the map is absent or empty.
        if (mchatMsssageTmep == null || mchatMsssageTmep.size() == 0) {
            return 0;
        }
        int count = 0;
        for (Map.Entry<String, HistoryMessage> temp : mchatMsssageTmep.entrySet()) {
            HistoryMessage msg = temp.getValue();
            if (msg.getMessageNo().equals(mTalkerJid) && (msg.getContentType() == ChatAdapter.MSG_FILE_LEFT || msg.getContentType() == ChatAdapter.MSG_FILE_MY))
                count++;
        }
        return count;
    }

    public static void readTempMsg(String sendJid) {
        if (StringUtils.isNull(sendJid)) {
            return;
        }
        // Marks every cached message from sendJid as read in place; the entries stay in the map.
        if (mchatMsssageTmep == null || mchatMsssageTmep.isEmpty()) {
            return;
        }
        Collection<HistoryMessage> values = mchatMsssageTmep.values();
        Iterator<HistoryMessage> iterator = values.iterator();
        while (iterator.hasNext()) {
            HistoryMessage next = iterator.next();
            if (StringUtils.equals(sendJid, next.getSender())) {
                next.setRead(true);
            }
        }
    }

    public static void clearTempMsg() {
        if (mchatMsssageTmep == null || mchatMsssageTmep.isEmpty()) {
            return;
        }
        mchatMsssageTmep.clear();
    }

    public static void putTempMsg(int id, HistoryMessage bean) {
        putTempMsg(String.valueOf(id), bean);
    }

    /**
     * Creates the map on first use, and putting an existing id replaces its message. Because int
     * ids are keyed by String.valueOf, putTempMsg(5, m) and getTempMsg("5") use the same entry.
     */
    public static void putTempMsg(String id, HistoryMessage bean) {
        if (mchatMsssageTmep == null) {
            mchatMsssageTmep = new HashMap<String, HistoryMessage>();
        }
        mchatMsssageTmep.put(id, bean);
    }

    public static HistoryMessage getTempMsg(int id) {
        return getTempMsg(String.valueOf(id));
    }

    public static HistoryMessage getTempMsg(String id) {
        if (mchatMsssageTmep != null) {
            return mchatMsssageTmep.get(id);
        } else {
            return null;
        }
    }

    /**
     * Searches the values one by one with equals. Returns "" when the map was never created but
     * null when no entry matches, so callers have to handle both.
     */
    public static String getTempMsgByCM(HistoryMessage value) {
        if (mchatMsssageTmep == null) {
            return "";
        }
        String returnId = null;
        for (String id : mchatMsssageTmep.keySet()) {
            if (mchatMsssageTmep.get(id).equals(value)) {
                returnId = id.toString();
                break;
            }
        }
        return returnId;
    }

    public static void removeTempMsg(int id) {
        removeTempMsg(String.valueOf(id));
    }

    public static void removeTempMsg(String id) {
        if (mchatMsssageTmep != null) {
            mchatMsssageTmep.remove(id);
        }
    }

    /**
     * 根据消息对象删除
     */
    public static void removeTempMsgByValue(HistoryMessage historyMessage) {
        // Removes the entry keyed by the message's get_id rather than searching the values, so a
        // message stored under another key stays.
        removeTempMsg(historyMessage.get_id());
    }

    /**
     * 考虑多人发图
     */
    private static SparseArray<PicBean> mchatPicTmep;
    /**
     * Created on first put and shared by every caller for the life of the process; clearTempMsg
     * empties it but keeps the instance.
     */
    private static HashMap<String, HistoryMessage> mchatMsssageTmep;

    /**
     * Queues a picture under its message id; a second put for the same id replaces the first.
     */
    public static void putTempPic(int messageId, PicBean bean) {
        if (mchatPicTmep == null)
            mchatPicTmep = new SparseArray<PicBean>();
        mchatPicTmep.put(messageId, bean);
    }

    /**
     * Holds the arguments for the ImLibCtrl send calls; the constructor always overwrites the
     * TYPE_PIC default of mType with its argument.
     */
    public static class PicBean {
        private final static int TYPE_PIC = 2;

        public int mType = TYPE_PIC;
        public String mFilePath;
        public int mFileSize;
        public String mDstId;

        public PicBean(int type, String path, int size, String moid) {
            this.mType = type;
            this.mFilePath = path;
            this.mFileSize = size;
            this.mDstId = moid;
        }
    }

    /**
     * Sends the queued picture for messageId at most once, because the entry is deleted right
     * after the send call; with no entry nothing is sent. One-to-one sends go to mDstId through
     * imSendFileReq. Group sends use session_id with mDstId through imSendGroupChatFileCmd. Both
     * pass messageId along.
     */
    public static void sendTmepPic(int messageId, boolean isP2P, long session_id) {
        if (mchatPicTmep != null) {
            PicBean bean = mchatPicTmep.get(messageId);
            if (bean != null) {
                if (isP2P)
                    ImLibCtrl.imSendFileReq(bean.mDstId, bean.mType, bean.mFilePath, bean.mFileSize, messageId);
                else
                    ImLibCtrl.imSendGroupChatFileCmd(session_id, bean.mType, bean.mFilePath, bean.mFileSize, bean.mDstId, messageId);
                mchatPicTmep.delete(messageId);
            }
        }
    }

    /**
     * Drops a queued picture without sending it.
     */
    public static void removeTempPic(int messageId) {
        if (mchatPicTmep != null)
            mchatPicTmep.delete(messageId);
    }

    /**
     * 判断是否在当前这个人对话页面
     */
    public static boolean isInThisPersonChat(String talkerMoid) {
        // True only when the current activity from AppGlobal is a ChatWindowActivity whose
        // getCurrTalkerJid equals the argument; a null argument gives false.
        FragmentActivity mCurrActivity = AppGlobal.getCurrActivity();
        if (mCurrActivity != null && mCurrActivity instanceof ChatWindowActivity && talkerMoid != null && talkerMoid.equals(((ChatWindowActivity) mCurrActivity).getCurrTalkerJid())) {
            return true;
        } else {
            return false;
        }
    }
}
