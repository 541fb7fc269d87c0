/*
 * Shows the stored meeting message history as a list and keeps its read state, notifications and
 * the sliding menu in step with it. On each resume, an AsyncTask reloads the "meeting" history
 * rows and swaps them into one adapter shared by every handler. On start, a worker thread marks
 * those rows as read, sets the meeting notification count to zero, cancels the meeting
 * notification and refreshes the menu's unread display. Tapping an entry opens the meeting detail
 * screen; an entry for a cancelled meeting is then also removed from the adapter and the database.
 * When the list becomes empty this way, or the user confirms the top-right clear sheet, all
 * meeting history is cleared and the screen closes.
 */
package com.dallalix.truetouch.meeting.controller;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.dialog.iosstyle.IosBottomListDialogFragment;
import com.dallalix.truetouch.app.TTNotificationsManager;
import com.dallalix.truetouch.historymessage.bean.HistoryMessage;
import com.dallalix.truetouch.historymessage.constant.EmHistoryType;
import com.dallalix.truetouch.historymessage.dao.HistoryMessageDao;
import com.dallalix.truetouch.main.SlidingMenuManager;
import com.dallalix.truetouch.main.controller.MainMessage;
import com.dallalix.truetouch.main.manager.HistoryMessageManager;
import com.dallalix.truetouch.meeting.constant.EmMeetMessageType;
import com.dallalix.truetouch.meeting.model.MeetHistoryAdapter;
import com.dallalix.truetouch.notifications.EmNotifyType;
import com.dallalix.truetouch.sky.R;
import com.dallalix.vconf.sdk.log.KLog;
import com.pc.app.view.ioc.IocView;
import com.pc.ui.listview.x.SingleListView;
import com.pc.utils.StringUtils;
import com.pc.utils.android.sys.ActivityUtils;

import java.util.List;

public class MeetingHistoryList extends AbsMeetingActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener{
	@IocView(id = R.id.iv_topbar_left)
	private ImageView mIvBack;
	@IocView(id = R.id.iv_topbar_right)
	private ImageView mIvClearRecord;
	@IocView(id = R.id.sListView)
	private SingleListView mListView;//会议消息列表
	@IocView(id = R.id.tv_topbar_center)
	private TextView mTvTitle;
	
