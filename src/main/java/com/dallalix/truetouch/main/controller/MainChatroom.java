/*
 * Shows the side-menu list of group chats: a background task reads the valid chatrooms from the
 * local DAO, sorts them and hands them to the adapter, after which the progress view is hidden.
 * Refresh requests only raise a flag, and a timer started in onCreate checks that flag every
 * second and starts a load on the UI thread, so a burst of requests within one tick becomes a
 * single load. Tapping a row opens that room's chat window, and the title bar's right button
 * starts the contact-invite flow for creating a group chat.
 */
package com.dallalix.truetouch.main.controller;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dallalix.truetouch.chat.manager.ChatManager;
import com.dallalix.truetouch.chatroom.bean.ChatroomMembers;
import com.dallalix.truetouch.chatroom.constant.MultichatConstant;
import com.dallalix.truetouch.chatroom.dao.ChatroomMembersDao;
import com.dallalix.truetouch.chatroom.model.ChatroomAdapter;
import com.dallalix.truetouch.contact.invite.constant.EmInviteType;
import com.dallalix.truetouch.contact.invite.manager.InviteContactManager;
import com.dallalix.truetouch.sky.R;
import com.pc.app.v4fragment.ioc.FragmentIocView;
import com.pc.ui.layout.CustomEmptyView;
import com.pc.ui.listview.x.SingleListView;
import com.pc.utils.StringUtils;

import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executor;

/**
 * 侧边栏群聊界面
 */
public class MainChatroom extends MainContentFragment implements AdapterView.OnItemClickListener {
	@FragmentIocView(id = R.id.sListView)
	private SingleListView mListView;
	@FragmentIocView(id = R.id.content_empty_layout)
	private CustomEmptyView mEmptyView;
	@FragmentIocView(id = R.id.loadProgress,visibility = View.VISIBLE)
	private LinearLayout mLoadProgressView;
	private ChatroomAsyncTaskLoader mChatroomAsyncTaskLoader;
	private ChatroomAdapter mChatroomAdapter;

	/**
	 * Set by refreshView and cleared by the timer task, which runs on the Timer's own thread.
	 */
	private boolean isNeedRefresh = false;
	private Timer refreshTimer = null;
	private TimerTask refreshTimerTask = null;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		System.out.println("@@@##onCreate");
		super.onCreate(savedInstanceState);
		
