package com.dallalix.truetouch.meeting.controller;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.dallalix.kdv.mt.mtapi.constant.EmParticipatResponse;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.app.TruetouchGlobal;
import com.dallalix.truetouch.main.MainUI;
import com.dallalix.truetouch.main.SlidingMenuManager;
import com.dallalix.truetouch.meeting.bean.Meeting;
import com.dallalix.truetouch.meeting.bean.MeetingRoomsRelation;
import com.dallalix.truetouch.meeting.dao.MeetingDao;
import com.dallalix.truetouch.meeting.dao.MeetingRoomsRelationDao;
import com.dallalix.truetouch.meeting.manager.MeetingManager;
import com.dallalix.truetouch.meeting.model.MeetingsClashAdapter;
import com.dallalix.truetouch.sky.R;
import com.pc.app.PcAppStackManager;
import com.pc.app.dialog.modle.PcEmDialogType;
import com.pc.app.view.ioc.IocView;
import com.pc.ui.listview.x.SPPinnedSectionedListView;
import com.pc.utils.dialog.PcDialogFragmentUtilV4;
import com.pc.utils.time.Datebean;
import com.pc.utils.time.TimeUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

public class MeetingClashList extends AbsMeetingActivity {

    @IocView(id = R.id.meetingclash_sppListView)
    private SPPinnedSectionedListView mListView;
    private ClashMeetAsyncTask mClashMeetAsyncTask;
    private MeetingsClashAdapter mClashAdapter;
    private long mClashCurrentTimeMillis;
    private String meetingStartTime;
    private String meetingEndTime;
    private int mClashMeetingId;
    private Timer mTimer;
    private boolean isBeingAction;
    private final String JOINMEETINGWAY_TAG = "ClashListUIPupJoinWayDialog";
    private List<Integer> hasRoomList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meetingclash_layout);
        onViewCreated(false,0, R.string.meeting_clash);
    }
    
    @Override
    protected void onViewCreated(boolean guide, int titleTextViewId, int titleStringId){
    	 initExtras();

         mClashAdapter = new MeetingsClashAdapter(this);
    	super.onViewCreated(guide, titleTextViewId, titleStringId);
    }
   
    @Override
    public void initExtras() {
        super.initExtras();
        if (this.getIntent() != null) {
            meetingStartTime = this.getIntent().getStringExtra("meetingStartTime");
            meetingEndTime = this.getIntent().getStringExtra("meetingEndTime");
            mClashCurrentTimeMillis = this.getIntent().getLongExtra("currentTimeMillis", System.currentTimeMillis());
            mClashMeetingId = getIntent().getIntExtra("clashMeetingId", -1);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mClashMeetAsyncTask = new ClashMeetAsyncTask();
        mClashMeetAsyncTask.execute();
    }

    public void updateMeetingClashListView() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mClashMeetAsyncTask != null) {
                    if (!mClashMeetAsyncTask.isCancelled())
                        mClashMeetAsyncTask.cancel(true);
                }
                mClashMeetAsyncTask = new ClashMeetAsyncTask();
                mClashMeetAsyncTask.execute();
            }
        });
    }


    @Override
    public void findViews() {

    }

    @Override
    public void onFinish() {
    	 finish();
    }
    
    public long getClashCurrentTimeMillis() {
        return mClashCurrentTimeMillis;
    }

    @Override
    public void initComponentValue() {
        mListView.setPullRefreshEnable(false);
        mListView.setAdapter(mClashAdapter);
        // 隐藏右边按钮
        findViewById(R.id.titleBtnRightLayout).setVisibility(View.INVISIBLE);
        findViewById(R.id.titleBtnRightLayout).setVisibility(View.INVISIBLE);
        findViewById(R.id.content_empty_layout).setVisibility(View.GONE);
        findViewById(R.id.loadProgress).setVisibility(View.VISIBLE);
    }

    @Override
    public void registerListeners() {
        super.registerListeners();
        // 左上角事件
        findViewById(R.id.titleBtnLeftImage).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Activity preActivity = (Activity) PcAppStackManager.Instance().preActivity();
                if (preActivity != null) {
                    if (preActivity instanceof MainUI) {
                        SlidingMenuManager.forceRefresh2UpdateMeetingList(true);
                    }
                }
                finish();
            }
        });

        mClashAdapter.setOnPinnedItemClickListener(new MeetingsClashAdapter.OnPinnedItemClickListener() {
            @Override
            public void onPinnedItemClick(final Meeting meeting) {
                if (meeting == null)
                    return;
                int[] rs = new int[3]; // 需要哪些处理标志
                if (!MeetingManager.isMyCreated(meeting, TruetouchApplication.getApplication().getMoid())) {
                    if (MeetingManager.isUnconfirmed(meeting))   // 未确认
                    {
                        if (MeetingManager.isRealMeeting(meeting, TruetouchGlobal.getServerTime()))
                            rs = new int[]{0, 0, 1};
                        else {  // 未来会议全都可以操作
                            rs = new int[]{1, 1, 1};
                        }
                    } else  // 不是未确认会议，不能跳过去操作这两个动作
                    {
                        if (MeetingManager.isRealMeeting(meeting, TruetouchGlobal.getServerTime()))
                            rs = new int[]{0, 0, 1};
                        else
                            rs = new int[]{0, 1, 1};
                    }
                }

                final int canJoin = rs[0];
                final int canReject = rs[1];
                final View.OnClickListener detailListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeCurrDialogFragment();
                        boolean isRegular = MeetingManager.isRegularMeeting(meeting.getRegularMeetingId());
                        MeetingManager.openMeetingDetailsActivity(MeetingClashList.this, meeting.getId(), isRegular, isRegular,meeting.getRegularMeetingId());
                    }
                };
                final View.OnClickListener joinListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeCurrDialogFragment();
                        MeetingManager.joinMeetingWay(MeetingClashList.this, meeting,hasRoom(meeting.getId()));
                    }
                };
                final View.OnClickListener refuseListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeCurrDialogFragment();
                        MeetingManager.pupRefuseMeetingDialog(meeting);
                    }
                };
                final View.OnClickListener cancelListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeCurrDialogFragment();
                    }
                };

                View.OnClickListener[] moreListeners = null;
                int resArrayid = 0;
                if (canJoin != 0 && canReject != 0) {
                    moreListeners = new View.OnClickListener[]{
                            joinListener, refuseListener, detailListener, cancelListener
                    };
                    resArrayid = R.array.meetingclash_joinandrefush;
                } else if (canJoin == 0 && canReject == 0) {
                    resArrayid = R.array.meetingclash_querydetail;
                    moreListeners = new View.OnClickListener[]{detailListener, cancelListener};
                } else if (canJoin == 0 && canReject != 0) {
                    moreListeners = new View.OnClickListener[]{refuseListener, detailListener, cancelListener};
                    resArrayid = R.array.meetingclash_refush;
                }
                if (resArrayid != 0 && moreListeners != null) {
                    DialogFragment dialog = PcDialogFragmentUtilV4.bottomPopupDialogExtras(getSupportFragmentManager().beginTransaction(), JOINMEETINGWAY_TAG, moreListeners, null
                            , resArrayid, null, types(resArrayid), "", "");
                    setDialogFragment(dialog, JOINMEETINGWAY_TAG, true);
                }
            }
        });
    }

    private PcEmDialogType[] types(int arg) {
        PcEmDialogType[] types;
        List<PcEmDialogType> all = new ArrayList<PcEmDialogType>();
        String[] arrays = getResources().getStringArray(arg);
        if (arrays != null) {
            for (int i = 0; i < arrays.length - 1; i++) {
                all.add(PcEmDialogType.normal);
            }
        }
        all.add(PcEmDialogType.cancel);
        types = all.toArray(new PcEmDialogType[all.size()]);
        return types;
    }

    class ClashMeetAsyncTask extends AsyncTask<String, String, Map<Integer, List<Meeting>>> {
        private List<Datebean> mSections = new ArrayList<>();
        public ClashMeetAsyncTask(){
            hasRoomList = new ArrayList<>();
        }
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            findViewById(R.id.loadProgress).setVisibility(View.VISIBLE);
        }

        @Override
        protected Map<Integer, List<Meeting>> doInBackground(String... params) {
            MeetingDao meetingDao = new MeetingDao();
            List<Meeting> mCloneAllData = meetingDao.queryData();
            if (mCloneAllData == null || mCloneAllData.isEmpty())
                return null;
            Collections.sort(mCloneAllData);
            Map<Integer, List<Meeting>> map = new HashMap<>();
            long clashEndTime = MeetingManager.toTimeMillis(meetingEndTime);
            long clashStartTime = MeetingManager.toTimeMillis(meetingStartTime);
            List<Meeting> meetingList = new ArrayList<>();
            for (int i = 0, len = mCloneAllData.size(); i < len; i++) {
                Meeting taskItem = mCloneAllData.get(i);
                if (taskItem == null)
                    continue;
                if (MeetingManager.isFeedbackReject(taskItem, true)) // 我拒绝的
                    continue;
                if (!MeetingManager.isAvilable(taskItem, System.currentTimeMillis()))
                    continue;
                if (MeetingManager.isOver(taskItem.getStatus()) || MeetingManager.isDel(taskItem.getStatus()))
                    continue;
                final long startTime = MeetingManager.toTimeMillis(taskItem.getStartTime());
                final long endTime = MeetingManager.toTimeMillis(taskItem.getEndTime());
                boolean isClash = MeetingManager.isClash(clashStartTime,clashEndTime, startTime, endTime);
                if (isClash){
                    meetingList.add(taskItem);
                    MeetingRoomsRelation relation = new MeetingRoomsRelationDao().queryByMeetingId(taskItem.getId());
                    if(relation != null){
                        List<Integer> roomList = relation.getMeetingRoom_idList();
                        if(roomList != null && !roomList.isEmpty())
                            hasRoomList.add(taskItem.getId());
                    }
                }
            }

            if(meetingList.isEmpty()){
                return null;
            }
            else if(meetingList.size() < 2){
                meetingList.clear();
                map.put(0,meetingList);
                return map;
            }
            map.put(0,meetingList);
            Datebean bean = new Datebean();
            bean.year = MeetingManager.clipYear(meetingStartTime);
            bean.dateTime = MeetingManager.clipSingleDate(meetingStartTime);
            bean.week = TimeUtils.getDayOfWeekFromStringResouce(bean.getMilitime());
            mSections.add(bean);
            return map;
        }

        @Override
        protected void onPostExecute(Map<Integer, List<Meeting>> list) {
            super.onPostExecute(list);
            if(list != null && !list.isEmpty()){
                mClashAdapter.resetClashData(mSections,list);
                mClashAdapter.notifyDataSetChanged();
            }
            findViewById(R.id.loadProgress).setVisibility(View.GONE);
            if (list == null || list.isEmpty() || mClashAdapter.isEmpty()) { // 没有
                finish();
            } else {
                mListView.setVisibility(View.VISIBLE);
                findViewById(R.id.content_empty_layout).setVisibility(View.GONE);
            }
        }
    }

    public boolean isBeingAction() {
        return isBeingAction;
    }

    public void setBeingAction(boolean isBeingAction) {
        this.isBeingAction = isBeingAction;
    }

    private void updateRegularMeetingFeedbackStatus(int regularMeetingId, int feedbackStatus){
        if(regularMeetingId <= 0 )
            return;
        if(mClashAdapter == null || mClashAdapter.isEmpty())
            return;
        if(feedbackStatus < EmParticipatResponse.emResponseNoFeedback.ordinal() || feedbackStatus > EmParticipatResponse.emResponseCustom.ordinal())
            return;
        Map<Integer,List<Meeting>> map = mClashAdapter.getMeetinglistMap();
        if(map == null || map.isEmpty() || map.entrySet().isEmpty())
            return;
        Set<Map.Entry<Integer,List<Meeting>>> set = map.entrySet();
        if(set == null)
            return;
        Iterator it = set.iterator();
        if(it == null)
            return;
        boolean contain = false;
        while(it.hasNext()){
            Map.Entry<Integer,List<Meeting>> entry = (Map.Entry<Integer, List<Meeting>>) it.next();
            if(entry == null)
                continue;
            Integer current = entry.getKey();
            List<Meeting> meetList = entry.getValue();
            if(meetList == null || meetList.isEmpty() || meetList.size() == 0)
                continue;
            Iterator<Meeting> meetingIterator = meetList.iterator();
            while(meetingIterator.hasNext()){
                Meeting meetItem = meetingIterator.next();
                if(meetItem == null)
                    continue;
                if(meetItem.getRegularMeetingId() == regularMeetingId){
                    contain = true;
                    meetItem.setFeedbackStatus(feedbackStatus);
                    if(feedbackStatus == EmParticipatResponse.emResponseReject.ordinal()){
                        if(meetList.size() == 1)
                            mClashAdapter.delMeetinglistMap(current);
                        else
                            meetList.remove(meetItem);
                    }
                    break;
                }
            }
        }
        if(!contain)
            return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mClashAdapter.notifyDataSetChanged();
            }
        });
    }

    private void updateMeetingFeedbackStatus(int meetingid, int feedbackStatus) {
        if (meetingid <= 0)
            return;
        if (mClashAdapter == null || mClashAdapter.isEmpty())
            return;
        if (feedbackStatus < EmParticipatResponse.emResponseNoFeedback.ordinal() || feedbackStatus > EmParticipatResponse.emResponseCustom.ordinal())
            return;
        Map<Integer, List<Meeting>> map = mClashAdapter.getMeetinglistMap();
        if (map == null || map.isEmpty() || map.entrySet().isEmpty())
            return;
        Set<Map.Entry<Integer, List<Meeting>>> set = map.entrySet();
        if (set == null)
            return;
        Iterator it = set.iterator();
        if (it == null)
            return;
        boolean contain = false;
        while (it.hasNext()) {
            Map.Entry<Integer, List<Meeting>> entry = (Map.Entry<Integer, List<Meeting>>) it.next();
            if (entry == null)
                continue;
            Integer current = entry.getKey();
            List<Meeting> meetList = entry.getValue();
            if (meetList == null || meetList.isEmpty() || meetList.size() == 0)
                continue;
            Iterator<Meeting> meetingIterator = meetList.iterator();
            while (meetingIterator.hasNext()) {
                Meeting meetItem = meetingIterator.next();
                if (meetItem == null)
                    continue;
                if (meetItem.getId() == meetingid) {
                    contain = true;
                    meetItem.setFeedbackStatus(feedbackStatus);
                    if (feedbackStatus == EmParticipatResponse.emResponseReject.ordinal()) {
                        if (meetList.size() == 1)
                            mClashAdapter.delMeetinglistMap(current);
                        else
                            meetList.remove(meetItem);
                    }
                    break;
                }
            }
        }
        if (!contain)
            return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mClashAdapter.notifyDataSetChanged();
            }
        });
    }

    private void cancelTimer() {
        if (mTimer == null)
            return;
        mTimer.cancel();
        mTimer = null;
    }

    public void meetingFeedAction() {
    	setBeingAction(true);
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cancelTimer();
                        if (isBeingAction) {
                        	isBeingAction = false;
                            // 会议操作超时！
                        	dismissAllDialogFragment();
                        } else {
                        	isBeingAction = false;
                        }
                    }
                });
            }
        }, AppGlobal.computDelayTime());
        pupWaitingDialog("", true, new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
            	dismissAllDialogFragment();
            }
        });
    }

    public void stopMeetingFeedRsp() {
        if (!isBeingAction)
            return;
        cancelTimer();
        isBeingAction = false;
        dismissAllDialogFragment();
    }

    public int getClashMeetingId() {
        return mClashMeetingId;
    }

    public String getMeetingStartTime() {
        return meetingStartTime;
    }

    public void setMeetingStartTime(String meetingStartTime) {
        this.meetingStartTime = meetingStartTime;
    }

    public String getMeetingEndTime() {
        return meetingEndTime;
    }

    public void setMeetingEndTime(String meetingEndTime) {
        this.meetingEndTime = meetingEndTime;
    }

    public long getMeetingStartTimeMillis(){
        return MeetingManager.toTimeMillis(meetingStartTime);
    }
    public long getMeetingEndTimeMillis(){
        return MeetingManager.toTimeMillis(meetingEndTime);
    }

    public boolean hasRoom(int mId){
		return hasRoomList.contains(mId);
    }
}
