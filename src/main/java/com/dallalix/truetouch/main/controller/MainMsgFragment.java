/*
 * Builds the message tab's list of recent conversations. Each refresh creates a MessageAsyncTask
 * on the UI thread and runs it on the serial executor, so loads never overlap. In the background,
 * every historymessage_map row is turned by loadRow into an adapter Row built from the
 * conversation's last message, and the rows are ordered by sorting their MessageItems.
 * onPostExecute gives the rows to MainMsgAdapter, switches between the list and the empty view,
 * and may scroll to the top. A tap opens a chat window or a history list, chosen by the row's
 * EmHistoryType.
 */
package com.dallalix.truetouch.main.controller;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dallalix.kdv.mt.mtapi.manager.RmtContactLibCtrl;
import com.dallalix.truetouch.account.manager.Jid2MoidManager;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.chat.manager.ChatManager;
import com.dallalix.truetouch.chatroom.bean.ChatroomMembers;
import com.dallalix.truetouch.chatroom.dao.ChatroomMembersDao;
import com.dallalix.truetouch.chatroom.manager.ChatroomManager;
import com.dallalix.truetouch.chatroom.model.ChatroomRoster;
import com.dallalix.truetouch.contact.manager.ContactManger;
import com.dallalix.truetouch.historymessage.bean.HistoryMessage;
import com.dallalix.truetouch.historymessage.bean.HistoryMessageMap;
import com.dallalix.truetouch.historymessage.bean.HistoryVConfRecord;
import com.dallalix.truetouch.historymessage.constant.EmHistoryType;
import com.dallalix.truetouch.historymessage.dao.HistoryMessageDao;
import com.dallalix.truetouch.historymessage.dao.HistoryMessageMapDao;
import com.dallalix.truetouch.main.bean.MessageItem;
import com.dallalix.truetouch.main.manager.HistoryMessageManager;
import com.dallalix.truetouch.main.model.MainMsgAdapter;
import com.dallalix.truetouch.main.model.MainMsgItemDecoration;
import com.dallalix.truetouch.meeting.controller.MeetingHistoryList;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.controller.VConfHistoryListView;
import com.pc.app.v4fragment.ioc.FragmentIocView;
import com.pc.utils.StringUtils;
import com.pc.utils.android.sys.ActivityUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 主界面“消息”标签页：最近会话列表（单聊、讨论组、会议通知、会议记录），按最后消息时间排序，显示各会话的未读数。
 */
public class MainMsgFragment extends AbstractMainFragment {

    @FragmentIocView(id = R.id.rv_msg_list)
    private RecyclerView mRvMsgList;
    @FragmentIocView(id = R.id.ll_msg_empty)
    private View mEmptyView;

    private MainMsgAdapter mAdapter;

