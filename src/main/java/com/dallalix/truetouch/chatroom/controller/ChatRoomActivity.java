/*
 * Lists the chat rooms stored in the local database, either to open a chat window or, when started
 * with SELECT_CHATROOM, to hand the picked room back to the caller. A Timer thread checks
 * isNeedRefresh every second. After refreshView sets the flag, the thread posts an AsyncTask to
 * the UI thread. The task loads and sorts valid rooms in the background, sends quit requests for
 * stray temporary rooms, and refills the shared list behind the adapter. A search mode lays a
 * second list over the screen, filled by a database search on each keystroke.
 */
package com.dallalix.truetouch.chatroom.controller;

import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallalix.kdv.mt.mtapi.manager.ImLibCtrl;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.chat.manager.ChatManager;
import com.dallalix.truetouch.chatroom.bean.ChatroomMembers;
import com.dallalix.truetouch.chatroom.constant.MultichatConstant;
import com.dallalix.truetouch.chatroom.dao.ChatroomMembersDao;
import com.dallalix.truetouch.chatroom.model.ChatroomAdapter;
import com.dallalix.truetouch.contact.invite.constant.EmInviteType;
import com.dallalix.truetouch.contact.invite.manager.InviteContactManager;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.webrtc.WebRtcSurfaceManager;
import com.dallalix.vconf.sdk.log.KLog;
import com.pc.app.view.ioc.IocView;
import com.pc.ui.layout.CustomEmptyView;
import com.pc.ui.listview.x.SingleListView;
import com.pc.utils.StringUtils;
import com.pc.utils.ime.ImeUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executor;

/**
 * 讨论组
 * 
 */
public class ChatRoomActivity extends TTActivity
{
	public static final int REQ_CODE = 0x11;
	/**
	 * Returned in select mode with the picked room's id, number and name under the CHAT_ROOM_*
	 * keys.
	 */
	public static final int RESULT_CODE = 0x12;
	public static final String CHAT_ROOM_ID = "chat_room_id";
	public static final String CHAT_ROOM_NAME = "chat_room_name";
	public static final String CHAT_ROOM_NO = "chat_room_no";
	
	/**选择讨论组*/
	public static final String SELECT_CHATROOM = "select_one_chatroom";
	
	@IocView(id = R.id.iv_topbar_left)
	private ImageView mIvBack;
	
	@IocView(id = R.id.iv_topbar_right)
	private ImageView mIvCreateChatRoom;
	
	
	@IocView(id = R.id.sListView)
	private SingleListView mListView;

	private ChatroomAdapter mChatroomAdapter;
	private List<ChatroomMembers> mAllChatRoomList;
	
	@IocView(id = R.id.tv_topbar_center)
	private TextView mTvTitle;
	
	@IocView(id = R.id.content_empty_layout)
	private CustomEmptyView mEmptyView;
	
	
	@IocView(id = R.id.rl_search_button)
	private RelativeLayout mRlSearchbutton;//搜索按钮
	
	@IocView(id = R.id.view_translucence)
	private View mViewTranslucence;//半透明
	
	@IocView(id = R.id.ll_search_layout)
	private LinearLayout mLLSearchLayout;//搜索布局
	
	
	
	@IocView(id = R.id.et_search_keyword)
	private EditText mEdtSearch;
	
	@IocView(id = R.id.iv_clean_search_content)
	private ImageView mIvCleanKeyword;//清除关键字
	
	@IocView(id = R.id.iv_search_back)
	private ImageView mIvQuitSearch;//退出搜索
	
	@IocView(id = R.id.slv_search)
	private SingleListView mSLVSearch;
	
	@IocView(id = R.id.tv_search_empty_tip)
	private TextView mTvSearchResultNull;//搜索结果为空：xxx
	
	
	
