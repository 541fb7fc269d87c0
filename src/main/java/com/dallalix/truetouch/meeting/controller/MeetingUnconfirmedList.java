/*
 * Lists meetings that still await confirmation, grouped under date headers in a pinned-section
 * list with pull-to-refresh. A refresh either rebuilds the list from the local meeting store at
 * once, when the network or IM login is unavailable, or sends a remote meeting-list request and
 * arms a timeout. The list is then rebuilt by UnconfirmedMeetAsyncTask, started either from
 * updateMeetingListView or from that timeout. The isQuering flag and mQueryTimer are shared by
 * these paths, so only one remote query is outstanding and its timer is cleared by whichever path
 * finishes first. A separate isBeingAction flag and mTimer control a waiting dialog shown while a
 * meeting action is pending.
 */
package com.dallalix.truetouch.meeting.controller;

import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;

import com.dallalix.kdv.mt.mtapi.manager.MeetingLibCtrl;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TTNotificationsManager;
import com.dallalix.truetouch.content.MeetPrefrences;
import com.dallalix.truetouch.login.model.im.ImManager;
import com.dallalix.truetouch.main.SlidingMenuManager;
import com.dallalix.truetouch.meeting.bean.Meeting;
import com.dallalix.truetouch.meeting.bean.MeetingRoom;
import com.dallalix.truetouch.meeting.bean.MeetingRoomsRelation;
import com.dallalix.truetouch.meeting.dao.MeetingDao;
import com.dallalix.truetouch.meeting.dao.MeetingRoomsRelationDao;
import com.dallalix.truetouch.meeting.manager.MeetingManager;
import com.dallalix.truetouch.meeting.model.MeetingsListPinnedAdapter;
import com.dallalix.truetouch.meeting.model.UnconfirmedMeetAdapter;
import com.dallalix.truetouch.notifications.EmNotifyType;
import com.dallalix.truetouch.sky.R;
import com.pc.app.view.ioc.IocView;
import com.pc.ui.layout.CustomEmptyView;
import com.pc.ui.listview.x.SPPinnedSectionedListView;
import com.pc.ui.listview.x.libraries.IPListViewListener;
import com.pc.utils.time.Datebean;
import com.pc.utils.time.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * <p>
 * 包含：
 * <ul>
 * <li>未确认会议</li>
 * <li>各个会议的可操作方式；跳转到各个组件</li>
 * <li>各种动作的圈住</li>
 * </ul>
 * </p>
 */
public class MeetingUnconfirmedList extends AbsMeetingActivity implements MeetingsListPinnedAdapter.OnPinnedItemClickListener{

    /**
     * Injected through the IocView annotation; forceRefreshList treats a null value as the view
     * not being set up yet.
     */
    @IocView(id=R.id.sppListView)private SPPinnedSectionedListView mListView ;
    
    private UnconfirmedMeetAdapter mUnconfirmedMeetAdapter;
  
    /**
     * Timeout for the waiting dialog started by meetingFeedAction; cancelTimer cancels it and sets
     * it back to null, so it is null whenever no timeout is armed.
     */
    private Timer mTimer;
    /**
     * Timeout for a remote meeting-list request; cancelQueryTimer cancels it and resets it to
     * null, so calling that method more than once does no harm.
     */
    private Timer mQueryTimer;
    /**
     * True from meetingFeedAction until stopMeetingFeedRsp or the action timeout clears it;
     * stopMeetingFeedRsp does nothing while it is false.
     */
    private boolean isBeingAction;
    //是否正在查询
    private boolean isQuering;
    /**
     * The most recently started task; a new instance is created for every run because an AsyncTask
     * can execute only once.
     */
    private UnconfirmedMeetAsyncTask mUnconfirmedMeetAsyncTask;
    
