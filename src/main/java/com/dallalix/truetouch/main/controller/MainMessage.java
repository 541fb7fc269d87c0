/*
 * Sliding-menu content page for messages. It hosts a MainMsgFragment as a child and forwards every
 * refresh to it. onCreateView re-arms isFirstRefresh, and onViewCreated installs the child.
 * firstRefresh clears the flag and reloads with scroll-to-top, while the data-change callbacks
 * reload without scrolling. The two delete methods remove the meeting or vconference conversation
 * row from historymessage_map before reloading.
 */
package com.dallalix.truetouch.main.controller;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dallalix.truetouch.historymessage.constant.EmHistoryType;
import com.dallalix.truetouch.historymessage.dao.HistoryMessageMapDao;
import com.dallalix.truetouch.main.manager.HistoryMessageManager;
import com.dallalix.truetouch.sky.R;

/**
 * 侧滑菜单主界面(MainUI)中的消息页：内容区显示与主界面“消息”标签相同的会话列表(MainMsgFragment)。
 */
public class MainMessage extends MainContentFragment {

    private MainMsgFragment mMsgFragment;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Re-armed on each new view, so every new view goes through firstRefresh again.
        isFirstRefresh = true;
        return inflater.inflate(R.layout.skywalker_main_message, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mMsgFragment = MainMsgFragment.newInstance();
        // replace() keeps exactly one child in fl_main_message. Refreshes that arrive before the
        // child exists do nothing, because of the null checks below.
        getChildFragmentManager().beginTransaction().replace(R.id.fl_main_message, mMsgFragment).commit();
    }

    @Override
    protected void initSlidingMenuContentTitle() {
        super.initSlidingMenuContentTitle();
        updateTopTitle();
    }

    /**
     * 更新标题
     */
    public void updateTopTitle() {
        if (mainActivity != null) {
            mainActivity.setTopTitle(R.string.sliding_menu_message_title);
        }
    }

    @Override
    protected void firstRefresh() {
        isFirstRefresh = false;
        refreshView();
    }

    @Override
    public void refreshView() {
        if (mMsgFragment != null) {
            // Passing true scrolls the list back to the newest conversation after the load.
            mMsgFragment.refreshView(true);
        }
    }

    /**
     * 刷新消息列表
     */
    public void notifyDataSetChanged(boolean clearCache, boolean clearEditableCache) {
        if (mMsgFragment != null) {
            mMsgFragment.refreshView(false);
        }
    }

    /**
     * 会话未读数变化
     */
    public void updateMessageListUnreadNum(String sessionId, int unreadNum) {
        // A change in one unread count reloads the whole list without scrolling, instead of
        // updating one row.
        notifyDataSetChanged(false, false);
    }

    /**
     * 联系人信息（头像）更新
     */
    public void updateContactFromCahce(String moid, String portraitUrl) {
        // A portrait change reloads the list, so each P2P row fetches its head drawable again.
        notifyDataSetChanged(true, false);
    }

    /**
     * 会议通知已清空，从列表中移除
     */
    public void delMeetingMessage() {
        // Deletes the map row keyed by TALKER_MEETING with the meet ordinal. The reload reads
        // historymessage_map, so the conversation no longer appears.
        new HistoryMessageMapDao().del(HistoryMessageManager.TALKER_MEETING, EmHistoryType.meet.ordinal());
        notifyDataSetChanged(false, false);
    }

    /**
     * 会议记录已清空，从列表中移除
     */
    public void delVConferenceHistoryMassage() {
        // Same as the meeting case, but for the vconference row keyed by TALKER_VCONFERENCE.
        new HistoryMessageMapDao().del(HistoryMessageManager.TALKER_VCONFERENCE, EmHistoryType.vconference.ordinal());
        notifyDataSetChanged(false, false);
    }

    @Override
    public void onClick(View v) {
    }
}
