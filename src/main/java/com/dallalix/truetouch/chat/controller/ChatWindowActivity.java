/*
 * Runs one chat conversation, either one-to-one or a group room. initExtras picks the mode from
 * whether the passed jid ends with "@TT@Chatroom". HistoryMessageAsyncTaskLoader pages stored rows
 * for mTalker into a ChatAdapter: the newest rows on open, older pages when the user scrolls to
 * the top. Outgoing text, pictures and files are first saved and shown by showSendMsg or
 * showSendFileMsg, and the row id they return becomes the context id of the ImLibCtrl request.
 * Status, progress, presence and new-message callbacks find adapter rows by that id and refresh
 * the list on the UI thread. Any change sets isUpdateChatMessag, which makes updateMainMessageList
 * publish the newest message when the screen stops or the back arrow is tapped.
 */
package com.dallalix.truetouch.chat.controller;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;

import com.app.dialog.iosstyle.IosBottomListDialogFragment;
import com.app.dialog.iosstyle.IosBottomListDialogFragment.ItemContent;
import com.dallalix.kdv.mt.mtapi.bean.TDeviceOnlineState;
import com.dallalix.kdv.mt.mtapi.bean.TImCharState;
import com.dallalix.kdv.mt.mtapi.bean.TImChatPicInfo;
import com.dallalix.kdv.mt.mtapi.bean.TMtAddr;
import com.dallalix.kdv.mt.mtapi.constant.EmImCharState;
import com.dallalix.kdv.mt.mtapi.constant.EmMtImTerminalType;
import com.dallalix.kdv.mt.mtapi.constant.EmMtMemberType;
import com.dallalix.kdv.mt.mtapi.constant.EmMtOnlineState;
import com.dallalix.kdv.mt.mtapi.manager.ImLibCtrl;
import com.dallalix.kdv.mt.mtapi.manager.RmtContactLibCtrl;
import com.dallalix.truetouch.account.manager.Jid2MoidManager;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.app.TTBaseApplicationImpl;
import com.dallalix.truetouch.app.TTNotificationsManager;
import com.dallalix.truetouch.app.TTPermissionApply;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.app.TruetouchGlobal;
import com.dallalix.truetouch.chat.bean.ChatModle;
import com.dallalix.truetouch.chat.bean.ChatWindowPreferences;
import com.dallalix.truetouch.chat.manager.ChatManager;
import com.dallalix.truetouch.chat.manager.ChatManagerFormater;
import com.dallalix.truetouch.chat.model.ChatAdapter;
import com.dallalix.truetouch.chatroom.bean.ChatroomMembers;
import com.dallalix.truetouch.chatroom.dao.ChatroomMembersDao;
import com.dallalix.truetouch.chatroom.manager.ChatroomManager;
import com.dallalix.truetouch.chatroom.model.ChatroomRoster;
import com.dallalix.truetouch.contact.bean.Contact;
import com.dallalix.truetouch.contact.constant.ContactStateManager;
import com.dallalix.truetouch.contact.dao.ContactDao;
import com.dallalix.truetouch.contact.status.bean.EmStateLocal;
import com.dallalix.truetouch.content.ClientAccountInformation;
import com.dallalix.truetouch.content.DraftBox;
import com.dallalix.truetouch.content.TimerPreferences;
import com.dallalix.truetouch.face.FaceConstant;
import com.dallalix.truetouch.historymessage.bean.HistoryMessage;
import com.dallalix.truetouch.historymessage.bean.HistoryMessageMap;
import com.dallalix.truetouch.historymessage.constant.EmHisMessageStatus;
import com.dallalix.truetouch.historymessage.constant.EmHisMessageType;
import com.dallalix.truetouch.historymessage.constant.EmHistoryType;
import com.dallalix.truetouch.historymessage.dao.HistoryMessageDao;
import com.dallalix.truetouch.historymessage.dao.HistoryMessageMapDao;
import com.dallalix.truetouch.main.SlidingMenuManager;
import com.dallalix.truetouch.main.controller.MainMessage;
import com.dallalix.truetouch.main.manager.HistoryMessageManager;
import com.dallalix.truetouch.notifications.EmNotifyType;
import com.dallalix.truetouch.organization.bean.MemberInfo;
import com.dallalix.truetouch.organization.dao.MemberInfoDao;
import com.dallalix.truetouch.path.TTPathManager;
import com.dallalix.truetouch.services.PictureService;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.bean.VConfCreateParam;
import com.dallalix.truetouch.vconf.constant.EmMtAddrType;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.vconf.sdk.log.KLog;
import com.pc.app.view.ioc.IocView;
import com.pc.text.PcEditTextLengthFilter;
import com.pc.ui.listener.IOnResizeListener;
import com.pc.ui.listview.x.SingleListView;
import com.pc.utils.StringUtils;
import com.pc.utils.android.sys.AppUtil;
import com.pc.utils.dialog.PcDialogFragmentUtilV4;
import com.pc.utils.dialog.PcPopupWindowUtil;
import com.pc.utils.file.FileUtil;
import com.pc.utils.file.sdcard.PcSDcardUtil;
import com.pc.utils.ime.ImeUtil;
import com.pc.utils.imgs.ImageUtil;
import com.pc.utils.network.NetWorkUtils;
import com.pc.utils.toast.PcToastUtil;
import com.ui.plus.ChatFaceLayout;
import com.ui.widget.plus.EditTextPlus;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The activity is its own click, item click, long click, resize, face and delete listener, and
 * registerListeners attaches it to the views. Each field annotated with IocView carries the layout
 * id of the view it stands for.
 */