	/**
	 * Null until the loader's first onPostExecute creates it, which is why every click handler
	 * checks it before use.
	 */
	private MeetHistoryAdapter mMeetHistoryAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.meeting_history_layout);
		onViewCreated();
	}
	
	/**
	 * Starting the loader here rather than in onCreate reloads the list each time the screen
	 * returns to the foreground, for example after coming back from the detail screen.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		//加载数据
		new MeetHistoryLoader().execute();
	}
	
	
	
	@Override
	protected void onStart() {
		super.onStart();
		// The database and notification work runs on a plain worker thread so onStart does not
		// block the main thread.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				TTNotificationsManager.getNotificationNum(getApplicationContext(), EmNotifyType.meeting);
				HistoryMessageDao historyMessageDao = new HistoryMessageDao("meeting");
				//更新数据为已读状态
				historyMessageDao.queryDataUnreadNumFromNormalMessage();
				historyMessageDao.updateDataToRead();
				TTNotificationsManager.updateNotificationNum(getApplicationContext(), EmNotifyType.meeting, 0, true);
				
				// Looper.prepare gives this worker thread a message queue, so the notification and
				// menu calls after it can run code that needs a Looper on the current thread.
				// Looper.loop then processes the messages queued so far, after which the looper quits.
				Looper.prepare();
				//清除通知栏已读消息
				TTNotificationsManager.cancelNotification(getApplicationContext(), null, EmNotifyType.meeting.type);
				//更新菜单栏信息
				SlidingMenuManager.updateShowUnreadMessagew();
				// The quit is queued before the loop starts, so it runs after anything already
				// queued; without it Looper.loop would block and this thread would never end.
				new Handler().post(new Runnable() {
					@Override
					public void run() {
						Looper.myLooper().quit();
					}
				});
				Looper.loop();
			}
		}).start();
	}
	
	
	@Override
	protected void onPostResume() {
		super.onPostResume();
	}
	
	
	
	@Override
	public void initComponentValue() {
		mIvClearRecord.setImageResource(R.drawable.btn_cleanup_selector);
		mTvTitle.setText(R.string.skywalker_meeting_message);
	}

	@Override
	public void registerListeners() {
		super.registerListeners();
		mIvBack.setOnClickListener(this);
		mIvClearRecord.setOnClickListener(this);
		mListView.setOnItemClickListener(this);
		mListView.setOnItemLongClickListener(this);
	}

	
	@Override
	public boolean onItemLongClick(AdapterView<?> arg0, View v, int position,
			final long id) {
		// Returning true consumes the long press, so no item click follows it; with no adapter or
		// an empty list it returns false.
		return mMeetHistoryAdapter != null && !mMeetHistoryAdapter.isEmpty();
	}
	
	
	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int position, final long id) {
		if(mMeetHistoryAdapter != null && !mMeetHistoryAdapter.isEmpty()){
			// The row id, cast to int, is the index used both here and in the later delItem call.
			HistoryMessage meetMessage = mMeetHistoryAdapter.getItem((int)id);
			if (meetMessage == null) {
				return;
			}
			KLog.p("TAG666, ID= %s", StringUtils.str2Int(meetMessage.getMessageNo()));
			Bundle data = new Bundle();
			// The message number string is parsed with str2Int and passed to the detail screen as
			// the "oldMeetingId" extra.
			data.putInt("oldMeetingId", StringUtils.str2Int(meetMessage.getMessageNo()));
			ActivityUtils.openActivity(MeetingHistoryList.this, MeetingDetailActivity.class, data);
			
			// Entries of either cancel type are removed after the detail screen is opened, posted
			// 300 ms later on the clicked row's view; if that removal leaves the list empty, all
			// meeting history is cleared and the screen closes.
			if(meetMessage.getContentType() == EmMeetMessageType.cancle.ordinal()
					||meetMessage.getContentType() == EmMeetMessageType.cancel_room.ordinal()){
				v.postDelayed(new Runnable() {
					@Override
					public void run() {
						delItem((int)id);
						if(mMeetHistoryAdapter.isEmpty()){
							HistoryMessageManager.clearHistoryMessage("meeting", EmHistoryType.meet, true);
							finish();
						}						
					}
				}, 300);
			}
		}
		
	}
	
	@Override
	public void onClick(View v) {
		if(v == null){
			return;
		}
		
		switch (v.getId()) {
		case R.id.iv_topbar_left:
			finish();
			break;
			
		case R.id.iv_topbar_right:
			popupClearDialog();
			break;
			
		default:
			break;
		}
	}
		
	
	//删除消息
	private void delItem(int position) {
		if(null == mMeetHistoryAdapter){
			return;
		}
		// The adapter's delItem returns the removed message, or null when nothing was removed, in
		// which case the database is left alone.
		final HistoryMessage meetHistMessage =  mMeetHistoryAdapter.delItem(position);
		if(null == meetHistMessage){
			return;
		}
		//从数据库删除并刷新菜单
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The row is deleted by its _id and the menu refreshed on a worker thread, after
				// the adapter has already dropped it from the list.
				new HistoryMessageDao("meeting").delData(meetHistMessage.get_id());
				SlidingMenuManager.refreshHistoryMessageView(false);
			}
		}).start();
		
	}
	
	//清除历史记录
	private void popupClearDialog() {
		// Any open dialog fragment is closed first, so the clear sheet is the only one shown.
		closeAllDialogFragment();
		
		IosBottomListDialogFragment.ItemContent[] contents = new IosBottomListDialogFragment.ItemContent[]{
				new IosBottomListDialogFragment.ItemContent(IosBottomListDialogFragment.WARN, 0, R.string.truetouch_libs_delete, new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						closeCurrDialogFragment();
						// Confirming clears the whole meeting history and closes the screen
						// instead of reloading the list.
						HistoryMessageManager.clearHistoryMessage("meeting", EmHistoryType.meet, true);
						finish();
					}
				}),
		};
		
		IosBottomListDialogFragment dialog = IosBottomListDialogFragment.newInstance(getString(R.string.skywalker_clean_meeting_message),contents);
		setDialogFragment(dialog, "pupLong",true);
	}
	
	
	
	
	@Override
	public void findViews() {
		
	}
	
	/** 会议历史纪录加载器 */
	private class MeetHistoryLoader extends AsyncTask<String, Integer, List<HistoryMessage> > {

		@Override
		protected List<HistoryMessage> doInBackground(String... params) {			
			HistoryMessageDao mMeetMessageDao = new HistoryMessageDao("meeting");
			// Runs on the AsyncTask's background thread; the rows come back in the order
			// queryDataDesc returns them.
			List<HistoryMessage> list = mMeetMessageDao.queryDataDesc();
			return list;
		}
		
		
		@Override
		protected void onPostExecute(List<HistoryMessage> result) {
			// The first result builds and attaches the adapter; later results replace its list and
			// notify it, keeping the same adapter instance.
			if(mMeetHistoryAdapter == null){
				mMeetHistoryAdapter = new MeetHistoryAdapter(MeetingHistoryList.this, result);
				mListView.setAdapter(mMeetHistoryAdapter);
			}else{
				mMeetHistoryAdapter.setMeetMessageList(result);
				mMeetHistoryAdapter.notifyDataSetChanged();
			}
			// An empty list hides the clear button (INVISIBLE keeps its layout space) and removes
			// the meeting entry from the main message menu if one exists.
			if (mMeetHistoryAdapter.isEmpty()) {
				mIvClearRecord.setVisibility(View.INVISIBLE);
				
				// 在菜单上	
				MainMessage mMainMessage = SlidingMenuManager.getMainMessage();
				if(null != mMainMessage){
					mMainMessage.delMeetingMessage();
				}
			}else{
				mIvClearRecord.setVisibility(View.VISIBLE);
			}
			
		}
			
	}

}
