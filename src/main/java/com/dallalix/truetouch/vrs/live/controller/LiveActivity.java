/*
 * Shows the list of live rooms, refreshed by pull-down, by a repeating ten-minute handler loop,
 * and on calls from outside the activity. Each query first checks the network and registration
 * state; when not registered it starts registration and sets a flag so registerLiveServerSuccess
 * resumes the query. queryLiveList sends the room-list command on a background thread, pieces
 * arrive through addLiveList into mLiveList, and liveListFinNtf hands the gathered list to the
 * adapter. A Timer ends the wait with the exception state if no answer comes, and refreshUI
 * cancels it. mIsQueryingLiveList blocks overlapping queries and drops pieces that arrive after a
 * timeout.
 */
package com.dallalix.truetouch.vrs.live.controller;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.kdv.mt.mtapi.bean.TVodRoomState;
import com.dallalix.kdv.mt.mtapi.manager.VodLibCtrl;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.content.ClientAccountInformation;
import com.dallalix.truetouch.login.model.vrs.VrsStateMannager;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vrs.live.manager.LiveManager;
import com.dallalix.truetouch.vrs.live.model.LiveRoomAdapter;
import com.dallalix.truetouch.widget.SwipeListView;
import com.dallalix.truetouch.widget.ptr.PtrFrameLayout;
import com.dallalix.truetouch.widget.ptr.PtrHandler;
import com.pc.app.view.ioc.IocView;
import com.pc.utils.network.NetWorkUtils;
import com.pc.utils.toast.PcToastUtil;
import com.ui.plus.LoadingView;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * <p>Title: LiveActivity.java<／p>
 * 视频直播直播列表页面
 *
 */
public class LiveActivity extends TTActivity {
    private static final int NORMAL = 0;
    private static final int EXCEPTION = 1;
    /**
     * 1000 * 60 * 10 = 600000 ms, ten minutes between automatic queries.
     */
    private final int AUTO_QUERYLIST_INTERVAL = 1000*60*10;// 10分钟刷新一次列表
    private LiveRoomAdapter mLiveRoomAdapter;
    /**
     * Buffer for the current query's pieces; cleared when a query starts and added to only on the
     * UI thread.
     */
    private List<TVodRoomState> mLiveList = new ArrayList<>();
    /**
     * True while a query is waiting for registration to finish; queryLiveList clears it.
     */
    private boolean mIsPullRefresh2RegisterVrs;
    private Timer mQueryTimer;
    /**
     * Created with the activity, so its posts run on the UI thread.
     */
    private Handler mHandler = new Handler();
    /**
     * True from queryLiveList until the next refreshUI; while false, addLiveList ignores pieces.
     */
    private boolean mIsQueryingLiveList;

    //标题栏组件
    @IocView(id = R.id.iv_topbar_left)
    private ImageView mIvBack;
    @IocView(id = R.id.tv_topbar_center)
    private TextView mTvTitle;

