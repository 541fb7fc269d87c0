package com.dallalix.kdv.mt.mtapi.calback.cw;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.dallalix.kdv.mt.mtapi.bean.TImCharState;
import com.dallalix.kdv.mt.mtapi.bean.TImChatContent;
import com.dallalix.kdv.mt.mtapi.bean.TImChatPicInfo;
import com.dallalix.kdv.mt.mtapi.bean.TImComm;
import com.dallalix.kdv.mt.mtapi.bean.TImFileShareOfferInfo;
import com.dallalix.kdv.mt.mtapi.bean.TImFileShareProgress;
import com.dallalix.kdv.mt.mtapi.bean.TImFileShareReq;
import com.dallalix.kdv.mt.mtapi.bean.TImGroupChatFileShareReq;
import com.dallalix.kdv.mt.mtapi.bean.TImMultiChatMessage;
import com.dallalix.kdv.mt.mtapi.bean.TImP2PChatMessage;
import com.dallalix.kdv.mt.mtapi.bean.TMultiChatPicId;
import com.dallalix.kdv.mt.mtapi.constant.EmMtImTerminalType;
import com.dallalix.kdv.mt.mtapi.manager.ImLibCtrl;
import com.dallalix.truetouch.account.manager.Jid2MoidManager;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TTBaseApplicationImpl;
import com.dallalix.truetouch.app.TTNotificationsManager;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.app.TruetouchGlobal;
import com.dallalix.truetouch.chat.bean.ChatWindowPreferences;
import com.dallalix.truetouch.chat.controller.ChatWindowActivity;
import com.dallalix.truetouch.chat.manager.ChatManager;
import com.dallalix.truetouch.chat.manager.ChatManagerFormater;
import com.dallalix.truetouch.chat.model.ChatAdapter;
import com.dallalix.truetouch.chatroom.manager.ChatroomManager;
import com.dallalix.truetouch.chatroom.model.ChatroomRoster;
import com.dallalix.truetouch.contact.constant.ContactStateManager;
import com.dallalix.truetouch.contact.manager.ContactManger;
import com.dallalix.truetouch.contact.status.bean.EmStateLocal;
import com.dallalix.truetouch.content.ConfigInformation;
import com.dallalix.truetouch.freader.KFileUtility;
import com.dallalix.truetouch.historymessage.bean.HistoryMessage;
import com.dallalix.truetouch.historymessage.constant.EmHisMessageStatus;
import com.dallalix.truetouch.historymessage.constant.EmHistoryType;
import com.dallalix.truetouch.historymessage.dao.HistoryMessageDao;
import com.dallalix.truetouch.login.model.LoginStateManager;
import com.dallalix.truetouch.main.SlidingMenuManager;
import com.dallalix.truetouch.main.manager.HistoryMessageManager;
import com.dallalix.truetouch.path.TTPathManager;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.pc.app.PcAppStackManager;
import com.pc.utils.StringUtils;
import com.pc.utils.ValidateUtils;
import com.pc.utils.android.sys.TerminalUtils;
import com.pc.utils.file.FileUtil;
import com.pc.utils.network.NetWorkUtils;
import com.pc.utils.toast.PcToastUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注意加锁，因为异步且多线程(收发文件都是开新线程进行)
 */
public class ImChatMtcCallback {

    /**
     * Shared by doParseImSendP2PMessageNtf and parseImFileShareOfferNtf, so an offer handled while
     * an incoming message is being stored waits until that message's pieces are saved and
     * registered in ChatManager under their file names, the key UpdatePicImage looks up. Being
     * reentrant, a thread that already holds it can lock again without blocking itself; each
     * lock() here is paired with unlock() in a finally block.
     */
    public static final ReentrantLock imFileShareLock = new ReentrantLock();

    /**
     * 个人聊天界面终端状态通知
     */
    public static void parseImCharStateNtf(JSONObject jsonBodyObj) {
        // A null body is ignored; a body lacking MainParam, dwHandle or AssParam makes org.json
        // throw JSONException, which the empty catch absorbs, so the notice is skipped without
        // effect.
        if (null == jsonBodyObj) {
            return;
        }
        try {
            JSONObject mainParamObj = jsonBodyObj.getJSONObject("MainParam");
            int dwHandle = mainParamObj.getInt("dwHandle");
            // Events tagged with a handle other than the current IM handle are discarded before
            // any parsing of the payload.
            if (TruetouchGlobal.imHandle != dwHandle) {
                return;
            }
            String assParam = jsonBodyObj.getString("AssParam");
            if (StringUtils.isNull(assParam))
                return;
            // AssParam arrives as a JSON string here and is decoded by the bean's own fromJson; a
            // null or empty string stops the handler one step earlier.
            TImCharState tImCharState = new TImCharState().fromJson(assParam);
            FragmentActivity currActivity = AppGlobal.getCurrActivity();
            // Chat-state changes are pushed only when the foreground activity is a
            // ChatWindowActivity, passing the peer number and the ordinals of the state and
            // terminal type; with any other foreground activity the notice is dropped.
            if (null != currActivity && currActivity instanceof ChatWindowActivity) {
                ((ChatWindowActivity) currActivity).updateTalkerChatStateNotify(tImCharState.achPerrNO,
                        tImCharState.emCharState.ordinal(), tImCharState.emImMtType.ordinal());
            }

        } catch (JSONException e) {

        }
    }