		isNeedRefresh = false;
		refreshTimer = new Timer();
		refreshTimerTask = new TimerTask() {
			@Override
			public void run() {
				if(isNeedRefresh) {
					isNeedRefresh = false;
					refresh();
				}
			}
		};
		// First check 500 ms after creation, then one check every 1000 ms until onDestroy cancels
		// the timer.
		refreshTimer.schedule(refreshTimerTask, 500, 1000);
	}
	
	@Override
	public void onDestroy() {
		System.out.println("@@@##onDestroy");
		super.onDestroy();
		// Cancelling stops the polling task, so refresh is no longer triggered after the fragment
		// is destroyed.
		refreshTimer.cancel();
		refreshTimer = null;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.sliding_menu_chatroom_layout, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	protected void initSlidingMenuContentTitle() {
		super.initSlidingMenuContentTitle();
		if(mainActivity == null) {
			return;
		}
		mainActivity.setTopTitle(R.string.sliding_menu_chatroom_title);
		FrameLayout topRightImageview = mainActivity.getTopRightLayout();
		if(topRightImageview == null) {
			return;
		}
		// Clears whatever right-side view the title bar already holds before inflating this
		// screen's create-chatroom button.
		topRightImageview.removeAllViews();
		LayoutInflater inflater = LayoutInflater.from(getActivity().getApplicationContext());
		topRightImageview.addView(inflater.inflate(R.layout.commen_title_rightview_single, null));
		topRightImageview.findViewById(R.id.titleBtnRightLayout).setVisibility(View.VISIBLE);
		ImageView ivRight = (ImageView) topRightImageview.findViewById(R.id.titleBtnRightImage);
		ivRight.setImageResource(R.drawable.btn_create_chatroom_selector);
		// Clicks on this image are handled in onClick, which matches titleBtnRightImage.
		ivRight.setOnClickListener(this);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onStart() {
		super.onStart();
		// Repaints the list from the adapter's current data when the fragment becomes visible
		// again; no reload from the DAO happens here.
		if(mChatroomAdapter != null){
			mChatroomAdapter.notifyDataSetChanged(false);
		}
	}
	
	@Override
	public void findViews() {
		super.findViews();

	}

	@Override
	public void initComponentValue() {
		super.initComponentValue();
		// The empty view starts hidden and is shown again in onPostExecute. The adapter starts
		// with a null list until setChatroomList supplies data.
		mListView.setEmptyView(mEmptyView);
		mEmptyView.setEmptyDrawable(R.drawable.empty_chatroom_icon);
		mEmptyView.setEmptyText(R.string.empty_chatroom);
		mEmptyView.hideEmptyView();
		mChatroomAdapter = new ChatroomAdapter(getActivity(), null);
		mListView.setAdapter(mChatroomAdapter);
	}
	@Override
	protected void firstRefresh() {
		refresh();
	}
	@Override
	public synchronized void refreshView() {
		// Only marks the list as stale; the load runs on the next timer tick, up to about a second
		// later.
		isNeedRefresh = true;
	}
	private void refresh() {
		if(getActivity() == null){
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A new task is created each time because an AsyncTask instance can execute only
				// once. The serial executor makes overlapping loads run one after another.
				mChatroomAsyncTaskLoader = new ChatroomAsyncTaskLoader();
				mChatroomAsyncTaskLoader.execute(ChatroomAsyncTaskLoader.SERIAL_EXECUTOR);
			}
		});;
	}

	@Override
	public void registerListeners() {
		super.registerListeners();
		mListView.setOnItemClickListener(this);
		mEmptyView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning true consumes touches on the empty view so they are not passed to
                // views underneath.
                return true;
            }
        });
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.titleBtnRightImage) {
			InviteContactManager.inviteContact(getActivity(), EmInviteType.multichatCreate, null, null, false, -1);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		if(mChatroomAdapter == null || mChatroomAdapter.isEmpty()){
			return;// 防止崩溃
		}
		ChatroomMembers chatroom = mChatroomAdapter.getItem((int) id);
		if(chatroom==null){
			return;
		}
		ChatManager.openChatWindow(getActivity(), "", chatroom.getRoomId(),
				chatroom.getChatRoomNo(), chatroom.getChatName());
	}

	/**
	 * 删除群聊项
	 */
	public void deleteItem(String chatroomNo) {
		if (StringUtils.isNull(chatroomNo)) {
			return;
		}
		ChatroomMembers chatroomMembers = new ChatroomMembers();
		// The adapter's delete receives an object carrying only the room id derived from the
		// chatroom number.
		chatroomMembers.setRoomId(MultichatConstant.roomNo2Roomid(chatroomNo));
		boolean bDel = mChatroomAdapter.delete(chatroomMembers);
		// The list is repainted only when the adapter reports that a row was removed.
		if (!bDel) {
			return;
		}
		notifyDataSetChanged();
	}
	
	/**
	 * 刷新群聊项
	 */
	public void notifyDataSetChanged(){
		if(mChatroomAdapter != null && getView() != null){
			// Posting to the view's queue runs the adapter notification on the UI thread, so this
			// can be called from other threads.
			getView().post(new Runnable() {
				@Override
				public void run() {
					mChatroomAdapter.notifyDataSetChanged();
				}
			});
		}
	}
	
	/**
	 * 重置群成员在线数
	 */
	public void resetOnlineNum(String chatroomNo){
		if (StringUtils.isNull(chatroomNo)) {
			return;
		}
		if(mChatroomAdapter != null && getView() !=null){
			getView().post(new Runnable() {
				@Override
				public void run() {
					mChatroomAdapter.notifyDataSetChanged(false);
				}
			});
		}
	}
	
	/**
	 *  加载群聊数据
	 */
	class ChatroomAsyncTaskLoader extends AsyncTask<String, String, List<ChatroomMembers>> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (mEmptyView != null) {
				mEmptyView.hideEmptyView();
			}
		}
		
		public void execute(Executor aExecutor, String... aParams) {
			// On API levels above Honeycomb the given executor is used; on older levels the
			// default execute is used and the executor is ignored.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
				executeOnExecutor(aExecutor, aParams);
			} else {
				super.execute(aParams);
			}
		}

		@Override
		protected List<ChatroomMembers> doInBackground(String... params) {
			// Runs on a background thread. A null or empty result is returned unsorted and reaches
			// the adapter as-is; otherwise rows are sorted by ChatroomMembers' natural order.
			List<ChatroomMembers> data = new ChatroomMembersDao().queryValidChatrooms();
			if (data != null && !data.isEmpty()) {
				Collections.sort(data);
			}
			return data;
		}

		@Override
		protected void onPostExecute(List<ChatroomMembers> result) {
			super.onPostExecute(result);
			mEmptyView.showEmptyView();
			// The progress view starts visible through its injection annotation and is hidden once
			// the first load finishes.
			mLoadProgressView.setVisibility(View.GONE);
			mChatroomAdapter.setChatroomList(result);
			mChatroomAdapter.notifyDataSetChanged(false);
		}
	}

	@Override
	public void onDestroyView() {
		// Cancelling with interrupt means AsyncTask calls onCancelled instead of onPostExecute, so
		// a load still running cannot update views that are being torn down.
		if (mChatroomAsyncTaskLoader != null && !mChatroomAsyncTaskLoader.isCancelled()) {
			mChatroomAsyncTaskLoader.cancel(true);
		}
		super.onDestroyView();
	}
}
