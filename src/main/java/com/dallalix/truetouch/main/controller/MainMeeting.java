/*
 * Shows the user's meetings as a pull-to-refresh list grouped into date sections with pinned
 * headers, and handles the title-bar button for booking a new meeting. A pull calls
 * queryMeetingList, which sends the list request through MeetingLibCtrl and arms a timeout timer.
 * The refreshView overloads run MeetAsyncTask, which builds sorted date sections either from the
 * local MeetingDao cache or from maps passed in, then hands them to the adapter and clears the
 * in-flight state. isQuering and mQueringTimeMillis are shared by the query, refresh and timeout
 * paths to throttle and guard requests. Feedback actions show a waiting dialog that either a timer
 * or stopMeetingFeedRsp dismisses.
 */
package com.dallalix.truetouch.main.controller;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.kdv.mt.mtapi.manager.MeetingLibCtrl;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TTNotificationsManager;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.app.TruetouchGlobal;
import com.dallalix.truetouch.content.MeetPrefrences;
import com.dallalix.truetouch.login.model.LoginPlatformStateManager;
import com.dallalix.truetouch.main.SlidingMenuManager;
import com.dallalix.truetouch.meeting.bean.Meeting;
import com.dallalix.truetouch.meeting.bean.MeetingRoom;
import com.dallalix.truetouch.meeting.bean.MeetingRoomsRelation;
import com.dallalix.truetouch.meeting.bean.Meetingdetails;
import com.dallalix.truetouch.meeting.constant.EmClearNotifyType;
import com.dallalix.truetouch.meeting.constant.EmMeetEditType;
import com.dallalix.truetouch.meeting.dao.MeetingDao;
import com.dallalix.truetouch.meeting.dao.MeetingRoomsRelationDao;
import com.dallalix.truetouch.meeting.manager.MeetingManager;
import com.dallalix.truetouch.meeting.model.MeetingsListPinnedAdapter;
import com.dallalix.truetouch.notifications.EmNotifyType;
import com.dallalix.truetouch.sky.R;
import com.pc.app.dialog.modle.PcEmDialogType;
import com.pc.app.v4fragment.ioc.FragmentIocView;
import com.pc.ui.layout.CustomEmptyView;
import com.pc.ui.listview.x.SPPinnedSectionedListView;
import com.pc.ui.listview.x.libraries.IPListViewListener;
import com.pc.utils.dialog.PcDialogFragmentUtilV4;
import com.pc.utils.network.NetWorkUtils;
import com.pc.utils.time.Datebean;
import com.pc.utils.time.TimeUtils;
import com.pc.utils.toast.PcToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Acts as its own click, scroll and pinned-item listener; both scroll callbacks are empty.
 */
public class MainMeeting extends MainContentFragment implements View.OnClickListener, AbsListView.OnScrollListener, MeetingsListPinnedAdapter.OnPinnedItemClickListener{

	/**
	 * Filled in by the FragmentIocView annotation from the sppListView id.
	 */
	@FragmentIocView(id = R.id.sppListView)
	private SPPinnedSectionedListView mListView;
	/**
	 * Inflated without a parent in initComponentValue and used as the list footer, which
	 * visibilityFooterView shows only when the adapter is empty.
	 */
	private CustomEmptyView mEmptyView;
	private MeetingsListPinnedAdapter mAdapter;
	@FragmentIocView(id = R.id.tv_meeting_succeed)
	private TextView mTvMeetingSuccess;
	
	
	private ImageView mNewImg;

	/**
	 * True from the moment a list request is sent until onPostExecute, the timeout timer or
	 * completeRefresh clears it; while true, refreshView() and queryMeetingList return early.
	 */
	private boolean isQuering;
	
	/**
	 * Time the last list request was sent; forceRefreshList(true) compares against it to throttle
	 * refreshes.
	 */
	private long mQueringTimeMillis;
	
	/**
	 * 当天的会议的位置
	 */
	private int positionOfToday;
	
	/**
	 * Timeout timer for a pending feedback action, created in meetingFeedAction and released by
	 * cancelTimer.
	 */
	private Timer mTimer;
	
