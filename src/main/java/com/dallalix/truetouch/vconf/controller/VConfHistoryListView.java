/*
 * Shows stored video-conference history records in a swipeable list. The records are loaded by an
 * AsyncTask started in onPostCreate, then handed to the adapter, and the clear icon is hidden when
 * the list is empty. Each time the screen resumes, a background thread marks all records read and
 * sets the unread notification count to zero. Deleting one item removes it from the database on a
 * worker thread and from the adapter at once. The clear button opens a bottom sheet that wipes the
 * whole history, removes the main screen's conference entry and finishes.
 */
package com.dallalix.truetouch.vconf.controller;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.app.dialog.iosstyle.IosBottomListDialogFragment;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.app.TTNotificationsManager;
import com.dallalix.truetouch.historymessage.bean.HistoryMessage;
import com.dallalix.truetouch.historymessage.bean.HistoryVConfRecord;
import com.dallalix.truetouch.historymessage.constant.EmHistoryType;
import com.dallalix.truetouch.historymessage.dao.HistoryMessageDao;
import com.dallalix.truetouch.main.SlidingMenuManager;
import com.dallalix.truetouch.main.controller.MainMessage;
import com.dallalix.truetouch.main.manager.HistoryMessageManager;
import com.dallalix.truetouch.notifications.EmNotifyType;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.modle.VConfHistoryListAdapter;
import com.dallalix.truetouch.widget.SwipeItemLayout;
import com.dallalix.vconf.sdk.log.KLog;
import com.pc.app.view.ioc.IocView;

import java.util.List;

/**
 * 会议记录列表界面
 */
public class VConfHistoryListView extends TTActivity {
    
    @IocView(id = R.id.iv_topbar_left)
    private ImageView mIvBack;
    @IocView(id = R.id.iv_topbar_right)
    private ImageView mIvClearRecord;
    @IocView(id = R.id.tv_topbar_center)
    private TextView mTvTitle;
    @IocView(id = R.id.rv_list)
    private RecyclerView mRvList;
    
    /**
     * Created in initComponentValue and filled by the loader's onPostExecute.
     */
    private VConfHistoryListAdapter mAdapter;
    