    //content
    @IocView(id = R.id.pfl_live_list)
    private PtrFrameLayout mPflLiveList;
    @IocView(id = R.id.slv_live_list)
    private SwipeListView mSlvLiveList;
    @IocView(id = R.id.tv_content_empty)
    private TextView mTvLiveListEmpty;
    @IocView(id = R.id.tv_no_live_permission)
    private TextView mTvNoLivePermission;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skywalker_live_activity);

        // 未登录成功且不在登录中、网络可用时重新注册
        if(!VrsStateMannager.instance().isSuccessed() && !VrsStateMannager.instance().isLoging() && NetWorkUtils.isAvailable(this)){
            VrsStateMannager.instance().registVrsBySetVrsCgf();
        }

        onViewCreated();
    }

    @Override
    public void findViews() {
        // 查找自定义控件、布局等
    }

    @Override
    public void initComponentValue() {
        // 初始赋值
        mTvTitle.setText(R.string.skywalker_live);

        mLiveRoomAdapter = new LiveRoomAdapter(this, null);
        mSlvLiveList.setAdapter(mLiveRoomAdapter);

        // The empty text is hidden at first so it does not appear before any query result.
        mSlvLiveList.setEmptyView(mTvLiveListEmpty);
        mTvLiveListEmpty.setVisibility(View.GONE);

        LoadingView headerView = new LoadingView(this);
        mPflLiveList.setHeaderView(headerView);
        mPflLiveList.addPtrUIHandler(headerView);

        // 判断是否有直播权限
        ClientAccountInformation account = new ClientAccountInformation();
        // Without live permission the list is hidden and the query loop is never started.
        if(account.isRightMaskLive(true)){
            autoQueryLiveList();
        } else {
            mPflLiveList.setVisibility(View.GONE);
            mTvNoLivePermission.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void registerListeners() {
        // 注册事件
        //标题栏
        mIvBack.setOnClickListener((v) -> finish());

        //content
        mPflLiveList.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh is allowed only when the first child cannot scroll further up, that
                // is, the list is at its top.
                if(content instanceof ViewGroup && ((ViewGroup)content).getChildCount() > 0
                        && ((ViewGroup)content).getChildAt(0).canScrollVertically(-1)){
                    return false;
                }
                return true;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull also restarts the ten-minute countdown, because the private overload
                // reposts the loop.
                LiveActivity.this.autoQueryLiveList();
            }
        });

        mSlvLiveList.setOnItemClickListener((parent, view, position, id)->{
            if(mLiveRoomAdapter == null){
                return;
            }

            TVodRoomState liveRoom = mLiveRoomAdapter.getItem((int) id);
            if (liveRoom == null) {
                return;
            }
            // A room without a stream path shows a notice instead of being opened.
            if (TextUtils.isEmpty(liveRoom.achLiveStreamPath)) {
                PcToastUtil.Instance().showWithBackGround(R.string.skywalker_live_exception_notice,
                        R.drawable.vconf_share_common_background);
                return;
            }

            LiveManager.openLive(LiveActivity.this, liveRoom);
        });
    }

    @Override
    protected void onDestroy() {
        // Stopping the timer and every pending post, including the ten-minute loop, keeps
        // callbacks from touching the views after destroy.
        cancelQueryTimer();

        //移除监听事件
        mPflLiveList.setPtrHandler(null);

        // 清除所有msg和callback，防止泄漏。
        mHandler.removeCallbacksAndMessages(null);

        super.onDestroy();
    }

    /**
     * Posts to the UI thread; success resumes the query only if one was waiting on registration,
     * and failure always shows the exception state.
     */
    public void registerLiveServerSuccess(boolean success){
        runOnUiThread(()->{
            if(success){
                if(mIsPullRefresh2RegisterVrs){
                    queryLiveList();
                }
            } else {
                refreshUI(EXCEPTION, null);
            }
        });
    }

    @Documented
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD})
    @interface ReqLiveListRes {}
    /**
     * Always cancels the timer and ends the pull animation. NORMAL applies data only while a query
     * is active, so a finish arriving after the timeout is ignored; EXCEPTION clears the list and
     * shows the unavailable text.
     */
    private void refreshUI(@ReqLiveListRes int reqLiveListResType, List<TVodRoomState> liveRooms){
        cancelQueryTimer();

        switch (reqLiveListResType){
            case NORMAL:
                if(mIsQueryingLiveList){
                    mIsQueryingLiveList = false;
                    mLiveRoomAdapter.setLiveRoomList(liveRooms);
                    mLiveRoomAdapter.notifyDataSetChanged();

                    // For example, zero rooms shows the empty tip, while one or more hides it.
                    if(mLiveRoomAdapter.getCount() > 0){
                        mTvLiveListEmpty.setVisibility(View.GONE);
                    } else {
                        showLiveListEmpty(false);
                    }
                }

                break;
            case EXCEPTION:
                mIsQueryingLiveList = false;
                mLiveRoomAdapter.clearLiveRoomList();
                mLiveRoomAdapter.notifyDataSetChanged();
                showLiveListEmpty(true);

                break;
            default:
                break;
        }

        mPflLiveList.refreshComplete();
    }

    public void showLiveListEmpty(boolean exception){
        mTvLiveListEmpty.setText(exception ? R.string.skywalker_live_unavailable_tip : R.string.skywalker_live_empty_tip);
        mTvLiveListEmpty.setVisibility(View.VISIBLE);
    }

    public void addLiveList(List<TVodRoomState> subLiveList){
        // The flag is checked on the caller's thread, but the list is only changed on the UI
        // thread.
        if (!mIsQueryingLiveList || subLiveList == null || subLiveList.isEmpty()) {
            return;
        }

        runOnUiThread(()->{mLiveList.addAll(subLiveList);});
    }

    public void liveListFinNtf(){
        // Passes the buffer gathered by addLiveList since the query began.
        runOnUiThread(()->{refreshUI(NORMAL, mLiveList);});
    }

    private void autoQueryLiveList(){
        queryLiveListWithPrepare();

        // Every pending post is removed before posting the next run, so only one repeat is ever
        // queued, ten minutes after the latest query.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(() -> autoQueryLiveList(), AUTO_QUERYLIST_INTERVAL);
    }

    /**
     * True starts the pull animation, whose onRefreshBegin runs the private overload; false runs
     * it directly without the header.
     */
    public void autoQueryLiveList(boolean showPullRefreshHeader){
        runOnUiThread(()->{
            if(showPullRefreshHeader){
                mPflLiveList.autoRefresh();
            } else {
                autoQueryLiveList();
            }
        });
    }

    private void queryLiveListWithPrepare() {
        // With no network, shows a toast and the exception state at once.
        if (!NetWorkUtils.isAvailable(this)) {
            PcToastUtil.Instance().showCustomShortToast(R.string.skywalker_network_unavailable_tip);
            refreshUI(EXCEPTION, null);
            return;
        }

        if(VrsStateMannager.instance().isSuccessed()){
            queryLiveList();
        } else {
            mIsPullRefresh2RegisterVrs = true;

            cancelQueryTimer();
            // If registration does not answer in time, this timer shows the exception state; on
            // success queryLiveList replaces it with its own timer.
            mQueryTimer = new Timer();
            mQueryTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(()-> refreshUI(EXCEPTION, null));
                }
            }, AppGlobal.computDelayShortTime());
            PcToastUtil.Instance().showCustomShortToast(R.string.skywalker_login_connecting_tip);
            VrsStateMannager.instance().registVrsBySetVrsCgf();
        }
    }

    private void queryLiveList() {
        mIsPullRefresh2RegisterVrs = false;

        // Returns early while a query is active, after the flag above is cleared so the
        // registration callback will not query again.
        if (mIsQueryingLiveList) {
            return;
        }

        mIsQueryingLiveList = true;

        // Cleared before the command so pieces from an earlier query do not mix in.
        mLiveList.clear();

        // The command runs off the UI thread; its results come back through addLiveList and
        // liveListFinNtf.
        new Thread(()->{VodLibCtrl.vodVrsGetRoomListInfoCmd();}).start();

        cancelQueryTimer();
        // Limits the wait for liveListFinNtf; if it fires first, the query ends in the exception
        // state.
        mQueryTimer = new Timer();
        mQueryTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(()-> refreshUI(EXCEPTION, null));
            }
        }, AppGlobal.computDelayShortTime());
    }

    /**
     * Does nothing when no timer is set, so it may be called repeatedly.
     */
    public void cancelQueryTimer(){
        if(mQueryTimer == null){
            return;
        }

        mQueryTimer.cancel();
        mQueryTimer = null;
    }
}