	/**
	 * True between meetingFeedAction and either stopMeetingFeedRsp or the timeout, whichever runs
	 * first.
	 */
	private boolean isBeingAction;
	
	/**
	 * Timeout timer for the meeting list request, created in queryMeetingList and released by
	 * cancelQueryTimer.
	 */
	private Timer mQueryTimer;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sliding_menu_meeting_layout, null);
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	
	
	/**
	 * Replaces whatever sits in the title's right slot with the "new" button; registerListeners
	 * dereferences mNewImg, so it relies on this having set it first.
	 */
	@Override
	protected void initSlidingMenuContentTitle() {
		super.initSlidingMenuContentTitle();
		if(mainActivity == null){
			return;
		}
		mainActivity.setTopTitle(R.string.sliding_menu_meeting_title);
		FrameLayout topRightLayout = mainActivity.getTopRightLayout();
		if(topRightLayout == null){
			return;
		}
		topRightLayout.removeAllViews();
		topRightLayout.addView(LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.commen_title_rightview_meet, null));
		topRightLayout.findViewById(R.id.titleBtnRightLayout).setVisibility(View.VISIBLE);
		mNewImg = (ImageView) topRightLayout.findViewById(R.id.titleBtnRightImage);
		mNewImg.setVisibility(View.VISIBLE);
		mNewImg.setImageResource(R.drawable.btn_new_selector);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	

	@Override
	public void onStart() {
		super.onStart();
		
		// Recounts meeting notifications off the UI thread: a count of zero cancels the meeting
		// notification, otherwise it is reposted with the current count, then the menu's unread
		// marker is updated.
		new Thread(new Runnable() {

			@Override
			public void run() {
				int notificationNum = TTNotificationsManager.getNotificationNum(getActivity(), EmNotifyType.meeting);
				if(0 == notificationNum){
					TTNotificationsManager.cancelNotification(getActivity(), null, EmNotifyType.meeting.type);
				}else{
					TTNotificationsManager.notifyMeeting(false, 0, true, notificationNum, true, true);
				}
				
				SlidingMenuManager.updateShowUnreadMessagew();
			}
		}).start();
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void findViews() {
		super.findViews();
	}

	@Override
	public void initComponentValue() {
		super.initComponentValue();
		// The empty view starts hidden and only becomes visible through visibilityFooterView after
		// a load finishes.
		mEmptyView = (CustomEmptyView) LayoutInflater.from(getActivity()).inflate(R.layout.commen_emptylayout, null);
		mEmptyView.hideEmptyView();
		mEmptyView.setEmptyDrawable(R.drawable.meeting_null);
		mEmptyView.setEmptyText(R.string.meetinglist_empty);
		// The sub-header shows the last refresh time stored in MeetPrefrences, which onPostExecute
		// updates after each load.
		mListView.setSubHeaderText(getString(R.string.listview_header_last_time, new MeetPrefrences().getMeetListLastRefreshTime()));		
		mAdapter = new MeetingsListPinnedAdapter(getActivity());
		mAdapter.setOnPinnedItemClickListener(this);
		mListView.setAdapter(mAdapter);
		mListView.setPullRefreshEnable(true);
		mListView.setFooterView(mEmptyView);
		
		// The footer stays hidden until the first load decides whether the list is empty.
		mListView.visibilityFooterView(false);
	}

	@Override
	public void registerListeners() {
		super.registerListeners();
		mNewImg.setOnClickListener(this);
		mListView.setOnScrollListener(this);
		mListView.setPListViewListener(new IPListViewListener() {
 			@Override
			public void onRefresh() {
				// A manual pull clears isFirstRefresh so firstRefresh will not trigger a second,
				// forced refresh.
				isFirstRefresh = false;
				
	        	queryMeetingList();
			}
		});
		
		// Row clicks are ignored here; taps reach the fragment through onPinnedItemClick instead.
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
			}
			
		});
		
	}

	
	@Override
	protected void firstRefresh() {
		// Without a logged-in platform or a network, the first-refresh flag is dropped and the
		// empty footer is shown without sending any request.
		if(!LoginPlatformStateManager.isPlatStateSuccessed()
				|| !NetWorkUtils.isAvailable(TruetouchApplication.getContext())){
			isFirstRefresh = false;
			visibilityFooterView();
			return;
		}
		// Only the first call after the flag is set forces a refresh; later calls return here.
		if(!isFirstRefresh){
			return;
		}
		forceRefreshList();
		isFirstRefresh = false;
	}
	
	@Override
	public synchronized void refreshView() {
		if(isQuering)
			return;
		if(getActivity() == null)
			return;
		getView().post(new Runnable() {

			@Override
			public void run() {
				new MeetAsyncTask(true).execute();
			}
		});
	}
	
	/**
	 * Builds the list from maps supplied by the caller instead of the database; this path also
	 * sends the clear-notify request in onPostExecute.
	 */
	public void refreshView(final Map<Datebean, List<Meeting>>  meetmap, final Map<Integer, List<MeetingRoom>> meetingRoomMap){
		if(getActivity() == null)
			return;
		getActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				new MeetAsyncTask(meetmap, meetingRoomMap).execute();
			}
		});
	}
	
	
	/**
	 * With isCheck true a refresh is skipped if the last request was under 10 seconds ago, e.g. a
	 * request at 0 s blocks a call at 7 s but not one at 12 s; the actual refresh is posted to the
	 * list's queue.
	 */
	public synchronized void forceRefreshList(boolean isCheck) {
		if(mListView == null)
			return;
		if(isCheck){
			long currTime = System.currentTimeMillis();
			// 距上次查询不足10秒则不再刷新
			if(currTime - mQueringTimeMillis < 10*1000l){
				return;
			}
		}
		mListView.post(new Runnable() {
			
			@Override
			public void run() {
				mListView.firstForceRefresh();
			}
		});
	}
	
	public synchronized void forceRefreshList(){
		forceRefreshList(false);
	}
	
	/**
	 * Patches one meeting's status in the adapter and returns without re-sorting or redrawing when
	 * the adapter reports false.
	 */
	public void updateMeetingStatus(final int meetingId, final int status) {
		if(mAdapter == null)
			return;
		if(mAdapter.isEmpty())
			return;
		if(!mAdapter.updateMeetingStatus(meetingId, status))
			return;
		mAdapter.sort();
		// Compares the calling thread with the main looper's thread, so the redraw happens
		// directly on the UI thread and is posted from any other thread.
		if(Thread.currentThread() == getActivity().getMainLooper().getThread()){
			//主线程，直接刷新
			mAdapter.notifyDataSetChanged();
		}else{
			//非主线程，刷新做发送
			getView().post(new Runnable() {

				@Override
				public void run() {
					mAdapter.notifyDataSetChanged();
				}
			});
		}
	}
	
	/**
	 * Copies the detail fields into a fresh Meeting so the adapter can replace its entry, then
	 * re-sorts and redraws like updateMeetingStatus.
	 */
	public void updateMeeting(final Meetingdetails meetingdetails, final List<MeetingRoom> rooms) {
		if(meetingdetails == null)
			return;
		if(mAdapter == null)
			return;
		if(mAdapter.isEmpty())
			return;
		Meeting meeting = new Meeting();
		meeting.setId(meetingdetails.meetingId);
		meeting.setSubject(meetingdetails.subject);
		meeting.setStartTime(meetingdetails.startTime);
		meeting.setEndTime(meetingdetails.endTime);
		meeting.setOrganigerMoid(meetingdetails.organizerMoid);
		meeting.setFeedbackStatus(meetingdetails.feedbackStatus);
		meeting.setVideoMeeting(meetingdetails.isVideoMeeting);
		meeting.setStatus(meetingdetails.getStatus());
		meeting.setRegularMeetingId(meetingdetails.regularId);
		if(!mAdapter.update(meeting, rooms))
			return;
		mAdapter.sort();
		if(Thread.currentThread() == getActivity().getMainLooper().getThread()){
			//主线程，直接刷新
			mAdapter.notifyDataSetChanged();
		}else{
			//非主线程，刷新做发送
			getView().post(new Runnable() {
				
				@Override
				public void run() {
					mAdapter.notifyDataSetChanged();
				}
			});
		}
	}
	
	/**
	 * Recomputes which meetings are convening and redraws; an empty or missing list is left alone.
	 */
	public void notifyDataSetChangedMeetingList(){
		if(getView() == null)
			return;
		if(mAdapter == null || mAdapter.isEmpty())
			return;
		getView().post(new Runnable() {
			
			@Override
			public void run() {
				mAdapter.resetConveningMeets();
				mAdapter.notifyDataSetChanged();
			}
		});
	}
	
	/**
	 * Makes the empty view visible, then shows the footer that holds it only when the adapter has
	 * no items.
	 */
	private void visibilityFooterView(){
		if(mAdapter == null)
			return;
		mEmptyView.showEmptyView();
		if(mAdapter.isEmpty()){
			mListView.visibilityFooterView(true);
		}else{
			mListView.visibilityFooterView(false);
		}
	}
	
	
	
	@Override
	public void onClick(View v){
		if(v.getId() == R.id.titleBtnRightImage) {//预约会议
			popupSelectCreateMeetDialog();
		}
	}
	/**
	 * Shows the success banner on the UI thread and hides it again after 2000 ms.
	 */
	public void showMeetingSucessHint(){
		getView().post(new Runnable() {
			
			@Override
			public void run() {
				mTvMeetingSuccess.setVisibility(View.VISIBLE);
				mTvMeetingSuccess.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						mTvMeetingSuccess.setVisibility(View.GONE);
					}
				}, 2000);
			}
		});
	}
	
	/**
	 * 弹出选择会议预约方式的对话框
	 */
	private void popupSelectCreateMeetDialog(){
		// Any open dialog is closed first so only the booking chooser is on screen.
		dismissAllDialogFragment();
		// The entries of this array, the listeners below and the meeting_book_way strings are
		// matched by position: room booking, video booking, cancel.
		PcEmDialogType[] types = new PcEmDialogType[]{PcEmDialogType.normal, PcEmDialogType.normal, PcEmDialogType.cancel};
		
		
		View.OnClickListener[] listeners = new View.OnClickListener[]{
				new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						closeCurrDialogFragment();
						MeetingManager.bookMeeting(getActivity(), null, EmMeetEditType.Book_Room);
					}
				},
				new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						closeCurrDialogFragment();
						MeetingManager.bookMeeting(getActivity(), null, EmMeetEditType.Book_Video);
					}
				},
				new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						closeCurrDialogFragment();
					}
				},
		}; 
		setDialogFragment(PcDialogFragmentUtilV4.bottomPopupDialog(getFragmentManager().beginTransaction(), "SelectCreateMeetDialog", listeners, null, R.array.meeting_book_way, types, ""), "SelectCreateMeetDialog",true);
	}
	
	
	/**
	 * 处理列表点击事件
	 * @param m
	 */
	@Override
	public void onPinnedItemClick(Meeting m, List<MeetingRoom> meetRooms, boolean clash) {
		if(m == null)
			return;
		// Whether the meeting has rooms is passed on so the item dialog can adjust its choices.
		boolean isRoomEmpty = meetRooms == null || meetRooms.isEmpty();
		//处理回调
		MeetingManager.pupMeetingItemWayDialog(mainActivity, m, clash, !isRoomEmpty);
		
		// Opening an unconfirmed meeting triggers a recount of the meeting notifications on a
		// worker thread.
		if(MeetingManager.isUnconfirmed(m)){
			new Thread(new Runnable() {
				
				@Override
				public void run() {
					int notificationNum = TTNotificationsManager.getNotificationNum(getActivity(), EmNotifyType.meeting);
					// Looper.prepare gives this worker thread a message queue; the posted quit
					// runs once loop() starts processing it, so loop() returns and the thread
					// ends.
					Looper.prepare();
					if(0 == notificationNum){
						TTNotificationsManager.cancelNotification(getActivity(), null, EmNotifyType.meeting.type);
					}else{
						TTNotificationsManager.notifyMeeting(true, 0, true, notificationNum, true, true);
					}
					SlidingMenuManager.updateShowUnreadMessagew();
					new Handler(Looper.myLooper()).post(new Runnable() {
						@Override
						public void run() {
							Looper.myLooper().quit();
						}
					});
					Looper.loop();
				}
			}).start();
		}
	}
	
	
	
	/**
	 * Produces a map from section index to that date's sorted meetings, with mSections holding the
	 * matching sorted date keys.
	 */
	private class MeetAsyncTask extends AsyncTask<String, String, Map<Integer, List<Meeting>>>{

		private List<Datebean> mSections;
		private HashMap<Datebean, List<Meeting>> mMeetMap;
		private Map<Integer, List<MeetingRoom>> mRoomMap;
		private int indexTodaySelection;
		/***是否走缓存查询*/
		private boolean query4Cache;
		/**
		 * Filled by checkClashAndConveningMeetids; onPostExecute reads index 0 as clash ids and
		 * index 1 as convening ids.
		 */
		private SparseArray<List<Integer>> mExtrasArr;
				


		/**
		 * Passing true makes doInBackground read all meetings from MeetingDao instead of using
		 * supplied maps.
		 */
		public MeetAsyncTask(boolean _query4Cache) {
			init();
			query4Cache = _query4Cache;
		}
		
		/**根据视图层回传的数据做刷新*/
		public MeetAsyncTask(Map<Datebean, List<Meeting>> _meetmap, Map<Integer, List<MeetingRoom>> _roomMap) {
			init();
			query4Cache = false;
			// The supplied maps are copied into this task's own maps, and null or empty inputs
			// leave them empty.
			if(_meetmap != null && !_meetmap.isEmpty()){
				mMeetMap.putAll(_meetmap);
			}
			if(_roomMap != null && !_roomMap.isEmpty()){
				mRoomMap.putAll(_roomMap);
			}
			
		}
		
		private void init() {
			mSections = new ArrayList<Datebean>();
			mMeetMap = new HashMap<Datebean, List<Meeting>>();
			mRoomMap = new HashMap<Integer, List<MeetingRoom>>();
		}
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected Map<Integer, List<Meeting>> doInBackground(String... params) {
			Map<Integer, List<Meeting>> values = new HashMap<Integer, List<Meeting>>();
			
			List<Integer> regularMeetingIds = new ArrayList<Integer>();
			
			// The cache path discards any preset map content and rebuilds it from the database,
			// sorted first so duplicates are resolved in sorted order.
			if(query4Cache){
				mMeetMap.clear();
				List<Meeting> meets = new MeetingDao().queryData();
				// With no local meetings the result is null and mSections stays empty, and
				// onPostExecute passes both to the adapter as they are.
				if(meets == null || meets.isEmpty()){ //本地无会议
					return  null;
				}
				Collections.sort(meets);
				
				List<Meeting> removeMeets = new ArrayList<Meeting>();
				for (int i = 0; i < meets.size(); i++) {
					Meeting mt = meets.get(i);
					if(mt == null)
						continue;
					/**服务器时间*/
					long serverTime = TruetouchGlobal.getServerTime();
					
					// Meetings that fail isAvilable against the server time are collected for
					// removal and not shown.
					boolean isTodayVal = MeetingManager.isAvilable(mt, serverTime);
					if(!isTodayVal){ //处理掉过期时间的会议
						removeMeets.add(mt);
						continue;
					}
					
					//过滤本地缓存会议
					boolean feadbackReject = MeetingManager.isFeedbackReject(mt, true); //被拒绝
					// Rejected meetings are dropped when they are already in progress or over by
					// status or time.
					if(feadbackReject){ //先判断反馈状态
						if(MeetingManager.judgeIsMeeting4StatusAndStarttime(mt, serverTime)
								|| MeetingManager.judgeOver4StatusOrEndtime(mt, serverTime)){
							continue;
						}
					}
					// Meetings dated before today are never added.
					boolean beforeMeet = MeetingManager.isMeetingDateBeforeToday(mt);
					if(beforeMeet){
						continue;
					}
					if(!feadbackReject){
						// For unconfirmed meetings sharing a regular meeting id, only the first
						// one met in sorted order is kept and later ones are skipped.
						if(MeetingManager.isUnconfirmed(mt) && MeetingManager.isRegularMeeting(mt.getRegularMeetingId())){
							if(regularMeetingIds.contains(mt.getRegularMeetingId())){
								continue;
							}
							regularMeetingIds.add(mt.getRegularMeetingId());
						}
					}
					
					if(MeetingManager.isNotDiaplayMeeting(mt))
						continue;
					
					
					// Builds the section key from year, date, weekday and feedbackStatus; meetings
					// whose keys compare equal share one list.
					Datebean datebean = new Datebean();
					datebean.year = MeetingManager.clipYear(mt.getStartTime());
					datebean.dateTime = MeetingManager.clipSingleDate(mt.getStartTime());
					datebean.week = TimeUtils.getDayOfWeekFromStringResouce(datebean.getMilitime());
					datebean.feedbackStatus = mt.getFeedbackStatus();
					List<Meeting> list = mMeetMap.get(datebean);
					if(list == null){
						list = new ArrayList<Meeting>();
						mMeetMap.put(datebean, list);
					}
					list.add(mt);
					// Rooms are looked up per meeting and stored under the meeting id for the
					// adapter.
					MeetingRoomsRelation roomsRelation = new MeetingRoomsRelationDao().queryByMeetingId(mt.getId());
					if(roomsRelation != null){
						mRoomMap.put(mt.getId(), roomsRelation.getMeetingRooms());
					}
				}
				
				if(!regularMeetingIds.isEmpty()){
					regularMeetingIds.size();
				}
				// Removes the collected entries from the in-memory list only.
				if(!removeMeets.isEmpty()){
					meets.removeAll(removeMeets);
				}
				
			}
			// Both paths end here: the keys are sorted and each gets a consecutive index, e.g.
			// three dates become sections 0, 1 and 2, each with its meetings sorted.
			for (Map.Entry<Datebean, List<Meeting>> entry : mMeetMap.entrySet()) {
				if(entry == null)
					continue;
				mSections.add(entry.getKey());
			}
			Collections.sort(mSections);
			int index = 0;
			for (index = 0; index < mSections.size(); index++) {
				Collections.sort(mMeetMap.get(mSections.get(index)));
				values.put(index, mMeetMap.get(mSections.get(index)));
			}
			try {
				if(values.isEmpty()){
					mSections.clear();
					values.clear();
				}
			} catch (Exception e) {
			}
			
			// Clash and convening ids are worked out here, on the background thread, from the
			// finished section map.
			mExtrasArr = MeetingManager.checkClashAndConveningMeetids(values);
			return values;
		}

		@Override
		protected void onPostExecute(Map<Integer, List<Meeting>> result) {
			super.onPostExecute(result);
			// Clearing the flags and the timeout timer here keeps the timeout from later calling
			// completeRefresh on a list that has already loaded.
			isQuering = false;
			isFirstRefresh = false;
			cancelQueryTimer();
			if(mExtrasArr != null && mExtrasArr.size()>0){
				mAdapter.setClashMeetids(mExtrasArr.get(0));
				mAdapter.setConveningMeetids(mExtrasArr.get(1));
			}
			mAdapter.setMeetlist(mSections, mRoomMap, result);
			mAdapter.notifyDataSetChanged();
			mListView.completeRefresh();
			
			// The current time is saved as the last refresh time and shown in the sub-header.
			MeetPrefrences mp = new MeetPrefrences();
            mp.setMeetListLastRefreshTime(System.currentTimeMillis());
			mListView.setSubHeaderText(TruetouchApplication.getApplication().getString(R.string.listview_header_last_time, mp.getMeetListLastRefreshTime()));
			
			visibilityFooterView();
			// Maps the section index to a list position via the adapter.
			positionOfToday = mAdapter.getPosistion4SectionPos(indexTodaySelection);
			// Only loads from supplied data, not cache reloads, send the clear-notify request for
			// created meetings.
			if(!query4Cache){
				MeetingLibCtrl.mgRestAppClearNotifyReq(EmClearNotifyType.CREATE_MEETING);
			}
		}
	}
  
	/**
	 * 拉取列表
	 */
	private void queryMeetingList(){
		// The network and platform checks each toast a message and end the pull animation; a
		// request already in flight makes the call return silently.
		if(!NetWorkUtils.isAvailable(TruetouchApplication.getContext())){
			PcToastUtil.Instance().showCustomShortToast(R.string.network_fail);
			completeRefresh(true, false);
			return;
		}
		if(!LoginPlatformStateManager.isPlatStateSuccessed()){
			PcToastUtil.Instance().showCustomShortToast(R.string.meeting_disconnected);
			completeRefresh(true, false);
			return;
		}
		if(isQuering)
			return;
		
		String[] times = MeetingManager.computQueryMeetTime();
		// If no response clears the flag before computLongDelayTime elapses, the timer resets
		// isQuering and ends the pull animation.
		mQueryTimer = new Timer();
		mQueryTimer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				isQuering = false;
				cancelQueryTimer();
				completeRefresh(false, false);
			}
		}, AppGlobal.computLongDelayTime());
		// The flag and timestamp are set before the request is sent so concurrent callers and the
		// 10-second throttle see it at once.
		isQuering = true;
		mQueringTimeMillis = System.currentTimeMillis();
		MeetingLibCtrl.mgRestGetMeetingListReq(times[0], times[1]);
	}
	
	public boolean isQuering(){
		return isQuering;
	}
	
	/**
	 * Cancels the list timeout and drops the reference so a second call does nothing.
	 */
	public void cancelQueryTimer(){
		if(mQueryTimer == null)
			return;
		mQueryTimer.cancel();
		mQueryTimer = null;
	}
	
	
	
	/**
	 * 加载完成
	 */
	private void completeRefresh(final boolean reVisibleUnconfirmedImage, final boolean visible) {
		// Runs on the UI thread to clear the query flag, stop the pull animation and update the
		// empty footer.
		if(getActivity() == null)
			return;
		getActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				isQuering = false;
				mListView.completeRefresh();
				visibilityFooterView();
				if(reVisibleUnconfirmedImage){
					if(visible){
					}else{
					}
				}
			}
		});
	}
	
	/**
	 * Closes open dialogs, arms a timeout of computDelayTime, and shows a cancellable waiting
	 * dialog; if the timeout fires while the action is still pending, it dismisses the dialogs.
	 */
	public void meetingFeedAction() {
		isBeingAction = true;
		closeAllDialogFragment();
		mTimer = new Timer();
		mTimer.schedule(new TimerTask() {
			
			@Override
			public void run() {
				// The timer thread hands its work to the UI thread because dialogs are dismissed
				// there.
				mainActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						cancelTimer();
						if(isBeingAction){
							isBeingAction = false;
							dismissAllDialogFragment();
						}else{
							isBeingAction = false;
						}
					}
				});
			}
		}, AppGlobal.computDelayTime());
		mainActivity.pupWaitingDialog("", true, new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				dismissAllDialogFragment();
			}
		});
	}

	/**
	 * A response that arrives when no action is pending, for example after the timeout already
	 * fired, is ignored.
	 */
	public void stopMeetingFeedRsp() {
		if(!isBeingAction)
			return;
		cancelTimer();
		isBeingAction = false;
		dismissAllDialogFragment();
	}
	
	/**
	 * Cancels the feedback timeout and drops the reference so a second call does nothing.
	 */
	private void cancelTimer(){
		if(mTimer == null)
			return;
		mTimer.cancel();
		mTimer = null;
	}
	
	public boolean isBeingAction() {
		return isBeingAction;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}
	
}
