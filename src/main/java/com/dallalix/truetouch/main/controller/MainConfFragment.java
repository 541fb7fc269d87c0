/*
 * Shows the conference schedule on the main screen and opens the conference, call, booking, live
 * and video-on-demand activities. queryMeetingList sends two getBookConfList requests through
 * WebRtcSurfaceManager, and the listener built in initComponentValue receives the answers through
 * two callbacks. Those callbacks refill mBookConfList and mMeetingList, and refreshList merges
 * both into mAllConfList and starts MeetAsyncTask. That task builds the MeetingItem rows on a
 * background thread, then on the UI thread stops the timeout timer, ends pull-to-refresh and shows
 * either the list or the empty layout. isQuering and mQueryTimer together stop a second query from
 * starting while one is still waiting for an answer.
 */
package com.dallalix.truetouch.main.controller;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.contact.bean.Contact;
import com.dallalix.truetouch.contact.dao.ContactDao;
import com.dallalix.truetouch.contact.invite.constant.EmInviteType;
import com.dallalix.truetouch.contact.invite.manager.InviteContactManager;
import com.dallalix.truetouch.content.ClientAccountInformation;
import com.dallalix.truetouch.login.model.LoginPlatformStateManager;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.main.bean.MeetingItem;
import com.dallalix.truetouch.main.model.MainMeetingAdapter;
import com.dallalix.truetouch.meeting.bean.Meeting;
import com.dallalix.truetouch.meeting.controller.MeetingBookActivity;
import com.dallalix.truetouch.meeting.controller.MeetingDetailActivity;
import com.dallalix.truetouch.organization.bean.MemberInfo;
import com.dallalix.truetouch.organization.dao.MemberInfoDao;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.controller.ConfCreateActivity;
import com.dallalix.truetouch.vconf.controller.ConfListActivity;
import com.dallalix.truetouch.vconf.controller.E164CallActivity;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.truetouch.vconf.webrtc.WebRtcSurfaceManager;
import com.dallalix.truetouch.vrs.live.controller.LiveActivity;
import com.dallalix.truetouch.vrs.vod.controller.VodActivity;
import com.dallalix.truetouch.widget.ptr.PtrFrameLayout;
import com.dallalix.truetouch.widget.ptr.PtrHandler;
import com.dallalix.vconf.sdk.log.KLog;
import com.dallalix.vconf.sdk.webrtc.bean.AccountType;
import com.dallalix.vconf.sdk.webrtc.bean.BookConf;
import com.dallalix.vconf.sdk.webrtc.bean.BookConfPara;
import com.pc.app.v4fragment.ioc.FragmentIocView;
import com.pc.utils.StringUtils;
import com.pc.utils.android.sys.ActivityUtils;
import com.pc.utils.imgs.ImageUtil;
import com.pc.utils.network.NetWorkUtils;
import com.pc.utils.time.TimeUtils;
import com.pc.utils.toast.PcToastUtil;
import com.ui.plus.LoadingView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Fragment for the conference tab; onAttach casts its context to MainActivity, so it only works
 * when hosted by that activity.
 */
public class MainConfFragment extends AbstractMainFragment {

    @FragmentIocView(id = R.id.tv_create_conf)
    private TextView mTvCreateConf;
    @FragmentIocView(id = R.id.tv_join_conf)
    private TextView mTvJoinConf;
    /**
     * registerListeners null-checks this view and only sets its click handler when the view was
     * bound.
     */
    @FragmentIocView(id = R.id.tv_call)
    private TextView mTvCall;
    @FragmentIocView(id = R.id.tv_meeting)
    private TextView mTvMeeting;
    /**
     * May be null like mTvCall; its click handler is only set when the view was bound.
     */
    @FragmentIocView(id = R.id.tv_group_meeting)
    private TextView mTvGroupMeeting;
    @FragmentIocView(id = R.id.tv_live)
    private TextView mTvLive;
    @FragmentIocView(id = R.id.tv_vod)
    private TextView mTvVod;
    @FragmentIocView(id = R.id.tv_meeting_date)
    private TextView mTvDate;
    @FragmentIocView(id = R.id.cl_meeting_list_layout)
    private ConstraintLayout mClMeetingLayout;
    @FragmentIocView(id = R.id.cl_meeting_empty_layout)
    private ConstraintLayout mClEmptyLayout;
    @FragmentIocView(id = R.id.lv_meeting_list)
    private ListView mLvMeetingList;
    @FragmentIocView(id =  R.id.ptr_frame)
    private PtrFrameLayout mPtrFrame;