public class ChatWindowActivity extends TTActivity implements OnClickListener, OnItemClickListener, OnItemLongClickListener,
        IOnResizeListener, ChatFaceLayout.OnFaceClickListener, ChatFaceLayout.OnDelClickListener {

    /**
     * The list gets a header view in initComponentValue, so a list position is one more than the
     * adapter row it shows. loadPopWindow subtracts that one, and every jump to the bottom adds
     * the header and footer counts.
     */
    @IocView(id = R.id.chat_listview)
    private SingleListView mListView;
    @IocView(id = R.id.faceLayoutContainer)
    private ChatFaceLayout mFaceLayout;
    @IocView(id = R.id.message_edit)
    private EditTextPlus mMessageEdit;
    @IocView(id = R.id.moreOperations_img)
    private ImageView mFaceKeyguardBtn;
    /**
     * This button does two jobs. Its Integer tag is MASK_SEND while the edit box holds text and
     * MASK_MORE otherwise, set by the text watcher and initComponentValue, and onClick reads the
     * tag to either send or toggle mMoreLayout.
     */
    @IocView(id = R.id.messageSend_btn)
    private ImageView mSendMoreKeyguardBtn;
    /**
     * The history loader's onPostExecute shows this tip when mIsStranage is set. hideStrangerTip
     * collapses it after a successful add-contact reply.
     */
    @IocView(id = R.id.chatwindow_stranger_tip)
    private RelativeLayout mStrangerTipLayout;
    @IocView(id = R.id.tv_topbar_center)
    private TextView mTitleNameTV;
    @IocView(id = R.id.addContact)
    private TextView mAddContactBtn;
    /**
     * Panel with the picture, audio, video and file buttons. Touches on the list and focus on the
     * edit box close it.
     */
    @IocView(id = R.id.more_layout)
    private ConstraintLayout mMoreLayout;
    /**
     * Hint with the count of messages that arrived while the bottom of the list was out of view.
     * Tapping it jumps to the bottom and resets the count.
     */
    @IocView(id = R.id.tv_new_msg_num)
    private TextView mTvNewMsgHint;

    @IocView(id = R.id.chatwindow_btn_picture)
    private ImageView mPicBtn;
    @IocView(id = R.id.chatwindow_btn_audio)
    private ImageView mAudioBtn;
    @IocView(id = R.id.chatwindow_btn_video)
    private ImageView mVideoBtn;
    @IocView(id = R.id.filetransfer_btn_picture)
    private ImageView mFileTransferBtn;
    @IocView(id = R.id.tvMsg)
    private TextView mStrangerTitle;

    /**
     * Holds the activity only through a WeakReference, so a queued resend does not hold on to a
     * screen that has gone. If the activity was collected, or no message is given, the task
     * returns without doing anything.
     */
    private static class ReSendMsgAsyncTask extends AsyncTask<HistoryMessage, Void, Void> {
        private WeakReference<ChatWindowActivity> wrf;

        private ReSendMsgAsyncTask(ChatWindowActivity context) {
            this.wrf = new WeakReference<>(context);
        }

        @Override
        protected Void doInBackground(HistoryMessage... params) {
            ChatWindowActivity activity = wrf.get();
            if (params.length == 0 || activity == null)
                return null;
            HistoryMessage resendMsg = params[0];
            if (resendMsg == null)
                return null;
            // Dispatch by stored content type: 4 is resent through resendPic, the Normal type
            // value through resendText, and 6 through resendFile. Any other type is ignored.
            int messageType = resendMsg.getContentType();
            if (messageType == 4) {
                // recievePic appends "_failed" to the path of a picture it could not fetch, so
                // that suffix is cut off here to reach the real file; e.g. "/x/a.jpg_failed"
                // becomes "/x/a.jpg". Because the test is indexOf > 0, a suffix at position 0 is
                // left alone.
                String picPath = resendMsg.getPicFileName();
                if (picPath.indexOf("_" + "failed") > 0) {
                    picPath = picPath.substring(0, picPath.indexOf("_" + "failed"));
                }
                // An existing picture is copied to "temp_<millis>.jpg" in the picture directory,
                // and the message is pointed at the copy. If the copy fails, the old path stays
                // and resendPic still runs with it.
                if (!StringUtils.isNull(picPath) && FileUtil.existsFile(picPath)) {
                    String outPath = TTPathManager.getPiccountDir();
                    String outName = "temp_" + System.currentTimeMillis() + ".jpg";
                    boolean bo = FileUtil.copyFileByName(picPath, outName, outPath);
                    if (bo && FileUtil.existsFile(outPath, outName)) {
                        picPath = outPath + outName;
                        resendMsg.setPicFileName(picPath);
                    }
                }
                activity.resendPic(resendMsg);
            } else if (messageType == EmHisMessageType.Normal.getValue()) {
                activity.resendText(resendMsg);
            } else if (messageType == 6) {
                activity.resendFile(resendMsg);
            }
            return null;
        }
    }

    /**
     * Sends the typed text off the UI thread. sendMessageAction cleared the box and disabled the
     * send button before starting it, and onPostExecute clears the box again and re-enables the
     * button.
     */
    private class SendMessageAsyncTask extends AsyncTask<String, String, List<String>> {
        @Override
        protected List<String> doInBackground(String... params) {
            if (params[0] == null || params[0].length() == 0)
                return null;
            // Text over 1024 UTF-8 bytes goes out as several messages. Each pass takes a leading
            // piece with StringUtils.substring at 1024, passes a piece of exactly 1024 bytes
            // through ChatManagerFormater.subString, sends it, and drops that many characters from
            // the front of the text. The loop ends when the next piece is empty.
            if (params[0].getBytes(StandardCharsets.UTF_8).length > 1024) {
                while (true) {
                    String message = "";
                    try {
                        message = StringUtils.substring(params[0], 1024);
                        if (message.getBytes(StandardCharsets.UTF_8).length == 1024)
                            message = ChatManagerFormater.subString(message, 1024);
                    } catch (Exception e) {
                    }
                    // If cutting threw, message is still empty, so this check ends the loop and no
                    // further pieces are sent.
                    if (StringUtils.isNull(message))
                        break;
                    params[0] = params[0].substring(message.length());
                    sendMsg(mChatModle, mTalker, mTalkerJid, mMyJid, message, "", "", EmHisMessageType.Normal.ordinal(), 0);
                }
            } else
                sendMsg(mChatModle, mTalker, mTalkerJid, mMyJid, params[0], "", "", EmHisMessageType.Normal.getValue(), 0);
            return null;
        }

        /**
         * Runs on the UI thread after every piece has been passed to sendMsg, which is
         * synchronized, so the button comes back only when sending is done.
         */
        @Override
        protected void onPostExecute(List<String> messages) {
            super.onPostExecute(messages);
            mMessageEdit.setText("");
            mSendMoreKeyguardBtn.setClickable(true);
        }
    }

    /**
     * Pages history backwards from the newest rows, using activity fields as its state.
     * mIsFirestQueryDB picks the first query, mCount4DB is the stored row count, and
     * mCurrQueryRows is the start offset of everything loaded so far, so 0 means nothing older
     * remains. The first run loads at most mQueryMaxSize (100) rows; each loadMore run loads the
     * mQueryMax_Size (20) rows just before the current offset.
     */
    public class HistoryMessageAsyncTaskLoader extends AsyncTask<String, String, List<HistoryMessage>> {
        private boolean loadMore;

        public HistoryMessageAsyncTaskLoader(boolean loadMores) {
            super();
            this.loadMore = loadMores;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<HistoryMessage> doInBackground(String... params) {
            // First query, for example: with 250 stored rows, mCurrQueryRows becomes 150 and the
            // limit string is "150,100", the newest hundred. With 80 rows everything is read as
            // "0,80" and the offset stays 0, so no older page will be asked for.
            if (mIsFirestQueryDB) {
                mIsFirestQueryDB = false;
                mCurrQueryRows = 0;
                mCount4DB = new HistoryMessageDao(mTalker).queryDataCount();
                if (0 >= mCount4DB) {
                    return null;
                }
                if (mQueryMaxSize >= mCount4DB) {
                    mCurrQueryRows = 0;
                    return new HistoryMessageDao(mTalker).conditionsqueryData(null, null, null, null, null, null, mCurrQueryRows + "," + mCount4DB);// 执行第一次查询
                } else {
                    mCurrQueryRows = mCount4DB - mQueryMaxSize;
                    return new HistoryMessageDao(mTalker).conditionsqueryData(null, null, null, null, null, null, mCurrQueryRows + "," + mQueryMaxSize);// 执行第一次查询
                }
            } else {
                List<HistoryMessage> mListReslt;
                // Later pages, for example: from offset 150 the limit is "130,20" and the offset
                // becomes 130. Once fewer than 20 older rows remain, say 12, it reads "0,12" and
                // sets the offset to 0, which ends paging.
                if (mCurrQueryRows < mQueryMax_Size) {
                    mListReslt = new HistoryMessageDao(mTalker).conditionsqueryData(null, null, null, null, null, null, "0," + mCurrQueryRows);
                    mCurrQueryRows = 0;
                    return mListReslt;
                } else {
                    mCurrQueryRows = mCurrQueryRows - mQueryMax_Size;
                    mListReslt = new HistoryMessageDao(mTalker).conditionsqueryData(null, null, null, null, null, null, mCurrQueryRows + "," + mQueryMax_Size);
                    return mListReslt;
                }
            }
        }

        @Override
        protected void onPostExecute(List<HistoryMessage> result) {
            super.onPostExecute(result);
            // A null result (no stored rows) is turned into an empty list, so the adapter can
            // still be created and the list set up.
            if (result == null)
                result = new ArrayList<>();
            // The header stays visible and scroll loading stays enabled only while older rows
            // remain. mIsLoadPreChatMsg is the gate the scroll listener checks before starting
            // another loader.
            if (mCurrQueryRows <= 0){
                mIsLoadPreChatMsg = false;
                mListView.setHeaderViewVisibility(false);
            }else{
                mIsLoadPreChatMsg = true;
                mListView.setHeaderViewVisibility(true);
            }
            // An empty page hides the header even when the offset is still positive.
            if(result == null || result.isEmpty()){
                mListView.setHeaderViewVisibility(false);
            }
            if(mIsStranage){
                mStrangerTipLayout.setVisibility(View.VISIBLE);
                mStrangerTitle.setText(mUserNickname + getString(R.string.contact_not_your_contacts));
            }else{
                mStrangerTipLayout.setVisibility(View.GONE);
            }
            // The first result creates the adapter, in room mode when mChatModle is ChatRoom, and
            // jumps to the last row counting header and footer views. Later results are merged
            // into the existing adapter.
            if (mAdapter == null) {
                boolean isChatRomm = false;
                if (mChatModle == ChatModle.ChatRoom)
                    isChatRomm = true;
                mAdapter = new ChatAdapter(ChatWindowActivity.this, result, isChatRomm);
                mListView.setAdapter(mAdapter);
                mListView.setSelection(mAdapter.getCount() - 1 + mListView.getHeaderViewsCount() + mListView.getFooterViewsCount());
            } else {
                // An older page goes in at the front, and the selection is set to the number of
                // added rows, so the row that was at the top stays at the top; e.g. 100 rows plus
                // 20 loaded gives selection 20. A non-loadMore result is appended and the list
                // jumps to the bottom.
                int count = mAdapter.getCount();
                if (loadMore)
                    mAdapter.addHistoryMessage(0, result);
                else
                    mAdapter.addHistoryMessage(result);
                notifyDataSetChangedListView();
                if (loadMore)
                    mListView.setSelection(mAdapter.getCount() - count);
                else
                    mListView.setSelection(mAdapter.getCount() - 1 + mListView.getHeaderViewsCount() + mListView.getFooterViewsCount());
            }
        }
    }

    /**
     * Page sizes for HistoryMessageAsyncTaskLoader: at most 100 rows on the first load and 20 per
     * scroll-up load.
     */
    private final int mQueryMaxSize = 100;// 第一次查询最多条数
    private final int mQueryMax_Size = 20;
    /**
     * Idle time in milliseconds (10 s) after the last edit before the typing timer sends a PAUSED
     * char state.
     */
    private final long TIME = 1000 * 10;
    /**
     * Delay in milliseconds before the face or more panel is shown, used only when the soft
     * keyboard was showing when it was asked to hide.
     */
    private final int SHOW_IME_DELAYED = 150;// 隐藏输入法后的延时
    /**
     * Character cap for the edit box. The length filter in initComponentValue uses it, and so do
     * the paste and face insertion paths, which cut their result to it.
     */
    private int TEXT_MAX = 2048;
    private final int MASK_SEND = 1;
    private final int MASK_MORE = 2;

    private String mTalker;               // 会话ID    单聊：moid    群聊：房间号
    private String mTalkerJid;            // 聊天对象jid  单聊：jid      群聊：服务端群组id
    private ChatModle mChatModle = ChatModle.P2P;
    private ChatAdapter mAdapter;         // 聊天记录列表适配器
    private String mUserNickname;         // 聊天对像名称
    public boolean mIsStranage = false;         // 是否是陌生人
    private String mMyMoid;               // 本人moid
    private String mMyJid;                // 本人jid
    private String mMyNickname;           // 本人昵称
    private int mCurrConfCallRate;
    /**
     * True from the first non-blank edit, when COMPOSING is sent, until PAUSED is sent either by
     * the typing timer or by sending a text in one-to-one mode.
     */
    private boolean isTextInputing;
    /**
     * Stamp of the last non-blank text change. The typing timer compares it against TIME.
     */
    private long mLastEditChangeTime;

    /**
     * Messages received while the last row was off screen. refreshHistoryMessageSuccess raises it,
     * and setSelection, the hint tap and scrolling to the bottom reset it to 0.
     */
    private int mNewMsgNum;
    private HistoryMessage mClickedItemMsg;// 长按的聊天对对象
    private boolean mFirstItemVisible;// 列表首项是否在屏幕中可见
    private boolean mLastItemVisible;// 列表末项是否在屏幕中可见
    /**
     * Armed by OnResize when the list gets shorter, which is when the keyboard appears. While
     * armed, the next list touch closes the keyboard and panels instead of reaching the list, and
     * the ACTION_UP that follows disarms it and is consumed as well.
     */
    private boolean mTouchMask;

    private boolean mIsFirestQueryDB;// 是否第一次查询数据库中的聊天记录
    private int mCurrQueryRows;// 当前查询结果末端行号
    private int mCount4DB;// 条件查询聊天记录时的总行数
    private boolean mIsLoadPreChatMsg;// 滚动监听查询以前的聊天记录

    /**
     * The long-press menu currently open, if any. The menu actions and the back key dismiss it and
     * reset it to null.
     */
    private PopupWindow popwindow;
    private HistoryMessageAsyncTaskLoader mQueryChatMsg4DBTask;
    /**
     * Timeout for an add-contact request. It reports failure through addContactSuccess unless a
     * reply cancels it first; onDestroy cancels it too.
     */
    private Timer mAddContactTimer;
    /**
     * Contacts loaded in initExtras. addContact uses its size to refuse adding once 256 contacts
     * exist.
     */
    private List<Contact> listContacts;

    @Deprecated
    private void updateTopTitleViewBackground(boolean isBottomView) {
        View view = findViewById(R.id.title_ll);
        if (view == null)
            return;
        if (isBottomView)
            view.setBackgroundResource(R.drawable.bar_bg);
        else
            view.setBackgroundColor(this.getResources().getColor(R.color.white));
    }

    /**
     * initExtras must run first, because onViewCreated, the history loader, the state request and
     * readTempMsg all use mTalker, mTalkerJid or mChatModle that it sets.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_window);
        initExtras();
        onViewCreated();
        mQueryChatMsg4DBTask = new HistoryMessageAsyncTaskLoader(false);
        // The loader is kept in mQueryChatMsg4DBTask so onDestroy can cancel it if the screen
        // closes before the first page arrives.
        mQueryChatMsg4DBTask.execute(mTalker);
        // The state request goes out on a plain worker thread; checkState receives the answer
        // later.
        new Thread(new Runnable() { //获取联系人moid对应的emState，显示在标题上
            @Override
            public void run() {
                ImLibCtrl.imGetUsersStateExReq(mTalkerJid);
            }
        }).start();
        if(mChatModle == ChatModle.P2P){
            ChatManager.readTempMsg(mTalkerJid);
        }
    }

    /**
     * Group rooms first prime the roster cache. A worker thread then collects the member ids to
     * look up (the room roster, or the peer's jid or moid) and asks RmtContactLibCtrl for profiles
     * that are missing locally or stale.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (mChatModle == ChatModle.ChatRoom) {
            ChatroomRoster roster = new ChatroomRoster(mTalker);
            roster.initCacheMap(true);   //查询群成员列表
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                // A one-to-one peer who is not a stored contact gets a temporary subscription
                // request.
                if (mChatModle == ChatModle.P2P && mIsStranage){//单聊
                    ImLibCtrl.imTempSubscribeReq(mTalkerJid);//订阅对方
                }

                List<String> moids = new ArrayList<>();
                if (mChatModle == ChatModle.ChatRoom) {
                    ChatroomRoster entity = new ChatroomRoster(mTalker);
                    moids = entity.getRoster();//获得群聊分组列表
                } else {
                    moids = new ArrayList<>();
                    // When the jid is unknown, the moid is used. jid2Moid below is applied to
                    // either form.
                    if(StringUtils.isNull(mTalkerJid)){
                        moids.add(mTalker);
                    }else{
                        moids.add(mTalkerJid);//单聊
                    }
                }
                if (moids == null || moids.isEmpty())
                    return;
                //本地库无的成员需要查询
                List<String> queryLists = new ArrayList<>();
                // Ids whose moid has no MemberInfo row in the local database are queued for a
                // server lookup.
                MemberInfoDao memberDao = new MemberInfoDao();
                for (String jid : moids) {
                    MemberInfo info = memberDao.queryByMoId(Jid2MoidManager.jid2Moid(jid));
                    if (info != null)
                        continue;
                    queryLists.add(Jid2MoidManager.jid2Moid(jid));
                }
                //超过5分钟的需要查询更新
                TimerPreferences timerPreference = new TimerPreferences();
                // TimerPreferences picks the ids whose last update is older than 300000 ms, which
                // is five minutes, at the current time.
                List<String> overtimeMoids = timerPreference.getOverTimeMoids(moids, 300000L,
                        System.currentTimeMillis());
                // Missing ids are merged into the stale list through a HashSet, which removes
                // duplicates but not the order. needMoids receives the same set, and
                // deleteQueryMoid later strikes entries from it. When nothing is missing locally,
                // needMoids is left as it was.
                if (!queryLists.isEmpty()) {
                    if (null == overtimeMoids)
                        overtimeMoids = new ArrayList<>();
                    overtimeMoids.addAll(queryLists);
                    Set<String> set = new HashSet<>(overtimeMoids);     //利用HashSet把重复的值去掉
                    overtimeMoids.clear();
                    overtimeMoids.addAll(set);
                    needMoids.clear();
                    needMoids.addAll(set);
                }
                // 查询
                if (overtimeMoids == null || overtimeMoids.isEmpty())
                    return;
                // Marks that a profile query went out, so onRestart rebuilds the room roster cache
                // the next time the screen comes back.
                isQueryUserInfo = true;
                RmtContactLibCtrl.queryUserInfoReq(overtimeMoids);
            }
        }).start();
    }

    /**
     * Saves the edit box's own selection action callback so setEditeIsSelectable can restore it
     * after blocking selection.
     */
    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        callback = mMessageEdit.getCustomSelectionActionModeCallback();
    }

    private boolean isUpdateChatMessag;
    private boolean isQueryUserInfo;

    /**
     * Only group rooms react here. If onPostCreate sent a profile query, the roster cache is
     * rebuilt once and the flag cleared.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (mChatModle != ChatModle.ChatRoom)
            return;
        if(isQueryUserInfo){
            // 成员数据有更新
            isQueryUserInfo = false;
            ChatroomRoster entity = new ChatroomRoster(mTalker);
            entity.initCacheMap(true);
        }
    }

    /**
     * Runs whenever the screen becomes visible. It clears this talker's chat notification,
     * restores a draft saved by onStop with the cursor at its end, refreshes the room title, and
     * moves unread counts off a worker thread.
     */
    @Override
    protected void onStart() {
        super.onStart();
        TTNotificationsManager.cancelNotification(getApplicationContext(), mTalker, EmNotifyType.chat.getType());
        DraftBox records = new DraftBox();
        String message = records.getSendMessage(mTalker, "");
        if (!StringUtils.isNull(message)) {
            ChatManagerFormater.setFormater(mMessageEdit, message, this);
            mMessageEdit.setSelection(mMessageEdit.getText().length());
        }
        // Text selection menus are blocked while VConferenceManager.isCSVConf() is true, and
        // allowed otherwise.
        setEditeIsSelectable(!VConferenceManager.isCSVConf());
        updateTitle();
        // Marks this talker's rows read and takes their unread count off the chat notification
        // total; e.g. a total of 7 with 3 unread here passes -3 and then cancels the chat
        // notifications. A total of 0 just cancels them.
        new Thread(new Runnable() {
            @Override
            public void run() {
                int current = TTNotificationsManager.getNotificationNum(getApplicationContext(), EmNotifyType.chat);
                HistoryMessageDao dao = new HistoryMessageDao(mTalker);
                int num = dao.queryDataUnreadNumFromNormalMessage();
                dao.updateDataToRead();
                if (current == 0)
                    TTNotificationsManager.cancelNotification(getApplicationContext(), null, EmNotifyType.chat.getType());

                if (current > 0 && num != 0) {
                    TTNotificationsManager.updateNotificationNum(getApplicationContext(), EmNotifyType.chat, -num, false);
                    TTNotificationsManager.cancelNotification(getApplicationContext(), null, EmNotifyType.chat.getType());
                }
                SlidingMenuManager.updateShowUnreadMessagew();
            }
        }).start();
        mCurrConfCallRate = VConferenceManager.confCallRete(getApplicationContext());
        // Zeroes this talker's unread count in VConferenceManager.unReadMessage only when an entry
        // exists, so no new key is added.
        if(VConferenceManager.unReadMessage.get(mTalker) != null){
            VConferenceManager.unReadMessage.put(mTalker,0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    /**
     * Reads "talker", "jid" and "username" from the launching extras. For one-to-one chats it
     * decides between contact and stranger and fills in a missing name or jid.
     */
    @Override
    public void initExtras() {
        super.initExtras();
        Bundle bundle = getExtra();
        mTalker = bundle.getString("talker");
        KLog.p("ChatWindowActivity mTalker:" + mTalker);
        mTalkerJid = bundle.getString("jid");
        mUserNickname = bundle.getString("username");
        // A jid ending in "@TT@Chatroom" means a group room; any other jid, or none, means
        // one-to-one.
        if (!StringUtils.isNull(mTalkerJid) && mTalkerJid.endsWith("@TT@Chatroom"))
            mChatModle = ChatModle.ChatRoom;
        else
            mChatModle = ChatModle.P2P;
        // Set here so the first HistoryMessageAsyncTaskLoader run takes the first-query branch.
        mIsFirestQueryDB = true;
        mMyMoid = TTBaseApplicationImpl.getApplication().getMoid();
        mMyJid = TTBaseApplicationImpl.getApplication().getLoginJid();
        mMyNickname = TTBaseApplicationImpl.getApplication().getNickname();
        ContactDao contactDao = new ContactDao();
        listContacts = contactDao.queryData();
        // A match in ContactDao by moid makes the peer a contact and may supply the name.
        // Otherwise mIsStranage is set, and, only when no name was passed, MemberInfoDao may
        // supply both jid and display name.
        if (mChatModle == ChatModle.P2P) {
            Contact contact = contactDao.queryByMoId(mTalker);
            if (contact != null) {
                mIsStranage = false;  // 单聊且是联系人
                if (StringUtils.isNull(mUserNickname))
                    mUserNickname = contact.getName();
            } else {
                mIsStranage = true;  // 单聊但不是联系人
                if (StringUtils.isNull(mUserNickname)) {
                    MemberInfoDao memDao = new MemberInfoDao();
                    MemberInfo info = memDao.queryByMoId(mTalker);
                    if (info != null) {
                        mTalkerJid = info.getJid();
                        mUserNickname = info.getDisplayName();
                    }
                }
            }
            // A jid still missing at this point is looked up from the moid through
            // Jid2MoidManager.
            if(StringUtils.isNull(mTalkerJid)) {
                mTalkerJid = new Jid2MoidManager().getJid(mTalker);
            }
        }
    }

    /**
     * Sets the starting widget state: face panel hidden, send button in MASK_MORE mode, list
     * header attached, title set, and the edit box capped at TEXT_MAX by PcEditTextLengthFilter.
     */
    @Override
    public void initComponentValue() {
        hideFaceLayout();
        mSendMoreKeyguardBtn.setTag(MASK_MORE);
        ImageView ivRightMenu = (ImageView) findViewById(R.id.iv_topbar_right);
        ivRightMenu.setVisibility(View.VISIBLE);
        ivRightMenu.setImageResource(R.drawable.skywalker_chat_more_selector);
        View view = LayoutInflater.from(this).inflate(R.layout.chat_headerview, null);
        mListView.setHeaderView(view);
        mTitleNameTV.setText(mUserNickname);
        InputFilter[] filters = {new PcEditTextLengthFilter(TEXT_MAX)};
        mMessageEdit.setFilters(filters);
        // A room the user has left loses the input bar and the details menu, which leaves the
        // history read-only.
        if (isMultichat() && isExitToChatRoom()) {
            View ll_ButtomView = findViewById(R.id.llButtom);
            ll_ButtomView.setVisibility(View.GONE);
            ivRightMenu.setVisibility(View.INVISIBLE);
        }
        mTvNewMsgHint.setVisibility(View.GONE);
    }

    @Override
    public void findViews() {
    }

    /**
     * createDialogItemListeners runs here, before any long press can happen, so the copy, delete
     * and forward listeners that loadPopWindow puts into its menu are not null.
     */
    @Override
    public void registerListeners() {
        mListView.setOnResizeListener(this);//输入法的键盘弹起与收起时会调用
        createDialogItemListeners();
        mSendMoreKeyguardBtn.setOnClickListener(this);
        mFaceKeyguardBtn.setOnClickListener(this);
        mPicBtn.setOnClickListener(this);
        mAudioBtn.setOnClickListener(this);
        mVideoBtn.setOnClickListener(this);
        mTvNewMsgHint.setOnClickListener(this);
        mFaceLayout.setOnDelClick(this);
        mFaceLayout.setOnFaceClick(this);
        mAddContactBtn.setOnClickListener(this);
        mFileTransferBtn.setOnClickListener(this);//文件传送
        findViewById(R.id.iv_topbar_left).setOnClickListener(this);
        findViewById(R.id.iv_topbar_right).setOnClickListener(this);
        mListView.setOnScrollListener(mOnScrollListener);
        mListView.setOnItemLongClickListener(this);
        mListView.setOnItemClickListener(this);
        // 触屏事件监听
        mListView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Second half of the mTouchMask gesture: the ACTION_UP after a masked touch
                // disarms it and is swallowed so the list sees no click.
                if(event.getAction() == MotionEvent.ACTION_UP && mTouchMask){
                    mTouchMask = false;
                    return true;
                }
                if (mTouchMask) {
                    ImeUtil.hideIme(ChatWindowActivity.this);
                    hideFaceLayout();
                    // With text in the box, only the more panel is hidden. With an empty box,
                    // hideMoreLayoutClose also resets the button to its closed more icon.
                    if(0 < mMessageEdit.getText().toString().length())
                        hideMoreLayout();
                    else
                        hideMoreLayoutClose();
                    return true;
                } else {
                    // With the mask off, an open more panel still swallows the touch: keyboard,
                    // face panel and more panel are all closed first.
                    if(mMoreLayout.getVisibility() == View.VISIBLE){
                        ImeUtil.hideIme(ChatWindowActivity.this);
                        hideFaceLayout();
                        hideMoreLayoutClose();
                        return true;
                    }
                }
                return false;
            }
        });
        // 文本编辑框内容监听
        mMessageEdit.addTextChangedListener(MessageEditTextWatcher);
        // A paste is handed to popPicDialogByClickEdit. comparePic2Clipboard gives back the
        // clipboard text, or null when StringUtils.isNull rejects it. Select and select-all close
        // the face panel.
        mMessageEdit.setOnPasteLitener(new EditTextPlus.IOnPasteLitener() {
            @Override
            public void onPastePic(String str) {
                popPicDialogByClickEdit(str);
            }

            @Override
            public String comparePic2Clipboard() {
                String pic = AppUtil.getText4Clipboard(getApplicationContext());
                if (!StringUtils.isNull(pic))
                    return pic;
                return null;
            }

            @Override
            public void selectAll() {
                hideFaceLayout();
            }

            @Override
            public void select() {
                hideFaceLayout();
            }
        });
        mMessageEdit.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    hideFaceLayout();
                    hideMoreLayout();
                }
            }
        });
        // 点击文本编辑框事件监听
        mMessageEdit.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hideFaceLayout();
                if(0 < mMessageEdit.getText().toString().length())
                    hideMoreLayout();
                else
                    hideMoreLayoutClose();
                // Jumps to the newest row 100 ms after the tap. It is skipped while the first
                // history load has not yet created the adapter.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (mListView == null || mAdapter == null)
                            return;
                        else
                            setSelection();
                    }
                }, 100);
            }
        });
    }

    // 处理粘贴到编辑框中的内容
    protected void popPicDialogByClickEdit(final String string) {
        // Handles pasted text. Nothing happens once the box already holds TEXT_MAX characters by
        // StringUtils.characterCount. Otherwise the paste is appended at the end of the text, not
        // at the cursor, the result is cut to TEXT_MAX, and it is put back through
        // ChatManagerFormater with the cursor at the end.
        if (string == null)
            return;
        StringBuilder tempSb = new StringBuilder(mMessageEdit.getText().toString());
        int currCount = StringUtils.characterCount(tempSb.toString());
        if (currCount >= TEXT_MAX) {
            return;
        }
        // Example: with TEXT_MAX 2048, 2000 typed characters and a 100-character paste give 2100,
        // which StringUtils.substring cuts back at 2048.
        tempSb.append(string);
        String text;
        if (StringUtils.characterCount(tempSb.toString()) >= TEXT_MAX) {
            text = StringUtils.substring(tempSb.toString(), TEXT_MAX);
        } else {
            text = tempSb.toString();
        }
        ChatManagerFormater.setFormater(mMessageEdit, text, ChatWindowActivity.this);
        mMessageEdit.setSelection(text.length());
    }

    public String getCurrTalker() {
        return mTalker;
    }

    public String getCurrTalkerJid() {
        return mTalkerJid;
    }

    /**
     * Only RESULT_OK results are acted on. A cancel just stops the PictureService that was started
     * before the camera or gallery opened.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case PictureService.REQUEST_IMAGE:
                    PictureService.stopService(this);
                    if (data != null) {
                        Uri originalUri = data.getData(); // 获得图片的uri
                        String imagePath = "";
                        imagePath = ImageUtil.getPath(this, originalUri);
                        if (StringUtils.isNull(imagePath)) {
                            PcToastUtil.Instance().showCustomShortToast(R.string.choose_pic_failed);
                        } else {
                            compressPic(imagePath);
                        }
                    }
                    break;
                case PictureService.REQUEST_CAMERA:
                    PictureService.stopService(this);
                    // The camera result carries no path, so the file is rebuilt from mImageName,
                    // which was set when the capture was launched. A shot is only passed on when
                    // that name is set and StorageUtil reports the card as usable.
                    File mCurrentPhotoFile = new File(TTPathManager.getCameraDir(), mImageName);
                    String imagePath = String.valueOf(mCurrentPhotoFile);
                    if (!StringUtils.isNull(mImageName) && PcSDcardUtil.isCanUseSD())
                        compressPic(imagePath);
                    break;
                // Request 17 is the one compressPic uses for ChatImagePreviewUI. Its "sendPath"
                // extra is the image that is finally sent to the current talker.
                case 17:
                    String imagePath2 = data.getStringExtra("sendPath");
                    sendPic(mChatModle, imagePath2, mTalker, mTalkerJid, mMyJid);
                    break;
                // The forward target list returns here, and forwardPicText sends to the chosen
                // target.
                case ChatForwardListUI.FORWARD_LIST:
                    forwardPicText(data);
                    break;
                // Each chosen file becomes its own history row and its own transfer request.
                case FileTransferUI.REQUEST_TRANSFERFILE:
                    List<File> files = (List<File>) data.getSerializableExtra("list");
                    for (int i = 0; i < files.size(); i++) {
                        sendFile(files.get(i).getName(), files.get(i).getPath(), mTalker, mTalkerJid, mMyJid);
                    }
                    break;
            }
        } else if (resultCode == RESULT_CANCELED) {
            PictureService.stopService(this);
        }
    }

    /**
     * Sends to the target chosen in ChatForwardListUI, not to this screen's talker. "jid" and
     * "talker" name the target, "extraKey" carries the picture path or text that forwardingPic put
     * in, "type" says picture, and "isConChat" picks room mode. showSendMsg adds the row to this
     * list only when the target is this chat.
     */
    private void forwardPicText(Intent data) {
        if (data == null)
            return;
        Bundle extraBundle = data.getExtras();
        if (extraBundle == null)
            return;
        boolean isPic = extraBundle.getBoolean("type");
        String receiver = extraBundle.getString("jid");
        String receiverAdd = extraBundle.getString("talker");
        String fromTalker = extraBundle.getString("extraKey");
        ChatModle modelType = ChatModle.P2P;
        if (extraBundle.getBoolean("isConChat", false))
            modelType = ChatModle.ChatRoom;
        if (isPic)
            sendPic(modelType, fromTalker, receiverAdd, receiver, mMyJid);
        else
            sendMsg(modelType, receiverAdd, receiver, mMyJid, fromTalker, "", "", EmHisMessageType.Normal.getValue(), 0);
    }

    /**
     * A missing file shows a toast and stops. Otherwise the picture goes to sendMsg with empty
     * text, the absolute path, the file name and its byte length, which ends up in the PicBean.
     */
    private void sendPic(ChatModle chatModle, String imagePath, String receiverAdd, String receiver, String sender) {
        if (StringUtils.isNull(imagePath))
            return;
        File imgFile = new File(imagePath);
        if (!imgFile.exists()) {
            PcToastUtil.Instance().showCustomShortToast(R.string.error_picture_inexistence);
            return;
        }
        sendMsg(chatModle, receiverAdd, receiver, sender, "", imgFile.getAbsolutePath(), imgFile.getName(), ChatAdapter.MSG_PIC_MY, imgFile.length());
    }

    /**
     * A file is refused early when checkPeerIsOnline says the peer is offline, or when the file is
     * missing or empty.
     */
    private void sendFile(String fileName, String filePath, String receiverAdd, String receiver, String sender) {
        if (!checkPeerIsOnline()) {
            PcToastUtil.Instance().showWithBackGround(R.string.send_file_peer_offline, R.drawable.vconf_share_common_background);
            return;
        }
        if (StringUtils.isNull(filePath)) {
            return;
        }
        File file = new File(filePath);
        if (!file.exists() || file.length() == 0) {
            String message = getString(R.string.error_file_inexistence, "" + fileName);
            PcToastUtil.Instance().showWithBackGround(message, R.drawable.vconf_share_common_background);
            return;
        }
        boolean isNetAvailable = NetWorkUtils.isAvailable(this);
        // The history row is written first with content type 6. Its id f then becomes the context
        // id of imSendFileReq, which is how updateFileTransferStatus later finds the row.
        int f = showSendFileMsg(fileName, file.length(), receiverAdd, receiver, sender, "", file.getAbsolutePath(), 6, isNetAvailable);
        ImLibCtrl.imSendFileReq(receiver, 1, file.getAbsolutePath(), (int) file.length(), f);
    }

    /**
     * Posts the refresh to the UI thread, so the async tasks and background callbacks can all use
     * it.
     */
    private void notifyDataSetChangedListView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAdapter != null)
                    mAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Also puts the toggle back to the face icon; showFaceLayout switches it to the keyboard icon.
     */
    private void hideFaceLayout() {
        mFaceKeyguardBtn.setImageResource(R.drawable.chatwindow_chat_face);
        mFaceLayout.setVisibility(View.GONE);
    }

    /**
     * Collapses the tip over 250 ms by shrinking its layout height from the measured height to 0
     * as interpolatedTime goes from 0 to 1; e.g. 120 px is 60 px half way. The last frame leaves
     * the height at 0.
     */
    private void hideStrangerTip() {
        final int height = mStrangerTipLayout.getMeasuredHeight();
        Animation animation = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                super.applyTransformation(interpolatedTime, t);
                int targetHeight = (int) (height * (1.0f - interpolatedTime));
                mStrangerTipLayout.getLayoutParams().height = targetHeight;
                mStrangerTipLayout.requestLayout();
            }
        };

        animation.setDuration(250);
        mStrangerTipLayout.startAnimation(animation);
    }

    // 响应聊天记录长按事件对应的中间显示对话框中子项事件监听(复制/删除/转发文本或者图片)
    private void createDialogItemListeners() {
        // Each listener is built only once. Each reads mClickedItemMsg at click time, which
        // loadPopWindow sets just before it shows the menu.
        if (mCopyListener == null) {
            mCopyListener = new OnClickListener() { // 复制文本内容
                @Override
                public void onClick(View v) {
                    copyMsg(mClickedItemMsg);
                    dismissPopWindow();
                }
            };
        }
        if (mDeleteListener == null) {
            mDeleteListener = new OnClickListener() { // 删除记录项目
                @Override
                public void onClick(View v) {
                    dismissPopWindow();
                    // The menu is dismissed first, and the delete runs 30 ms later on a new
                    // Handler.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            deleteMsg(mClickedItemMsg);
                        }
                    }, 30);
                }
            };
        }
        if (mForwardPTListener == null) {
            mForwardPTListener = new OnClickListener() {
                @Override
                public void onClick(View v) {
                    forwardingPic(mClickedItemMsg);
                    dismissPopWindow();
                }
            };
        }
    }

    // 设置转发picture的点击事件监听器
    private View.OnClickListener mForwardPTListener;
    // 设置删除按钮的点击事件监听器
    private View.OnClickListener mDeleteListener;
    // 设置复制按钮的点击事件监听器
    private View.OnClickListener mCopyListener;

    // 转发图片或文本
    protected void forwardingPic(HistoryMessage hiMessage) {
        // Any message that is not of the Normal text type is forwarded as a picture by its file
        // path; text is forwarded by its content. The content type is read from mClickedItemMsg,
        // which is the message the forward listener passes in.
        if (hiMessage == null)
            return;
        int type = mClickedItemMsg.getContentType();
        Bundle mBundle = new Bundle();
        String strContent;
        if (type != EmHisMessageType.Normal.getValue()) {
            mBundle.putBoolean("type", true); // 标记发送图片
            strContent = hiMessage.getPicFileName();
        } else {
            mBundle.putBoolean("type", false); // 标记发送文本
            strContent = hiMessage.getContent();
        }
        mBundle.putString("extraKey", strContent);
        // The result comes back in onActivityResult as FORWARD_LIST and is sent by forwardPicText.
        openActivity(ChatForwardListUI.class, mBundle, ChatForwardListUI.FORWARD_LIST, -1, -1);//这里是图片和文字的转发
    }
    // 删除消息记录
    private void deleteMsg(final HistoryMessage hiMessage) {
        // The database delete runs on a single-thread executor created for this call. shutdown()
        // right after submit lets that one task finish and then ends the thread. The adapter row
        // goes at once, without waiting for the database, and mdelteItemOnScroll lets the next
        // onScroll load older history if the top is then in view.
        if (hiMessage == null)
            return;
        ExecutorService deleteExecutor = Executors.newSingleThreadExecutor();
        deleteExecutor.submit(new Runnable() {
            @Override
            public void run() {
                isUpdateChatMessag = true;
                // For an own picture that ChatManager still tracks, the stored session id, when it
                // is non-zero, is used to cancel the file transfer before the row is removed.
                if(hiMessage.getContentType() == ChatAdapter.MSG_PIC_MY || hiMessage.getContentType() == ChatAdapter.MSG_PIC_L) {
                    if (hiMessage.getContentType() == ChatAdapter.MSG_PIC_MY) {
                        String sesionIdStr = ChatManager.getTempMsgByCM(hiMessage);
                        if (!StringUtils.isNull(sesionIdStr)) {
                            long sesionId = Long.parseLong(sesionIdStr);
                            if (sesionId != 0)
                                ImLibCtrl.imCancelFileReq(sesionId);
                        }
                    }
                }
                new HistoryMessageDao(mTalker).delData(hiMessage.get_id()); // 删除数据库中信息
                ChatManager.removeTempMsgByValue(hiMessage);
            }
        });
        deleteExecutor.shutdown();
        if(mAdapter != null)
            mAdapter.delHistoryMessage(hiMessage);
        // 刷新聊天界面
        mdelteItemOnScroll = true;
        notifyDataSetChangedListView();
    }
    // 复制消息记录
    private void copyMsg(HistoryMessage hiMessage) {
        if (hiMessage == null)
            return;
        String copy = hiMessage.getContent();
        if (copy == null)
            return;
        AppUtil.copyToClipboard(AppGlobal.getContext(), copy);
    }

    /**
     * Group rooms only: the title becomes the room name stored in ChatroomMembersDao, looked up by
     * the room id converted from mTalker. When there is no row, the title is left as it is.
     */
    private void updateTitle() {
        if (!isMultichat())
            return;
        ChatroomMembersDao chatroomMembersDao = new ChatroomMembersDao();
        ChatroomMembers chatroomMembers = chatroomMembersDao.queryChatroomByRoomId(ChatroomManager.chatRoomNoToRoomId(mTalker));
        if (chatroomMembers == null)
            return;
        mUserNickname = chatroomMembers.getChatName();
        mTitleNameTV.setText(mUserNickname);
    }

    /**
     * Renames the title on the UI thread, but only for the room number of this chat and a
     * non-empty name.
     */
    public void updateChatName(final String multiChatNo, final String chatName) {
        if (!isMultichat())
            return;
        if (mTitleNameTV == null)
            return;

        if (StringUtils.isNull(multiChatNo))
            return;
        if (StringUtils.isEquals(mTalker, multiChatNo) && !StringUtils.isNull(chatName)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mUserNickname = chatName;
                    mTitleNameTV.setText(mUserNickname);
                }
            });
        }
    }

    /**
     * Converts the incoming id to the form mTalker holds before comparing: jid to moid in
     * one-to-one mode, and room number to room id in room mode.
     */
    public boolean isSameTalker(String moid) {
        if (StringUtils.isNull(mTalker))
            return false;
        String talker = moid;
        if (mChatModle == ChatModle.P2P) {
            talker = Jid2MoidManager.jid2Moid(moid);
        } else if (mChatModle == ChatModle.ChatRoom) {
            talker = ChatroomManager.chatRoomNoToRoomId(moid);
        }
        return StringUtils.equals(talker, mTalker);
    }

    /**
     * Plain comparison with mTalker, with no conversion; an empty id never matches.
     */
    public boolean isChatWindow(String moid) {
        if (StringUtils.isNull(moid))
            return false;
        return StringUtils.equals(mTalker, moid);
    }

    public boolean isSameMulitChat(String multiChatNo) {
        if (StringUtils.isNull(multiChatNo))
            return false;
        if (StringUtils.isNull(mTalker))
            return false;
        return StringUtils.isEquals(mTalker, multiChatNo);
    }

    public boolean isP2PChat() {
        return mChatModle == ChatModle.P2P;
    }

    public boolean isMultichat() {
        KLog.p("isMultichat:" + (mChatModle == ChatModle.ChatRoom));
        return (mChatModle == ChatModle.ChatRoom);
    }

    /**
     * A room counts as left when mTalker is empty, when ChatroomMembersDao has no row for it, or
     * when that row's isExit() is true. One-to-one chats always answer false.
     */
    public boolean isExitToChatRoom() {
        if (!isMultichat())
            return false;
        if (StringUtils.isNull(mTalker))
            return true;
        ChatroomMembersDao dao = new ChatroomMembersDao();
        ChatroomMembers chatroomMembers = dao.queryChatroomByRoomId(ChatroomManager.chatRoomNoToRoomId(mTalker));
        if (chatroomMembers != null) {
            KLog.p("isExitToChatRoom:chatroomMembers.isExit() = " + chatroomMembers.isExit());
            return chatroomMembers.isExit();
        }
        return true;
    }
    private ActionMode.Callback callback;
    /**
     * With isSelectable false, the edit box gets a callback whose onCreateActionMode returns
     * false, so no selection action mode starts. With true, the callback saved in onViewCreated
     * comes back. The change runs on the UI thread, and nothing changes below Honeycomb.
     */
    public void setEditeIsSelectable(final boolean isSelectable) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
                } else {
                    if (isSelectable) {
                        mMessageEdit.setCustomSelectionActionModeCallback(callback);
                    } else {
                        mMessageEdit.setCustomSelectionActionModeCallback(new ActionMode.Callback() {

                            @Override
                            public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
                                return false;
                            }

                            @Override
                            public void onDestroyActionMode(ActionMode mode) {

                            }

                            @Override
                            public boolean onCreateActionMode(ActionMode mode, Menu menu) {
                                return false;
                            }

                            @Override
                            public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
                                return false;
                            }
                        });
                    }
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Runs only after a message change set isUpdateChatMessag, and only while the main content
     * view is MainMessage. The flag is cleared first, so each change is published once.
     */
    private void updateMainMessageList() {
        if (!isUpdateChatMessag)
            return;
        isUpdateChatMessag = false;
        if (!(SlidingMenuManager.currContentView() instanceof MainMessage))
            return;
        HistoryMessage currMessage = null;
        if (mAdapter != null && !mAdapter.isEmpty()) {
            if (isMultichat())
                currMessage = mAdapter.getLastChatMessageToViewHistoryList();
            else
                currMessage = mAdapter.getLastChatMessage();
        }
        if (currMessage == null) {
            // With an empty list, a placeholder row is built: empty content, marked read, sent and
            // successful, with local and server times taken from this talker's HistoryMessageMap
            // row.
            int chatType = isMultichat() ? EmHistoryType.chatRoom.ordinal() : EmHistoryType.chatP2p.ordinal();
            HistoryMessageMapDao mapDao = new HistoryMessageMapDao();
            HistoryMessageMap map = mapDao.queryByKeyword(mTalker, chatType);
            currMessage = new HistoryMessage();
            currMessage.setRead(true);
            currMessage.setSend(true);
            currMessage.setContent("");
            currMessage.setContentType(0);
            currMessage.setSender(mMyJid);
            currMessage.setMessageNo(mTalkerJid);
            currMessage.setSenderName(mMyNickname);
            currMessage.setLocalTime(map.getLogcalTime());
            currMessage.setMessageTime(map.getTime());
            currMessage.setMessageStatus(EmHisMessageStatus.successed.ordinal());
            if (mChatModle == ChatModle.ChatRoom)
                currMessage.setHistoryType(EmHistoryType.chatRoom.ordinal());
            else
                currMessage.setHistoryType(EmHistoryType.chatP2p.ordinal());
        } else {
            // Room event rows (created, invited, quit, destroyed) are passed on with empty
            // content.
            if (mChatModle == ChatModle.ChatRoom && (
                    currMessage.getContentType() == EmHisMessageType.Chatroom_Created.getValue() ||
                            currMessage.getContentType() == EmHisMessageType.Chatroom_Invited.getValue() ||
                            currMessage.getContentType() == EmHisMessageType.Chatroom_Quited.getValue() ||
                            currMessage.getContentType() == EmHisMessageType.Chatroom_Destory.getValue())) {
                currMessage.setContent("");
            }
        }
        if (currMessage != null && isMultichat()) { // 更新群聊记录信息到消息聊天界面
            HistoryMessageManager.updateMessageToMessageView(mTalker, EmHistoryType.chatRoom, currMessage, false);
        } else { // 更新个人聊天记录信息到消息聊天界面
            HistoryMessageManager.updateMessageToMessageView(mTalker, EmHistoryType.chatP2p, currMessage, false);
        }
    }

    /**
     * The message list entry is refreshed before the draft is handled. Empty text removes this
     * talker's draft; anything else is stored, and onStart reads it back.
     */
    @Override
    protected void onStop() {
        super.onStop();
        updateMainMessageList();
        DraftBox records = new DraftBox();
        if (mMessageEdit.getText() == null || StringUtils.isNull(mMessageEdit.getText().toString())) {
            records.removeTalkerKey(mTalker);
        } else {
            records.putSendMessage(mTalker, mMessageEdit.getText().toString());
        }
    }

    public void cleanMessageEdit() {
        mMessageEdit.setText("");
    }

    @Override
    protected void onDestroy() {
        // Posted hideTip callbacks are removed and the adapter's image and portrait caches cleared
        // before the task is cancelled.
        mStrangerTipLayout.removeCallbacks(hideTip);

        if(mAdapter != null) {
            mAdapter.clearImageCache();
            mAdapter.clearPortraitCache();
        }
        if(mQueryChatMsg4DBTask != null) //主要避免该异步查询任务还未返回向界面设置数据，因此关闭界面后取消该任务
            mQueryChatMsg4DBTask.cancel(true);
        unregisterReceivers();
        // Cancelling the timer here keeps its timeout from calling addContactSuccess after the
        // screen is gone.
        cancelAddContactTimer();
        super.onDestroy();
    }

    private void cancelAddContactTimer() {
        if (mAddContactTimer == null)
            return;
        mAddContactTimer.cancel();
        mAddContactTimer = null;
    }

    /**
     * Stops the typing timer. The text watcher creates a new one on the next non-blank edit, since
     * mTimer is null again.
     */
    private void cancelTimer() {
        if (mTimer == null)
            return;
        mTimer.cancel();// 使用这个方法退出任务
        mTimer = null;
    }

    /**
     * Typing state from the peer arrives on another thread. Only the current one-to-one peer is
     * handled, and the state goes through mHandler as MESSAGE_NOTIFY: 1 shows the typing text in
     * the title, 2 brings back the name.
     */
    public void updateTalkerChatStateNotify(String talker, int state, int type) {
        if (mChatModle != ChatModle.P2P)
            return;
        if (StringUtils.isNull(talker))
            return;
        if (!isSameTalker(Jid2MoidManager.jid2Moid(talker)))
            return;
        Message msg = new Message();
        msg.what = MESSAGE_NOTIFY;
        msg.arg1 = state;
        mHandler.sendMessage(msg);
    }

    /**
     * Backspace for the face panel. A selection is deleted whole. With a plain cursor, a face code
     * ending just before it is removed as a unit; otherwise one character goes.
     */
    @Override
    public void onDelClick() {
        Editable mText = mMessageEdit.getText();
        if (mText == null)
            return;
        int start = mMessageEdit.getSelectionStart(); // 选区起始位置
        int end = mMessageEdit.getSelectionEnd(); // 选区结束位置
        if (end == 0) {
            return;
        } else if (start != end) {
            Editable text = mText.delete(start, end);
            if (text != null && !TextUtils.isEmpty(text)) {
                mMessageEdit.setText(text);
                mMessageEdit.setSelection(start);
            } else {
                mMessageEdit.setText("");
            }
            return;
        }
        // When the character before the cursor is ">", the text from the last "<\" before the
        // cursor up to the cursor is taken, and the part between "<\" and ">" is parsed as a
        // number.
        String mCursorPreStr = mText.subSequence(0, end).toString();
        String mAfterStr = mText.subSequence(end - 1, end).toString();
        int index = -1;
        String strWin = "";
        if (StringUtils.equals(mAfterStr, ">")) {
            index = mCursorPreStr.lastIndexOf("<\\");
            if (index != -1 && index <= end) {
                strWin = mText.subSequence(index, end).toString();
            }
        }
        int tempIndexNumber = -1;
        if (!StringUtils.isNull(strWin)) {
            try {
                CharSequence face = mCursorPreStr.subSequence(index, end);
                if (!TextUtils.isEmpty(face)) {
                    String number = face.subSequence(2, face.length() - 1).toString(); // <\\12>
                    tempIndexNumber = StringUtils.str2Int(number, -1);
                }
            } catch (Exception e) {
                tempIndexNumber = -1;
            }
        }
        // A number from 0 to 57 counts as a face code and is removed in one step; e.g. "hi<\12>"
        // with the cursor at the end becomes "hi", with the cursor at 2. A failed parse gives -1
        // and falls through to a single character.
        if (tempIndexNumber >= 0 && tempIndexNumber <= 57) {
            Editable text = mText.delete(index, end);
            if (text != null && !TextUtils.isEmpty(text)) {
                mMessageEdit.setText(text);
                mMessageEdit.setSelection(index);
            } else {
                mMessageEdit.setText("");
            }
            return;
        }
        Editable text = mText.delete(end - 1, end);
        if (text != null && !TextUtils.isEmpty(text)) {
            mMessageEdit.setText(text);
            // start equals end on this path, so start - 1 puts the cursor where the removed
            // character was.
            mMessageEdit.setSelection(start - 1);
        } else {
            mMessageEdit.setText("");
        }
    }

    private StringBuilder deleteChar(int start, int end, StringBuilder tempSb) {
        if (tempSb.length() == 0)
            return tempSb;
        if (end == 0)
            return tempSb;
        if (start != end) {
            tempSb.delete(start, end);
            return tempSb;
        }
        String cursorTextPre = tempSb.substring(0, end); // 光标之前的文本
        String cursorTextAfter = tempSb.substring(end - 1, end); // 光标前一个字符
        String strWindow = "";
        if (StringUtils.equals(cursorTextAfter, ">")) {
            int index = cursorTextPre.lastIndexOf("<\\");
            if (index != -1 && index <= end) {
                strWindow = tempSb.substring(index, end);
            }
        }
        if (StringUtils.isNull(strWindow)) {
            tempSb.delete(end - 1, end);
            return tempSb;
        }
        boolean isFace = tempSb.toString().endsWith(">");
        if (!isFace) {
            tempSb.deleteCharAt(tempSb.length() - 1);
            return tempSb;
        }
        int deleteTextLength = 0;
        String totalText = tempSb.toString();
        String deleteTxt = "";
        boolean result = false; // 是否找到完整的表情标志
        int i = totalText.length() - 1;
        while (true) {
            if (i >= 0 && deleteTextLength < FaceConstant.MAXLENGTH) {
                String itemStr = totalText.substring(i, i + 1);
                if (itemStr.equals(">")) {
                    if (!deleteTxt.contains(">")) {
                        deleteTxt = itemStr + deleteTxt;
                        deleteTextLength++;
                        i--;
                        continue;
                    }
                } else if (itemStr.equals("<")) {
                    if (!deleteTxt.contains("<")) {
                        String strKey = deleteTxt.replace(">", "").replace("\\", "");
                        result = !StringUtils.isNull(strKey)
                                && !StringUtils.isNull(FaceConstant.getSmileyIndexValue(getApplicationContext(), strKey));
                        if (result) {
                            break;
                        }
                    }
                } else if (!itemStr.equals("\\") || !deleteTxt.contains("\\")) {
                    deleteTxt = itemStr + deleteTxt;
                    deleteTextLength++;
                    i--;
                    continue;
                }
            }
            i = 0;
            break;
        }
        if (result) {
            tempSb.delete(i, tempSb.length());
        } else {
            tempSb.deleteCharAt(tempSb.length() - 1);
        }
        return tempSb;
    }

    /**
     * Inserts the code from ChatManager.fomatterSendMsg at the cursor. When
     * StringUtils.lengthByEnglish goes over TEXT_MAX, the result is cut to TEXT_MAX.
     */
    @Override
    public void onFaceClick(String face) {
        if (face == null)
            return;
        String txt = ChatManager.fomatterSendMsg(face);
        int s = mMessageEdit.getSelectionStart();
        int shortIndex = s + txt.length();
        StringBuilder builder = new StringBuilder(mMessageEdit.getText().toString());
        String strContent = builder.insert(s, txt).toString();// 刷表情后编辑框内值
        String text;
        if (StringUtils.lengthByEnglish(strContent) > TEXT_MAX) {
            text = StringUtils.substring(strContent, TEXT_MAX);
        } else {
            text = strContent;
        }
        ChatManagerFormater.setFormater(mMessageEdit, text, this);
        // The cursor goes right after the inserted code, clamped to the new length in case the cut
        // removed part of it.
        mMessageEdit.setSelection(Math.min(shortIndex, mMessageEdit.getText().length()));
    }

    /**
     * A shorter height means the keyboard came up, so it arms mTouchMask for the next list touch.
     */
    @Override
    public void OnResize(int w, int h, int oldw, int oldh) {
        if (h < oldh)
            mTouchMask = true;
        if (mLastItemVisible) {// 当列表末项可见时强制将列表依据适配器中元素进行更新并依据实际数量偏移到指定的项目
            mListView.post(new Runnable() {
                @Override
                public void run() {
                    mListView.smoothScrollToPosition(mListView.getCount() - 1);
                }
            });
        }
    }

    /**
     * Returning true consumes the long press, so no item click follows it.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        loadPopWindow(view, position);
        return true;
    }

    private final int BIGGER = 1;
    private final int SMALLER = 2;
    private final int MSG_RESIZE = 10;

    /**
     * Dispatch by view id; views with other ids do nothing.
     */
    @Override
    public void onClick(View view) {
        if (view == null)
            return;
        switch (view.getId()) {
            case R.id.iv_topbar_left:
                updateMainMessageList();
                onFinish();
                return;
            case R.id.addContact:
                Log.i("TAG88", "添加联系人");
                addContact();
                return;
            case R.id.tv_new_msg_num:
                mNewMsgNum = 0;
                setSelection();
                view.setVisibility(View.GONE);
                return;
            case R.id.moreOperations_img:
                faceKeyguardAction((ImageView) view);
                return;
            // The tag set by the text watcher decides whether this tap sends or opens the more
            // panel.
            case R.id.messageSend_btn:
                if ((int) view.getTag() == MASK_SEND)
                    sendMessageAction();
                else if ((int) view.getTag() == MASK_MORE)
                    sendMoreKeyguardAction((ImageView) view);
                return;
            case R.id.iv_topbar_right:
                if (mChatModle == ChatModle.P2P) {
                    Bundle bundle = new Bundle();
                    bundle.putString("moid", mTalker);
                    bundle.putString("name", mUserNickname);
                    bundle.putString("talker", mTalker);
                    bundle.putString("jid", mTalkerJid);
                    openActivity(ChatDetailsUI.class, bundle);
                } else if (mChatModle == ChatModle.ChatRoom) {
                    ChatroomManager.openChatroomDetails(ChatroomManager.chatRoomNoToRoomId(mTalker), mUserNickname);
                }
                return;
            // File transfer is for one-to-one chats only. It needs a network, a peer that
            // checkPeerIsOnline counts as online, and a peer device that checkState reported as
            // able to take files.
            case R.id.filetransfer_btn_picture:
                hideMoreLayoutClose();
                if (isP2PChat()) {
                    if (!NetWorkUtils.isAvailable(this)) {
                        PcToastUtil.Instance().showCustomShortToast(getString(R.string.network_fail));
                        return;
                    }
                    if(!checkPeerIsOnline()){
                        PcToastUtil.Instance().showWithBackGround(R.string.send_file_peer_offline, R.drawable.vconf_share_common_background);
                        return;
                    }
                    // Only one transfer per peer at a time: a non-zero count in ChatManager for
                    // this jid shows a wait toast.
                    if (isFileCanRev) {
                        if (ChatManager.getFileTransferMessageCount(mTalkerJid) != 0) {
                            PcToastUtil.Instance().showWithBackGround(R.string.file_transfer_please_wait, R.drawable.vconf_share_common_background);
                            return;
                        }
                        Intent intent = new Intent(this, FileTransferUI.class);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isSendFile", true);
                        bundle.putString("moid", mTalker);
                        bundle.putString("jid", mTalkerJid);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, FileTransferUI.REQUEST_TRANSFERFILE);//文件传送
                    } else {
                        PcToastUtil.Instance().showWithBackGround(R.string.filetransfer_not_supported, R.drawable.vconf_share_common_background);
                    }
                }
                return;
            // One-to-one pictures need a network and isTermalCanRev, which checkState sets. Rooms
            // go straight to the chooser.
            case R.id.chatwindow_btn_picture:
                hideMoreLayoutClose();
                if (mChatModle == ChatModle.P2P) {
                    if (!NetWorkUtils.isAvailable(this)) {
                        PcToastUtil.Instance().showCustomShortToast(getString(R.string.network_fail));
                    } else {
                        if (isTermalCanRev) {
                            choosePicturePopupWindow();
                        } else {
                            PcToastUtil.Instance().showWithBackGround(R.string.receive_pic_not_supported, R.drawable.vconf_share_common_background);
                        }
                    }
                } else {
                    choosePicturePopupWindow();
                }
                return;
            // In a room, audio and video ask for confirmation and then create a conference from
            // the roster. In one-to-one they call the peer directly through makeCallVConf.
            case R.id.chatwindow_btn_audio:
                if (isMultichat()) {
                    makesureCreateConf(true);

                } else {
                    makeCallVConf(true);
                }
                return;
            case R.id.chatwindow_btn_video:
                if (isMultichat()) {
                    makesureCreateConf(false);
                } else {
                    makeCallVConf(false);
                }
                return;
            default:
                break;
        }
    }

    /**
     * Checks availability before asking. Confirming closes the dialog and starts createConf with
     * the same audio flag.
     */
    private void makesureCreateConf(final boolean isOnlyAudio) {
        if (!VConferenceManager.isAvailableVCconf(true, false, true))
            return;
        ItemContent makesureBtn = new ItemContent(IosBottomListDialogFragment.NORMAL, 0, R.string.skywalker_ok, new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeCurrDialogFragment();
                createConf(isOnlyAudio);
            }
        });
        setDialogFragment(IosBottomListDialogFragment.newInstance(getString(R.string.skywalker_chatroom_create_conf),
                new ItemContent[]{makesureBtn}), "ChatroomCreateConf", true);
    }

    /**
     * Builds the conference parameters on a background task on the serial executor, starting from
     * the room id converted from mTalker. Your own E164 goes in first; without it there is no
     * conference.
     */
    private void createConf(final boolean isOnlyAudio) {
        new AsyncTask<String, Integer, VConfCreateParam>() {

            @Override
            protected void onPreExecute() {
                super.onPreExecute();
            }

            // Overload that takes an executor: above Honeycomb it runs on the given one through
            // executeOnExecutor, otherwise through plain execute.
            public void execute(Executor exec, String... params) {
                if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
                    executeOnExecutor(exec, params);
                } else {
                    super.execute(params);
                }
            }

            @Override
            protected VConfCreateParam doInBackground(String... params) {
                String chatroomId = params[0];
                if (StringUtils.isNull(chatroomId) || StringUtils.isNull(mMyMoid))
                    return null;
                VConfCreateParam vConfCreateParam;
                ChatroomRoster entity = new ChatroomRoster(chatroomId);
                List<String> moids = entity.getRoster();
                List<TMtAddr> addr = new ArrayList<>();
                Map<String, String> name = new HashMap<>();
                // 添加自己
                ClientAccountInformation account = new ClientAccountInformation();
                String e164 = account.getE164();
                if (StringUtils.isNull(e164))
                    return null;
                addr.add(new TMtAddr(EmMtAddrType.emAddrE164, null, e164));
                name.put(mMyMoid, e164);
                Map<String, Contact> contactMap = entity.getContactMapCache();
                Map<String, MemberInfo> infoMap = entity.getMemberInfoMapCache();
                ContactDao contactDao = new ContactDao();
                MemberInfoDao infoDao = new MemberInfoDao();
                // 添加别人
                for (String jid : moids) {
                    // The size check runs before each member is added, so the list stops at 193
                    // addresses, your own included. Empty jids and your own jid are skipped.
                    if (addr.size() > 192)
                        break;
                    if (StringUtils.isNull(jid) || jid.equalsIgnoreCase(mMyJid))
                        continue;
                    String moid = Jid2MoidManager.jid2Moid(jid);
                    if (StringUtils.isNull(moid))
                        continue;
                    String e;
                    // Each member's E164 is looked up in order: roster contact cache, ContactDao,
                    // roster member info cache, then MemberInfoDao. A member with none anywhere is
                    // left out.
                    Contact contact = contactMap.get(jid);
                    if (contact != null && !StringUtils.isNull(contact.getE164())) {
                        e = contact.getE164();
                    } else {
                        contact = contactDao.queryByJid(jid);
                        if (contact != null && !StringUtils.isNull(contact.getE164()))
                            e = contact.getE164();
                        else {
                            MemberInfo info = infoMap.get(jid);
                            if (info != null && !StringUtils.isNull(info.getE164())) {
                                e = info.getE164();
                            } else {
                                info = infoDao.queryByJid(jid);
                                if (info != null && !StringUtils.isNull(info.getE164()))
                                    e = info.getE164();
                                else
                                    continue;
                            }
                        }
                    }
                    addr.add(new TMtAddr(EmMtAddrType.emAddrE164, null, e));
                    name.put(moid, e);
                }
                vConfCreateParam = new VConfCreateParam();
                vConfCreateParam.achName = entity.getRoomName();
                vConfCreateParam.tMtList = addr;
                // Bitrate is 1024 with port media off when isMovisionPlatform() is true. Otherwise
                // it is 2048, with port media taken from the account setting. Duration is 4.
                if (TruetouchApplication.getApplication().isMovisionPlatform()) {
                    vConfCreateParam.dwBitrate = 1024;
                    vConfCreateParam.isPort = false;
                } else {
                    vConfCreateParam.dwBitrate = 2048;
                    vConfCreateParam.isPort = account.getEnablePortMedia();
                }
                vConfCreateParam.dwDuration = 4;
                vConfCreateParam.isAudio = isOnlyAudio;
                return vConfCreateParam;
            }

            @Override
            protected void onPostExecute(VConfCreateParam param) {
                // Availability is checked again before the UI opens. A video request still opens
                // the audio UI when the configured call rate counts as an audio rate.
                if (param == null || !VConferenceManager.isAvailableVCconf(true, false, true, false, false))
                    return;
                if (isOnlyAudio)
                    VConferenceManager.createVConf2OpenAudioUI(ChatWindowActivity.this, param);
                else {
                    int callrate = VConferenceManager.confCallRete(getApplicationContext());
                    if (VConferenceManager.isAudioCallRate(callrate))
                        VConferenceManager.createVConf2OpenAudioUI(ChatWindowActivity.this, param);
                    else
                        VConferenceManager.createVConf2OpenVideoUI(ChatWindowActivity.this, param);
                }
            }

        }.execute(AsyncTask.SERIAL_EXECUTOR, ChatroomManager.chatRoomNoToRoomId(mTalker));
    }

    /**
     * Offers camera and album, but only the album during a video conference. Both choices ask for
     * permissions first and start PictureService before launching; onActivityResult stops it.
     */
    private void choosePicturePopupWindow() {
        hideMoreLayoutClose();

        dismissAllDialogFragment();

        ItemContent takePicBtn = new ItemContent(0, R.string.skywalker_photograph, v ->
                TTPermissionApply.applyCameraAndStorage(ChatWindowActivity.this, new TTPermissionApply.PermissionApply() {
                    @Override
                    public void isPermission(boolean b) {
                        if (!b) return;
                        // The shot is written to the camera directory as "<millis>.jpg" through a
                        // FileProvider uri. The name is kept in mImageName for onActivityResult.
                        mImageName = System.currentTimeMillis() + ".jpg";
                        File photoFile = new File(TTPathManager.getCameraDir(), mImageName);
                        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(ChatWindowActivity.this,
                                TruetouchApplication.getFileProviderName(ChatWindowActivity.this), photoFile));
                        startServiceForMessenging(PictureService.class);//前台服务拍照
                        startActivityForResult(intent, PictureService.REQUEST_CAMERA);
                    }
                }));
        ItemContent choicePicBtn = new ItemContent(0, R.string.skywalker_phone_album, v ->
                TTPermissionApply.applyStorage(ChatWindowActivity.this, new TTPermissionApply.PermissionApply() {
                    @Override
                    public void isPermission(boolean b) {
                        if (!b) return;
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        startServiceForMessenging(PictureService.class);
                        intent.setType("image/*");
                        startActivityForResult(intent, PictureService.REQUEST_IMAGE);
                    }
                }));
        // During a video conference only the album entry is offered.
        IosBottomListDialogFragment.ItemContent[] menuList = VConferenceManager.isCurrVideoConf()? new ItemContent[]{choicePicBtn}
                : new ItemContent[]{takePicBtn, choicePicBtn};
        setDialogFragment(IosBottomListDialogFragment.newInstance(null, menuList), "choosePicturePopupWindow", true);
    }

    /**
     * Hands the image to ChatImagePreviewUI. Sending happens only when that screen returns request
     * 17 with a path.
     */
    private void compressPic(String imagePath) {
        if (StringUtils.isNull(imagePath))
            return;
        Intent data = new Intent(this, ChatImagePreviewUI.class);
        data.putExtra("imagePath", imagePath);
        startActivityForResult(data, 17);
        overridePendingTransition(R.anim.fast_fade_in, R.anim.fast_fade_out);
    }

    private List<String> needMoids = new ArrayList<>();

    /**
     * Needs a network. The button is disabled and greyed until addContactSuccess re-enables it.
     */
    private void addContact() {
        if (!NetWorkUtils.isAvailable(this)) {
            PcToastUtil.Instance().showCustomShortToast(R.string.chatwindows_net_not_connnet);
            return;
        }
        mAddContactBtn.setClickable(false);
        mAddContactBtn.setBackgroundColor(Color.parseColor("#E5E5E5"));
        // With 256 or more contacts already loaded, the request fails at once and is never sent.
        if (listContacts.size() >= 256) {
            String msg = getString(R.string.add_contact_ceiling);
            addContactSuccess(false, msg, mTalker);
            return;
        } else {
            // A previous timeout is cancelled and a new one scheduled for
            // AppGlobal.computDelayTime(). If no reply cancels it, it reports a timeout failure.
            if (mAddContactTimer != null)
                mAddContactTimer.cancel();
            mAddContactTimer = new Timer();
            mAddContactTimer.schedule(new TimerTask() {

                @Override
                public void run() {
                    addContactSuccess(false, getString(R.string.addcontact_outtime), mTalker);
                }
            }, AppGlobal.computDelayTime());
        }
        ImLibCtrl.imAddMemberInfoReq(String.valueOf(1), mTalkerJid, EmMtMemberType.EM_MEMBER_IM_ID, 0);
    }

    /**
     * Ignored unless the stranger tip is showing. It may be called from the timer thread or from
     * reply handling, so the timer is cancelled here and the views change on the UI thread.
     */
    public void addContactSuccess(final boolean isSuccess, final String msg, final String talker) {
        if (mStrangerTipLayout == null || mStrangerTipLayout.getVisibility() != View.VISIBLE)
            return;
        if (mAddContactTimer != null) {
            mAddContactTimer.cancel();
            mAddContactTimer = null;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAddContactBtn.setClickable(true);
                mAddContactBtn.setBackgroundColor(Color.parseColor("#000000"));
                mAddContactBtn.setVisibility(View.VISIBLE);
                mStrangerTitle.setText(mUserNickname + getString(R.string.contact_not_your_contacts));
                // Only a success for this chat shows the success toast and collapses the tip.
                // Anything else shows msg, or a generic failure text when msg is empty.
                if (isSuccess && !StringUtils.isNull(talker) && isSameTalker(talker)) {
                    showShortToast(R.string.add_contact_info_success);
                    hideStrangerTip();
                    return;
                }
                if (!TextUtils.isEmpty(msg))
                    showShortToast(msg);
                else
                    showShortToast(R.string.add_contact_info_failed);
            }
        });
    }

    /**
     * The position counts header and footer views; e.g. 30 rows with one header view and no footer
     * give 30. The jump follows the smooth scroll request, and the new-message hint is cleared.
     */
    private void setSelection() {
        if (mAdapter == null)
            return;
        int position = mAdapter.getCount() - 1 + mListView.getHeaderViewsCount() + mListView.getFooterViewsCount();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            mListView.smoothScrollToPosition(position);
        }
        mListView.setSelection(position);
        mTvNewMsgHint.setVisibility(View.GONE);
        mNewMsgNum = 0;
    }

    /**
     * Yes dismisses the dialog and places the call through makeCallVConf. No only dismisses it.
     * The dialog is shown only while isAvailable() is true.
     */
    public void pupIs3GMobileWarnDialog(final boolean isAudioOnly) {
        String msg = getString(R.string.vconf_chooseJoinWay_3GInfo_continue_dialog);
        String btn1 = getString(R.string.yes);
        String btn2 = getString(R.string.no);
        OnClickListener onClickListener1 = new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissCurrDialogFragment();
                makeCallVConf(isAudioOnly);
            }
        };
        OnClickListener onClickListener2 = new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissCurrDialogFragment();
            }
        };
        if (isAvailable())
            pupNormalDialog(null, msg, btn1, btn2, onClickListener1, onClickListener2);
    }

    /**
     * One-to-one only. The call is refused when VConferenceManager reports it unavailable or when
     * a CS conference is already running.
     */
    private void makeCallVConf(boolean isAudioOnly) {
        hideMoreLayoutClose();
        if (!isP2PChat()) return;
        if (!VConferenceManager.isAvailableVCconf(true, true, false, false, false))
            return;
        if (VConferenceManager.isCSVConf()) {
            PcToastUtil.Instance().showCustomShortToast(R.string.vconf_havaBeenTheVConf);
            return;
        }
        ContactDao contactDao = new ContactDao();
        Contact contact = contactDao.queryByMoId(mTalker);
        if (contact != null) {
            int emReasonStringId = 0;
            // A stored contact whose status is conference or no-disturb gets an explanatory dialog
            // instead of a call.
            if (contact.getStatus() == EmStateLocal.conference.ordinal()) {
                emReasonStringId = R.string.vconf_disabled_conference;
            } else if (contact.getStatus() == EmStateLocal.no_disturb.ordinal()) {
                emReasonStringId = R.string.vconf_disabled_no_disturb;
            }
            if (emReasonStringId != 0) {
                vconfDisabledDailog(emReasonStringId);
                return;
            }
        }
        MemberInfoDao infoDao = new MemberInfoDao();
        MemberInfo info = infoDao.queryByMoId(mTalker);
        String Addr_E164 = "";
        if (info != null)
            Addr_E164 = info.getE164();
        if (StringUtils.isNull(Addr_E164)) {
            vconfDisabledDailog(R.string.vconf_emReason_3);
            return;
        }
        if (isAudioOnly) {
            VConferenceManager.onClickOpenVConfUI(getSupportFragmentManager().beginTransaction(), info.getDisplayName(), Addr_E164, true, false, false, true);
        } else {
            VConferenceManager.onClickOpenVConfUI(getSupportFragmentManager().beginTransaction(), info.getDisplayName(), Addr_E164, false, true, false, true);
        }
    }

    /**
     * Closes any current dialog first. An id of 0 only closes; anything else shows that string in
     * a prompt dialog.
     */
    private void vconfDisabledDailog(int id) {
        closeCurrDialogFragment();
        if (id == 0)
            return;
        String msg = getString(id);
        String tag = "callReminderDailog";
        setDialogFragment(PcDialogFragmentUtilV4.promptDialog(getSupportFragmentManager().beginTransaction(), tag, msg), tag, true);
    }

    /**
     * Toggles between the face panel and the soft keyboard. Going back to the keyboard closes both
     * panels and focuses the edit box.
     */
    private void faceKeyguardAction(final ImageView view) {
        if (mFaceLayout.getVisibility() == View.VISIBLE) {//当前表情键盘已显示要隐藏，显示输入法键盘
            ImeUtil.showIme(this);
            hideMoreLayout();
            hideFaceLayout();
            mMessageEdit.requestFocus();
        } else {//没有显示表情键盘要显示,隐藏输入法键盘
            if(0 < mMessageEdit.getText().toString().length())
                hideMoreLayout();
            else
                hideMoreLayoutClose();
            ImeUtil.hideIme(this);
            // When the keyboard was up, the panel appears SHOW_IME_DELAYED ms after the hide
            // request; otherwise it appears at once.
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    showFaceLayout();
                }
            }, ImeUtil.isImeShow(this) ? SHOW_IME_DELAYED : 0);
        }
    }

    /**
     * Opens or closes the more panel. Opening closes the face panel and keyboard, and after the
     * same keyboard delay runs the peer checks before the panel shows.
     */
    private void sendMoreKeyguardAction(final ImageView view) {
        hideFaceLayout();
        if (mMoreLayout.getVisibility() == View.VISIBLE)
            hideMoreLayoutClose();
        else {
            mSendMoreKeyguardBtn.setImageResource(R.drawable.chatwindow_more_open);
            hideMoreLayout();
            ImeUtil.hideIme(this);
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkPeerIsOnline();
                    if (isMultichat()) {
                        VConferenceManager.isAvailableVCconf(false, false, true);
                        mFileTransferBtn.setVisibility(View.INVISIBLE);
                    } else {
                        checkPeerIsConfStatus();
                    }
                    showMoreLayout();
                }
            }, ImeUtil.isImeShow(this) ? SHOW_IME_DELAYED : 0);
        }
    }

    /**
     * Rooms always count as online. For a stranger, the highest state ContactStateManager holds
     * for the jid decides. For a contact, its stored status decides, and a contact missing from
     * ContactDao counts as online.
     */
    private boolean checkPeerIsOnline() {
        boolean isOnlineAvailable = true;
        if (isMultichat()) return isOnlineAvailable;
        if (isP2PChat()) {
            if(mIsStranage){
                int emState = ContactStateManager.getMaxState(mTalkerJid);
                isOnlineAvailable = emState != EmStateLocal.offline.ordinal();
            }else {
                ContactDao dao = new ContactDao();
                Contact contact = dao.queryByMoId(mTalker);
                if (contact != null) {
                    isOnlineAvailable = contact.getStatus() != EmStateLocal.offline.ordinal();
                }
            }
        }
        return isOnlineAvailable;
    }

    /**
     * True unless a stored contact's isConfStatus() says false; rooms always give true.
     */
    private boolean checkPeerIsConfStatus() {
        boolean isConfStatusAvailable = true;
        if (isP2PChat()) {
            ContactDao dao = new ContactDao();
            Contact contact = dao.queryByMoId(mTalker);
            if (contact != null) {
                isConfStatusAvailable = contact.isConfStatus();
            }
        }
        return isConfStatusAvailable;
    }

    /**
     * Empty text does nothing. A room marked as left shows a toast and keeps the text. Otherwise
     * the box is cleared and the button disabled before SendMessageAsyncTask starts.
     */
    private void sendMessageAction() {
        String message;
        if (mMessageEdit.getText() != null)
            message = mMessageEdit.getText().toString();
        else
            message = "";
        if (message.length() == 0) {
            return;
        }
        if (mChatModle == ChatModle.ChatRoom) {
            ChatroomMembersDao dao = new ChatroomMembersDao();
            ChatroomMembers members = dao.queryChatroomByRoomId(ChatroomManager.chatRoomNoToRoomId(mTalker));
            if (members != null && members.isExit()) {
                PcToastUtil.Instance().showCustomShortToast(R.string.chatroom_not_exist);
                return;
            }
        }
        mMessageEdit.setText("");
        mSendMoreKeyguardBtn.setClickable(false);
        new SendMessageAsyncTask().execute(message);
    }

    private void showFaceLayout() {
        mFaceKeyguardBtn.setImageResource(R.drawable.chatwindow_chat_keyguard);
        mFaceLayout.setVisibility(View.VISIBLE);
    }

    private void hideMoreLayout() {
        mMoreLayout.setVisibility(View.GONE);
    }

    private void hideMoreLayoutClose() {
        mSendMoreKeyguardBtn.setImageResource(R.drawable.chatwindow_more_close);
        mMoreLayout.setVisibility(View.GONE);
    }

    private void showMoreLayout() {
        mMoreLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Gathers the file names of every picture row and opens the viewer at the last occurrence of
     * the tapped one.
     */
    @Deprecated
    public void browsePic(List<HistoryMessage> currMessages, HistoryMessage hiMessage) {
        ArrayList<String> picPaths = new ArrayList<String>();
        for (int i = 0; i < currMessages.size(); i++) {
            HistoryMessage msg = currMessages.get(i);
            if (msg.getContentType() == ChatAdapter.MSG_PIC_MY || msg.getContentType() == ChatAdapter.MSG_PIC_L)
                picPaths.add(msg.getPicFileName());
        }
        int index = picPaths.lastIndexOf(hiMessage.getPicFileName());
        Intent intent = new Intent(this, ChatImageSaveUI.class);
        intent.putStringArrayListExtra("picPaths", picPaths);
        intent.putExtra("startIndex", index);
        openActivity(intent, -1, -1, -1);
    }

    // 点击查看聊天中图片
    public void browsePic(HistoryMessage msg) {
        Intent intent = new Intent(this, ChatImageSaveUI.class);
        intent.putExtra("extraKey", msg.getPicFileName());
        openActivity(intent, -1, -1, -1);
    }

    /**
     * Starts receiving an incoming picture by the session id that ChatWindowPreferences stored for
     * this row id.
     */
    public void recievePic(HistoryMessage msg) {
        if (msg == null)
            return;
        KLog.p("HistoryMessage:%s", msg.toString());
        int id = msg.get_id();
        ChatWindowPreferences cp = new ChatWindowPreferences();
        String seekStr = cp.getPicSesionId(id);
        // With no stored session id, the row is marked failed at once, "_failed" is appended to
        // its path, and it is saved and shown. ReSendMsgAsyncTask strips that suffix again.
        if ("".equals(seekStr)) {
            int status = EmHisMessageStatus.failed.ordinal();
            msg.setMessageStatus(status);
            msg.setPicFileName(msg.getPicFileName() + "_" + "failed");
            HistoryMessageDao dao = new HistoryMessageDao(mTalker);
            dao.updateData(msg);
            updateImageStatus(mTalker, id, status, -1,msg.getPicFileName());
            return;
        }
        if (StringUtils.isNull(msg.getPicFileName()))
            return;
        ChatManager.putTempMsg(seekStr, msg);
        long sesionId = Long.parseLong(seekStr);
        ImLibCtrl.imAcceptFileReq(sesionId, true, true, msg.getPicFileName());
    }

    /**
     * Builds and shows the long-press menu for one row. It chooses the string array and listener
     * set from the row's content type, sender and file state.
     */
    public void loadPopWindow(View view, int position) {
        if (mAdapter == null || view == null)
            return;
        List<HistoryMessage> listData = mAdapter.getChatMessages();
        if (listData == null)
            return;
        int margin_y = 0;
        // The header is at position 0, so it gets no menu, and neither do positions past the last
        // row. Position - 1 is the adapter row.
        if (position <= 0 || position > listData.size())
            return;
        mClickedItemMsg = listData.get(position - 1);
        int type = mClickedItemMsg.getContentType();
        if (type == EmHisMessageType.Chatroom_Created.getValue() || type == EmHisMessageType.Chatroom_Destory.getValue()
                || type == EmHisMessageType.Chatroom_Invited.getValue() || type == EmHisMessageType.Chatroom_Quited.getValue()) {
            return;
        }
        boolean isSend = mClickedItemMsg.isSend();
        int arrId = -1;
        OnClickListener[] listeners = null;
        if (type == EmHisMessageType.Normal.getValue() && isSend) { // 自己发送的文字
            arrId = R.array.LongClickChatItems_My;
            listeners = new OnClickListener[]{mCopyListener, mDeleteListener, mForwardPTListener};
        } else if (type == EmHisMessageType.Normal.getValue() && !isSend
                || type == EmHisMessageType.Chatroom_Created.getValue()) { // 对别人发送的文字
            arrId = R.array.LongClickChatItems_Left;
            listeners = new OnClickListener[]{mCopyListener, mDeleteListener, mForwardPTListener};
        } else { // 图片和文件
            arrId = R.array.LongClickChatItems_PIC_nocopy;
            // Types 5 and 4 get delete plus forward only when the file exists, and type 5 also
            // needs a successful status. Otherwise they get delete only.
            if (type == 5) {// 闪照
                File imageFile = new File(mClickedItemMsg.getPicFileName());
                if (!imageFile.exists() || mClickedItemMsg.getMessageStatus() != EmHisMessageStatus.successed.ordinal()) {
                    listeners = new OnClickListener[]{mDeleteListener};
                } else {
                    arrId = R.array.LongClickChatItems_PIC;
                    listeners = new OnClickListener[]{mDeleteListener, mForwardPTListener};
                }
            } else if (type == 4) {
                File imageFile = new File(mClickedItemMsg.getPicFileName());
                if (!imageFile.exists()) {
                    listeners = new OnClickListener[]{mDeleteListener};
                } else {
                    arrId = R.array.LongClickChatItems_PIC;
                    listeners = new OnClickListener[]{mDeleteListener, mForwardPTListener};
                }
            } else if (type == 6) { //显示的发送的文件数据
                if ((mClickedItemMsg.getMessageStatus() == EmHisMessageStatus.status_waitsend.ordinal())
                        || (mClickedItemMsg.getMessageStatus() == EmHisMessageStatus.sending.ordinal())) {
                    return;
                }
                arrId = R.array.LongClickChatItems_MyFile;
                listeners = new OnClickListener[]{mDeleteListener};
            } else if (type == 7) { //显示收发的文件数据
                if ((mClickedItemMsg.getMessageStatus() == EmHisMessageStatus.status_waitreceive.ordinal())
                        || (mClickedItemMsg.getMessageStatus() == EmHisMessageStatus.sending.ordinal())) {
                    return;
                }
                arrId = R.array.LongClickChatItems_VCONF;
                listeners = new OnClickListener[]{mDeleteListener};
            } else if ((type & 1) != 0) { // confStart,confEnd,confJoin,confQuit
                arrId = R.array.LongClickChatItems_VCONF;
                listeners = new OnClickListener[]{mDeleteListener};
            } else {
                return;
            }
        }
        // Own messages anchor at the right and shift left by margin_x; received ones anchor at the
        // left. The popup is lifted by the row height plus its own height so it sits above the
        // pressed row.
        if (isSend)
            popwindow = PcPopupWindowUtil.getPopWindow(this, listeners, null, arrId, false);
        else
            popwindow = PcPopupWindowUtil.getPopWindow(this, listeners, null, arrId, true);
        String[] mLongItemNames = getResources().getStringArray(arrId);
        popwindow.getContentView().measure(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        margin_y = view.getHeight() + popwindow.getContentView().getMeasuredHeight();
        int margin_x = 0;
        // A single-entry menu for types 5 and 4 uses a fixed 41 dp offset. Others centre it on the
        // row; e.g. a 300 px row and a 100 px popup give 100 px.
        if (mLongItemNames.length == 1) { // 图片和文件进行更加准确的配置(此处只需要进行偏移量的设置)
            if (type == 5 || type == 4)
                margin_x = (int) (41 * getResources().getDisplayMetrics().density);
            else
                margin_x = (view.getWidth() - popwindow.getContentView().getMeasuredWidth()) / 2;
        }
        if (isSend) { // 发送消息的显示项
            popwindow.showAsDropDown(view, -margin_x, -margin_y, Gravity.RIGHT);
        } else { // 接收消息的显示项
            popwindow.showAsDropDown(view, margin_x, -margin_y, Gravity.LEFT);
        }
    }

    /**
     * Dismissal is posted 10 ms later on a new Handler and then clears popwindow.
     */
    private void dismissPopWindow() {
        if (popwindow != null && popwindow.isShowing()) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    popwindow.dismiss();
                    popwindow = null;
                }
            }, 10);
        }
    }

    /**
     * Shows or hides the input bar and the details menu together on the UI thread, touching each
     * only when its visibility differs.
     */
    public void visibilityButtomView(final boolean isVisibility) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                View ll_ButtomView = findViewById(R.id.llButtom);
                View iv_rightMenu = findViewById(R.id.iv_topbar_right);
                if (isVisibility) {
                    if (ll_ButtomView != null && ll_ButtomView.getVisibility() != View.VISIBLE)
                        ll_ButtomView.setVisibility(View.VISIBLE);
                    if (iv_rightMenu != null && iv_rightMenu.getVisibility() != View.VISIBLE)
                        iv_rightMenu.setVisibility(View.VISIBLE);
                } else {
                    if (ll_ButtomView != null && ll_ButtomView.getVisibility() != View.GONE)
                        ll_ButtomView.setVisibility(View.GONE);
                    if (iv_rightMenu != null && iv_rightMenu.getVisibility() != View.INVISIBLE)
                        iv_rightMenu.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * Adds a received or stored message to the list. Nothing happens without a message, id or
     * adapter.
     */
    public void refreshHistoryMessageSuccess(final String moidOrRoomId, final HistoryMessage hiMessage) {
        if (hiMessage == null || StringUtils.isNull(moidOrRoomId) || mAdapter == null)
            return;

        // Marks the list as changed, except that in a room a created, invited, quit or destroyed
        // event alone does not set the flag.
        if (isUpdateChatMessag || !isMultichat()) {
            isUpdateChatMessag = true;
        } else {
            if (hiMessage.getContentType() == EmHisMessageType.Chatroom_Created.getValue()
                    || hiMessage.getContentType() == EmHisMessageType.Chatroom_Invited.getValue()
                    || hiMessage.getContentType() == EmHisMessageType.Chatroom_Quited.getValue()
                    || hiMessage.getContentType() == EmHisMessageType.Chatroom_Destory.getValue()) {
            } else {
                isUpdateChatMessag = true;
            }
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.addHistoryMessage(hiMessage);
                mAdapter.notifyDataSetChanged();
                // The list follows the new row only when the bottom was in view. Otherwise the
                // hint counts it; e.g. three arrivals show 3.
                if (mLastItemVisible) {
                    setSelection();
                } else {
                    mNewMsgNum++;
                    mTvNewMsgHint.setVisibility(View.VISIBLE);
                    mTvNewMsgHint.setText(getString(R.string.skywalker_new_msg_num, mNewMsgNum));
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (popwindow != null && popwindow.isShowing()) {
            popwindow.dismiss();
            popwindow = null;
        } else {
            super.onBackPressed();
        }
    }

    public void callVConf(final boolean isAudioOnly) {
        makeCallVConf(isAudioOnly);
    }

    /**
     * Refreshes the rows whose jids are in the list. In one-to-one this happens only when the
     * peer's jid is among them; in rooms it always happens.
     */
    public void updateOnlineStatus(final List<String> jidList) {
        if (jidList == null || jidList.isEmpty())
            return;
        if (mAdapter == null || mAdapter.isEmpty())
            return;
        if (isP2PChat()) {
            if (!jidList.contains(mTalkerJid))
                return;
            else {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.notifyDataSetChanged(jidList);
                    }
                });
            }
        }else{
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAdapter.notifyDataSetChanged(jidList);
                }
            });
        }
    }

    /**
     * Refreshes the rows tied to one jid on the UI thread.
     */
    public void notifyDataSetChanged(final String jid){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mAdapter.notifyDataSetChanged(jid);
            }
        });
    }

    /**
     * In one-to-one with the same moid, the peer's rows are refreshed. In every other case mTalker
     * is treated as a room, and rows refresh only when the moid's jid is in its roster.
     */
    public void updateOnlineStatus(final String moid) {
        if (mAdapter == null || mAdapter.isEmpty())
            return;
        if (isP2PChat() && StringUtils.isEquals(moid, mTalker)) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAdapter.notifyDataSetChanged(mTalkerJid);
                }
            });
        } else {
            // The roster is read from ChatroomRoster for mTalker on the calling thread.
            ChatroomRoster entity = new ChatroomRoster(mTalker);
            List<String> rosterJids = entity.getRoster();
            if (null == rosterJids || rosterJids.isEmpty())
                return;
            String jid = Jid2MoidManager.moid2Jid(moid);
            if (rosterJids.contains(jid)) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.notifyDataSetChanged(Jid2MoidManager.moid2Jid(moid));
                    }
                });
            }
        }
    }

    public void clearMessage() {
        if (mAdapter == null || mAdapter.isEmpty())
            return;
        mAdapter.clearMessage();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Synchronized on the activity, so the send loop and other callers run one at a time. It needs
     * talker, jid and your own jid, plus either text or a file path.
     */
    private synchronized void sendMsg(final ChatModle chatModle, final String talker, final String talkerJ, final String mMyJid, String content,
                                      final String mFilePath, final String name, int contentType, final long size) {
        if (StringUtils.isNull(talker) || StringUtils.isNull(talkerJ) || StringUtils.isNull(mMyJid))
            return;
        if ((content == null || content.length() == 0) && StringUtils.isNull(mFilePath))
            return;
        // The row is saved and shown before anything is sent. It is already marked failed when
        // there is no network, and then nothing is sent; the row id becomes the request's context
        // id.
        boolean isNetAvailable = NetWorkUtils.isAvailable(this);
        int contextId = showSendMsg(chatModle, talker, talkerJ, mMyJid, content, mFilePath, contentType, isNetAvailable);
        if (!isNetAvailable) { // 若当前没有网络，消息记录添加后提前返回
            return;
        }
        byte[] strs = content.getBytes(StandardCharsets.UTF_8);// 默认Utf-8
        int len = strs.length;
        for(int i=0;i<len;i++){// 将不换行空格(0xC2 0xA0)替换为两个普通空格
            if(strs[i]==-62 && strs[i+1] == -96){
                strs[i] = ' ';
                strs[i+1] = ' ';
            }
        }
        content = new String(strs, StandardCharsets.UTF_8);
        // Sending text in one-to-one first ends a pending COMPOSING state with PAUSED and stops
        // the typing timer.
        if (contentType == EmHisMessageType.Normal.getValue()) { // Normal 类型消息(文本消息)
            if(chatModle == ChatModle.P2P) {
                if(isTextInputing){
                    isTextInputing = false;
                    ImLibCtrl.imSendCharStateReq(new TImCharState(talkerJ, EmMtImTerminalType.IM_MT_TYPE_TRUE_TOUCH_PHONE, EmImCharState.IM_CHAR_STATE_PAUSED).toJson());
                }
                cancelTimer();
                ImLibCtrl.imSendP2pMessageRegs(contextId, talkerJ, mMyJid, "", 0,
                        0, mMyNickname, content, 0, 0, new TImChatPicInfo[0]);
            }else if(chatModle == ChatModle.ChatRoom){
                // Marks the room as one you have written in. The send goes out only when its
                // ChatroomMembers row exists, using that row's session id.
                ChatroomRoster entity = new ChatroomRoster(talker);
                entity.setChat(true);// 已发过消息的群组
                ChatroomMembersDao dao = new ChatroomMembersDao();
                ChatroomMembers chatroomMembers = dao.queryChatroomByRoomId(talker);
                if (chatroomMembers != null) { // 需要存在对应的群聊分组(对应一条群聊记录)
                    ImLibCtrl.imSendMulitSMSReq(chatroomMembers.getSessionId(), talker, contextId, mMyJid, "",
                            0, 0, mMyNickname, content, 0,
                            0, new TImChatPicInfo[0]);
                }
            }
        } else if (contentType == ChatAdapter.MSG_PIC_MY) { // Pic 类型消息（图片消息）
            // A picture is sent as text carrying the marker "<\N>", where N is the context id plus
            // 500, and the same N names the picture in TImChatPicInfo; e.g. row id 42 gives
            // "<\542>". A PicBean with path, size and target is kept in ChatManager under the row
            // id.
            int showPic = contextId + 500;
            String txt = content + "<\\" + showPic + ">"; // 消息格式为：文本<\图片序号>
            if(chatModle == ChatModle.P2P) {
                TImChatPicInfo[] picInfos = new TImChatPicInfo[]{new TImChatPicInfo(showPic, name)};
                ImLibCtrl.imSendP2pMessageRegs(contextId, talkerJ, mMyJid, "", 0,
                        0, mMyNickname, txt, 0, 1, picInfos);
                ChatManager.putTempPic(contextId, new ChatManager.PicBean(2, mFilePath, (int) size, talkerJ));
            }else if(chatModle == ChatModle.ChatRoom){
                ChatroomMembersDao dao = new ChatroomMembersDao();
                ChatroomMembers chatroomMembers = dao.queryChatroomByRoomId(talker);
                if (chatroomMembers != null) { // 需要存在对应的群聊分组(对应一条群聊记录)
                    TImChatPicInfo[] picInfos = new TImChatPicInfo[]{new TImChatPicInfo(showPic, name)};
                    ImLibCtrl.imSendMulitSMSReq(chatroomMembers.getSessionId(), talker, contextId, mMyJid, "",
                            0, 0, mMyNickname, txt, 0,
                            1, picInfos);
                    ChatManager.putTempPic(contextId, new ChatManager.PicBean(2,
                            mFilePath, (int) size, talker));
                }
            }
        }
    }

    /**
     * Resends run on the serial executor, so they happen one after another in request order.
     */
    public void resend(final HistoryMessage error) {
        if (error == null)
            return;
        new ReSendMsgAsyncTask(this).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, error);
    }

    /**
     * A resend replaces the failed row: it is removed from the adapter and database, and a new row
     * with a new id is written through showSendMsg. That new id goes out as the context id.
     */
    private void resendText(HistoryMessage resendMsg) {
        if (resendMsg == null || mAdapter == null)
            return;
        if (!NetWorkUtils.isAvailable(this)) {
            PcToastUtil.Instance().showCustomShortToast(getString(R.string.network_fail));
            return;
        }
        if (StringUtils.isNull(mTalker))
            return;
        mAdapter.delHistoryMessage(resendMsg);
        HistoryMessageDao dao = new HistoryMessageDao(mTalker);
        dao.delData(resendMsg.get_id());
        int f = showSendMsg(mChatModle, mTalker, mTalkerJid, mMyJid, resendMsg.getContent(), "",
                resendMsg.getContentType(), true);
        if (isMultichat()) {
            ChatroomMembersDao dao2 = new ChatroomMembersDao();
            ChatroomMembers g = dao2.queryChatroomByRoomId(mTalker);
            if (g == null)
                return;
            long seessionId = g.getSessionId();
            TImChatPicInfo[] picTemps = new TImChatPicInfo[0];
            ImLibCtrl.imSendMulitSMSReq(seessionId, mTalker, f, mMyJid, "", 0, 0,
                    mMyNickname, resendMsg.getContent(), 0, 0, picTemps);
        } else {
            TImChatPicInfo[] picTemps = new TImChatPicInfo[0];
            ImLibCtrl.imSendP2pMessageRegs(f, mTalkerJid, mMyJid, "", 0, 0, mMyNickname, resendMsg
                    .getContent(), 0, 0, picTemps);
        }
    }

    /**
     * Same replace-and-send as resendText, applied to pictures. A missing file ends it without a
     * toast.
     */
    private void resendPic(HistoryMessage hiMessage) {
        if (hiMessage == null)
            return;
        if (!NetWorkUtils.isAvailable(this)) {
            PcToastUtil.Instance().showCustomShortToast(getString(R.string.network_fail));
            return;
        }
        String path = hiMessage.getPicFileName();
        File file = new File(path);
        if (!file.exists())
            return;
        mAdapter.delHistoryMessage(hiMessage);
        HistoryMessageDao dao = new HistoryMessageDao(mTalker);
        dao.delData(hiMessage.get_id());
        int f = showSendMsg(mChatModle, mTalker, mTalkerJid, mMyJid, hiMessage.getContent(), path, hiMessage.getContentType(), true);
        long st = file.length();
        int showPic = f + 500;
        // Unlike sendMsg, the text is only the "<\N>" marker with N = new id + 500, with no
        // leading content.
        String txt = "<\\" + showPic + ">";
        TImChatPicInfo[] mTemps = new TImChatPicInfo[1];
        mTemps[0] = new TImChatPicInfo(showPic, file.getName());
        if(mChatModle == ChatModle.P2P) {
            ImLibCtrl.imSendP2pMessageRegs(f, mTalkerJid, mMyJid, "", 0, 0,
                    mMyNickname, txt, 0, 1, mTemps);
            ChatManager.putTempPic(f, new ChatManager.PicBean(2, path, (int) st, mTalkerJid));
        }else if(mChatModle == ChatModle.ChatRoom) {
            ChatroomMembersDao dao2 = new ChatroomMembersDao();
            ChatroomMembers g = dao2.queryChatroomByRoomId(mTalker);
            if (g == null)
                return;
            long seessionId = g.getSessionId();
            ImLibCtrl.imSendMulitSMSReq(seessionId, mTalker, f, mMyJid, "", 0, 0,
                    mMyNickname, txt, 0, 1, mTemps);
            ChatManager.putTempPic(f, new ChatManager.PicBean(2, path, (int) st, mTalker));
        }
    }

    /**
     * Runs the same checks as the file button before replacing the row: network, online peer,
     * device support, no transfer in progress, and a file that exists and is not empty.
     */
    private void resendFile(HistoryMessage chatMessage) {
        boolean isNetAvailable = NetWorkUtils.isAvailable(this);
        if (!isNetAvailable) {
            PcToastUtil.Instance().showCustomShortToast(getString(R.string.network_fail));
            return;
        }
        if(!checkPeerIsOnline()){
            PcToastUtil.Instance().showWithBackGround(R.string.send_file_peer_offline, R.drawable.vconf_share_common_background);
            return;
        }
        if (!isFileCanRev){
            PcToastUtil.Instance().showWithBackGround(R.string.filetransfer_not_supported, R.drawable.vconf_share_common_background);
            return;
        }
        if (ChatManager.getFileTransferMessageCount(mTalkerJid) != 0){
            PcToastUtil.Instance().showWithBackGround(R.string.file_transfer_please_wait, R.drawable.vconf_share_common_background);
            return;
        }
        String sendPath = chatMessage.getTransferFilePath();
        String sendName = chatMessage.getTransferFileName();
        if (StringUtils.isNull(sendPath)) return;
        File file = new File(sendPath);
        if (!file.exists()) {
            PcToastUtil.Instance().showWithBackGround(R.string.file_no_exist, R.drawable.vconf_share_common_background);
            return;
        }

        if (file.length() == 0) {
            String message = getString(R.string.error_file_inexistence, "" + sendName);
            PcToastUtil.Instance().showWithBackGround(message, R.drawable.vconf_share_common_background);
            return;
        }

        // The old row goes from adapter and database, and the new one is written with content type
        // 6. Its id becomes the context id of the new transfer request.
        mAdapter.delHistoryMessage(chatMessage);
        HistoryMessageDao dao = new HistoryMessageDao(mTalker);
        dao.delData(chatMessage.get_id());
        int f = showSendFileMsg(sendName, (int) file.length(), mTalker, mTalkerJid, mMyJid, "", file.getAbsolutePath(),
                6, isNetAvailable);
        ImLibCtrl.imSendFileReq(mTalkerJid, 1, file.getAbsolutePath(), (int) file.length(), f);
    }

    /**
     * Writes and shows an outgoing row. It gets the sending status when online and failed when
     * not, and both the local time and the server time.
     */
    private int showSendMsg(final ChatModle chatModle, final String talker, final String talkerJ, final String mMyJid,
                            final String content, final String picPath, int contentType, final boolean isNetAvailable) {
        isUpdateChatMessag = true;  // 存在消息更新
        final HistoryMessage hiMessage = new HistoryMessage();
        hiMessage.setRead(true);
        hiMessage.setSend(true);
        hiMessage.setContent(content);
        hiMessage.setContentType(contentType);
        hiMessage.setLocalTime(System.currentTimeMillis());
        hiMessage.setMessageTime(TruetouchGlobal.getServerTime());
        hiMessage.setSender(mMyJid);
        hiMessage.setSenderName(mMyNickname);
        if (isNetAvailable)
            hiMessage.setMessageStatus(EmHisMessageStatus.sending.ordinal());
        else
            hiMessage.setMessageStatus(EmHisMessageStatus.failed.ordinal());
        // Picture rows store "<\500>" and picture index 500 with the local path, whatever marker
        // sendMsg puts on the wire.
        if (contentType == ChatAdapter.MSG_PIC_MY) {
            hiMessage.setContent("<\\500>");
            hiMessage.setPicIndexs(String.valueOf(500));
            hiMessage.setPicFileName(picPath);  // 在数据库赋予本地路径
        }
        int msgId;
        if (chatModle == ChatModle.ChatRoom) {
            hiMessage.setMessageNo(talker);
            hiMessage.setHistoryType(EmHistoryType.chatRoom.ordinal());
            msgId = (int) HistoryMessageManager.saveHisMessageToDB(talker, hiMessage, EmHistoryType.chatRoom);
        } else {
            hiMessage.setMessageNo(talkerJ);
            hiMessage.setHistoryType(EmHistoryType.chatP2p.ordinal());
            msgId = (int) HistoryMessageManager.saveHisMessageToDB(talker, hiMessage, EmHistoryType.chatP2p);
        }
        // A non-negative id is set on the row and registered with ChatManager.putTempMsg. The id
        // is returned either way, and callers use it as the context id.
        if (msgId > -1) {
            hiMessage.set_id(msgId);
            ChatManager.putTempMsg(msgId, hiMessage);
        }
        // The row joins the list only when its jid is this chat's, so forwards to other chats are
        // saved but not shown here.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isSameTalker(talkerJ)) {
                    if (mAdapter != null)
                        mAdapter.addHistoryMessage(hiMessage);
                    notifyDataSetChangedListView();
                    setSelection();
                }
            }
        });
        return msgId;
    }

    /**
     * File version of showSendMsg, always one-to-one. Content is a fixed prefix plus the name, the
     * status is status_waitsend (failed when offline), and name, path and size are stored, the
     * size as text.
     */
    private int showSendFileMsg(String mfileName, long mfileSize, final String talker, final String talkerJ, final String mMyJid,
                                final String content, final String mFilePath, int contentType, final boolean isNetAvailable) {
        isUpdateChatMessag = true;  // 存在消息更新
        final HistoryMessage hiMessage = new HistoryMessage();
        hiMessage.setRead(true);
        hiMessage.setSend(true);
        hiMessage.setContent("[文档]" + mfileName);
        hiMessage.setContentType(contentType);
        hiMessage.setLocalTime(System.currentTimeMillis());
        hiMessage.setMessageTime(TruetouchGlobal.getServerTime());
        hiMessage.setSender(mMyJid);
        hiMessage.setSenderName(mMyNickname);
        hiMessage.setTransferFileName(mfileName);
        hiMessage.setTransferFilePath(mFilePath);

        hiMessage.setTransferFileSize("" + mfileSize);

        hiMessage.setMessageStatus(EmHisMessageStatus.status_waitsend.ordinal());
        if (!isNetAvailable) {
            hiMessage.setMessageStatus(EmHisMessageStatus.failed.ordinal());
        }

        int msgId;
        hiMessage.setMessageNo(talkerJ);
        hiMessage.setHistoryType(EmHistoryType.chatP2p.ordinal());
        msgId = (int) HistoryMessageManager.saveHisMessageToDB(talker, hiMessage, EmHistoryType.chatP2p);

        if (msgId > -1) {
            hiMessage.set_id(msgId);
            ChatManager.putTempMsg(msgId, hiMessage);
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isSameTalker(talkerJ)) {
                    if (mAdapter != null)
                        mAdapter.addHistoryMessage(hiMessage);
                    notifyDataSetChangedListView();
                    setSelection();
                }
            }
        });
        return msgId;
    }
    /**
     * Only shows a row that was built elsewhere; nothing is saved here. The row appears only when
     * its message number is this chat's.
     */
    public void showReceiveFileMsg(final HistoryMessage hiMessage, String mfileName, int mfileSize) {
        isUpdateChatMessag = true;  // 存在消息更新
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isSameTalker(hiMessage.getMessageNo())) {
                    if (mAdapter != null)
                        mAdapter.addHistoryMessage(hiMessage);
                    notifyDataSetChangedListView();
                    setSelection();
                }
            }
        });
    }


    /**
     * The caller's id is compared with mTalker. The adapter is then scanned from the newest row
     * for the row whose id equals contextId (the id from showSendMsg), which is set to successed
     * or failed.
     */
    public void updateSendMessageStatus(String talkerJid, int contextId, boolean isSuccess) {
        if (StringUtils.isNull(talkerJid))
            return;
        if (StringUtils.isNull(mTalker))
            return;
        if (!StringUtils.isEquals(talkerJid, mTalker))
            return;
        if (mAdapter == null || mAdapter.isEmpty())
            return;
        isUpdateChatMessag = true;
        boolean isNotify = false;
        for (int i = mAdapter.getCount() - 1; i >= 0; i--) {
            HistoryMessage hiMessage = mAdapter.getItem(i);
            if (hiMessage == null) {
                continue;
            }
            if (hiMessage.get_id() == contextId) {
                isNotify = true;
                // isSuccess==false失败
                hiMessage.setMessageStatus(isSuccess ? EmHisMessageStatus.successed.ordinal() : EmHisMessageStatus.failed.ordinal());
                break;
            }
        }
        if (isNotify) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChangedListView();
                }
            });
        }
    }

    /**
     * Time of the last refresh after a completed picture, used to hold those refreshes to at most
     * one per second.
     */
    private long imageTime;

    /**
     * Scans from the newest row for the row with contextId, updating its path and progress.
     */
    public synchronized void updateImageStatus(String talkerJid, int contextId, int status, int picProgress, String path) {
        if (StringUtils.isNull(talkerJid))
            return;
        if (!talkerJid.equals(mTalker))
            return;
        if (mAdapter == null || mAdapter.isEmpty())
            return;
        boolean isNotify = false;
        int totalSize = mAdapter.getCount();
        for (int i = totalSize - 1; i >= 0; i--) {
            HistoryMessage message = mAdapter.getItem(i);
            if (message == null) {
                continue;
            }
            if (message.get_id() == contextId) {
                //图片显示更新状态
                isNotify = true;
                message.setPicFileName(path);
                // A row that already succeeded keeps its status, and the scan stops. Any other row
                // takes the new status, and the scan goes on.
                if (message.getMessageStatus() == EmHisMessageStatus.successed.ordinal()) {
                    //已接收完成状态下不再修改状态
                    message.setPicProgress(picProgress);
                    break;
                }
                message.setPicProgress(picProgress);
                message.setMessageStatus(status);
            }
        }
        // A second success within 1000 ms of the last success refresh does not refresh the list;
        // the row data is still updated.
        if (status == EmHisMessageStatus.successed.ordinal()) {
            long period = System.currentTimeMillis() - imageTime;
            if (period < 1 * 1000) { // 1s内不重复刷新
                isNotify = false;
            } else {
                imageTime = System.currentTimeMillis();
            }
        }
        if (isNotify) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChangedListView();
                }
            });
        }
    }
    //文件传送更新状态
    public synchronized void updateFileTransferStatus(String talkerJid,int contextId, int progress, HistoryMessage hiMessage){
        if (StringUtils.isNull(talkerJid))
            return;
        if (!talkerJid.equals(mTalker))
            return;
        if (mAdapter == null || mAdapter.isEmpty())
            return;
        boolean isNotify = false;
        int totalSize = mAdapter.getCount();
        for (int i = totalSize - 1; i >= 0; i--) {
            HistoryMessage message = mAdapter.getItem(i);
            if (message == null) {
                continue;
            }
            // A row in sending status takes progress, speed and the new status, and the scan
            // stops. Otherwise only the status is copied and the scan continues.
            if (message.get_id() == contextId && hiMessage.get_id() == contextId) {
                //更新显示文件传送状态
                isNotify = true;
                if (message.getMessageStatus() == EmHisMessageStatus.sending.ordinal()) {
                    //正在传送，更新进度和文件传送速度
                    message.setFileTransferProgress(progress);
                    message.setFileTransferSpeed(hiMessage.getFileTransferSpeed());
                    message.setMessageStatus(hiMessage.getMessageStatus());
                    break;
                } else {
                    //传送结束，成功或失败的都要更新
                    message.setMessageStatus(hiMessage.getMessageStatus());
                }
            }
        }
        if (isNotify) {
            Log.i("ChatWindow notify"," isNotify = "+isNotify);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    notifyDataSetChangedListView();
                }
            });
        }
    }



    /**
     * Typing timer created by the text watcher. It ticks every second and cancels itself after
     * sending PAUSED.
     */
    private Timer mTimer;
    /**
     * Loads older history when scrolling settles with the first row in view and older rows remain,
     * or on the next onScroll after a delete.
     */
    private OnScrollListener mOnScrollListener = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            mdelteItemOnScroll = false;
            if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                if (mFirstItemVisible) {// 拉动滚动条直至列表首项可见时，手离开屏幕
                    if (mIsLoadPreChatMsg) {
                        mQueryChatMsg4DBTask = new HistoryMessageAsyncTaskLoader(true);
                        mQueryChatMsg4DBTask.execute(mTalker);
                    }
                }
            }
            if (scrollState == OnScrollListener.SCROLL_STATE_IDLE) {
                if (mLastItemVisible) {//滚动到底部时隐藏新消息提示
                    mTvNewMsgHint.setVisibility(View.GONE);
                    mNewMsgNum = 0;
                }
            }
        }
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            mFirstItemVisible = (firstVisibleItem <= 0);
            // The last row counts as visible when the visible range reaches the second-to-last
            // position; e.g. first 40, 10 visible and 51 total gives 50 >= 50.
            mLastItemVisible = (totalItemCount > 0) && ((firstVisibleItem + visibleItemCount) >= (totalItemCount - 1));
            if(mdelteItemOnScroll && mFirstItemVisible){
                if (mIsLoadPreChatMsg) {
                    mQueryChatMsg4DBTask = new HistoryMessageAsyncTaskLoader(true);
                    mQueryChatMsg4DBTask.execute(mTalker);
                }
            }
        }
    };

    /**
     * pBefore matches text ending in a full face code: "<\", one or two digits, then ">". pAfter
     * is the same without the closing ">".
     */
    Pattern pBefore = Pattern.compile(".*\\<\\\\[0-9]?[0-9]\\>");//匹配复制粘贴一个完整的笑脸标志
    Pattern pAfter = Pattern.compile(".*\\<\\\\[0-9]?[0-9]");//匹配不完整的笑脸标志
    boolean isMatch;

    /**
     * Keeps face codes whole. When text ending in a full code loses only its closing ">",
     * afterTextChanged deletes the rest from the last "<\".
     */
    private TextWatcher MessageEditTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            isMatch = false;
            if(!TextUtils.isEmpty(s) && pBefore.matcher(s).matches()){//匹配表情
                isMatch = true;
            }
        }

        // Switches the button between send and more by whether the trimmed text is blank. In
        // one-to-one, the first non-blank change sends COMPOSING, and every change stamps
        // mLastEditChangeTime.
        @Override
        public void onTextChanged(CharSequence cs, int start, int before, int count) {
            if (cs == null || StringUtils.isNull(cs.toString().trim())) {
                mSendMoreKeyguardBtn.setImageResource(R.drawable.chatwindow_more_close);
                mSendMoreKeyguardBtn.setTag(MASK_MORE);
            } else {
                mSendMoreKeyguardBtn.setImageResource(R.drawable.chat_send_selector);
                mSendMoreKeyguardBtn.setTag(MASK_SEND);
                if (isP2PChat()) {
                    if (!isTextInputing) {
                        isTextInputing = true;
                        ImLibCtrl.imSendCharStateReq(new TImCharState(mTalkerJid, EmMtImTerminalType.IM_MT_TYPE_TRUE_TOUCH_PHONE, EmImCharState.IM_CHAR_STATE_COMPOSING).toJson());
                    }
                    // Only one timer at a time: a new one is made only after the old one cancelled
                    // itself or cancelTimer ran.
                    if (mTimer == null) {
                        mTimer = new Timer();
                        final TimerTask task = new TimerTask() {
                            @Override
                            public void run() {
                                if (mLastEditChangeTime != 0 && isTextInputing) {
                                    if (System.currentTimeMillis() - mLastEditChangeTime > TIME) {
                                        ImLibCtrl.imSendCharStateReq(new TImCharState(mTalkerJid, EmMtImTerminalType.IM_MT_TYPE_TRUE_TOUCH_PHONE, EmImCharState.IM_CHAR_STATE_PAUSED).toJson());
                                        isTextInputing = false;
                                        if (mTimer != null) {
                                            mTimer.cancel();// 可以用这个方法退出任务
                                            mTimer = null;
                                        }
                                    }
                                }
                            }
                        };
                        // Runs at once and then every 1000 ms. PAUSED goes out on the first tick
                        // more than TIME after the last edit.
                        mTimer.schedule(task, 0, 1000);
                    }
                    mLastEditChangeTime = System.currentTimeMillis();
                }
            }
        }

        // Sets the button by raw length, then trims a face code that lost its ">" when
        // beforeTextChanged saw a full one.
        @Override
        public void afterTextChanged(Editable s) {
            if(s.toString().length() == 0){//空文字
                mSendMoreKeyguardBtn.setImageResource(R.drawable.chatwindow_more_close);
                mSendMoreKeyguardBtn.setTag(MASK_MORE);
            }else{
                mSendMoreKeyguardBtn.setImageResource(R.drawable.chat_send_selector);
                mSendMoreKeyguardBtn.setTag(MASK_SEND);
                if(isMatch){
                    String str = s.toString();
                    Matcher matcher = pAfter.matcher(str); //只有一部分匹配
                    if(matcher.matches()){
                        int temp = str.lastIndexOf("<\\");
                        s.delete(temp,s.length());
                    }
                }
            }
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
    }

    private final int MESSAGE_NOTIFY = 2;

    /**
     * Created with the activity, so its messages are handled on the UI thread. MESSAGE_NOTIFY
     * switches the title between the typing text and the name.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg == null)
                return;
            switch (msg.what) {
                case MESSAGE_NOTIFY:
                    switch (msg.arg1) {
                        case 1: // 正在输入
                            mTitleNameTV.setText(getString(R.string.is_writing));
                            break;
                        case 2: // 暂停输入
                            mTitleNameTV.setText(mUserNickname);
                            break;
                        default:
                            break;
                    }
                    break;
                case MSG_RESIZE:
                    if (mAdapter == null || mListView == null)
                        break;
                    int sum = mAdapter.getCount();
                    if (msg.arg1 == BIGGER) {

                    } else if (msg.arg1 == SMALLER) {
                        if (mListView.getLastVisiblePosition() == sum - 1) {
                            post(new Runnable() {
                                @Override
                                public void run() {
                                    setSelection();
                                }
                            });
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * File name of the pending camera shot. choosePicturePopupWindow sets it and onActivityResult
     * reads it.
     */
    String mImageName = "";
    /**
     * Set by deleteMsg and cleared by any scroll state change. While it is set, onScroll loads
     * older rows as soon as the first row is in view.
     */
    private boolean mdelteItemOnScroll;

    /**
     * Collapses the stranger tip. onDestroy removes it from mStrangerTipLayout's queue.
     */
    private Runnable hideTip = new Runnable() {
        @Override
        public void run() {
            hideStrangerTip();
        }
    };

    /**
     * Handles a device online report. The online check runs first, and the rest applies only to
     * reports for this peer's jid.
     */
    public void checkState(TDeviceOnlineState data) {
        checkPeerIsOnline();
        if (data.achNO.equals(mTalkerJid)) {
            // The title shows the peer's state (the answer to the request of onCreate, or a change).
            runOnUiThread(() -> mTitleNameTV.setCompoundDrawablesWithIntrinsicBounds(
                    EmStateLocal.getStatuResid(this, ContactStateManager.getMaxState(mTalkerJid)), 0, 0, 0));
            // A state above offline from one of the listed terminal types enables pictures and
            // files. This method only ever sets those flags to true.
            if (data.emState.ordinal() > EmMtOnlineState.EM_STATE_OFFLINE.ordinal() &&
                    (data.emDeviceType == EmMtImTerminalType.IM_MT_TYPE_TRUE_LINK ||
                            data.emDeviceType == EmMtImTerminalType.IM_MT_TYPE_TRUE_TOUCH_PHONE ||
                            data.emDeviceType == EmMtImTerminalType.IM_MT_TYPE_TRUE_TOUCH_PAD ||
                            data.emDeviceType == EmMtImTerminalType.IM_MT_TYPE_TRUE_TOUCH_PHONE_IOS ||
                            data.emDeviceType == EmMtImTerminalType.IM_MT_TYPE_TRUE_TOUCH_PAD_ANDROID)) {
                setPicCanRev(true);
                setFileCanRev(true);
            }
        }
    }

    public void setPicCanRev(boolean data){
        isTermalCanRev = data;
    }

    /**
     * Gate for sending pictures in one-to-one chats. It stays false until checkState or
     * setPicCanRev sets it.
     */
    private boolean isTermalCanRev;

    public void setFileCanRev(boolean data){
        isFileCanRev = data;
    }

    /**
     * Gate for file transfer and file resend. It stays false until checkState or setFileCanRev
     * sets it.
     */
    private boolean isFileCanRev;

    /**
     * Drops moid from the pending list that onPostCreate filled from a set, so the list holds no
     * duplicates.
     */
    public void deleteQueryMoid(String moid) {
        if (TextUtils.isEmpty(moid)) {
            return;
        }
        for (int i = 0; i < needMoids.size(); i++) {
            if (moid.equals(needMoids.get(i))) {
                needMoids.remove(i);
            }
        }
    }

}