    @Override
    public void findViews() {

    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meeting_unconfirmed);
        onViewCreated(false, 0, R.string.meeting_confirm_meeting);
    }
    
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Initial load once the views exist; onRestart repeats it when the screen returns from the
        // background.
        this.forceRefreshList();
    }
    
    @Override
    protected void onRestart() {
        super.onRestart(); 
        this.forceRefreshList();
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        
        //更新通知栏
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The count is read on this worker thread; zero removes the meeting notification,
                // while any other count re-posts it with that number.
                final int notifyNum = TTNotificationsManager.getNotificationNum(getApplicationContext(), EmNotifyType.meeting);
                // prepare gives this worker thread a Looper, which the Handler created below
                // requires.
                Looper.prepare(); // 1.初始化Looper
                if (0 == notifyNum) {
                    TTNotificationsManager.cancelNotification(getApplicationContext(), null,
                            EmNotifyType.meeting.type);
                } else {
                    TTNotificationsManager.notifyMeeting(true, 0, true, notifyNum, true, true);
                }
                SlidingMenuManager.updateShowUnreadMessagew();
                // Once the messages queued so far have been handled, the looper quits.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        Looper.myLooper().quit();
                    }
                });
                Looper.loop(); // 2.开始循环处理消息
            }
        }).start();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onFinish() {
       finish();
    }

    @Override
    public void initComponentValue() {
        // Hides the loading spinner and the right title button, which this screen does not use.
        findViewById(R.id.loadProgress).setVisibility(View.GONE);
        findViewById(R.id.titleBtnRightLayout).setVisibility(View.INVISIBLE);
        
        // Inflated without a parent and used as the list footer; it starts hidden and
        // onPostExecute shows it only when there is nothing to display.
        CustomEmptyView emptyView = (CustomEmptyView) LayoutInflater.from(this).inflate(R.layout.commen_emptylayout, null);
        emptyView.setEmptyText(R.string.meeting_unconfirmedmeet_empty);
        
        mListView.setPullRefreshEnable(true);
        mListView.setFooterView(emptyView);
        mListView.visibilityFooterView(false);
        
        // Starts with no data; each completed UnconfirmedMeetAsyncTask fills it through
        // setMeetlist.
        mUnconfirmedMeetAdapter = new UnconfirmedMeetAdapter(this, null,null,null);
        mListView.setAdapter(mUnconfirmedMeetAdapter);
        
        MeetPrefrences meetPrefrences = new MeetPrefrences();
        // Shows the time stored by the last completed load, before any new query returns.
        long lastRefreshTime = meetPrefrences.getUnconfirmedMeetLastRefreshTime();
        mListView.setSubHeaderText(getString(R.string.listview_header_last_time, lastRefreshTime));
        
        findViewById(R.id.content_empty_layout).setVisibility(View.GONE);
         
    }

    @Override
    public void registerListeners() {
        super.registerListeners();
        
        mUnconfirmedMeetAdapter.setOnPinnedItemClickListener(this);
        
        mListView.setPListViewListener(new IPListViewListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh starts every query made from this screen's list through
                // queryUnConfirmMeetingList.
                queryUnConfirmMeetingList();
            }
            
        });
        findViewById(R.id.titleBtnLeftImage).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Leaving through the title button or the back key asks the sliding menu to
                // refresh its meeting list first.
                SlidingMenuManager.forceRefresh2UpdateMeetingList(true);
                finish();
            }
        });

    }

    @Override
    public void onPinnedItemClick(Meeting meeting, List<MeetingRoom> confM, boolean isClash) {
        if(meeting == null) return;
        // The last argument tells the dialog whether the meeting has any rooms; a null room list
        // counts as none.
        MeetingManager.pupMeetingItemWayDialog(this, meeting, isClash, confM != null && !confM.isEmpty());
    }

    /**
     * 强制刷新列表
     */
    public void forceRefreshList() {
        // 如果尚未创建，先不执行
        if (null == mListView) {
            return;
        }
        // Posted to the UI thread, so a caller on any thread can trigger the refresh.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mListView.firstForceRefresh();
            }
        });
    }
  
    /**
     * 异步查询未确认会议
     */
    private class UnconfirmedMeetAsyncTask extends AsyncTask<String, String, Map<Integer, List<Meeting>>> {

        /**
         * Date headers in display order; a meeting's key in the result map is the index of its
         * header here.
         */
        private List<Datebean> mSections = new ArrayList<Datebean>();
        /**
         * Filled by MeetingManager.checkClashAndConveningMeetids; onPostExecute reads entry 0 as
         * clash ids and entry 1 as convening ids.
         */
        private SparseArray<List<Integer>> mExtrasArr;
        /**
         * Rooms per meeting id, holding entries only for meetings that have a stored room
         * relation.
         */
        private Map<Integer, List<MeetingRoom>> mRoomMap = new HashMap<Integer, List<MeetingRoom>>();

        public UnconfirmedMeetAsyncTask() {

        }
        
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Map<Integer, List<Meeting>> doInBackground(String... params) {
            // When the store returns null or nothing, the task returns null and onPostExecute
            // shows the empty footer.
            List<Meeting> meetlist = new MeetingDao().queryData();
            MeetingRoomsRelationDao relationDao = null;

            if (meetlist != null && !meetlist.isEmpty()) {
                // Sorting matters twice: the meeting kept for each regular series is the first in
                // sort order, and meetings of one date must be adjacent for the section index
                // below to match their header.
                Collections.sort(meetlist);

                Map<Integer, List<Meeting>> sourceMap = null;
                List<Integer> regularMeetIds = new ArrayList<Integer>();
                sourceMap = new HashMap<Integer, List<Meeting>>();
                for (int i = 0; i < meetlist.size(); i++) {

                    if (!MeetingManager.isUnconfirmed(meetlist.get(i))) {
                        continue;
                    }
                    Meeting met = meetlist.get(i);
                    if (met == null) {
                        continue;
                    }

                    // Only one meeting per regular-meeting id is listed. For example, three
                    // unconfirmed occurrences sharing regular id 7 yield one entry, the first in
                    // sort order.
                    if (MeetingManager.isRegularMeeting(met.getRegularMeetingId()) && regularMeetIds.contains(met.getRegularMeetingId())) {
                        continue;
                    }
                    if (MeetingManager.isRegularMeeting(met.getRegularMeetingId()) && !regularMeetIds.contains(met.getRegularMeetingId())) {
                        regularMeetIds.add(met.getRegularMeetingId());
                    }
                    Datebean dBean = new Datebean();
                    dBean.year = MeetingManager.clipYear(met.getStartTime());
                    dBean.dateTime = MeetingManager.clipSingleDate(met.getStartTime());
                    dBean.week = TimeUtils.getDayOfWeekFromStringResouce(dBean.getMilitime());
                    // contains compares by Datebean's equals, so a second meeting on an existing
                    // date adds no new header.
                    if (!mSections.contains(dBean)) {
                        mSections.add(dBean);
                    }
                    // The newest section's index is used, which equals the matched header while
                    // same-date meetings are adjacent; dates D1, D1, D2 produce keys 0, 0, 1.
                    int sectionIndex = mSections.size() - 1;
                    List<Meeting> list = sourceMap.get(sectionIndex);
                    if (list == null) {
                        list = new ArrayList<Meeting>();
                    }
                    list.add(met);
                    // Putting back a list that was already stored does no harm and also covers a
                    // list created just above.
                    sourceMap.put(sectionIndex, list);
                }

                //查询各会议的会议室
                for (int i = 0; i < sourceMap.size(); i++) {
                    List<Meeting> list = sourceMap.get(i);
                    if (null != list && !list.isEmpty()) {
                        for (Meeting item : list) {
                            if (item == null) {
                                continue;
                            }
                            // Created lazily, only once some meeting actually needs a room lookup.
                            if (relationDao == null) {
                                relationDao = new MeetingRoomsRelationDao();
                            }
                            MeetingRoomsRelation relationItem = relationDao.queryByMeetingId(item.getId());
                            if (relationItem == null) {
                                continue;
                            }
                            mRoomMap.put(item.getId(), relationItem.getMeetingRooms());
                        }
                    }
                }

                //检查冲突及正在召开的会议
                mExtrasArr = MeetingManager.checkClashAndConveningMeetids(sourceMap);
                // An empty map means no meeting passed the unconfirmed filter; clearing the
                // headers keeps the adapter and the empty check consistent.
                if (sourceMap.isEmpty()) {
                    mSections.clear();
                }
                return sourceMap;
            }
            return null;
        }
        
        @Override
        protected void onPostExecute(Map<Integer, List<Meeting>> result) {
            super.onPostExecute(result);

            // Whether the task came from the timeout, a local-only refresh or
            // updateMeetingListView, any pending remote query is treated as finished here.
            cancelQueryTimer();
            isQuering = false;
            // Ends the pull-to-refresh indicator.
            mListView.completeRefresh();
            // When no clash or convening data came back, the adapter keeps the id lists it already
            // had.
            if (mExtrasArr != null && mExtrasArr.size() > 0) {
                mUnconfirmedMeetAdapter.setClashMeetids(mExtrasArr.get(0));
                mUnconfirmedMeetAdapter.setConveningMeetids(mExtrasArr.get(1));
            }
            mUnconfirmedMeetAdapter.setMeetlist(mSections, mRoomMap, result);
            mUnconfirmedMeetAdapter.notifyDataSetChanged();

            // The empty footer stays hidden only when the adapter has items and the result holds
            // at least one section with a header.
            if (!mUnconfirmedMeetAdapter.isEmpty() && result != null && !result.isEmpty()
                    && !mSections.isEmpty()) {
                mListView.visibilityFooterView(false);
            } else {
                mListView.visibilityFooterView(true);
            }
            //update sub header last refresh time
            MeetPrefrences meetPrefrences = new MeetPrefrences();
            // Every completed load, local or remote, records the current time and shows it in the
            // list's sub-header.
            meetPrefrences.setUnconfirmedMeetLastRefreshTime(System.currentTimeMillis());
            mListView.setSubHeaderText(getString(R.string.listview_header_last_time, meetPrefrences.getUnconfirmedMeetLastRefreshTime()));
        }
    }
    
    public boolean isBeingAction() {
        return isBeingAction;
    }

    public void setBeingAction(boolean isBeingAction) {
        this.isBeingAction = isBeingAction;
    }
    /**
     *  [功能说明]查询会议
     */
    private void queryUnConfirmMeetingList() {
        // Without network or a successful IM login, no remote request is sent and the list is
        // rebuilt from local data at once, even while a remote query is pending.
        boolean bNetCanUse = this.netWorkIsAvailable();
        boolean bImSucc = ImManager.getInstance().isSuccessed();
        if (!bNetCanUse || !bImSucc) {
            mUnconfirmedMeetAsyncTask = new UnconfirmedMeetAsyncTask();
            mUnconfirmedMeetAsyncTask.execute();
            return;
        }

        // While a remote query is in flight, further refreshes do nothing until it completes or
        // times out.
        if (isQuering) {
            return;
        }

        // 需要设置超时
        mQueryTimer = new Timer();
        mQueryTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelQueryTimer();
                        //执行异步查询
                        if (isQuering) {
                            mUnconfirmedMeetAsyncTask = new UnconfirmedMeetAsyncTask();
                            mUnconfirmedMeetAsyncTask.execute();
                            return;
                        } else {
                            isQuering = false;
                            cancelQueryTimer();
                        }
                    }
                });
            }
        }, AppGlobal.computDelayTime());

        isQuering = true;

        // The first two entries of the computed range are passed as the request's two arguments.
        String[] times = MeetingManager.computQueryMeetTime();
        MeetingLibCtrl.mgRestGetMeetingListReq(times[0], times[1]);
    }

    /**
     * 更新会议列表界面
     */
    public void updateMeetingListView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A pending remote query ends here together with its timeout, so the fallback task
                // does not run a second time.
                if (isQuering) {
                    isQuering = false;
                    cancelQueryTimer();
                }

                // An earlier task still running is cancelled so its stale result cannot overwrite
                // this one; a cancelled AsyncTask does not reach onPostExecute, and cancel(true)
                // may interrupt its background thread.
                if (mUnconfirmedMeetAsyncTask != null && !mUnconfirmedMeetAsyncTask.isCancelled()) {
                    mUnconfirmedMeetAsyncTask.cancel(true);
                }
                mUnconfirmedMeetAsyncTask = new UnconfirmedMeetAsyncTask();
                mUnconfirmedMeetAsyncTask.execute();
            }
        });
    }

    /**
     * [描述]取消查询超时计时器
     */
    private void cancelQueryTimer() {
        if (mQueryTimer == null) 
            return;
        mQueryTimer.cancel();
        mQueryTimer = null;
    }
    
    private void cancelTimer() {
        if (mTimer == null) 
            return;
        mTimer.cancel();
        mTimer = null;
    }
    
    public void meetingFeedAction() {
        setBeingAction(true);
        // Any open dialogs are closed before the waiting dialog replaces them.
        closeAllDialogFragment();
        
        mTimer = new Timer();
        // When the delay passes with isBeingAction still set, no response has arrived, so the
        // waiting dialog and any others are dismissed.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelTimer();
                        if (isBeingAction) {
                            isBeingAction = false;
                            dismissAllDialogFragment();
                        } else {
                            isBeingAction = false;
                        }
                    }
                });
            }
        }, AppGlobal.computDelayTime());
        
        // Cancelling the dialog only dismisses the dialogs; isBeingAction stays true until the
        // response or the timeout clears it.
        pupWaitingDialog("", true, new DialogInterface.OnCancelListener(){
            @Override
            public void onCancel(DialogInterface dialog) {
               dismissAllDialogFragment();
            } 
        });
    }

    public void stopMeetingFeedRsp() {
        // A response arriving when no action is pending, such as one after the timeout, is
        // ignored.
        if(!isBeingAction)return;
        cancelTimer();
        isBeingAction = false;
        dismissAllDialogFragment();
    }

    @Override
    public void onBackPressed() {
        // Same refresh request as the title button, so the sliding menu updates however the screen
        // is left.
        SlidingMenuManager.forceRefresh2UpdateMeetingList(true);
        super.onBackPressed();
    }
    
}