    @FragmentIocView(id = R.id.iv_more_icon)
    private ImageView mIvMoreIcon;

    private MainActivity mActivity;
    private MainMeetingAdapter mMeetingAdapter;
    /**
     * Latest result of the onBookList callback; each callback replaces the contents instead of
     * appending.
     */
    private List<BookConf> mBookConfList = new ArrayList<>();
    /**
     * Latest result of the onMeetingList callback, replaced on each callback.
     */
    private List<BookConf> mMeetingList = new ArrayList<>();
    /**
     * Merged list handed to MeetAsyncTask: the mMeetingList entries first, then the mBookConfList
     * entries.
     */
    private List<BookConf> mAllConfList = new ArrayList<>();

/**
 * Created in initComponentValue and released in onDestroyView, so callbacks stop once the views
 * are gone.
 */
private WebRtcSurfaceManager.OnWebRtcBookConfListener mOnWebRtcBookConfListener;

    /**
     * True from the moment a query is sent until refreshComplete or the timeout timer clears it;
     * while true, queryMeetingList returns without querying.
     */
    private boolean isQuering;

    public static MainConfFragment newInstance() {
        MainConfFragment fragment = new MainConfFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mActivity = (MainActivity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The layout is chosen by isWebRtcPro; a null parent means the root element's layout
        // params are not resolved against container.
        if(WebRtcSurfaceManager.isWebRtcPro()){
            return inflater.inflate(R.layout.skywalker_main_conf_rtc_fragment, null);
        }else {
            return inflater.inflate(R.layout.skywalker_main_conf_fragment, null);
        }
    }

    @Override
    public void onDestroyView() {
        // The refresh handler is detached before the view is torn down, so a pull gesture can no
        // longer start a query.
        mPtrFrame.setPtrHandler(null);

        super.onDestroyView();
        WebRtcSurfaceManager.getInstance().releaseOnWebRtcBookConfListener(mOnWebRtcBookConfListener);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a pending timeout so its task cannot call refreshComplete after the fragment is
        // destroyed.
        cancelQueryTimer();
    }

    @Override
    public void findViews() {

    }

    @Override
    public void initComponentValue() {

        // The loading view is both the header and a UI handler, so it is drawn above the list and
        // also follows the pull and refresh states.
        LoadingView loadingView = new LoadingView(getContext());
        mPtrFrame.setHeaderView(loadingView);
        mPtrFrame.addPtrUIHandler(loadingView);
        String currentDate = TimeUtils.formatMilliseconds(System.currentTimeMillis(), getString(R.string.skywalker_meeting_timeformat_cmd));
        mTvDate.setText(currentDate);

        // The adapter starts with no data; MeetAsyncTask.onPostExecute fills it later.
        mMeetingAdapter = new MainMeetingAdapter(mActivity,null);
        mLvMeetingList.setAdapter(mMeetingAdapter);

        mOnWebRtcBookConfListener = new WebRtcSurfaceManager.OnWebRtcBookConfListener() {
            @Override
            public void onBookList(List<BookConf> bookConfList) {
                // Clearing before adding keeps repeated answers from piling up duplicates; each
                // callback starts its own MeetAsyncTask through refreshList.
                mBookConfList.clear();
                mBookConfList.addAll(bookConfList);
                refreshList();
            }

            @Override
            public void onMeetingList(List<BookConf> bookConfList) {
                mMeetingList.clear();
                mMeetingList.addAll(bookConfList);
                refreshList();
            }
        };

        WebRtcSurfaceManager.getInstance().addOnWebRtcBookConfListener(mOnWebRtcBookConfListener);

    }

    /**
     * Rebuilds mAllConfList from both lists and converts it in the background; for example, 2
     * entries in mMeetingList and 3 in mBookConfList give 5 entries, meeting ones first.
     */
    private void refreshList() {
        KLog.p("mBookConfList size=%s, mMeetingList size=%s",mBookConfList.size(),mMeetingList.size());
        mAllConfList.clear();
        mAllConfList.addAll(mMeetingList);
        mAllConfList.addAll(mBookConfList);
        new MeetAsyncTask(this).execute();
    }

    @Override
    public void registerListeners() {
        mIvMoreIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                moreIcon();
            }
        });
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                queryMeetingList(true);
            }

            // A pull refresh is allowed unless the third child of the content's first child can
            // still scroll up, which keeps a pull inside a scrolled list from starting a refresh;
            // if the content has fewer children, refresh is always allowed.
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                if (content instanceof ViewGroup) {
                    ViewGroup viewGroup = (ViewGroup) content;
                    if (viewGroup.getChildCount() > 0
                            && viewGroup.getChildAt(0) instanceof ViewGroup) {
                        if (((ViewGroup) viewGroup.getChildAt(0)).getChildCount() > 2) {
                            if (((ViewGroup) viewGroup.getChildAt(0)).getChildAt(2).canScrollVertically(-1)) {
                                return false;
                            }
                        }
                    }
                }
                return true;
            }
        });

        mTvCreateConf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Creation is refused first when VConferenceManager rejects the state, then for
                // guest accounts with a toast.
                if(!VConferenceManager.isAvailableVCconf(true,false,true)) return;

                ClientAccountInformation accountInfo = new ClientAccountInformation();
                if(accountInfo.isGuest()){
                    PcToastUtil.Instance().showCustomLongToast(R.string.meeting_cannot_create);
                    return;
                }

                ActivityUtils.openActivity(mActivity,ConfCreateActivity.class);
            }
        });

        mTvJoinConf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.openActivity(mActivity,ConfListActivity.class);
            }
        });

        if(mTvCall!=null){
            mTvCall.setOnClickListener(v->{
                ActivityUtils.openActivity(mActivity,E164CallActivity.class);
            });
        }

        mTvMeeting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtils.openActivity(mActivity, MeetingBookActivity.class);
            }
        });

        if(mTvGroupMeeting!=null){
            mTvGroupMeeting.setOnClickListener(v->{
                // The same availability check as creating a conference comes before the contact
                // picker opens for convening.
                if(!VConferenceManager.isAvailableVCconf(true,false,true)) return;

                InviteContactManager.inviteContact(mActivity, EmInviteType.vconfConvene,null,null,
                        null,null,true,false,false,0);
            });
        }

        mTvLive.setOnClickListener(v->{
            ActivityUtils.openActivity(mActivity,LiveActivity.class);
        });

        mTvVod.setOnClickListener(v->{
            ActivityUtils.openActivity(mActivity, VodActivity.class);
        });

        mLvMeetingList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Ignores rapid repeated taps so the detail screen is not opened twice.
                if (isFastClick()) {
                    return;
                }
                if (mMeetingAdapter == null) return;
                MeetingItem meetingInfo = mMeetingAdapter.getItem((int) id);
                Bundle bundle = new Bundle();
                // MeetingDetailActivity receives the meeting under the key "meetingId".
                bundle.putString("meetingId", meetingInfo.getMeetingId());
                ActivityUtils.openActivity(mActivity, MeetingDetailActivity.class, bundle);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each return to the screen re-queries; false suppresses only the platform-disconnected
        // toast, not the network toast.
        queryMeetingList(false);
    }

    /**
     * Live and video-on-demand entries are toggled independently, so they stay in step only if
     * they start with the same visibility.
     */
    private void moreIcon() {
        if(mTvLive.getVisibility() == View.GONE) {
            mTvLive.setVisibility(View.VISIBLE);
        } else {
            mTvLive.setVisibility(View.GONE);
        }

        if(mTvVod.getVisibility() == View.GONE) {
            mTvVod.setVisibility(View.VISIBLE);
        } else {
            mTvVod.setVisibility(View.GONE);
        }
    }

    /**
     * Clears the query flag even when no activity is attached; the refresh end is posted to the UI
     * thread because the timeout timer calls this from its own thread.
     */
    private void refreshComplete() {
        isQuering = false;
        if (mActivity == null)
            return;
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mPtrFrame.refreshComplete();
            }
        });
    }

    private Timer mQueryTimer;

    /**
     * Checks run in order: network, then platform login, then an in-flight query. The first two
     * failures end any refresh spinner; the in-flight case leaves the current query running.
     */
    public void queryMeetingList(boolean isToast) {
        if (!NetWorkUtils.isAvailable(TruetouchApplication.getContext())) {
            PcToastUtil.Instance().showCustomShortToast(R.string.network_fail);
            refreshComplete();
            return;
        }

        if (!LoginPlatformStateManager.isPlatStateSuccessed()) {
            if (isToast)
                PcToastUtil.Instance().showCustomShortToast(R.string.meeting_disconnected);
            refreshComplete();
            return;
        }

        // Coming after the failure checks means a failed attempt still clears the flag through
        // refreshComplete.
        if (isQuering) {
            KLog.p("正在查询会议日程");
            return;
        }

        // Timeout guard: if no MeetAsyncTask finishes within computLongDelayTime, the task clears
        // the flag, drops the timer and ends the refresh so the user can query again.
        mQueryTimer = new Timer();
        mQueryTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                MainConfFragment.this.isQuering = false;
                MainConfFragment.this.cancelQueryTimer();
                MainConfFragment.this.refreshComplete();
            }
        }, AppGlobal.computLongDelayTime());

        isQuering = true;

        // Start of today in local time (00:00:00.000); calendar2 is the end of today
        // (23:59:59.999), so the first request spans exactly the current day.
        Calendar calendar1 = Calendar.getInstance();
        calendar1.set(Calendar.HOUR_OF_DAY, 0);
        calendar1.set(Calendar.MINUTE, 0);
        calendar1.set(Calendar.SECOND, 0);
        calendar1.set(Calendar.MILLISECOND, 0);

        Calendar calendar2 = Calendar.getInstance();
        calendar2.set(Calendar.HOUR_OF_DAY, 23);
        calendar2.set(Calendar.MINUTE, 59);
        calendar2.set(Calendar.SECOND, 59);
        calendar2.set(Calendar.MILLISECOND, 999);

        BookConfPara confPara = new BookConfPara();
        confPara.startTime = calendar1.getTimeInMillis();
        confPara.endTime = calendar2.getTimeInMillis();
        confPara.dwCount = 0;
        confPara.dwOrder = 0;
        confPara.dwStart = 0;
        // dwState is the only field that differs between the two requests, apart from the start
        // time.
        confPara.dwState = 1;
        WebRtcSurfaceManager.getInstance().getBookConfList(confPara);

        // Thirty days before now, keeping the current time of day; called at 14:00 it starts at
        // 14:00 thirty days earlier and ends at the end of today.
        Calendar calendar3 = Calendar.getInstance();
        calendar3.add(Calendar.DAY_OF_MONTH, -30);

        BookConfPara historyConfPara = new BookConfPara();
        historyConfPara.startTime = calendar3.getTimeInMillis();
        historyConfPara.endTime = calendar2.getTimeInMillis();
        historyConfPara.dwCount = 0;
        historyConfPara.dwOrder = 0;
        historyConfPara.dwStart = 0;
        historyConfPara.dwState = 2;
        WebRtcSurfaceManager.getInstance().getBookConfList(historyConfPara);
    }

    public synchronized void refreshView() {
        if (getView() != null) {
            getView().post(new Runnable() {
                @Override
                public void run() {
                }
            });
        }
    }

    private boolean isExcludeMeeting(Meeting meeting) {// meetings whose status is neither 1 nor 2 are excluded
        KLog.p("会议日程： %s   --> %s   --> %s", meeting.getSubject(), meeting.getStartTime(), meeting.getStatus());
        if (meeting.getStatus() != 1
                && meeting.getStatus() != 2
        ) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Does nothing when no timer is pending, so onDestroy, the timer task and onPostExecute can
     * all call it.
     */
    public void cancelQueryTimer() {
        if (mQueryTimer == null)
            return;
        mQueryTimer.cancel();
        mQueryTimer = null;
    }

    /**
     * Turns the merged BookConf entries into list rows off the UI thread; the fragment is held
     * weakly, so a task that outlives it returns null.
     */
    private class MeetAsyncTask extends AsyncTask<String, String, List<MeetingItem>> {

        private WeakReference<MainConfFragment> wrf;
        /**
         * Filled in onPreExecute on the UI thread, so the background loop reads a copy that later
         * callbacks cannot clear mid-iteration.
         */
        private final List<BookConf> mConfSnapshot = new ArrayList<>();

        private MeetAsyncTask(MainConfFragment mainConfFragment) {
            this.wrf = new WeakReference<>(mainConfFragment);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            MainConfFragment tmc = wrf.get();
            if (tmc != null && tmc.mAllConfList != null) mConfSnapshot.addAll(tmc.mAllConfList);
        }

        @Override
        protected List<MeetingItem> doInBackground(String... params) {
            MainConfFragment tmc = wrf.get();
            if (tmc == null) return null;
            // Null is also returned for an empty snapshot; onPostExecute treats null like an empty
            // list and shows the empty layout.
            if (tmc.mAllConfList == null || mConfSnapshot.isEmpty()) return null;

            List<MeetingItem> tmpMeetingItems = new ArrayList<>();
            List<BookConf> tmpBookConfList = new ArrayList<>();

            tmpBookConfList.addAll(mConfSnapshot);

            MemberInfoDao memberDao = new MemberInfoDao();
            ContactDao contactDao = new ContactDao();
            for (BookConf bookConf : tmpBookConfList) {
                MeetingItem item = new MeetingItem();
                item.setMeetingId(bookConf.meetingId);
                item.setConfE164(bookConf.confE164);
                item.setMeetingName(bookConf.name);

                // State 0 for a meeting that has not started yet and 1 otherwise; a start of 10:00
                // checked at 09:30 gives 0, checked at 10:05 gives 1.
                if(bookConf.startTime > System.currentTimeMillis()) {
                    item.setMeetingState(0);
                } else {
                    item.setMeetingState(1);
                }

                item.setStartTime(TimeUtils.formatMilliseconds(bookConf.startTime, "HH:mm"));
                // An end time of 0 is shown as the manual-end text instead of a clock time.
                if (bookConf.endTime == 0) {
                    item.setEndTime(TruetouchApplication.getContext().getString(R.string.skywalker_meeting_manual_end));
                } else {
                    item.setEndTime(TimeUtils.formatMilliseconds(bookConf.endTime, "HH:mm"));
                }
                // Organizer icon order for a Moid creator: the user's own circular portrait, then
                // a contact's head image, then an organization member's portrait64 through a
                // temporary Contact, else the default portrait. Other account types always get the
                // default portrait.
                if (bookConf.creatorAccountType == AccountType.Moid) {
                    if (StringUtils.equals(bookConf.creatorAccount, new ClientAccountInformation().getMoid())) {
                        item.setOrganigerIcon(ImageUtil.createCircleBimap(TruetouchApplication.getApplication().getMyPortrait()));
                    } else {
                        MemberInfo info = memberDao.queryByMoId(bookConf.creatorAccount);
                        Contact contact = contactDao.queryByMoId(bookConf.creatorAccount);
                        if (contact != null) {
                            item.setOrganigerIcon(contact.getHeadDrawable(true, false));
                        } else if (info != null) {
                            contact = new Contact();
                            contact.setPortraitUrl(info.getPortrait64());
                            item.setOrganigerIcon(contact.getHeadDrawable(true, false));
                        } else {
                            item.setOrganigerIcon(BitmapFactory.decodeResource(TruetouchApplication.getContext().getResources(), R.drawable.truetouch_libs_portrait_online));
                        }
                    }
                } else {
                    item.setOrganigerIcon(BitmapFactory.decodeResource(TruetouchApplication.getContext().getResources(), R.drawable.truetouch_libs_portrait_online));
                }
                tmpMeetingItems.add(item);
            }
            return tmpMeetingItems;
        }

        @Override
        protected void onPostExecute(List<MeetingItem> list) {
            super.onPostExecute(list);
            // Runs on the UI thread; the timeout is cancelled and the spinner ended before the
            // layouts change, whatever the result.
            cancelQueryTimer();
            refreshComplete();
            if (list == null || list.isEmpty()) {
                if (mClEmptyLayout != null) {
                    mClEmptyLayout.setVisibility(View.VISIBLE);
                }
                if (mClMeetingLayout != null) {
                    mClMeetingLayout.setVisibility(View.GONE);
                }
            } else {
                if (mClEmptyLayout != null) {
                    mClEmptyLayout.setVisibility(View.GONE);
                }
                if (mClMeetingLayout != null) {
                    mClMeetingLayout.setVisibility(View.VISIBLE);
                }
                // The adapter is only updated when rows exist; on an empty result it keeps its old
                // rows, but their layout is hidden.
                if (mMeetingAdapter != null) {
                    mMeetingAdapter.setMeetingList(list);
                    mMeetingAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