	private ChatroomAdapter mSearchAdapter;//搜索结果适配器
	private boolean mSearchPattern = false;//true表示搜索模式
	
	
	/**
	 * Starts true, so the first timer tick, about 500 ms after creation, loads the list;
	 * refreshView sets it again and the timer task clears it before loading.
	 */
	private boolean isNeedRefresh = true;
	private Timer refreshTimer = null;
	private TimerTask refreshTimerTask = null; // 定时刷新任务
	
	
	/**选择讨论组*/
	private boolean mIsSelectChatroom;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.skywalker_chat_room_activity);
		initExtras();
		onViewCreated();
		
		
		// Any number of refreshView calls within one tick collapse into a single load. refresh
		// hops to the UI thread because an AsyncTask has to be started from there.
		refreshTimer = new Timer();
		refreshTimerTask = new TimerTask() {
			@Override
			public void run() {
				if(isNeedRefresh){
					isNeedRefresh = false;
					refresh();
				}
			}
		};
		refreshTimer.schedule(refreshTimerTask, 500, 1*1000);
	}


	@Override
	public void initExtras()
	{
		super.initExtras();
		Bundle extra = getExtra();
		// Missing extras mean plain browsing mode, not selection.
		if (extra == null)
		{
			mIsSelectChatroom = false;
		}
		else
		{
			mIsSelectChatroom = extra.getBoolean(SELECT_CHATROOM);
		}
	}


	@Override
	public void findViews()
	{
	}


	@Override
	public void initComponentValue()
	{
		mAllChatRoomList = new ArrayList<ChatroomMembers>();
		
		// In select mode the search button is hidden and the create button is never made visible.
		if (mIsSelectChatroom)
		{
			mTvTitle.setText(R.string.skywalker_select_one_chatroom);
			mRlSearchbutton.setVisibility(View.GONE);
		}
		else
		{
			mTvTitle.setText(R.string.skywalker_chat_group);
			mIvCreateChatRoom.setImageResource(R.drawable.skywalker_create_selector);
			mIvCreateChatRoom.setVisibility(View.VISIBLE);
		}
		
		
		mListView.setDivider(null);
		mEmptyView.setEmptyDrawable(R.drawable.skywalker_empty_chatroom_icon);
		mEmptyView.setEmptyText(R.string.skywalker_empty_chatroom);
		mListView.setEmptyView(mEmptyView);
		

		setSearchBox();
		
		
		// Starts with no rooms; the loader's onPostExecute fills it with mAllChatRoomList.
		mChatroomAdapter = new ChatroomAdapter(this, null);
		mListView.setAdapter(mChatroomAdapter);

	}



	@Override
	public void registerListeners()
	{
		super.registerListeners();
		mIvBack.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		
		
		// Tapping the overlay leaves search mode. searchChatroom disables the overlay while a
		// keyword is present, so this only fires when the keyword is empty.
		mViewTranslucence.setOnClickListener(v->{
			setPattern(false);
		});

		
		
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				if (mChatroomAdapter == null || mChatroomAdapter.isEmpty())
					return;

				// The row id, not the position, is used as the index into the adapter.
				int pos = (int) id;
				ChatroomMembers item = mChatroomAdapter.getItem(pos);
				if (item == null)
					return;
				
				// Select mode returns the room to the caller and closes; browsing mode opens the
				// room's chat window.
				if(mIsSelectChatroom){
					Intent data = new Intent();
					data.putExtra(CHAT_ROOM_ID, item.getRoomId());
					data.putExtra(CHAT_ROOM_NO, item.getChatRoomNo());
					data.putExtra(CHAT_ROOM_NAME, item.getChatName());
					setResult(RESULT_CODE, data);
					finish();
				}else{
					ChatManager.openChatWindow(ChatRoomActivity.this, "", item.getRoomId(), item.getChatRoomNo(), item.getChatName());
				}
			}
		});
		
		
		mSLVSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (mChatroomAdapter == null || mChatroomAdapter.isEmpty())
					return;

				int pos = (int) id;
				// Items come from the search adapter, whose list is the latest search result.
				ChatroomMembers item = mSearchAdapter.getItem(pos);
				if (item == null)
					return;

				ChatManager.openChatWindow(ChatRoomActivity.this, "", item.getRoomId(), item.getChatRoomNo(), item.getChatName());
				
				// Search mode is left 500 ms after the chat window is opened, which clears the
				// keyword and hides the keyboard.
				mSLVSearch.postDelayed(new Runnable() {
					@Override
					public void run() {
						setPattern(false);
					}
				}, 500);
			}
		});
		mRlSearchbutton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setPattern(true);
			}
		});
		
		
		mEdtSearch.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {
				// The keyword is trimmed; the clear icon shows only for a non-empty keyword, and
				// every change runs a database search on the UI thread.
				String str = s.toString().trim();
				mIvCleanKeyword.setVisibility(str.isEmpty()?View.GONE : View.VISIBLE);
				searchChatroom(str);
			}
		});
		
		mIvCleanKeyword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mEdtSearch.setText("");
			}
		});
		
		mIvQuitSearch.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setPattern(false);
			}
		});
		
		mIvCreateChatRoom.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				// Starts the contact invite flow for creating a new multi-chat.
				InviteContactManager.inviteContact(ChatRoomActivity.this, EmInviteType.multichatCreate, null, null, false, -1);
			}
		});
	}




	@Override
	public void onStart()
	{
		super.onStart();
		// Redraws the current list without reloading it from the database.
		if(mChatroomAdapter!=null){
			mChatroomAdapter.notifyDataSetChanged(false);
		}
	}

	@Override
	public void onDestroy()
	{
		System.out.println("@@@##onDestroy");
		super.onDestroy();
		
		// Stops further ticks; a load that was already posted may still finish afterwards.
		refreshTimer.cancel();
		refreshTimer = null;
	}



	
	/**
	 * Only marks the list stale; the timer performs the reload within about a second.
	 */
	public synchronized void refreshView(){
		isNeedRefresh = true;
	}
	
	private void refresh(){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// SERIAL_EXECUTOR runs loads one at a time in the order they were posted.
				new ChatroomAsyncTaskLoader().execute(ChatroomAsyncTaskLoader.SERIAL_EXECUTOR, new String[0]);	
			}
		});
	}
	
	
	class ChatroomAsyncTaskLoader extends AsyncTask<String, String, List<ChatroomMembers>>
	{

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			
		}

		public void execute (Executor aExecutor, String... aParams)
	    {
	        // Above Honeycomb the given executor is used; older versions fall back to the default
	        // execute.
	        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
	            executeOnExecutor(aExecutor, aParams);
	        } else {
	            super.execute(aParams);
	        }
	    }
		
		@Override
		protected List<ChatroomMembers> doInBackground(String... params)
		{
			ChatroomMembersDao chatroomDao = new ChatroomMembersDao();
			List<ChatroomMembers> queryValidChatrooms = chatroomDao.queryValidChatrooms();
			
			
			if(queryValidChatrooms!=null && !queryValidChatrooms.isEmpty()){
				// Sorted with ChatroomMembers.compareTo: persistent rooms first, then by pinyin
				// name order.
				Collections.sort(queryValidChatrooms);
				
				for(ChatroomMembers item : queryValidChatrooms){
					// Temporary rooms not yet exited get a quit request unless their E164 matches
					// the current WebRTC conference. With no conference at all, every such room is
					// quit. The rooms still stay in the returned list.
					if(!item.isPersistent() && !item.isExit()){//临时
						WebRtcSurfaceManager.WebRtcConfInfo confInfo = WebRtcSurfaceManager.getInstance().getConfInfo();
						if(null == confInfo || !confInfo.getConfE164().equals(item.getConfE164())){
							KLog.p("退出多余临时讨论组："+item.getConfE164());
							// The long client id is narrowed to int for the request.
							ImLibCtrl.imMulitChatQuitReq((int)item.getClientId(), item.getRoomId());
						}
					}
				}
			}
			
			return queryValidChatrooms;
		}

		@Override
		protected void onPostExecute(List<ChatroomMembers> result)
		{
			super.onPostExecute(result);
			
			KLog.p("讨论组数量： "+(result==null? 0 : result.size()));
			// The list object is the one the adapter holds, so it is cleared and refilled rather
			// than replaced; setSearchBox runs after because the search button depends on whether
			// rooms exist.
			mAllChatRoomList.clear();
			if (result != null) {
				mAllChatRoomList.addAll(result);
			}
			
			setSearchBox();
			mChatroomAdapter.setChatroomList(mAllChatRoomList);
			mChatroomAdapter.notifyDataSetChanged(false);
		}
		
	}
	

	/**
	 * 搜索讨论组
	 */
	private void searchChatroom(String str) {
		// The search adapter exists only after search mode has been entered once; before that,
		// keyword changes do nothing.
		if (mSearchAdapter == null) {
			return;
		}
		// An empty keyword clears results, hides both the result list and the empty tip, and
		// re-enables the overlay so a tap on it exits search.
		if (StringUtils.isNull(str)) {
			mViewTranslucence.setEnabled(true);
			mSearchAdapter.setChatroomList(null);
			mSearchAdapter.notifyDataSetChanged();
			mSLVSearch.setVisibility(View.GONE);
			mTvSearchResultNull.setVisibility(View.GONE);

			mLLSearchLayout.setBackground(null);
			return;
		}
		mViewTranslucence.setEnabled(false);

		ChatroomMembersDao chatroomMembersDao = new ChatroomMembersDao();
		// A null or empty result shows the "no result" tip instead of the list.
		List<ChatroomMembers> arr = chatroomMembersDao.searchChatrooms(str);

		mLLSearchLayout.setBackgroundColor(Color.WHITE);
		if (arr != null && !arr.isEmpty()) {
			mTvSearchResultNull.setVisibility(View.GONE);
			mSLVSearch.setVisibility(View.VISIBLE);

			mSearchAdapter.setChatroomList(arr);
			mSearchAdapter.notifyDataSetChanged();
		} else {
			mSLVSearch.setVisibility(View.GONE);
			mTvSearchResultNull.setVisibility(View.VISIBLE);
		}
	}
	
	/**设置搜索框*/
	private void setSearchBox() {
		// The button shows only in browsing mode, outside search mode, and when at least one room
		// is loaded.
		if (mIsSelectChatroom || mSearchPattern) {
			mRlSearchbutton.setVisibility(View.GONE);
		} else if (mAllChatRoomList == null || mAllChatRoomList.isEmpty()) {
			mRlSearchbutton.setVisibility(View.GONE);
		} else {
			mRlSearchbutton.setVisibility(View.VISIBLE);
		}
	}
	
	private void setPattern(boolean searchPattern) {
		mSearchPattern = searchPattern;
		setSearchBox();
		// Entering search creates the search adapter lazily and hides its list until a keyword is
		// typed.
		if (mSearchPattern) {
			mViewTranslucence.setVisibility(View.VISIBLE);
			mLLSearchLayout.setVisibility(View.VISIBLE);
			ImeUtil.showIme(this);
			mRlSearchbutton.setVisibility(View.GONE);
			mEdtSearch.requestFocus();
			
			if(mSearchAdapter==null){
				mSearchAdapter = new ChatroomAdapter(this, null);
			}
			mSLVSearch.setAdapter(mSearchAdapter);
			mSLVSearch.setVisibility(View.GONE);
			mTvSearchResultNull.setVisibility(View.GONE);
		} else {
			// Clearing the text triggers afterTextChanged, which runs searchChatroom with "" and
			// resets the results before the search layout is hidden.
			mEdtSearch.setText("");
			ImeUtil.hideIme(this);
			mViewTranslucence.setVisibility(View.GONE);
			mLLSearchLayout.setVisibility(View.GONE);
		}
	}
	
	public void deleteItem(String rommNo){
		if(StringUtils.isNull(rommNo)){
			return;
		}
		
		// A probe record carrying only the room id is enough, because equals compares room ids;
		// the number is converted back to an id first.
		ChatroomMembers members = new ChatroomMembers();
		members.setRoomId(MultichatConstant.roomNo2Roomid(rommNo));
		// Stops when the adapter reports that nothing was removed.
		if(!mChatroomAdapter.delete(members)){
			return;
		}
		
		notifyDataSetChanged();
	}
	
	
	
	public void notifyDataSetChanged(){
		if(mChatroomAdapter == null){
			return;
		}
		
		// Posted to the UI thread so other threads can call this; it does nothing before the
		// adapter is created.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mChatroomAdapter.notifyDataSetChanged();
			}
		});
	}
	
}