    /**
     * 单聊消息回复
     */
    public static void parseImSendP2PMessageRsp(JSONObject jsonBodyObj) {
        if (null == jsonBodyObj) {
            return;
        }
        try {
            JSONObject mainParamObj = jsonBodyObj.getJSONObject("MainParam");
            int dwHandle = mainParamObj.getInt("dwHandle");
            if (TruetouchGlobal.imHandle != dwHandle) {
                return;
            }
            // Success requires dwErrID to be present and equal to 0; a missing field counts as
            // failure, so dwErrID 0 gives success while dwErrID 7 or no field at all gives
            // failure.
            boolean sendSuccess = false;
            if (mainParamObj.has("dwErrID")) {
                int dwErrID = mainParamObj.getInt("dwErrID");
                if (dwErrID == 0) {
                    sendSuccess = true;
                }
            }

            String assParam = jsonBodyObj.getString("AssParam");
            if (StringUtils.isNull(assParam))
                return;
            TImP2PChatMessage message = new TImP2PChatMessage().fromJson(assParam);
            String destNo = message.achDstNO;
            // The destination JID is mapped to the contact's moid, which HistoryMessageDao is
            // built with and which is compared against the open window's talker.
            String talkerMoid = new Jid2MoidManager().getMoid(destNo);

            int dwContextId = message.dwContextId;

            // The pending outgoing message is found in ChatManager's temporary map by the
            // dwContextId echoed in the response; without an entry the response is ignored.
            HistoryMessage hisMsg = ChatManager.getTempMsg(dwContextId);
            if (hisMsg == null) {
                return;
            }

            // Non-picture messages are finished here: the entry is removed, the success or failed
            // status saved, and the window or side menu updated. A MSG_PIC_MY message stays
            // pending instead: success hands its context id to ChatManager.sendTmepPic with true
            // and session 0, failure discards it through removeTempPic.
            if (hisMsg.getContentType() != ChatAdapter.MSG_PIC_MY) {
                ChatManager.removeTempMsg(dwContextId);
                int status = sendSuccess ? EmHisMessageStatus.successed.ordinal()
                        : EmHisMessageStatus.failed.ordinal();
                hisMsg.setMessageStatus(status);
                new HistoryMessageDao(talkerMoid).updateData(hisMsg);
                ChatWindowActivity activity = (ChatWindowActivity) AppGlobal
                        .getActivity(ChatWindowActivity.class);
                if (activity != null) {
                    String currTalker = activity.getCurrTalker();
                    // If the open window belongs to a different talker only the side menu is
                    // refreshed; when the window has no talker yet, or the moid is unknown, the
                    // window is still asked to update this context id.
                    if (!StringUtils.isNull(currTalker) && talkerMoid != null
                            && !StringUtils.isEquals(currTalker, talkerMoid)) {
                        SlidingMenuManager.refreshHistoryMessageView();
                        return;
                    }
                    activity.updateSendMessageStatus(talkerMoid, dwContextId, sendSuccess);
                } else {
                    SlidingMenuManager.refreshHistoryMessageView();
                }
            } else {
                if (sendSuccess) {
                    ChatManager.sendTmepPic(dwContextId, true, 0);
                } else {
                    ChatManager.removeTempPic(dwContextId);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * Handles the instant form of the one-to-one send response like parseImSendP2PMessageRsp, but
     * dwErrID is never read: the message is always marked successed and a picture message always
     * goes on to sendTmepPic. The window update also skips the current-talker check, so it is
     * requested even while another conversation is open.
     */
    public static void parseImSendP2PMessageInstantRsp(JSONObject jsonBodyObj) {
        if (null == jsonBodyObj) {
            return;
        }
        try {
            JSONObject mainParamObj = jsonBodyObj.getJSONObject("MainParam");
            int dwHandle = mainParamObj.getInt("dwHandle");
            if (TruetouchGlobal.imHandle != dwHandle) {
                return;
            }

            String assParam = jsonBodyObj.getString("AssParam");
            if (StringUtils.isNull(assParam))
                return;
            TImP2PChatMessage message = new TImP2PChatMessage().fromJson(assParam);
            String destNo = message.achDstNO;
            String talkerMoid = new Jid2MoidManager().getMoid(destNo);

            int dwContextId = message.dwContextId;
            HistoryMessage hisMsg = ChatManager.getTempMsg(dwContextId);
            if (hisMsg == null) {
                return;
            }

            if (hisMsg.getContentType() != ChatAdapter.MSG_PIC_MY) {
                ChatManager.removeTempMsg(dwContextId);
                int status = EmHisMessageStatus.successed.ordinal();
                hisMsg.setMessageStatus(status);
                new HistoryMessageDao(talkerMoid).updateData(hisMsg);
                ChatWindowActivity activity = (ChatWindowActivity) AppGlobal
                        .getActivity(ChatWindowActivity.class);
                if (activity != null) {
                    activity.updateSendMessageStatus(talkerMoid, dwContextId, true);
                } else {
                    SlidingMenuManager.refreshHistoryMessageView();
                }
            } else {
                ChatManager.sendTmepPic(dwContextId, true, 0);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 单聊接收消息通知
     */
    public static void parseImSendP2PMessageNtf(JSONObject jsonBodyObj) {
        if (null == jsonBodyObj) {
            return;
        }
        try {
            String mainParamStr = jsonBodyObj.getString("MainParam");
            Gson gson = new Gson();
            // MainParam is read as a string and mapped by Gson onto TImComm; a null result stops
            // processing before the handle check.
            TImComm mainParam = gson.fromJson(mainParamStr, TImComm.class);
            if (null == mainParam) {
                return;
            }
            int dwHandle = mainParam.getDwHandle();
            if (TruetouchGlobal.imHandle != dwHandle) {
                return;
            }
            String assParam = jsonBodyObj.getString("AssParam");
            if (StringUtils.isNull(assParam))
                return;
            TImP2PChatMessage message = new TImP2PChatMessage().fromJson(assParam);
            // Storage is done by the public doParseImSendP2PMessageNtf, which takes
            // imFileShareLock itself and can also be called with an already decoded message.
            doParseImSendP2PMessageNtf(message);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores one received one-to-one message: it may split the text into text and picture pieces,
     * saves each piece as a history row for the sender's moid, registers pending pictures for the
     * coming file offer, updates an open window, and posts a notification unless the conversation
     * is already on screen. Everything runs under imFileShareLock, released in the finally block
     * even when a step throws.
     */
    public static void doParseImSendP2PMessageNtf(TImP2PChatMessage message) {
        imFileShareLock.lock();
        try {
            String srcNo = message.achSrcNO;
            String srcMoid = Jid2MoidManager.jid2Moid(srcNo);

            TImChatContent content = message.tMessageBuf.achMsgBody;
            // Message time comes from TruetouchGlobal.getServerTime at receipt rather than from
            // the message, while local time is the device clock.
            long serverTime = TruetouchGlobal.getServerTime();
            String senderName = content.byMsgHeader;
            int contentType = content.emChatType.ordinal();
            String byPicCount = content.byPicCount;
            // Non-empty content is trimmed; otherwise the raw value is kept, which may be null and
            // is then passed on unchanged to splitting and to the notification text.
            String realContent = "";
            if (!StringUtils.isNull(content.byContent)) {
                realContent = content.byContent.trim();
            } else {
                realContent = content.byContent;
            }
            // Caches the sender's JID-to-moid pair so later Jid2MoidManager.getMoid lookups, such
            // as those in the send responses, resolve this sender.
            new Jid2MoidManager().putMoid(srcNo, srcMoid);
            // 判断是否在会议中，更新未读消息
            if (VConferenceManager.currTMtCallLinkSate != null
                    && (VConferenceManager.currTMtCallLinkSate.isP2P() || VConferenceManager.currTMtCallLinkSate.isMCC())) {
                // While a P2P or MCC call is active, unread messages are counted per sender moid
                // in VConferenceManager.unReadMessage: the first stores 1 and each later one adds
                // 1, giving 1, 2, 3 for three messages.
                if (VConferenceManager.unReadMessage.get(srcMoid) == null) {
                    VConferenceManager.unReadMessage.put(srcMoid, 1);
                } else {
                    VConferenceManager.unReadMessage.put(srcMoid, VConferenceManager.unReadMessage.get(srcMoid) + 1);
                }
            }
            String achMsgID = message.achMsgID;

            // The picture table is copied into two parallel lists in table order: picIndexs holds
            // the dwIndex values as strings for findIndexs to locate in the text, and picInfos
            // keeps index and file name per picture for the pieces loop to consume by splitIndex.
            ArrayList<String> picIndexs = new ArrayList<String>();
            List<HashMap<String, String>> picInfos = new ArrayList<>();
            if (null != content.tPicFileInfoTable && content.tPicFileInfoTable.length > 0) {
                int len = content.tPicFileInfoTable.length;
                TImChatPicInfo[] tPicFileInfoTable = content.tPicFileInfoTable;
                for (int index = 0; index < len; index++) {
                    HashMap<String, String> picInfoMap = new HashMap<String, String>();
                    TImChatPicInfo tImChatPicInfo = tPicFileInfoTable[index];
                    int picIndexInt = tImChatPicInfo.dwIndex;
                    String picIndex = String.valueOf(picIndexInt);
                    String fileName = tImChatPicInfo.achFileName;
                    picInfoMap.put("PicIndex", picIndex);
                    picInfoMap.put("PicFileName", fileName);
                    picInfos.add(picInfoMap);
                    picIndexs.add(picIndex);
                }
            }

            // isDisturbing here means read on arrival: it becomes each row's read flag and, when
            // true, suppresses the notification. It starts true only when the current activity is
            // the chat window for this sender.
            boolean isDisturbing = false;
            FragmentActivity currActivity = AppGlobal.getCurrActivity();
            if (null != currActivity && currActivity instanceof ChatWindowActivity) {
                ChatWindowActivity chatWindowActivity = (ChatWindowActivity) currActivity;
                if (chatWindowActivity.isChatWindow(srcMoid)) {
                    isDisturbing = true;
                }
            }

            // A matching window does not count as seen while the app is in the background, so the
            // message then stays unread and is notified.
            if (isDisturbing) {
                if (!TerminalUtils.appIsForeground(TruetouchApplication.getContext())) {
                    isDisturbing = false;
                }
            }
            // A byPicCount that parses to a non-zero number selects split mode; null, "0" or text
            // str2Int cannot parse falls back to the default 0 and keeps the message whole.
            int dwPicCountInt = StringUtils.str2Int(byPicCount, 0);
            boolean isMultiPic = dwPicCountInt == 0 ? false : true;
            List<HistoryMessage> messages = new ArrayList<HistoryMessage>();
            ArrayList<String> contents = new ArrayList<String>();
            // splitMsg fills contents with the pieces of realContent, using the positions
            // findIndexs reports for the picture indexes; each piece becomes its own row sharing
            // the message id and flagged as split, and its content type is chosen per piece in the
            // loop below.
            if (isMultiPic) {
                ChatManagerFormater.splitMsg(realContent, contents,
                        ChatManagerFormater.findIndexs(realContent, picIndexs));
                for (String subContent : contents) {
                    HistoryMessage hisMsg = new HistoryMessage();
                    hisMsg.setMsgId(achMsgID);
                    hisMsg.setIsSplitted(true);
                    hisMsg.setSend(false);
                    hisMsg.setSender(srcNo);
                    hisMsg.setMessageNo(srcNo);
                    hisMsg.setSenderName(senderName);
                    hisMsg.setRead(isDisturbing);
                    hisMsg.setContent(subContent);
                    hisMsg.setMessageTime(serverTime);
                    long localTime = System.currentTimeMillis();
                    hisMsg.setLocalTime(localTime);
                    messages.add(hisMsg);
                }
            } else {
                // Without pictures one row holds the whole text, typed with the ordinal of
                // emChatType.
                HistoryMessage hisMsg = new HistoryMessage();
                hisMsg.setMsgId(achMsgID);
                hisMsg.setSend(false);
                hisMsg.setSender(srcNo);
                hisMsg.setMessageNo(srcNo);
                hisMsg.setSenderName(senderName);
                hisMsg.setContentType(contentType);
                hisMsg.setRead(isDisturbing);
                hisMsg.setContent(realContent);
                hisMsg.setMessageTime(serverTime);
                long localTime = System.currentTimeMillis();
                hisMsg.setLocalTime(localTime);
                messages.add(hisMsg);
            }
            // Cleared once any piece is shown in an open window for this sender; the side menu
            // history is refreshed after the loop only if no piece reached such a window.
            boolean refurbishSlidingMenu = true;
            // Advances on picture pieces only, so the n-th picture piece takes the n-th picInfos
            // entry: for pieces text, picture, text, picture the two pictures use entries 0 and 1.
            int splitIndex = 0;
            String picDir = TTPathManager.getPiccountDir();
            for (int curentIndex = 0; curentIndex < messages.size(); curentIndex++) {
                HistoryMessage hisMsg = messages.get(curentIndex);
                if (null != hisMsg) {
                    long hisMessageId = 0;
                    // Each split piece is first tagged MSG_PIC_L; a piece ValidateUtils.isPic does
                    // not accept is re-typed with the message's chat type further down.
                    if (isMultiPic) {
                        hisMsg.setContentType(ChatAdapter.MSG_PIC_L);
                        boolean picExist = ValidateUtils.isPic(hisMsg.getContent());
                        if (picExist) {
                            // When LoginStateManager reports terminals of this account that logged
                            // in after this one, the picture is not fetched here: the row gets a
                            // file name built from "OTHERPREFIX" and a terminal type ordinal,
                            // progress 0 and status failed, and nothing is registered in
                            // ChatManager, so no offer or completion event can find it.
                            List<EmMtImTerminalType> otherTerminalTypes = LoginStateManager
                                    .getLoginAfterMeTerminal(TruetouchApplication.getContext());
                            if (!otherTerminalTypes.isEmpty()) {
                                String fileName = "";
                                // With exactly one such terminal its own type ordinal is used, so
                                // a type with ordinal 3 gives "OTHERPREFIX3"; the loop only reads
                                // that single element. With two or more the ordinal of
                                // IM_MT_TYPE_UNKNOWN is used instead.
                                if (otherTerminalTypes.size() == 1) {
                                    int otherTerminalType = 0;
                                    for (EmMtImTerminalType terminalType : otherTerminalTypes) {
                                        otherTerminalType = terminalType.ordinal();
                                    }
                                    fileName = "OTHERPREFIX" + otherTerminalType;
                                } else {
                                    int otherTerminalType = EmMtImTerminalType.IM_MT_TYPE_UNKNOWN.ordinal();
                                    fileName = "OTHERPREFIX" + otherTerminalType;
                                }
                                hisMsg.setPicFileName(fileName);
                                hisMsg.setPicProgress(0);
                                int status = EmHisMessageStatus.failed.ordinal();
                                hisMsg.setMessageStatus(status);
                                hisMessageId = (int) HistoryMessageManager.saveHisMessageToDB(srcMoid, hisMsg,
                                        EmHistoryType.chatP2p);
                            } else {
                                // Otherwise the row points at picDir plus the table's file name. A
                                // file already on disk makes the picture complete at progress 100
                                // and successed; a missing one waits at progress 0 and sending,
                                // and once saved with an id above 0 it is registered under the
                                // bare file name, the key UpdatePicImage and
                                // parseImFileShareCompleteNtf look up.
                                HashMap<String, String> picInfoMap = picInfos.get(splitIndex);
                                String fileName = picInfoMap.get("PicFileName");
                                String picIndex = picInfoMap.get("PicIndex");
                                hisMsg.setPicFileName(picDir + fileName);
                                hisMsg.setPicIndexs(picIndex);
                                boolean picFileExists = FileUtil.isExist(picDir + fileName);
                                if (picFileExists) {
                                    hisMsg.setPicProgress(100);
                                    int status = EmHisMessageStatus.successed.ordinal();
                                    hisMsg.setMessageStatus(status);
                                } else {
                                    hisMsg.setPicProgress(0);
                                    int status = EmHisMessageStatus.sending.ordinal();
                                    hisMsg.setMessageStatus(status);
                                }
                                hisMessageId = (int) HistoryMessageManager.saveHisMessageToDB(srcMoid, hisMsg,
                                        EmHistoryType.chatP2p);
                                if (hisMessageId > 0) {
                                    ChatManager.putTempMsg(fileName, hisMsg);
                                }
                            }
                            // Advances after both branches, so later picture pieces stay aligned
                            // with their table entries even when this one was stored as another
                            // terminal's picture.
                            splitIndex++;
                        } else {
                            // A text piece of a split message, such as the text between two
                            // pictures, keeps the overall chat type.
                            hisMsg.setContentType(contentType);
                            hisMessageId = HistoryMessageManager.saveHisMessageToDB(srcMoid, hisMsg,
                                    EmHistoryType.chatP2p);
                        }
                    } else {
                        hisMessageId = HistoryMessageManager.saveHisMessageToDB(srcMoid, hisMsg, EmHistoryType.chatP2p);
                    }
                    // The window is found through PcAppStackManager by class rather than as the
                    // current activity, and receives the row only if isSameTalker accepts this
                    // sender.
                    ChatWindowActivity activity = (ChatWindowActivity) PcAppStackManager.Instance()
                            .getActivity(ChatWindowActivity.class);
                    if (activity != null && activity.isSameTalker(srcMoid)) {
                        activity.refreshHistoryMessageSuccess(srcMoid, hisMsg);
                        refurbishSlidingMenu = false;
                    }
                    // A save result of -1 is treated like a seen message: this piece gets no
                    // notification or badge update, and since isDisturbing stays true, neither do
                    // any remaining pieces.
                    if (-1 == hisMessageId) {
                        isDisturbing = true;
                    }

                    // Runs once per saved piece, so a message split into three pieces calls
                    // notificationChat three times, each with the whole realContent rather than
                    // the piece.
                    if (!isDisturbing) {
                        TTNotificationsManager.notificationChat(TruetouchApplication.getContext(),
                                1, srcNo, senderName, realContent);
                        SlidingMenuManager.updateShowUnreadMessagew();
                        SlidingMenuManager.updateInConfUnreadMsg();
                    }
                }
            }
            if (refurbishSlidingMenu) {
                SlidingMenuManager.refreshHistoryMessageView(true);
            }
        } finally {
            imFileShareLock.unlock();
        }
    }

    /**
     * 向单个用户发送文件("文档下载请求")
     */
    public static void parseImSendFileRsp(JSONObject jsonBodyObj) {
        if (null == jsonBodyObj) {
            return;
        }
        try {
            JSONObject mainParamObj = jsonBodyObj.getJSONObject("MainParam");
            int dwHandle = mainParamObj.getInt("dwHandle");
            if (TruetouchGlobal.imHandle != dwHandle) {
                return;
            }

            // errorCode is used only for the success test; as in the other handlers a missing
            // dwErrID counts as failure.
            boolean sendSuccess = false;
            int errorCode = 0;
            if (mainParamObj.has("dwErrID")) {
                errorCode = mainParamObj.getInt("dwErrID");
                if (errorCode == 0) {
                    sendSuccess = true;
                }
            }

            // IM会话返回的文件传送通道的会话ID
            long hFileSessionID = mainParamObj.getLong("hFileSessionID");
            // The file channel's hFileSessionID becomes a string because ChatManager's temporary
            // map and ChatWindowPreferences take the session id as a string key.
            String fileSessionId = String.valueOf(hFileSessionID);

            String assParam = jsonBodyObj.getString("AssParam");
            Gson gson = new Gson();
            TImFileShareReq tImFileShareReq = gson.fromJson(assParam, TImFileShareReq.class);
            if (null == tImFileShareReq) {
                return;
            }
            // 真实的会话ID
            int dwContextid = tImFileShareReq.dwContextid;
            String tempContextid = String.valueOf(dwContextid);

            // Re-keys the pending send: it is taken from the context id key and, when present, the
            // session id is stored against its row id in ChatWindowPreferences, its transfer
            // fields are filled by setTempField, and it is put back under the session id, the key
            // every later event for this file uses.
            HistoryMessage hisMsg = ChatManager.getTempMsg(tempContextid);
            ChatManager.removeTempMsg(tempContextid);
            // dwFileSize is passed through a string so str2Long applies its default of 0.
            long dwFileSizeLong = StringUtils.str2Long(String.valueOf(tImFileShareReq.dwFileSize), 0);
            if (null != hisMsg) {
                new ChatWindowPreferences().putFileSessionId(hisMsg.get_id(), fileSessionId);
                hisMsg.setTempField(fileSessionId, tImFileShareReq.achDestNO, 0, tImFileShareReq.achFilePath, "",
                        tImFileShareReq.nFileType, dwFileSizeLong);
                ChatManager.putTempMsg(fileSessionId, hisMsg);
            }
            // On success, a recipient whose highest contact state is offline gets the transfer
            // finished at 100 at once instead of waiting for progress events. Failures route by
            // nFileType: 2 (picture share) goes to the picture updater with -1, 1 (file transfer)
            // to the file updater with -5; other types get no update.
            if (sendSuccess) {
                HistoryMessage historyMessage = ChatManager.getTempMsg(fileSessionId);
                if (null != historyMessage) {
                    int myState = ContactStateManager.getMaxState(historyMessage.getMessageNo());
                    if (myState == EmStateLocal.offline.ordinal()) {
                        updateImFileShareState(fileSessionId, 100);
                    }
                }
            } else {
                if (tImFileShareReq.nFileType == 2) {
                    updateImFileShareState(fileSessionId, -1);
                } else if (tImFileShareReq.nFileType == 1) {
                    updateImFileTransferShareState(fileSessionId, -5);
                }
            }
        } catch (JSONException e) {

        }
    }

    /**
     * IM文件传送邀请("文档下载邀请")
     */
    public static void parseImFileShareOfferNtf(JSONObject jsonBodyObj) {
        if (null == jsonBodyObj) {
            return;
        }
        // The lock is held for the whole offer so it cannot interleave with
        // doParseImSendP2PMessageNtf; the picture lookup itself runs on the thread started below.
        final ReentrantLock lock = imFileShareLock;
        lock.lock();
        try {
            // AssParam is a JSON object here, unlike the message notices where it is a string, and
            // is mapped by Gson onto TImFileShareOfferInfo.
            JSONObject assParamObj = jsonBodyObj.getJSONObject("AssParam");
            JSONObject mainParamObj = jsonBodyObj.getJSONObject("MainParam");
            int dwHandle = mainParamObj.getInt("dwHandle");
            if (TruetouchGlobal.imHandle != dwHandle) {
                return;
            }
            long hFileSessionID = mainParamObj.getLong("hFileSessionID");
            String fileSessionId = String.valueOf(hFileSessionID);

            Gson gson = new Gson();
            final TImFileShareOfferInfo fileShareOfferInfo = gson.fromJson(assParamObj.toString(),
                    TImFileShareOfferInfo.class);
            // For type 2 offers, the sending terminal just moves the picture to progress 0; as
            // receiver, UpdatePicImage runs on a new thread, matches the offer to the message
            // stored under its file name and answers it.
            if (fileShareOfferInfo.nFileType == 2) {
                if (fileShareOfferInfo.bSender) {
                    updateImFileShareState(fileSessionId, 0);
                } else {
                    new Thread(new Runnable() {

                        @Override
                        public void run() {
                            UpdatePicImage(fileShareOfferInfo.achFileName, fileSessionId);
                        }
                    }).start();
                }
            }
            // Type 1 offers are handled only when this terminal receives them: a new incoming-file
            // row is built with status status_waitreceive. An offer this terminal sent produces
            // nothing here.
            if (fileShareOfferInfo.nFileType == 1) {
                if (!fileShareOfferInfo.bSender) {
                    String senderJid = fileShareOfferInfo.achPeerNO;
                    String senderMoid = Jid2MoidManager.jid2Moid(senderJid);
                    HistoryMessage transferMsg = new HistoryMessage();
                    FragmentActivity currActiviy = AppGlobal.getCurrActivity();
                    // isChatWindow marks the row read and skips the notification only when the
                    // sender's chat window is current and the app is in the foreground, the same
                    // rule as for text messages.
                    boolean isChatWindow = false;
                    if (null != currActiviy && currActiviy instanceof ChatWindowActivity) {
                        isChatWindow = ((ChatWindowActivity) currActiviy).isChatWindow(senderMoid);
                        if (isChatWindow && !TerminalUtils.appIsForeground(TruetouchApplication.getContext())) {
                            isChatWindow = false;
                        }
                    }
                    // The notification text is the localized filetransfer_file prefix followed by
                    // the offered file name.
                    String message = TruetouchApplication.getContext().getResources().getString(R.string.filetransfer_file) + fileShareOfferInfo.achFileName;
                    transferMsg.setRead(isChatWindow);
                    transferMsg.setSend(false);
                    transferMsg.setContent("<\\file>");
                    transferMsg.setSender(fileShareOfferInfo.achPeerNO);
                    transferMsg.setSenderName(ContactManger.getContactName(senderJid, senderJid));
                    transferMsg.setContentType(ChatAdapter.MSG_FILE_LEFT);
                    long localTime = System.currentTimeMillis();
                    transferMsg.setLocalTime(localTime);
                    long messageTime = TruetouchGlobal.getServerTime();
                    transferMsg.setMessageTime(messageTime);
                    transferMsg.setTransferFileName(fileShareOfferInfo.achFileName);
                    transferMsg.setTransferFileSize(fileShareOfferInfo.dwFileSize + "");
                    transferMsg.setMessageStatus(EmHisMessageStatus.status_waitreceive.ordinal());
                    transferMsg.setMessageNo(fileShareOfferInfo.achPeerNO);
                    transferMsg.setFileType(1);
                    // The target path is the transfer directory plus only the last name component
                    // of achFileName, so "docs/report.pdf" becomes "report.pdf"; String.valueOf
                    // turns a null name into "null" instead of throwing.
                    transferMsg.setTransferFilePath(TTPathManager.getTransferFileDir()
                            + new File(String.valueOf(fileShareOfferInfo.achFileName)).getName());
                    // Registered under the file session id, the key start, progress, completion
                    // and cancel events use; the row id returned by the save is then tied to the
                    // same session id in ChatWindowPreferences.
                    ChatManager.putTempMsg(fileSessionId, transferMsg);

                    int transferMsgId = (int) HistoryMessageManager.saveHisMessageToDB(senderMoid, transferMsg,
                            EmHistoryType.chatP2p);
                    new ChatWindowPreferences().putFileSessionId(transferMsgId, fileSessionId);
                    if (!isChatWindow) {
                        TTNotificationsManager.notificationChat(TruetouchApplication.getContext(),
                                1, senderJid, transferMsg.getSenderName(), message);
                        SlidingMenuManager.updateShowUnreadMessagew();
                        SlidingMenuManager.updateInConfUnreadMsg();
                    }

                    ChatWindowActivity activity = (ChatWindowActivity) PcAppStackManager.Instance()
                            .getActivity(ChatWindowActivity.class);
                    boolean refurbishSlidingMenu = false;
                    // An open chat window shows the offer itself with its session and row id; with
                    // no such window the side menu history is refreshed instead.
                    if (activity != null) {
                        activity.showReceiveFileMsg(transferMsg, fileSessionId, transferMsgId);
                    } else {
                        refurbishSlidingMenu = true;
                    }
                    if (refurbishSlidingMenu) {
                        SlidingMenuManager.refreshHistoryMessageView(true);
                    }
                }
            }
            // Type 0 offers are answered at once through imAcceptFileReq with both flags false and
            // an empty path, and no history row is made.
            if (fileShareOfferInfo.nFileType == 0) {
                ImLibCtrl.imAcceptFileReq(Long.parseLong(fileSessionId), false, false, "");
            }
        } catch (JSONException e) {

        } finally {
            lock.unlock();
        }
    }

    /**
     * IM文件传送终端开始接收回应
     */
    public static void parseImFileShareStartNtf(JSONObject jsonBodyObj) {
        if (null == jsonBodyObj) {
            return;
        }
        try {
            // This notice carries dwHandle, dwErrID and hFileSessionID at the top level of the
            // body, with no MainParam wrapper.
            int dwHandle = jsonBodyObj.getInt("dwHandle");
            if (TruetouchGlobal.imHandle != dwHandle) {
                return;
            }

            boolean sendSuccess = false;
            if (jsonBodyObj.has("dwErrID")) {
                int dwErrID = jsonBodyObj.getInt("dwErrID");
                if (dwErrID == 0) {
                    sendSuccess = true;
                }
            }
            long hFileSessionID = jsonBodyObj.getLong("hFileSessionID");
            String fileSessionId = String.valueOf(hFileSessionID);
            // Flags the pending message as started; parseImFileShareCancelNtf reads this flag to
            // tell a cancel during the transfer from one before it began.
            HistoryMessage hisMsg = ChatManager.getTempMsg(fileSessionId);
            hisMsg.setFileTransferIsStart(true);
            // Success sets progress 0 in the updater matching the row's file type, 1 for file
            // transfer and anything else for pictures; failure calls updateImFileShareState with
            // -1.
            if (sendSuccess) {
                if (hisMsg.getFileType() == 1) {
                    updateImFileTransferShareState(fileSessionId, 0);
                } else {
                    updateImFileShareState(fileSessionId, 0);
                }
            } else {
                updateImFileShareState(fileSessionId, -1);
            }
        } catch (Exception e) {

        }
    }

    /**
     * IM文件传送进度通知
     */
    public static void parseImFileShareProgressNtf(JSONObject jsonBodyObj) {
        if (null == jsonBodyObj) {
            return;
        }
        try {
            JSONObject assParamObj = jsonBodyObj.getJSONObject("AssParam");
            JSONObject mainParamObj = jsonBodyObj.getJSONObject("MainParam");
            int dwHandle = mainParamObj.getInt("dwHandle");
            if (TruetouchGlobal.imHandle != dwHandle) {
                return;
            }

            boolean sendSuccess = false;
            if (mainParamObj.has("dwErrID")) {
                int dwErrID = mainParamObj.getInt("dwErrID");
                if (dwErrID == 0) {
                    sendSuccess = true;
                }
            }
            long hFileSessionID = mainParamObj.getLong("hFileSessionID");
            String fileSessionId = String.valueOf(hFileSessionID);

            Gson gson = new Gson();
            TImFileShareProgress progress = gson.fromJson(assParamObj.toString(), TImFileShareProgress.class);
            HistoryMessage hisMsg = ChatManager.getTempMsg(fileSessionId);
            // Only successful ticks are applied. File rows, sent (MSG_FILE_MY) or received
            // (MSG_FILE_LEFT) alike, record dwTrasferRate as the speed and forward dwPercent;
            // picture rows forward dwPercent only. A tick of exactly 100 is skipped in every
            // branch, leaving the final status to parseImFileShareCompleteNtf.
            if (sendSuccess) {
                if (hisMsg.getFileType() == 1) {
                    if (hisMsg.getContentType() == ChatAdapter.MSG_FILE_MY) {
                        if (progress.dwPercent != 100) {
                            hisMsg.setFileTransferSpeed(progress.dwTrasferRate);
                            updateImFileTransferShareState(fileSessionId, progress.dwPercent);
                        }
                    } else if (hisMsg.getContentType() == ChatAdapter.MSG_FILE_LEFT) {
                        if (progress.dwPercent != 100) {
                            hisMsg.setFileTransferSpeed(progress.dwTrasferRate);
                            updateImFileTransferShareState(fileSessionId, progress.dwPercent);
                        }
                    }
                } else {
                    if (progress.dwPercent != 100) {
                        updateImFileShareState(fileSessionId, progress.dwPercent);
                    }
                }
            }

        } catch (Exception e) {

        }
    }

    /**
     * IM文件传送完成通知
     */
    public static synchronized void parseImFileShareCompleteNtf(JSONObject jsonBodyObj) {
        // The method is synchronized on the class, so two completion notices never run together;
        // the other handlers here are not synchronized and can still run alongside it.
        if (null == jsonBodyObj) {
            return;
        }
        try {
            JSONObject mainParamObj = jsonBodyObj.getJSONObject("MainParam");
            JSONObject assParamObj = jsonBodyObj.getJSONObject("AssParam");
            int dwHandle = mainParamObj.getInt("dwHandle");
            if (TruetouchGlobal.imHandle != dwHandle) {
                return;
            }

            boolean sendSuccess = false;
            if (mainParamObj.has("dwErrID")) {
                int dwErrID = mainParamObj.getInt("dwErrID");
                if (dwErrID == 0) {
                    sendSuccess = true;
                }
            }

            long hFileSessionID = mainParamObj.getLong("hFileSessionID");
            String fileSessionId = String.valueOf(hFileSessionID);
            String basetype = assParamObj.getString("basetype");
            // basetype is the path later stored as the received file's path;
            // KFileUtility.getFieName derives from it the name used as a fallback lookup key.
            String fieName = KFileUtility.getFieName(basetype);

            // A received picture that UpdatePicImage has not yet re-keyed is still stored under
            // its bare file name, so it is found by name and moved to the session id before the
            // state update, which looks it up by session id.
            HistoryMessage hisMsg = ChatManager.getTempMsg(fileSessionId);
            if (null == hisMsg) {
                hisMsg = ChatManager.getTempMsg(fieName);
                if (hisMsg != null) {
                    ChatManager.removeTempMsg(fieName);
                    ChatManager.putTempMsg(fileSessionId, hisMsg);
                }
            }
            // Success finishes the row at 100 in the matching updater; for a received file
            // (MSG_FILE_LEFT) the name and path reported on completion replace the offered ones
            // first. A failed completion notice changes nothing here.
            if (sendSuccess) {
                if (hisMsg.getFileType() == 1) {
                    if (hisMsg.getContentType() == ChatAdapter.MSG_FILE_MY) {
                        updateImFileTransferShareState(fileSessionId, 100);
                    } else if (hisMsg.getContentType() == ChatAdapter.MSG_FILE_LEFT) {
                        hisMsg.setTransferFileName(fieName);
                        hisMsg.setTransferFilePath(basetype);
                        updateImFileTransferShareState(fileSessionId, 100);
                    }
                } else {
                    updateImFileShareState(fileSessionId, 100);
                }
            }

        } catch (Exception e) {

        }
    }

    /**
     * IM文件传送失败通知
     */
    public static void parseImFileShareFailureNtf(JSONObject jsonBodyObj) {
        if (null == jsonBodyObj) {
            return;
        }
        try {
            // Flat body: dwHandle, dwErrID and hFileSessionID are read at the top level.
            int dwHandle = jsonBodyObj.getInt("dwHandle");
            if (TruetouchGlobal.imHandle != dwHandle) {
                return;
            }

            boolean sendSuccess = false;
            int dwErrID = 0;
            if (jsonBodyObj.has("dwErrID")) {
                dwErrID = jsonBodyObj.getInt("dwErrID");
                if (dwErrID == 0) {
                    sendSuccess = true;
                }

            }
            long hFileSessionID = jsonBodyObj.getLong("hFileSessionID");
            String fileSessionId = String.valueOf(hFileSessionID);
            HistoryMessage hisMsg = ChatManager.getTempMsg(fileSessionId);
            // Only failures are applied. For file transfers dwErrID 1015 maps to state -12 and any
            // other code except 1011 to -5, while 1011 leaves the row unchanged; picture shares
            // always get -1.
            if (!sendSuccess) {
                if (hisMsg.getFileType() == 1) {
                    if (dwErrID == 1015) {
                        updateImFileTransferShareState(fileSessionId, -12);
                    } else if (dwErrID != 1011) {
                        updateImFileTransferShareState(fileSessionId, -5);
                    }
                } else {
                    updateImFileShareState(fileSessionId, -1);
                }

            }

        } catch (Exception e) {

        }
    }

    /**
     * IM文件传送取消通知
     */
    public static void parseImFileShareCancelNtf(JSONObject jsonBodyObj) {
        if (null == jsonBodyObj) {
            return;
        }
        try {
            JSONObject mainParamObj = jsonBodyObj.getJSONObject("MainParam");
            int dwHandle = mainParamObj.getInt("dwHandle");
            if (TruetouchGlobal.imHandle != dwHandle) {
                return;
            }
            boolean sendSuccess = false;
            if (mainParamObj.has("dwErrID")) {
                int dwErrID = mainParamObj.getInt("dwErrID");
                if (dwErrID == 0) {
                    sendSuccess = true;
                }
            }
            long hFileSessionID = mainParamObj.getLong("hFileSessionID");
            String fileSessionId = String.valueOf(hFileSessionID);
            HistoryMessage hisMsg = ChatManager.getTempMsg(fileSessionId);
            // A cancel is applied only with dwErrID 0 and a pending entry. For a file transfer the
            // state depends on this terminal's side (MSG_FILE_MY sender, MSG_FILE_LEFT receiver)
            // and on whether parseImFileShareStartNtf flagged the transfer as started.
            if (sendSuccess && null != hisMsg) {
                if (hisMsg.getFileType() == 1) { // 代表是文件传送

                    if (hisMsg.getContentType() == ChatAdapter.MSG_FILE_MY) {// 代表我是发送方
                        // Sender side: a cancel after the start gives -11 with the
                        // other_cancel_transfer_file toast naming the file, one before the start
                        // gives -4 with the has_refuse toast. Toasts appear only while ChatManager
                        // reports the chat with this message's peer as open.
                        if (hisMsg.isFileTransferIsStart()) {
                            boolean isThisPersionChat = ChatManager.isInThisPersonChat(hisMsg.getMessageNo());
                            if (isThisPersionChat) {
                                String string = TruetouchApplication
                                        .getContext().getString(R.string.other_cancel_transfer_file, "" + hisMsg.getTransferFileName() + "");
                                PcToastUtil
                                        .Instance()
                                        .showWithBackGround(string,
                                                R.drawable.vconf_share_common_background);
                            }
                            updateImFileTransferShareState(fileSessionId, -11);
                        } else {
                            boolean isThisPersionChat = ChatManager.isInThisPersonChat(hisMsg.getMessageNo());
                            if (isThisPersionChat) {
                                PcToastUtil
                                        .Instance()
                                        .showWithBackGround(R.string.has_refuse,
                                                R.drawable.vconf_share_common_background);
                            }
                            updateImFileTransferShareState(fileSessionId, -4);
                        }
                    } else if (hisMsg.getContentType() == ChatAdapter.MSG_FILE_LEFT) {// 代表我是接收方
                        // Receiver side: after the start the state is -8. Before the start, a row
                        // already flagged isRefuseReceive gets -7 without a toast; otherwise -8
                        // with the other_cancel_transfer_file toast.
                        if (hisMsg.isFileTransferIsStart()) {
                            boolean isThisPersionChat = ChatManager.isInThisPersonChat(hisMsg.getMessageNo());
                            if (isThisPersionChat) {
                                String string = TruetouchApplication
                                        .getContext().getString(R.string.other_cancel_transfer_file, "" + hisMsg.getTransferFileName() + "");
                                PcToastUtil
                                        .Instance()
                                        .showWithBackGround(string,
                                                R.drawable.vconf_share_common_background);
                            }
                            updateImFileTransferShareState(fileSessionId, -8);
                        } else {
                            if (hisMsg.isRefuseReceive()) {
                                updateImFileTransferShareState(fileSessionId, -7);
                            } else {
                                boolean isThisPersionChat = ChatManager.isInThisPersonChat(hisMsg.getMessageNo());
                                if (isThisPersionChat) {
                                    String string = TruetouchApplication
                                            .getContext().getString(R.string.other_cancel_transfer_file, "" + hisMsg.getTransferFileName() + "");
                                    PcToastUtil
                                            .Instance()
                                            .showWithBackGround(string,
                                                    R.drawable.vconf_share_common_background);
                                }
                                updateImFileTransferShareState(fileSessionId, -8);
                            }

                        }
                    }
                } else if (hisMsg.getFileType() == 2) {// 代表是图片分享
                    updateImFileShareState(fileSessionId, -1);
                }
            }
        } catch (Exception e) {

        }
    }

    /**
     * 取消发送文件相应
     */
    public static void parseImCancelFileRsp(JSONObject jsonBodyObj) {
        if (null == jsonBodyObj) {
            return;
        }
        try {
            // Flat body again. This response answers a cancel made by this terminal, so the
            // you_cancel_transfer_file toast is used: -10 for a received file, -3 for a sent one,
            // -1 for a picture share.
            int dwHandle = jsonBodyObj.getInt("dwHandle");
            if (TruetouchGlobal.imHandle != dwHandle) {
                return;
            }
            boolean sendSuccess = false;
            if (jsonBodyObj.has("dwErrID")) {
                int dwErrID = jsonBodyObj.getInt("dwErrID");
                if (dwErrID == 0) {
                    sendSuccess = true;
                }
            }
            long hFileSessionID = jsonBodyObj.getLong("hFileSessionID");
            String fileSessionId = String.valueOf(hFileSessionID);
            HistoryMessage hisMsg = ChatManager.getTempMsg(fileSessionId);
            if (sendSuccess && null != hisMsg) {
                if (hisMsg.getFileType() == 1) {
                    if (hisMsg.getContentType() == ChatAdapter.MSG_FILE_LEFT) {
                        boolean isThisPersionChat = ChatManager.isInThisPersonChat(hisMsg.getMessageNo());
                        if (isThisPersionChat) {
                            String string = TruetouchApplication
                                    .getContext().getString(R.string.you_cancel_transfer_file, "" + hisMsg.getTransferFileName() + "");
                            PcToastUtil
                                    .Instance()
                                    .showWithBackGround(string,
                                            R.drawable.vconf_share_common_background);
                        }
                        updateImFileTransferShareState(fileSessionId, -10);
                    } else if (hisMsg.getContentType() == ChatAdapter.MSG_FILE_MY) {
                        boolean isThisPersionChat = ChatManager.isInThisPersonChat(hisMsg.getMessageNo());
                        if (isThisPersionChat) {
                            String string = TruetouchApplication
                                    .getContext().getString(R.string.you_cancel_transfer_file, "" + hisMsg.getTransferFileName() + "");
                            PcToastUtil
                                    .Instance()
                                    .showWithBackGround(string,
                                            R.drawable.vconf_share_common_background);
                        }
                        updateImFileTransferShareState(fileSessionId, -3);
                    }
                } else if (hisMsg.getFileType() == 2) {
                    updateImFileShareState(fileSessionId, -1);
                }
            }
        } catch (JSONException e) {

        }
    }

    /**
     * 更新发送文件状态
     */
    private static void updateImFileShareState(String fileSessionId, final int state) {
        // Applies a picture state to the pending message under fileSessionId. The state is
        // compared with ChatAdapter's delayed and failed constants first, then 0 to 99 counts as
        // progress, and every remaining value, 100 included, is treated as completion. With no
        // entry, as after a terminal state removed it, the call does nothing.
        HistoryMessage hisMsg = ChatManager.getTempMsg(fileSessionId);
        if (null == hisMsg) {
            return;
        }
        int hisMessageId = hisMsg.get_id();
        String hisMessageNo = hisMsg.getMessageNo();
        String talkerMoid = "";
        // The DAO key depends on the row's history type: one-to-one rows convert the peer JID to a
        // moid, chat-room rows use the room id directly, and any other type leaves the key empty.
        if (hisMsg.getHistoryType() == EmHistoryType.chatP2p.ordinal()) {
            talkerMoid = Jid2MoidManager.jid2Moid(hisMessageNo);
        } else if (hisMsg.getHistoryType() == EmHistoryType.chatRoom.ordinal()) {
            talkerMoid = hisMessageNo;
        }
        // Delayed: the row is set to status_delay and saved, and the session id is stored against
        // the row id in ChatWindowPreferences; the temporary entry is kept.
        if (state == ChatAdapter.MSG_PIC_PROGRESS_DELAYED) {
            // "等WIFI下载"
            int status = EmHisMessageStatus.status_delay.ordinal();
            new ChatWindowPreferences().putPicSessionId(hisMessageId, fileSessionId);
            hisMsg.setMessageStatus(status);
            new HistoryMessageDao(talkerMoid).updateData(hisMsg);
            updateUIView(talkerMoid, hisMessageId, status, state, hisMsg.getPicFileName());
        } else if (state == ChatAdapter.MSG_PIC_PROGRESS_FAILED) {
            // A failure never overwrites a row already marked successed; otherwise the row is
            // saved as failed, menu and window refreshed, and the entry dropped so later events
            // for this session are ignored.
            if (hisMsg.getMessageStatus() == EmHisMessageStatus.successed.ordinal()) {
                return;
            }
            int status = EmHisMessageStatus.failed.ordinal();
            hisMsg.setMessageStatus(status);
            new HistoryMessageDao(talkerMoid).updateData(hisMsg);
            SlidingMenuManager.refreshHistoryMessageView();
            updateUIView(talkerMoid, hisMessageId, status, state, hisMsg.getPicFileName());
            ChatManager.removeTempMsg(fileSessionId);
        } else if (state >= 0 && state < 100) {
            int status = EmHisMessageStatus.sending.ordinal();
            updateUIView(talkerMoid, hisMessageId, status, state, hisMsg.getPicFileName());
        } else {
            // Completion removes the entry first, keeps the read flag if the stored copy of the
            // row is already read, then saves the row as successed.
            int status = EmHisMessageStatus.successed.ordinal();
            ChatManager.removeTempMsg(fileSessionId);
            hisMsg.setMessageStatus(status);
            HistoryMessage dbMessage = new HistoryMessageDao(talkerMoid).queryDataById(hisMsg.get_id());
            if (dbMessage != null && dbMessage.isRead()) {
                hisMsg.setRead(true);
            }
            new HistoryMessageDao(talkerMoid).updateData(hisMsg);
            int ITEM_COUNT = 5;
            List<Integer> allMessageState = new ArrayList<Integer>(ITEM_COUNT);
            // Other rows showing the same picture, found by message number, content and picture
            // file name and excluding this row's id, are saved as successed with the same state,
            // and their ids are collected for the window. ITEM_COUNT only sets the list's initial
            // capacity of 5.
            List<HistoryMessage> otherHistoryMessage = new HistoryMessageDao(talkerMoid).queryListPicMessage(
                    hisMsg.getMessageNo(), hisMsg.getContent(), hisMsg.getPicFileName(), hisMsg.get_id());
            if (null != otherHistoryMessage && !otherHistoryMessage.isEmpty()) {
                for (HistoryMessage history : otherHistoryMessage) {
                    if (null == history)
                        continue;
                    history.setMessageStatus(status);
                    history.setPicProgress(state);
                    new HistoryMessageDao(talkerMoid).updateData(history);
                    allMessageState.add(history.get_id());
                }
            }
            SlidingMenuManager.refreshHistoryMessageView();
            // The window is updated for this row and the matching rows only if the picture file
            // exists on disk; the database writes above happen either way.
            if (new File(hisMsg.getPicFileName()).exists()) {
                updateUIView(talkerMoid, hisMessageId, status, state, hisMsg.getPicFileName());
                updateUIViews(talkerMoid, allMessageState, status, state, hisMsg.getPicFileName());
            }
        }

    }

    /**
     * File-transfer counterpart of updateImFileShareState: each known ChatAdapter state maps to
     * one EmHisMessageStatus that is saved and shown through updateFileUIView. Every state except
     * progress 0 to 99 also removes the temporary entry, so later events for the session find
     * nothing; a state matching no branch changes nothing.
     */
    private static void updateImFileTransferShareState(String fileSessionId, final int state) {
        HistoryMessage hisMsg = ChatManager.getTempMsg(fileSessionId);
        if (null == hisMsg) {
            return;
        }
        int hisMessageId = hisMsg.get_id();
        String hisMessageNo = hisMsg.getMessageNo();
        String talkerMoid = "";
        if (hisMsg.getHistoryType() == EmHistoryType.chatP2p.ordinal()) {
            talkerMoid = Jid2MoidManager.jid2Moid(hisMessageNo);
        } else if (hisMsg.getHistoryType() == EmHistoryType.chatRoom.ordinal()) {
            talkerMoid = hisMessageNo;
        }
        // These first three states also store the session id against the row id in
        // ChatWindowPreferences before the entry is removed; the other terminal states do not.
        if (state == ChatAdapter.MSG_FILE_PROGRESS_CANCEL_SEND_MY) {// "取消发送了文件"
            int status = EmHisMessageStatus.status_cancel_send_my.ordinal();
            new ChatWindowPreferences().putFileSessionId(hisMessageId, fileSessionId);
            hisMsg.setMessageStatus(status);
            new HistoryMessageDao(talkerMoid).updateData(hisMsg);
            updateFileUIView(talkerMoid, hisMessageId, state, hisMsg);
            ChatManager.removeTempMsg(fileSessionId);
        } else if (state == ChatAdapter.MSG_FILE_PROGRESS_REFUSE_LEFT) {// 对方拒绝了你发送的文件"
            int status = EmHisMessageStatus.status_refuse_left.ordinal();
            new ChatWindowPreferences().putFileSessionId(hisMessageId, fileSessionId);
            hisMsg.setMessageStatus(status);
            new HistoryMessageDao(talkerMoid).updateData(hisMsg);
            updateFileUIView(talkerMoid, hisMessageId, state, hisMsg);
            ChatManager.removeTempMsg(fileSessionId);
        }else if(state == ChatAdapter.MSG_FILE_PROGRESS_CANCEL_RECEIVE_LEFT){//对方点击了开始接受当文件后 又点击了取消
            int status = EmHisMessageStatus.status_cancel_receive_left.ordinal();
            new ChatWindowPreferences().putFileSessionId(hisMessageId, fileSessionId);
            hisMsg.setMessageStatus(status);
            new HistoryMessageDao(talkerMoid).updateData(hisMsg);
            updateFileUIView(talkerMoid, hisMessageId, state, hisMsg);
            ChatManager.removeTempMsg(fileSessionId);
        } else if (state == ChatAdapter.MSG_FILE_PROGRESS_SEND_FAILED) {
            hisMsg.setMessageStatus(EmHisMessageStatus.failed.ordinal());
            new HistoryMessageDao(talkerMoid).updateData(hisMsg);
            updateFileUIView(talkerMoid, hisMessageId, state, hisMsg);
            ChatManager.removeTempMsg(fileSessionId);
        } else if (state >= 0 && state < 100) {
            // The status is saved only on the first tick after a different status, so ticks 5, 20
            // and 60 cause one database write and three window updates.
            if (hisMsg.getMessageStatus() != EmHisMessageStatus.sending.ordinal()) {
                hisMsg.setMessageStatus(EmHisMessageStatus.sending.ordinal());
                new HistoryMessageDao(talkerMoid).updateData(hisMsg);
            }
            updateFileUIView(talkerMoid, hisMessageId, state, hisMsg);
        } else if (state == ChatAdapter.MSG_FILE_PROGRESS_SUCCESS) {
            hisMsg.setMessageStatus(EmHisMessageStatus.successed.ordinal());
            new HistoryMessageDao(talkerMoid).updateData(hisMsg);
            updateFileUIView(talkerMoid, hisMessageId, state, hisMsg);
            ChatManager.removeTempMsg(fileSessionId);
            SlidingMenuManager.refreshHistoryMessageView();
        } else if (state == ChatAdapter.MSG_FILE_PROGRESS_REFUSE_MY) {// "你拒绝了对方发送的文件"
            int status = EmHisMessageStatus.status_refuse_my.ordinal();
            hisMsg.setMessageStatus(status);
            new HistoryMessageDao(talkerMoid).updateData(hisMsg);
            updateFileUIView(talkerMoid, hisMessageId, state, hisMsg);
            ChatManager.removeTempMsg(fileSessionId);
        } else if (state == ChatAdapter.MSG_FILE_PROGRESS_CANCEL_SEND_LEFT) {// "对方取消了你传送的文件"
            int status = EmHisMessageStatus.status_cancel_send_left.ordinal();
            hisMsg.setMessageStatus(status);
            new HistoryMessageDao(talkerMoid).updateData(hisMsg);
            updateFileUIView(talkerMoid, hisMessageId, state, hisMsg);
            ChatManager.removeTempMsg(fileSessionId);
        } else if (state == ChatAdapter.MSG_FILE_PROGRESS_CANCEL_RECEIVE_MY) {// "你取消了对方传送的文件"
            int status = EmHisMessageStatus.status_cancel_receive_my.ordinal();
            hisMsg.setMessageStatus(status);
            new HistoryMessageDao(talkerMoid).updateData(hisMsg);
            updateFileUIView(talkerMoid, hisMessageId, state, hisMsg);
            ChatManager.removeTempMsg(fileSessionId);
        } else if (state == ChatAdapter.MSG_FILE_PROGRESS_RECEIVE_FAILED) {
            hisMsg.setMessageStatus(EmHisMessageStatus.failed.ordinal());
            new HistoryMessageDao(talkerMoid).updateData(hisMsg);
            updateFileUIView(talkerMoid, hisMessageId, state, hisMsg);
            ChatManager.removeTempMsg(fileSessionId);
        }else if(state == ChatAdapter.MSG_FILE_PROGRESS_HAVE_RECEIVE_OTHER){//重复转发状态处理
            int status = EmHisMessageStatus.status_have_receive_other.ordinal();
            hisMsg.setMessageStatus(status);
            new HistoryMessageDao(talkerMoid).updateData(hisMsg);
            updateFileUIView(talkerMoid, hisMessageId, state, hisMsg);
            ChatManager.removeTempMsg(fileSessionId);
        }

    }

    private static void updateUIView(String talkerMoid, int messageId, int status, int state, final String fileNamePath) {
        FragmentActivity activiy = AppGlobal.getActivity(ChatWindowActivity.class);
        if (null != activiy && activiy instanceof ChatWindowActivity) {
            ((ChatWindowActivity) activiy).updateImageStatus(talkerMoid, messageId, status, state, fileNamePath);
        }
    }

    private static void updateFileUIView(String talkerMoid, int messageId, int progress, HistoryMessage hisMsg) {
        FragmentActivity activiy = AppGlobal.getActivity(ChatWindowActivity.class);
        if (null != activiy && activiy instanceof ChatWindowActivity) {
            ((ChatWindowActivity) activiy).updateFileTransferStatus(talkerMoid, messageId, progress, hisMsg);
        }
    }

    /**
     * Pushes one image update per collected row id; a null or empty list returns before the window
     * lookup, and instanceof also rejects an absent window.
     */
    private static void updateUIViews(String talkerMoid, List<Integer> messageGroup, int status, int state,
                                      final String fileNamePath) {
        if (messageGroup == null || messageGroup.isEmpty())
            return;
        FragmentActivity activiy = AppGlobal.getActivity(ChatWindowActivity.class);
        if (activiy instanceof ChatWindowActivity) {
            for (Integer hisMessageId : messageGroup) {
                ((ChatWindowActivity) activiy).updateImageStatus(talkerMoid, hisMessageId, status, state, fileNamePath);
            }
        }
    }

    /**
     * Runs on its own thread for a received picture offer: it moves the pending message from its
     * file-name key to the session id, then answers the offer according to where the name
     * resolves, the network type and the auto-receive setting.
     */
    private static void UpdatePicImage(final String achFileName, final String fileSessionID) {
        try {
            // With no message registered under this file name, such as one stored as another
            // terminal's picture, nothing is answered or updated here.
            HistoryMessage hisMsg = ChatManager.getTempMsg(achFileName);
            if (null == hisMsg) {
                return;
            }
            ChatManager.removeTempMsg(achFileName);
            if (null != hisMsg) {
                ChatManager.putTempMsg(fileSessionID, hisMsg);
                // A name that resolves outside the picture directory is answered through
                // imAcceptFileReq with false flags and an empty path, and the row gets state -1.
                if (!isInsideDir(TTPathManager.getPiccountDir(), achFileName)) {
                    ImLibCtrl.imAcceptFileReq(Long.parseLong(fileSessionID), false, false, "");
                    updateImFileShareState(fileSessionID, -1);
                    return;
                }
                // On Wi-Fi, or when ConfigInformation allows automatic picture receipt, the row
                // moves to progress 0; otherwise state -2 is applied and no answer is sent here.
                if (NetWorkUtils.isWiFi(AppGlobal.getContext()) || new ConfigInformation().isAutoreceivePictures(true)) {
                    updateImFileShareState(fileSessionID, 0);
                    // A further thread sleeps 500 ms and then accepts with both flags true,
                    // targeting picDir plus the offered name; an interrupted sleep is printed and
                    // the accept still follows.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            ImLibCtrl.imAcceptFileReq(Long.parseLong(fileSessionID), true, true,
                                    TTPathManager.getPiccountDir() + achFileName);
                        }
                    }).start();
                } else {
                    updateImFileShareState(fileSessionID, -2);
                }

            }
        } catch (Exception e) {

        }
    }

    /**
     * Resolves both paths canonically, which collapses ".." segments, then requires the target to
     * start with the directory plus a trailing separator. With dir "/data/pics/", "a.png" passes,
     * "../a.png" resolves to "/data/a.png" and fails, and the separator stops "../pics2/a.png"
     * from matching by the bare "/data/pics" prefix. An IOException counts as outside.
     */
    private static boolean isInsideDir(String dir, String fileName) {
        try {
            String base = new File(dir).getCanonicalPath();
            String target = new File(dir + fileName).getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return target.startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    public static void parseImAcceptFileRsp(JSONObject jsonBodyObj) {
    }

    /**
     * 发送多聊消息回复
     */
    public static void parseImSendMulitSMSRsp(JSONObject jsonBodyObj) {
        if (null == jsonBodyObj) {
            return;
        }
        try {
            JSONObject mainParamObj = jsonBodyObj.getJSONObject("MainParam");
            JSONObject assParamObj = jsonBodyObj.getJSONObject("AssParam");
            int dwHandle = mainParamObj.getInt("dwHandle");
            if (TruetouchGlobal.imHandle != dwHandle) {
                return;
            }
            boolean sendSuccess = false;
            if (mainParamObj.has("dwErrID")) {
                int dwErrID = mainParamObj.getInt("dwErrID");
                if (dwErrID == 0) {
                    sendSuccess = true;
                }
            }

            if (null == assParamObj) {
                return;
            }

            // Group counterpart of parseImSendP2PMessageRsp: context and session ids come from
            // AssParam, and rows are keyed by the room id rather than a moid.
            int dwContextId = assParamObj.getInt("dwContextId");
            long dwSessionId = assParamObj.getLong("dwSessionID");

            JSONObject tRoomIdObj = assParamObj.getJSONObject("tRoomId");
            String roomId = tRoomIdObj.getString("achRoomId");

            HistoryMessage hisMsg = ChatManager.getTempMsg(dwContextId);
            if (hisMsg == null) {
                return;
            }

            // Non-picture messages are finished here with success or failed, and the window is
            // updated only if it shows this room or no talker; picture messages go on to
            // sendTmepPic with false and the reported dwSessionID.
            if (hisMsg.getContentType() != ChatAdapter.MSG_PIC_MY) {
                ChatManager.removeTempMsg(dwContextId);
                int status = sendSuccess ? EmHisMessageStatus.successed.ordinal()
                        : EmHisMessageStatus.failed.ordinal();
                hisMsg.setMessageStatus(status);
                new HistoryMessageDao(roomId).updateData(hisMsg);
                FragmentActivity activiy = AppGlobal.getActivity(ChatWindowActivity.class);
                if (null != activiy && activiy instanceof ChatWindowActivity) {
                    String currTalker = ((ChatWindowActivity) activiy).getCurrTalker();
                    if (!StringUtils.isNull(currTalker) && roomId != null
                            && !StringUtils.isEquals(currTalker, roomId)) {
                        SlidingMenuManager.refreshHistoryMessageView();
                        return;
                    }
                    ((ChatWindowActivity) activiy).updateSendMessageStatus(roomId, dwContextId, sendSuccess);
                } else {
                    SlidingMenuManager.refreshHistoryMessageView();
                }
            } else {
                if (sendSuccess) {
                    ChatManager.sendTmepPic(dwContextId, false, dwSessionId);
                } else {
                    // A failed picture send is saved as failed and reported to the window before
                    // the temporary picture is removed.
                    hisMsg.setMessageStatus(EmHisMessageStatus.failed.ordinal());
                    new HistoryMessageDao(roomId).updateData(hisMsg);
                    FragmentActivity activiy = AppGlobal.getActivity(ChatWindowActivity.class);
                    if (null != activiy && activiy instanceof ChatWindowActivity) {
                        ((ChatWindowActivity) activiy).updateSendMessageStatus(roomId, dwContextId, sendSuccess);
                    }
                    ChatManager.removeTempPic(dwContextId);
                }
            }
        } catch (JSONException e) {

        }
    }

    /**
     * 多聊接收消息通知
     */
    public static void parseImSendMulitSMSNtf(JSONObject jsonBodyObj) {
        if (null == jsonBodyObj) {
            return;
        }
        try {
            String mainParamStr = jsonBodyObj.getString("MainParam");
            Gson gson = new Gson();
            TImComm mainParam = gson.fromJson(mainParamStr, TImComm.class);
            if (null == mainParam) {
                return;
            }
            int dwHandle = mainParam.getDwHandle();
            if (TruetouchGlobal.imHandle != dwHandle) {
                return;
            }

            String assParam = jsonBodyObj.getString("AssParam");
            if (StringUtils.isNull(assParam))
                return;
            TImMultiChatMessage message = new TImMultiChatMessage().fromJson(assParam);
            String sender = message.achSrcNO;

            String roomId = message.tRoomId.achRoomId;
            String senderMoid = Jid2MoidManager.jid2Moid(sender);
            // Messages whose sender moid is this account itself are skipped before any counting or
            // storage.
            if (ContactManger.isSelf(senderMoid)) {
                return;
            }
            // 判断是否在会议中，更新未读消息
            if (VConferenceManager.currTMtCallLinkSate != null
                    && (VConferenceManager.currTMtCallLinkSate.isP2P() || VConferenceManager.currTMtCallLinkSate.isMCC())) {
                // Conference unread counts use the room id as key here, in the same map that
                // counts one-to-one messages by sender moid.
                if (VConferenceManager.unReadMessage.get(roomId) == null) {
                    VConferenceManager.unReadMessage.put(roomId, 1);
                } else {
                    VConferenceManager.unReadMessage.put(roomId, VConferenceManager.unReadMessage.get(roomId) + 1);
                }
            }
            new ChatroomRoster(roomId).setChat(true);

            TImChatContent content = message.tMessageBuf.achMsgBody;
            long messageTime = TruetouchGlobal.getServerTime();
            String picCount = content.byPicCount;
            String senderName = content.byMsgHeader;
            int contentType = content.emChatType.ordinal();
            String realContent = "";
            if (!StringUtils.isNull(content.byContent)) {
                realContent = content.byContent.trim();
            } else {
                realContent = content.byContent;
            }
            ArrayList<String> picIndexs = new ArrayList<String>();
            List<HashMap<String, String>> picInfos = new ArrayList<HashMap<String, String>>();
            // An empty table is iterated zero times; only a null table skips the loop.
            if (null != content.tPicFileInfoTable) {
                for (TImChatPicInfo picInfo : content.tPicFileInfoTable) {
                    HashMap<String, String> picInfoMap = new HashMap<String, String>();
                    String picIndex = String.valueOf(picInfo.dwIndex);
                    String fileName = picInfo.achFileName;
                    picInfoMap.put("PicIndex", picIndex);
                    picInfoMap.put("PicFileName", fileName);
                    picInfos.add(picInfoMap);
                    picIndexs.add(picIndex);
                }
            }

            boolean isDisturbing = false;
            ChatroomRoster roster = new ChatroomRoster(roomId);
            // A room flagged no-disturbing in its roster makes every row read on arrival and
            // suppresses notifications; otherwise the same open-window-in-foreground rule as for
            // one-to-one messages applies.
            isDisturbing = roster.isNoDisturbing();
            if (!isDisturbing) {
                FragmentActivity currActivity = AppGlobal.getCurrActivity();
                if (null != currActivity && currActivity instanceof ChatWindowActivity) {
                    ChatWindowActivity chatWindowActivity = (ChatWindowActivity) currActivity;
                    if (chatWindowActivity.isChatWindow(roomId)) {
                        isDisturbing = true;
                    }
                }

                if (isDisturbing) {
                    if (!TerminalUtils.appIsForeground(TruetouchApplication.getContext())) {
                        isDisturbing = false;
                    }
                }
            }


            // Pieces are built as in the one-to-one path, but here every picture piece starts at
            // progress 0 and sending without checking the disk, and other logged-in terminals are
            // not considered.
            boolean isMultiPic = StringUtils.str2Int(picCount, 0) == 0 ? false : true;
            ArrayList<String> contents = new ArrayList<String>();
            String picDir = TTPathManager.getPiccountDir();
            if (isMultiPic) {
                ChatManagerFormater.splitMsg(realContent, contents,
                        ChatManagerFormater.findIndexs(realContent, picIndexs));
                boolean refurbishSlidingMenu = true;
                int splitIndex = 0;
                for (String subContent : contents) {
                    HistoryMessage hisMsg = new HistoryMessage();
                    hisMsg.setMsgId(message.achMsgID);
                    hisMsg.setIsSplitted(true);
                    hisMsg.setSend(false);
                    hisMsg.setSender(sender);
                    hisMsg.setMessageNo(roomId);
                    hisMsg.setSenderName(senderName);
                    hisMsg.setRead(isDisturbing);
                    hisMsg.setMessageTime(messageTime);
                    long localTime = System.currentTimeMillis();
                    hisMsg.setLocalTime(localTime);
                    hisMsg.setHistoryType(EmHistoryType.chatRoom.ordinal());
                    long hisMessageId = 0;
                    boolean picExist = ValidateUtils.isPic(subContent);
                    if (picExist) {
                        hisMsg.setContentType(ChatAdapter.MSG_PIC_L);
                        HashMap<String, String> picInfoMap = picInfos.get(splitIndex);
                        String fileName = picInfoMap.get("PicFileName");
                        String picIndex = picInfoMap.get("PicIndex");
                        hisMsg.setPicFileName(picDir + fileName);
                        hisMsg.setPicIndexs(picIndex);
                        hisMsg.setContent(subContent);
                        hisMsg.setPicProgress(0);
                        int status = EmHisMessageStatus.sending.ordinal();
                        hisMsg.setMessageStatus(status);
                        splitIndex++;
                        hisMessageId = (int) HistoryMessageManager.saveHisMessageToDB(roomId, hisMsg,
                                EmHistoryType.chatRoom);
                        // Registration under the bare file name needs a save result above -1, so
                        // id 0 registers too, whereas the one-to-one path needs an id above 0.
                        if (hisMessageId > -1) {
                            ChatManager.putTempMsg(fileName, hisMsg);
                        }
                    } else {
                        hisMsg.setContentType(contentType);
                        hisMsg.setContent(subContent);
                        hisMessageId = (int) HistoryMessageManager.saveHisMessageToDB(roomId, hisMsg,
                                EmHistoryType.chatRoom);
                    }

                    ChatWindowActivity activity = (ChatWindowActivity) PcAppStackManager.Instance()
                            .getActivity(ChatWindowActivity.class);
                    if (activity != null && activity.isSameTalker(roomId)) {
                        activity.refreshHistoryMessageSuccess(roomId, hisMsg);
                        refurbishSlidingMenu = false;
                    }
                    // Any negative save result counts as seen and suppresses the notification for
                    // this and all remaining pieces; notifications are addressed with
                    // createChatRoomNo(roomId) and carry the whole realContent.
                    if (hisMessageId < 0) {
                        isDisturbing = true;
                    }

                    if (!isDisturbing) {
                        TTNotificationsManager
                                .notificationChat(TruetouchApplication
                                                .getContext(), 1,
                                        ChatroomManager.createChatRoomNo(roomId), senderName,
                                        realContent);
                        SlidingMenuManager.updateShowUnreadMessagew();
                        SlidingMenuManager.updateInConfUnreadMsg();
                    }
                }
                if (refurbishSlidingMenu) {
                    SlidingMenuManager.refreshHistoryMessageView();
                }
            } else {
                // Single-row path for messages without pictures, with the same read, notification
                // and refresh rules.
                HistoryMessage hisMsg = new HistoryMessage();
                hisMsg.setMsgId(message.achMsgID);
                hisMsg.setSend(false);
                hisMsg.setMessageTime(messageTime);
                long localTime = System.currentTimeMillis();
                hisMsg.setLocalTime(localTime);
                hisMsg.setSender(sender);
                hisMsg.setSenderName(senderName);
                hisMsg.setMessageNo(roomId);
                hisMsg.setContentType(contentType);
                hisMsg.setRead(isDisturbing);
                hisMsg.setContent(realContent);
                hisMsg.setHistoryType(EmHistoryType.chatRoom.ordinal());
                long hisMessageId = (int) HistoryMessageManager.saveHisMessageToDB(roomId, hisMsg, EmHistoryType.chatRoom);
                ChatWindowActivity activity = (ChatWindowActivity) PcAppStackManager.Instance()
                        .getActivity(ChatWindowActivity.class);
                boolean refurbishSlidingMenu = true;
                if (activity != null && activity.isSameTalker(roomId)) {
                    activity.refreshHistoryMessageSuccess(roomId, hisMsg);
                    refurbishSlidingMenu = false;
                }
                if (hisMessageId < 0) {
                    isDisturbing = true;
                }

                if (!isDisturbing) {
                    TTNotificationsManager
                            .notificationChat(TruetouchApplication.getContext(),
                                    1, ChatroomManager
                                            .createChatRoomNo(roomId), senderName,
                                    realContent);
                    SlidingMenuManager.updateShowUnreadMessagew();
                    SlidingMenuManager.updateInConfUnreadMsg();
                }
                if (refurbishSlidingMenu) {
                    SlidingMenuManager.refreshHistoryMessageView();
                }

            }

        } catch (JSONException e) {

        }
    }

    /**
     * 发送群组文件的回复
     */
    public static void parseImSendGroupChatFileRsp(JSONObject jsonBodyObj) {
        if (null == jsonBodyObj) {
            return;
        }
        try {
            JSONObject mainParamObj = jsonBodyObj.getJSONObject("MainParam");
            JSONObject assParamObj = jsonBodyObj.getJSONObject("AssParam");
            int dwHandle = mainParamObj.getInt("dwHandle");
            if (TruetouchGlobal.imHandle != dwHandle) {
                return;
            }

            boolean sendSuccess = false;
            if (mainParamObj.has("dwErrID")) {
                int dwErrID = mainParamObj.getInt("dwErrID");
                if (dwErrID == 0) {
                    sendSuccess = true;
                }

            }

            if (null == assParamObj) {
                return;
            }

            // Group file send response: the pending message moves from its context id key to
            // achPicsessionid, and the result is applied at once as progress 0 on success or -1 on
            // failure under that key.
            TImGroupChatFileShareReq sendGroupChatFile = new Gson().fromJson(assParamObj.toString(),
                    TImGroupChatFileShareReq.class);
            int dwContextId = sendGroupChatFile.dwContextid;
            String tempContextid = String.valueOf(dwContextId);
            HistoryMessage hisMsg = ChatManager.getTempMsg(tempContextid);
            ChatManager.removeTempMsg(tempContextid);
            String picSessionid = String.valueOf(sendGroupChatFile.achPicsessionid);
            if (null != hisMsg) {
                long dwFileSize = StringUtils.str2Long(String.valueOf(sendGroupChatFile.dwFileSize));
                hisMsg.setTempField(picSessionid, sendGroupChatFile.tRoomId.achRoomId, 0,
                        sendGroupChatFile.achFilePath, "", sendGroupChatFile.nFileType, dwFileSize);
                ChatManager.putTempMsg(picSessionid, hisMsg);
            }
            if (sendSuccess) {
                updateImFileShareState(picSessionid, 0);
            } else {
                updateImFileShareState(picSessionid, -1);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 群组图片protocol开启传输
     */
    public static void parseImChatroomPictureOpenNtf(JSONObject jsonBodyObj) {
        if (null == jsonBodyObj) {
            return;
        }
        try {
            JSONObject mainParamObj = jsonBodyObj.getJSONObject("MainParam");
            JSONObject assParamObj = jsonBodyObj.getJSONObject("AssParam");

            int dwHandle = mainParamObj.getInt("dwHandle");
            if (TruetouchGlobal.imHandle != dwHandle) {
                return;
            }

            boolean sendSuccess = false;
            if (mainParamObj.has("dwErrID")) {
                int dwErrID = mainParamObj.getInt("dwErrID");
                if (dwErrID == 0) {
                    sendSuccess = true;
                }
            }

            if (null == assParamObj) {
                return;
            }

            Gson gson = new Gson();
            TMultiChatPicId multiChatPicId = gson.fromJson(assParamObj.toString(), TMultiChatPicId.class);
            String sid = multiChatPicId.achSid;
            // For a picture from another user, whose achNO differs from the login JID, the message
            // stored under achReserved moves to the sid; for this account's own pictures no move
            // happens. Data, close and fail notices then look the message up by sid.
            String achReserved = mainParamObj.getString("achReserved");
            String myJid = TTBaseApplicationImpl.getApplication().getLoginJid();
            if (!StringUtils.equals(multiChatPicId.achNO, myJid)) {
                HistoryMessage hisMsg = ChatManager.getTempMsg(achReserved);
                ChatManager.removeTempMsg(achReserved);
                if (null != hisMsg) {
                    ChatManager.putTempMsg(sid, hisMsg);
                }
            }
            if (sendSuccess) {
                updateImFileShareState(sid, 0);
            } else {
                updateImFileShareState(sid, -1);
            }
        } catch (JSONException e) {

        }
    }

    /**
     * 群组图片protocol数据通知
     */
    public static void parseImChatroomPictureDataNtf(JSONObject jsonBodyObj) {
        if (null == jsonBodyObj) {
            return;
        }
        try {
            JSONObject mainParamObj = jsonBodyObj.getJSONObject("MainParam");
            JSONObject assParamObj = jsonBodyObj.getJSONObject("AssParam");

            int dwHandle = mainParamObj.getInt("dwHandle");
            if (TruetouchGlobal.imHandle != dwHandle) {
                return;
            }

            boolean sendSuccess = false;
            if (mainParamObj.has("dwErrID")) {
                int dwErrID = mainParamObj.getInt("dwErrID");
                if (dwErrID == 0) {
                    sendSuccess = true;
                }
            }

            if (null == assParamObj) {
                return;
            }

            Gson gson = new Gson();
            TMultiChatPicId multiChatPicId = gson.fromJson(assParamObj.toString(), TMultiChatPicId.class);
            String sid = multiChatPicId.achSid;

            // dwReserved carries the progress and is passed straight through as the state, so a
            // value of 100 here already completes the picture in updateImFileShareState.
            int dwReserved = mainParamObj.getInt("dwReserved");
            if (sendSuccess) {
                updateImFileShareState(sid, dwReserved);
            } else {
                updateImFileShareState(sid, -1);
            }
        } catch (JSONException e) {
        }
    }

    /**
     * 群组图片protocol关闭通知
     * 进度条走完，表示已下载完毕
     */
    public static void parseImChatroomPictureCloseNtf(JSONObject jsonBodyObj) {
        if (null == jsonBodyObj) {
            return;
        }
        try {
            JSONObject mainParamObj = jsonBodyObj.getJSONObject("MainParam");
            JSONObject assParamObj = jsonBodyObj.getJSONObject("AssParam");
            int dwHandle = mainParamObj.getInt("dwHandle");
            if (TruetouchGlobal.imHandle != dwHandle) {
                return;
            }
            boolean sendSuccess = false;
            if (mainParamObj.has("dwErrID")) {
                int dwErrID = mainParamObj.getInt("dwErrID");
                if (dwErrID == 0) {
                    sendSuccess = true;
                }
            }

            // The sid sits one level deeper, inside AssParam's tMultiChatPicId_Api object. Only a
            // successful close finishes the picture at 100; a failed close changes nothing.
            JSONObject tMultiChatPicIdApi = assParamObj.getJSONObject("tMultiChatPicId_Api");
            Gson gson = new Gson();
            TMultiChatPicId multiChatPicId = gson.fromJson(tMultiChatPicIdApi.toString(), TMultiChatPicId.class);
            String sid = multiChatPicId.achSid;

            if (sendSuccess) {
                updateImFileShareState(sid, 100);
            }
        } catch (JSONException nfe) {
        }
    }

    /**
     * 群组图片protocol失败通知
     */
    public static void parseImChatroomPictureFailNtf(JSONObject jsonBodyObj) {
        if (null == jsonBodyObj) {
            return;
        }
        try {
            JSONObject mainParamObj = jsonBodyObj.getJSONObject("MainParam");
            JSONObject assParamObj = jsonBodyObj.getJSONObject("AssParam");
            int dwHandle = mainParamObj.getInt("dwHandle");
            if (TruetouchGlobal.imHandle != dwHandle) {
                return;
            }

            boolean sendSuccess = false;
            if (mainParamObj.has("dwErrID")) {
                int dwErrID = mainParamObj.getInt("dwErrID");
                if (dwErrID == 0) {
                    sendSuccess = true;
                }
            }

            if (null == assParamObj) {
                return;
            }

            String string = assParamObj.toString();
            Gson gson = new Gson();
            TMultiChatPicId multiChatPicId = gson.fromJson(string, TMultiChatPicId.class);
            String sid = multiChatPicId.achSid;
            // A non-zero or missing dwErrID marks the picture failed with -1; a zero code changes
            // nothing.
            if (!sendSuccess) {
                updateImFileShareState(sid, -1);
            }
        } catch (JSONException e) {
        }
    }

    /**
     * Flat body; the overflow notice is acted on only when dwErrID is 0, and marks one stored
     * message failed.
     */
    public static void parseImNotifyOfflineMsgOverflowNtf(JSONObject jsonBodyObj) {
        if (null == jsonBodyObj) {
            return;
        }
        try {
            int dwHandle = jsonBodyObj.getInt("dwHandle");
            if (TruetouchGlobal.imHandle != dwHandle) {
                return;
            }

            boolean sendSuccess = false;
            if (jsonBodyObj.has("dwErrID")) {
                int dwErrID = jsonBodyObj.getInt("dwErrID");
                if (dwErrID == 0) {
                    sendSuccess = true;
                }
            }

            if (!sendSuccess) {
                return;
            }

            // dwReserved is read as the history row id and achReserved as the peer JID, converted
            // to the moid that selects the DAO; a row that cannot be found ends the handler
            // without a toast.
            int contextId = jsonBodyObj.getInt("dwReserved");
            String achReserved = jsonBodyObj.getString("achReserved");
            // 为jid
            String talkerMoid = new Jid2MoidManager().getMoid(achReserved);
            HistoryMessage hisMsg = new HistoryMessageDao(talkerMoid).queryDataById(contextId);
            if (null == hisMsg) {
                return;
            }
            hisMsg.setMessageStatus(EmHisMessageStatus.failed.ordinal());
            new HistoryMessageDao(talkerMoid).updateData(hisMsg);
            FragmentActivity currActivity = AppGlobal.getCurrActivity();
            if (null != currActivity && currActivity instanceof ChatWindowActivity) {
                ((ChatWindowActivity) currActivity).updateSendMessageStatus(talkerMoid, contextId, false);
            }
            SlidingMenuManager.refreshHistoryMessageView();
            // The ReceiveOverFlow toast follows the row, window and side-menu updates.
            PcToastUtil.Instance()
                    .showCustomLongToast(R.string.ReceiveOverFlow);
        } catch (JSONException e) {

        }
    }

    public static void ImNotifyOfflineFileMsgOverflowNtf(JSONObject jsonBodyObj) {
        if (null == jsonBodyObj) {
            return;
        }
        try {
            int dwHandle = jsonBodyObj.getInt("dwHandle");
            if (TruetouchGlobal.imHandle != dwHandle) {
                return;
            }
            // dwReserved is used as the temporary-map key of a pending picture, which is set to
            // -1; the toast is shown even with no entry, since updateImFileShareState then returns
            // without effect.
            int dwReserved = jsonBodyObj.getInt("dwReserved");
            updateImFileShareState(String.valueOf(dwReserved), -1);
            PcToastUtil.Instance()
                    .showCustomLongToast(R.string.ReceiveOverFlow);
        } catch (Exception e) {

        }
    }

    public static void parseImSendCharStateRsp(JSONObject jsonBodyObj) {
    }

    private static void updateFileTransfer(final String achFileName, final String dwReserved) {
    }

}