    public static MainMsgFragment newInstance() {
        return new MainMsgFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.skywalker_main_msg_fragment, null);
    }

    @Override
    public void findViews() {
    }

    @Override
    public void initComponentValue() {
        // The adapter must exist before registerListeners runs, because that method sets the click
        // listener on it.
        mAdapter = new MainMsgAdapter();
        mRvMsgList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        mRvMsgList.addItemDecoration(new MainMsgItemDecoration());
        mRvMsgList.setAdapter(mAdapter);
    }

    @Override
    public void registerListeners() {
        mAdapter.setOnMsgItemClickListener(new MainMsgAdapter.OnMsgItemClickListener() {
            @Override
            public void onItemClick(MessageItem item) {
                openConversation(item);
            }
        });
    }

    @Override
    public void onRealVisible() {
        super.onRealVisible();
        // Reloads without scrolling each time the tab really becomes visible, so the user's scroll
        // position is kept.
        refreshView(false);
    }

    /**
     * 重新加载会话列表
     *
     * @param scrollToPosition true: the list is scrolled back to the newest conversation
     */
    public void refreshView(final boolean scrollToPosition) {
        // A detached fragment has no activity to post to, so the request is dropped.
        if (null == getActivity()) {
            return;
        }
        // AsyncTask has to be created and started on the UI thread, so calls from other threads
        // are routed through runOnUiThread.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // one load after another, as the organization list loads: the latest one is shown last
                new MessageAsyncTask(scrollToPosition).executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
            }
        });
    }

    /**
     * 讨论组免打扰设置变化
     */
    public void updateNoDisturbingToAdapter(String roomId) {
        // Rebuilds the whole list, and loadRow reads every room's no-disturbing flag again; roomId
        // does not narrow the reload.
        refreshView(false);
    }

    private void openConversation(MessageItem item) {
        // item.type holds the stored EmHistoryType ordinal. When it maps to no type (null), or the
        // fragment is detached, the tap does nothing.
        EmHistoryType type = HistoryMessageManager.toHistoryType(item.type);
        if (null == type || null == getActivity()) {
            return;
        }
        switch (type) {
            case chatP2p:
                // For a single chat, messagId is the peer's moid, converted to a jid for the chat
                // window.
                ChatManager.openChatWindow(getActivity(), ChatManager.HISTORY, item.messagId,
                        Jid2MoidManager.moid2Jid(item.messagId), item.title);
                break;
            case chatRoom:
                // For a room, messagId is the room id, from which ChatroomManager builds the room
                // number.
                ChatManager.openChatWindow(getActivity(), ChatManager.HISTORY, item.messagId,
                        ChatroomManager.createChatRoomNo(item.messagId), item.title);
                break;
            case meet:
                // Meeting notices and conference records open their own list screens instead of a
                // chat window.
                ActivityUtils.openActivity(getActivity(), MeetingHistoryList.class);
                break;
            case vconference:
                ActivityUtils.openActivity(getActivity(), VConfHistoryListView.class);
                break;
            default:
                break;
        }
    }

    private void checkEmpty() {
        // Called after setData, so the count reflects the newly loaded rows.
        boolean isEmpty = mAdapter.getItemCount() == 0;
        mEmptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        mRvMsgList.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
    }

    /**
     * 读取一个会话的显示内容；表中已无消息的会话不显示（返回null）
     */
    private static MainMsgAdapter.Row loadRow(HistoryMessageMap map) {
        EmHistoryType type = HistoryMessageManager.toHistoryType(map.getType());
        // Rows with an unmapped type or an empty keyword are skipped, as are conversations whose
        // table holds no messages.
        if (null == type || StringUtils.isNull(map.getKeyword())) {
            return null;
        }
        // Messages are read through a DAO built from the conversation keyword. The same DAO later
        // supplies the unread count.
        HistoryMessageDao dao = new HistoryMessageDao(map.getKeyword());
        HistoryMessage last = dao.queryDataLastMsg();
        if (null == last) {
            return null;
        }
        MainMsgAdapter.Row row = new MainMsgAdapter.Row();
        MessageItem item = new MessageItem();
        item.messagId = map.getKeyword();
        item.type = map.getType();
        // time and localtime come from the map row; row.time below is the send time of the last
        // message.
        item.time = map.getTime();
        item.localtime = map.getLogcalTime();
        item.state = last.getMessageStatus();
        item.header = map.getKeyword();
        item.content = last.getContent();
        android.content.Context context = TruetouchApplication.getContext();
        switch (type) {
            case chatP2p:
                // Fallback title: the peer's moid when the last message was sent by us, otherwise
                // the sender name. It is used if the contact name for the jid cannot be found.
                String defName = last.isSend() ? map.getKeyword() : last.getSenderName();
                item.title = ContactManger.getContactName(Jid2MoidManager.moid2Jid(map.getKeyword()), defName);
                // a stranger not yet known here is asked of the platform, as the chat window asks; the answer refreshes the list
                if (StringUtils.isNull(item.title)) RmtContactLibCtrl.queryUserInfoReqFromThread(Collections.singletonList(map.getKeyword()));
                row.portrait = ContactManger.getHeadDrawableByMoid(map.getKeyword(), false, false);
                break;
            case chatRoom:
                ChatroomMembers room = new ChatroomMembersDao().queryChatroomByRoomId(map.getKeyword());
                // Falls back to the room id when the room is missing from the members table.
                item.title = null != room ? room.getChatName() : map.getKeyword();
                row.portraitResId = R.drawable.skywalker_group_stationary;
                // Read on every reload, so a changed no-disturbing setting shows after the next
                // refresh.
                row.isNoDisturbing = new ChatroomRoster(map.getKeyword()).isNoDisturbing();
                break;
            case meet:
                item.title = context.getString(R.string.main_msg_meeting_title);
                row.portraitResId = R.drawable.skywalker_mcc_head;
                break;
            case vconference:
                item.title = context.getString(R.string.main_msg_vconf_title);
                row.portraitResId = R.drawable.skywalker_mcc_head;
                HistoryVConfRecord record = last.getContentForHistoryVConfRecord();
                // Names the conference by the last message's sender name if one is set, otherwise
                // by the record's E164 number, otherwise an empty string. The result replaces the
                // stored content with a formatted line.
                String conf = !StringUtils.isNull(last.getSenderName()) ? last.getSenderName()
                        : (null != record ? record.vconfE164Num : "");
                item.content = context.getString(R.string.main_msg_vconf_content, conf);
                break;
            default:
                break;
        }
        row.item = item;
        // Unread count for this conversation and type, taken in the same background pass.
        row.unreadNum = dao.queryDataUnreadNumFromNormalMessage(type);
        row.time = last.getSSendTime();
        return row;
    }

    /**
     * Inner, non-static task that uses the fragment's mAdapter and mRvMsgList when it finishes, so
     * it keeps the fragment reachable until then.
     */
    private class MessageAsyncTask extends AsyncTask<Void, Void, List<MainMsgAdapter.Row>> {
        private final boolean mScrollToPosition;

        MessageAsyncTask(boolean scrollToPosition) {
            mScrollToPosition = scrollToPosition;
        }

        @Override
        protected List<MainMsgAdapter.Row> doInBackground(Void... voids) {
            // A null result from the table gives an empty list, which onPostExecute shows as the
            // empty view.
            List<HistoryMessageMap> maps = new HistoryMessageMapDao().queryData();
            List<MainMsgAdapter.Row> rows = new ArrayList<MainMsgAdapter.Row>();
            if (null == maps) {
                return rows;
            }
            List<MessageItem> items = new ArrayList<MessageItem>();
            // Keyed by the item object, so looking each sorted item up gives the rows in sorted
            // order.
            Map<MessageItem, MainMsgAdapter.Row> rowOfItem = new HashMap<MessageItem, MainMsgAdapter.Row>();
            for (HistoryMessageMap map : maps) {
                MainMsgAdapter.Row row = loadRow(map);
                if (null != row) {
                    items.add(row.item);
                    rowOfItem.put(row.item, row);
                }
            }
            // Newest conversation first (MessageItem's order).
            Collections.sort(items);
            for (MessageItem item : items) {
                rows.add(rowOfItem.get(item));
            }
            return rows;
        }

        @Override
        protected void onPostExecute(List<MainMsgAdapter.Row> rows) {
            // Skips the update if the adapter or the list view is not set.
            if (null == mAdapter || null == mRvMsgList) {
                return;
            }
            mAdapter.setData(rows);
            checkEmpty();
            // Only a scroll-requesting refresh, such as MainMessage's first refresh, jumps to the
            // top row, and only when the list is not empty.
            if (mScrollToPosition && mAdapter.getItemCount() > 0) {
                mRvMsgList.scrollToPosition(0);
            }
        }
    }
}