    // 异步加载历史记录
    private VConfHistoryAsyncTaskLoader mVConfHistoryAsyncTaskLoader;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.vconf_history_layout);
		onViewCreated();
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// The task is kept in a field so onDestroy can cancel it.
		mVConfHistoryAsyncTaskLoader = new VConfHistoryAsyncTaskLoader();
		mVConfHistoryAsyncTaskLoader.execute();
	}

    @Override
    protected void onPostResume() {
        super.onPostResume();
        //将数据采用多线程更改为已读
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Runs on every resume and off the UI thread: it marks stored conference records
                // as read, then sets the vconfResponseUnread notification count to 0.
                new HistoryMessageDao("videoconference").updateDataToRead();
                TTNotificationsManager.updateNotificationNum(getApplicationContext(), EmNotifyType.vconfResponseUnread, 0, true);
            }
        }).start();
    }

	@Override
	protected void onViewCreated() {
		super.onViewCreated();
	}

	@Override
	public void findViews() {}

	@Override
	public void initComponentValue() {
	    mIvClearRecord.setImageResource(R.drawable.btn_cleanup_selector);
	    mTvTitle.setText(R.string.skywalker_vconf_mcc_record);
	    mAdapter = new VConfHistoryListAdapter(this);
	    mAdapter.setmOnItemClickListener(new VConfHistoryListAdapter.OnItemClickListener() {
            @Override
            public void onItemDelete(int itemPosition, final HistoryMessage historyMessage) {
                // Database work runs on its own thread, while the row is removed from the adapter
                // below without waiting for it.
                new Thread(() -> {
                    HistoryMessageDao historyMessageDao = new HistoryMessageDao("videoconference");
                    //删除此条消息记录
                    historyMessageDao.delData(historyMessage.get_id());
                    // 检查历史记录列表是否已空，为空则清空会议记录
                    if(historyMessageDao.queryData() == null ||
                            historyMessageDao.queryData().size() == 0){
                        // If the delete left the table empty or the query returned null, the whole
                        // vconference history is cleared as well. Unlike the clear button, this
                        // does not touch the main screen's entry and does not finish the activity.
                        HistoryMessageManager.clearHistoryMessage("videoconference", EmHistoryType.vconference, false);
                    }
                }).start();
                mAdapter.delVConfHistItem(itemPosition);
            }

            // Tapping a record does nothing.
            @Override
            public void onItemClick(int position, HistoryMessage data) {
                
            }
        });
	    // Passes swipe gestures on rows to SwipeItemLayout before the layout manager and adapter
	    // are attached.
	    mRvList.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
	    mRvList.setLayoutManager(new LinearLayoutManager(this));
	    mRvList.setAdapter(mAdapter);
	}

	@Override
	public void registerListeners() {
	    super.registerListeners();
	    mIvBack.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                finish();
            }
        });
	    mIvClearRecord.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                pupCleanDialog();
            }
        });
	}

	/**
	 * 清空记录dialog
	 */
	private void pupCleanDialog() {
	    // Other dialogs are closed first so that only this sheet shows.
	    closeAllDialogFragment();
	    // A one-item sheet whose only choice is the warn-style delete entry.
	    IosBottomListDialogFragment.ItemContent[] itemContents = new IosBottomListDialogFragment.ItemContent[1];
	    itemContents[0] = new IosBottomListDialogFragment.ItemContent(IosBottomListDialogFragment.WARN, 0, R.string.truetouch_libs_delete, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet closes before the history is cleared and the activity finishes.
                closeCurrDialogFragment();
                //清空本地保存数据
                HistoryMessageManager.clearHistoryMessage("videoconference", EmHistoryType.vconference, false);
                // 删除主界面中的会议记录消息
                MainMessage mainMessage = SlidingMenuManager.getMainMessage();
                // The main message screen may not exist, so its conference entry is removed only
                // when it does.
                if (mainMessage != null) {
                    mainMessage.delVConferenceHistoryMassage();
                }
                // The list is now empty, so the screen closes instead of refreshing.
                VConfHistoryListView.this.finish();
            }
        });
	    IosBottomListDialogFragment dialog = IosBottomListDialogFragment.newInstance(
	                                            getString(R.string.skywalker_vconf_clear_mcchistory), itemContents);
	    // The sheet is shown under the tag "pupCleanDialog".
	    setDialogFragment(dialog, "pupCleanDialog", true);
	}
	
    
    @Override
    public void onFinish() {
        finish();
    }
    
    @Override
    protected void onDestroy() {
        // Cancelling a loader that is still running keeps onPostExecute from touching views after
        // destroy, because AsyncTask calls onCancelled instead.
        if (mVConfHistoryAsyncTaskLoader != null && 
                !mVConfHistoryAsyncTaskLoader.isCancelled()) {
            mVConfHistoryAsyncTaskLoader.cancel(true);
        }
        super.onDestroy();
    }
    
    
    /**
     * 
     * VConfHistoryAsyncTaskLoader
     * 加载会议记录异步
     *
     */
    class VConfHistoryAsyncTaskLoader extends AsyncTask<String, String, List<HistoryMessage>> {
        @Override
        protected List<HistoryMessage> doInBackground(String... params) {
            // The query runs on the AsyncTask worker thread, and its result goes to onPostExecute
            // on the UI thread.
            HistoryMessageDao historymessageDao = new HistoryMessageDao("videoconference");
            List<HistoryMessage> historyMessages = historymessageDao.queryDataDesc();
            return historyMessages;
        }
        @Override
        protected void onPostExecute(final List<HistoryMessage> result) {
            super.onPostExecute(result);

            // Logs the record count, then each record's toString.
            KLog.p("*********会议记录*********** = "+result.size());
            if(result != null) {
              for (int i = 0; i < result.size(); i++) {
                KLog.p(result.get(i).toString());
              }
            }
            // The adapter receives the full result list as loaded.
            mAdapter.setVConfHisList(result);

            // INVISIBLE hides the clear icon but keeps its space in the top bar.
            if (result.isEmpty()) {
                mIvClearRecord.setVisibility(View.INVISIBLE);
            } else {
                mIvClearRecord.setVisibility(View.VISIBLE);
            }

            // Each record's notification is cancelled on another thread, keyed by its vconfE164Num
            // and the vconfResponseUnread type. For example, three records lead to three
            // cancelNotification calls.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    HistoryVConfRecord vconfRecord;
                    for (HistoryMessage vconfMsg : result) {
                        vconfRecord = vconfMsg.getContentForHistoryVConfRecord();
                        TTNotificationsManager.cancelNotification(getApplicationContext(),
                                vconfRecord.vconfE164Num, EmNotifyType.vconfResponseUnread.type);
                    }
                }
            }).start();
        }
    }
}
