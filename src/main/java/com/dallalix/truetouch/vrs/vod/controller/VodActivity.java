/*
 * Shows the VOD folder list from the VRS server, with pull-to-refresh, a repeating automatic
 * refresh and a search overlay that loads programs page by page. A folder query goes from
 * autoQueryVodFolderList to queryVodFolderListWithPrepare. If registration is needed, that step
 * registers first and continues through registerVodServerSuccess; otherwise it goes straight to
 * queryVodFolderList, which sends the request on a new thread. Results come back in batches
 * through addVodFolderList and end with vodFolderListFinNtf, while a Timer reports EXCEPTION if
 * nothing finishes in time. mIsQueryingVodFolderList keeps only one query in flight and drops data
 * that arrives after the query has ended. Search uses VodListReq with mIsSearching as the same
 * kind of gate and mCurrPage as the count of pages already shown.
 */
package com.dallalix.truetouch.vrs.vod.controller;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dallalix.kdv.mt.mtapi.bean.TVodFolderInfo;
import com.dallalix.kdv.mt.mtapi.bean.TVodPrgBaseInfo;
import com.dallalix.kdv.mt.mtapi.constant.EmVrsFileType;
import com.dallalix.kdv.mt.mtapi.manager.VodLibCtrl;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.content.ClientAccountInformation;
import com.dallalix.truetouch.login.model.vrs.VrsStateMannager;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vrs.vod.manager.VodListReq;
import com.dallalix.truetouch.vrs.vod.manager.VodManager;
import com.dallalix.truetouch.vrs.vod.model.VodFolderAdapter;
import com.dallalix.truetouch.vrs.vod.model.VodListInfoAdapter;
import com.dallalix.truetouch.widget.ptr.PtrFrameLayout;
import com.dallalix.truetouch.widget.ptr.PtrHandler;
import com.dallalix.truetouch.widget.ptr.loading.ProgressDrawable;
import com.pc.app.view.ioc.IocView;
import com.pc.utils.ime.ImeUtil;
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

public class VodActivity extends TTActivity {

    // 请求点播文件夹列表结果类型
    @Documented
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD})
    @interface ReqVodFolderListRes{}

    /**
     * These are the two result types refreshUI switches on.
     */
    private static final int NORMAL = 0;
    private static final int EXCEPTION = 1;

    // 向VRS服务器请求点播列表信息(自动查询)间隔
    private final int AUTO_QUERYLIST_INTERVAL = 600000;

    // 查询点播文件夹列表基本参数
    private Timer mQueryTimer;
    /**
     * Set when a query first had to start VRS registration. registerVodServerSuccess continues to
     * the query only while it is set, and queryVodFolderList clears it.
     */
    private boolean mIsPullRefresh2RegisterVrs;
    /**
     * True from sending a request until refreshUI ends it. It blocks a second request, and it
     * makes addVodFolderList and a NORMAL refresh ignore data that arrives after a timeout.
     */
    private boolean mIsQueryingVodFolderList;
    /**
     * Collects the batches of the current query and is cleared at the start of each new one.
     */
    private List<TVodFolderInfo> mVodFolderList = new ArrayList<>();

    private ProgressDrawable mPd;

    // 点播文件夹列表相关控件
    @IocView(id = R.id.tv_topbar_center) private TextView mTvTitle;
    @IocView(id = R.id.iv_topbar_right) private ImageView mIvSearch;
    @IocView(id = R.id.iv_topbar_left) private ImageView mIvBack;
    @IocView(id = R.id.lv_vod_folder_list) private ListView mLvVodFolderList;
    @IocView(id = R.id.pfl_vod_folder_list) private PtrFrameLayout mPflVodFolderList;
    @IocView(id = R.id.tv_content_empty) private TextView mTvVodFolderListEmpty;
    @IocView(id = R.id.tv_no_vod_permission) private TextView mTvNoVodPermission;
    // 点播文件夹列表适配器
    private VodFolderAdapter mVodFolderAdapter;

    // 定时自动刷新点播文件夹列表
    private Handler mHandler = new Handler();
    /**
     * autoQueryVodFolderList reposts this runnable, so it forms a repeating cycle every 600000 ms
     * (10 minutes).
     */
    private Runnable mQueryVodFolderListRunnable = ()->autoQueryVodFolderList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.skywalker_vod_activity);

        // 无网络或已成功注册点播服务器状态时，不每次重新登录点播服务器
        if (!VrsStateMannager.instance().isSuccessed() && !VrsStateMannager.instance().isLoging()
                && NetWorkUtils.isAvailable(this)) {
            // mIsPullRefresh2RegisterVrs stays false here, so a successful registration alone does
            // not start a folder query.
            VrsStateMannager.instance().registVrsBySetVrsCgf();
        }

        onViewCreated();
    }

    @Override
    public void findViews() {

    }

    @Override
    public void initComponentValue() {
        // 标题栏相关信息
        mTvTitle.setText(R.string.skywalker_vod);
        // 注意：进去点播后，且右侧顶部有搜索入口
        mIvSearch.setImageResource(R.drawable.skywalker_search_r_selector);
        mIvSearch.setVisibility(View.VISIBLE);

        // 初始化点播文件夹列表
        mVodFolderAdapter = new VodFolderAdapter(this, null);
        // The adapter starts with no folders (null list).
        mLvVodFolderList.setAdapter(mVodFolderAdapter);
        // 点播文件夹列表为空时，提示的文字
        mLvVodFolderList.setEmptyView(mTvVodFolderListEmpty);
        // Hidden at first so the empty-list text does not show before the first result.
        mTvVodFolderListEmpty.setVisibility(View.GONE);

        // 初始化下拉刷新界面初始头
        LoadingView loadingView = new LoadingView(VodActivity.this);
        mPflVodFolderList.setHeaderView(loadingView);
        mPflVodFolderList.addPtrUIHandler(loadingView);

        // 只有点播功能权限才进行刷新
        if(new ClientAccountInformation().isRightMaskVod(true)){
            // The first query also starts the 10-minute auto-refresh cycle; without the VOD right,
            // neither the query nor the cycle runs.
            autoQueryVodFolderList();
        } else {
            // 无点播权限时，不显示点播界面，即下拉刷新、点播内容都不响应
            mPflVodFolderList.setVisibility(View.GONE);
            // 提示用户无点播权限
            mTvNoVodPermission.setVisibility(View.VISIBLE);
        }

        mEtSeachKeyword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(64)});
        // The footer belongs only to the search result list and stays hidden until a full page of
        // results arrives.
        mListFooterView = LayoutInflater.from(this).inflate(R.layout.skywalker_list_load_more_layout, null);
        mListFooterView.setVisibility(View.GONE);
        mTvLoadMore  = (TextView) mListFooterView.findViewById(R.id.tv_load_more);
        mIvLoadMore = (ImageView) mListFooterView.findViewById(R.id.iv_load_more);
        mPd = new ProgressDrawable();
        mIvLoadMore.setImageDrawable(mPd);
        mLvVodListSearch.addFooterView(mListFooterView);
    }

    @Override
    public void registerListeners() {
        mIvBack.setOnClickListener((View v) -> {
            finish();
        });

        mIvSearch.setOnClickListener((v)-> prepareSearchVodList());
        // 添加下拉刷新监听
        mPflVodFolderList.setPtrHandler(new PtrHandler() {

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // 首个子控件还能向上滚动时不允许下拉刷新
                if (content instanceof ViewGroup) {
                    // Pull-to-refresh is allowed only when the content's first child cannot scroll
                    // further up, which means the list is at its top.
                    ViewGroup group = (ViewGroup) content;
                    if (group.getChildCount() > 0) {
                        View firstChild = group.getChildAt(0);
                        boolean canScrollUp = firstChild.canScrollVertically(-1);
                        if (canScrollUp) {
                            return false;
                        }
                    }
                }

                return true;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // 下拉刷新时，查询VOD文件夹列表
                autoQueryVodFolderList();
            }
        });

        // 点击文件夹进入点播列表页面
        mLvVodFolderList.setOnItemClickListener((parent, view, position, id)->{
            if (mVodFolderAdapter == null) return;
            if (!netWorkIsAvailable(false)) return;
            // 获取文件夹信息
            TVodFolderInfo vodFolderInfo = mVodFolderAdapter.getItem((int) id);
            if (vodFolderInfo == null) return;
            // 传递文件夹信息进入VodListActivity
            Bundle bundle = new Bundle();
            bundle.putInt("dwFolderId", vodFolderInfo.dwFolderId);
            bundle.putString("achFolderName", vodFolderInfo.achFolderName);
            bundle.putInt("dwPrgCount", vodFolderInfo.dwPrgCount);
            openActivity(VodListActivity.class, bundle);
        });

        mEtSeachKeyword.addTextChangedListener(new TextWatcher() {
            @Override public void beforeTextChanged(CharSequence s, int start, int start1, int before) {}
            @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override public void afterTextChanged(Editable editable) {
                String keyword = editable.toString();
                mIvCleanKeyword.setVisibility(keyword.isEmpty() ? View.GONE : View.VISIBLE);
            }
        });

        // A, 隐藏搜索界面: 1, 点击搜索取消
        mIvSearchBack.setOnClickListener((v)-> quitSearchVodList());

        mEtSeachKeyword.setOnEditorActionListener((v, actionId, event) -> {
            // The adapter is created the first time search opens, so before that the IME search
            // key is ignored.
            if (actionId == EditorInfo.IME_ACTION_SEARCH && mSearchVodListAdapter != null) { // 处于搜索页面
                searchVodListNew(mEtSeachKeyword.getText().toString().trim());
                return true; // 消费掉设置事件
            }

            return false;
        });

        // 清空内容
        mIvCleanKeyword.setOnClickListener((v -> mEtSeachKeyword.setText("")));

        // 点播点击条目响应
        mLvVodListSearch.setOnItemClickListener((parent, view, position, id) -> {
            // Checks run in order: network, VRS registration, then the item. A program with an
            // empty achStreamJsonPath is refused with a format tip instead of being opened.
            if (!NetWorkUtils.isAvailable(this)) {
                PcToastUtil.Instance().showCustomShortToast(R.string.skywalker_network_unavailable_tip);
                return;
            }

            if (!VrsStateMannager.instance().isSuccessed()) {
                PcToastUtil.Instance().showCustomShortToast(R.string.skywalker_vod_disconnected);
                return;
            }

            if (mSearchVodListAdapter == null) return;

            TVodPrgBaseInfo vodInfo = mSearchVodListAdapter.getItem((int) id);
            if (vodInfo == null) return;

            if (TextUtils.isEmpty(vodInfo.achStreamJsonPath)) {
                PcToastUtil.Instance().showWithBackGround(R.string.skywalker_vod_video_format_nonsupport, R.drawable.vconf_share_common_background);
                return;
            }

            VodManager.openVod(this, vodInfo);
        });

        // 加载更多处理
        mListFooterView.setOnClickListener((View v) -> searchVodListMore());

        // 事件穿透处理
        mVClick.setOnClickListener((v)-> quitSearchVodList());
    }

    @Override
    protected void onDestroy() {
        // Stops pending search requests, the timeout timer and the queued auto-refresh so no
        // refresh reaches a destroyed activity.
        VodListReq.shutdown();
        cancelQueryTimer();
        mPflVodFolderList.setPtrHandler(null);
        mHandler.removeCallbacksAndMessages(null);
        mPd.stop();
        super.onDestroy();
    }

    // 向VOD服务器注册，根据结果刷新界面控件
    public void registerVodServerSuccess(final boolean isSuccess) {
        
        // Moves to the UI thread. On success it queries only if a refresh was waiting on
        // registration; on failure it clears the list through EXCEPTION.
        runOnUiThread(()->{
            if(isSuccess){
                if (mIsPullRefresh2RegisterVrs)
                    queryVodFolderList();
            } else {
                refreshUI(EXCEPTION, null);
            }
        });
    }

    // 刷新界面，类型：查找结果
    private void refreshUI(@ReqVodFolderListRes int reqVodFolderListResType, List<TVodFolderInfo> vodFolderInfoList) {
        // Every outcome cancels the timeout timer, so it cannot report a second EXCEPTION later.
        cancelQueryTimer();

        switch (reqVodFolderListResType) {
            // 成功获取点播文件夹列表
            case NORMAL:
                // A NORMAL result is ignored when no query is in flight, for example when the
                // finish notice arrives after the timeout has already reported EXCEPTION.
                if (mIsQueryingVodFolderList == false) {
                    break;
                }

                mIsQueryingVodFolderList = false;
                mVodFolderAdapter.setVodFolderList(vodFolderInfoList);
                mVodFolderAdapter.notifyDataSetChanged();

                if (mVodFolderAdapter.getCount() > 0) {
                    // 文件夹列表正常显示
                    mTvVodFolderListEmpty.setVisibility(View.GONE);

                } else {
                    showVodFolderListEmpty(false);
                }

                break;

            // 向VOD服务器请求点播文件夹列表和点播InfoList时，超时或服务器校验失败
            case EXCEPTION:
                // EXCEPTION always clears the flag and the list, whatever state it finds.
                mIsQueryingVodFolderList = false;
                // 清空列表 显示暂无数据或者点播不可用
                mVodFolderAdapter.clearVodFolderList();
                mVodFolderAdapter.notifyDataSetChanged();

                showVodFolderListEmpty(true);
                break;
        }

        // Stops the pull-to-refresh header in both cases.
        mPflVodFolderList.refreshComplete();
    }

    // 显示点播文件夹列表为空的提示
    public void showVodFolderListEmpty(boolean exception) {
        mTvVodFolderListEmpty.setText(exception ? R.string.skywalker_vod_unavailable_tip : R.string.skywalker_vod_empty_tip);
        mTvVodFolderListEmpty.setVisibility(View.VISIBLE);
    }

    // 添加请求到的点播文件夹列表
    public void addVodFolderList(final List<TVodFolderInfo> vodFolderInfoList) {
        // Drops a batch when no query is active or the batch is empty. The flag is read on the
        // calling thread, and the add happens on the UI thread.
        if(mIsQueryingVodFolderList == false || vodFolderInfoList == null || vodFolderInfoList.isEmpty()) {
            return;
        }
        runOnUiThread(()->{
            mVodFolderList.addAll(vodFolderInfoList);
        });
    }

    // 点播文件夹列表通知响应结束
    public void vodFolderListFinNtf() {
        // Hands over everything collected since queryVodFolderList cleared mVodFolderList.
        runOnUiThread(()->refreshUI(NORMAL, mVodFolderList));
    }

    // 自动请求点播文件夹信息列表
    private void autoQueryVodFolderList() {
        queryVodFolderListWithPrepare();
        // Removing before posting leaves exactly one pending runnable, so a manual or pull refresh
        // restarts the 10-minute countdown.
        mHandler.removeCallbacks(mQueryVodFolderListRunnable);
        mHandler.postDelayed(mQueryVodFolderListRunnable, AUTO_QUERYLIST_INTERVAL);
    }

    // 自动请求点播文件夹信息列表
    // background  true：显示头部下拉刷新，false：直接请求
    public void autoQueryVodFolderList(boolean background) {
        // With background true, autoRefresh shows the header, and onRefreshBegin then calls
        // autoQueryVodFolderList, so both branches end in the same query.
        runOnUiThread(()->{
            if (background)
                mPflVodFolderList.autoRefresh();
            else
                autoQueryVodFolderList();
        });
    }

    // 查询点播文件夹列表前的准备工作（检测VRS服务器状态和网络状态）
    private void queryVodFolderListWithPrepare() {
        // With no network, it shows the toast and reports EXCEPTION at once, without waiting for a
        // timeout.
        if (NetWorkUtils.isAvailable(this) == false) {
            PcToastUtil.Instance().showCustomShortToast(R.string.skywalker_network_unavailable_tip);
            // 首先判断网络是否可用，手机没有网络情况下直接返回位异常状态
            refreshUI(EXCEPTION, null);
            return;
        }

        if (VrsStateMannager.instance().isSuccessed() == true) {
            // VRS服务器状态正常，则直接查询VODList
            queryVodFolderList();

        } else {
            // 点击刷新时服务器状态为异常状态，注册点播服务器后再请求VOD列表
            mIsPullRefresh2RegisterVrs = true;
            // This timer covers the registration wait. If registerVodServerSuccess(true) arrives
            // first, queryVodFolderList replaces it with its own timer. TimerTask runs on the
            // Timer's thread, which is why it posts to the UI thread.
            cancelQueryTimer();
            mQueryTimer = new Timer();
            mQueryTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(()->refreshUI(EXCEPTION, null));
                }
            }, AppGlobal.computDelayShortTime());

            PcToastUtil.Instance().showCustomShortToast(R.string.skywalker_login_connecting_tip);

            VrsStateMannager.instance().registVrsBySetVrsCgf();
        }
    }

    // 请求点播文件夹列表
    private void queryVodFolderList() {
        // Cleared first, even when the call returns early because a query is already in flight.
        mIsPullRefresh2RegisterVrs = false;

        // 正在查询时不重复请求
        if(true == mIsQueryingVodFolderList){
            return;
        }

        mIsQueryingVodFolderList = true;
        // Cleared before sending so batches from an earlier query do not mix into this one.
        mVodFolderList.clear();
        // The command runs on its own thread, off the UI thread; replies come back through
        // addVodFolderList and vodFolderListFinNtf.
        new Thread(()-> VodLibCtrl.vodVrsGetFolderInfoCmd(EmVrsFileType.emVrsFileMp4)).start();
        // The old timer is cancelled before a new one is created so only one timeout is pending.
        cancelQueryTimer();

        mQueryTimer = new Timer();
        mQueryTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(()->refreshUI(EXCEPTION, null));
            }
        }, AppGlobal.computDelayShortTime());
    }

    // 取消定时
    public void cancelQueryTimer() {
        // Does nothing when no timer is set, so it can be called before every new schedule and
        // from every refresh.
        if (mQueryTimer == null)
            return;
        mQueryTimer.cancel();
        mQueryTimer = null;
    }

    /* ==========          以下为搜索功能模块         =================================================================================================== */

    // 相关控件
    private ImageView mIvLoadMore;
    @IocView(id = R.id.et_search_keyword) private EditText mEtSeachKeyword;
    // 搜索组件整个容器
    @IocView(id = R.id.ll_search) private LinearLayout mLlSearch;
    // A, 隐藏搜索界面: 1, 点击搜索取消
    @IocView(id = R.id.iv_search_back) private ImageView mIvSearchBack;
    @IocView(id = R.id.iv_clean_search_content) private ImageView mIvCleanKeyword;
    @IocView(id = R.id.v_click) private View mVClick;
    // 有结果状态：用于显示搜索后的结果列表
    @IocView(id = R.id.lv_vod_list_search) private ListView mLvVodListSearch;
    // 搜索结果适配器
    private VodListInfoAdapter mSearchVodListAdapter;
    // 查询界面没有结果的提示
    @IocView(id = R.id.tv_search_empty_tip) private TextView mTvSearchEmptyTip;
    private TextView mTvLoadMore;
    // 加载更多
    private View mListFooterView;

    // 搜索界面相关属性
    private int mSearchId;
    /**
     * The number of result pages already shown; the next request asks for page mCurrPage + 1,
     * starting from 1.
     */
    private int mCurrPage;
    /**
     * True while a search request is in flight; both callbacks return at once while it is false.
     */
    private boolean mIsSearching;
    private String mSearchKey;
    private List<TVodPrgBaseInfo> mSearchVodList = new ArrayList<>();

    @Documented
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD})
    @interface SearchState{}

    /**
     * These are the states setSearchState accepts.
     */
    public static final int SEARCH_NO_KEY = 0;
    public static final int SEARCH_NO_RESULT = 1;
    public static final int SEARCH_EXIST_RESULT = 2;
    // 新搜索超时 显示 搜索数据加载失败
    public static final int SEARCH_NEW_TIME_OUT = 3;

    // 在准备搜索的时候调用，隐藏列表等
    private void prepareSearchVodList() {
        // Each time search opens, results, paging and the last keyword are reset.
        mSearchVodList.clear();
        mCurrPage = 0;
        mSearchKey = null;
        if (mSearchVodListAdapter == null) {
            mSearchVodListAdapter = new VodListInfoAdapter(this);
            mLvVodListSearch.setAdapter(mSearchVodListAdapter);

        } else {
            // An existing adapter is kept and only emptied.
            mSearchVodListAdapter.setVodList(null);
            mSearchVodListAdapter.notifyDataSetChanged();
        }

        mLlSearch.setVisibility(View.VISIBLE);
        mEtSeachKeyword.requestFocus();
        ImeUtil.showIme(this);
        mVClick.setVisibility(View.VISIBLE);
        // SEARCH_NO_KEY leaves mVClick enabled, so a tap on it quits search.
        setSearchState(SEARCH_NO_KEY);
    }

    // 退出搜索
    private void quitSearchVodList() {
        ImeUtil.hideIme(this);
        mEtSeachKeyword.setText("");
        mLlSearch.setVisibility(View.GONE);
        mVClick.setVisibility(View.GONE);
        // Clearing the flag makes addSearchVodList and addSearchVodListTimeOut ignore any callback
        // that arrives after quitting.
        mIsSearching = false;
        VodListReq.cancelReq(mSearchId);
    }

    // 添加搜索到的列表
    public void addSearchVodList(final List<TVodPrgBaseInfo> prgInfoList) {
        if (!mIsSearching) return;
        // mCurrPage 0 means the first page, which used the waiting dialog; later pages used the
        // footer spinner.
        mIsSearching = false;
        if (mCurrPage == 0)
            dismissDialogFragment("WaitingDialog");
        else
            mPd.stop();

        // An empty first page shows the no-result state. An empty later page only hides the footer
        // and keeps the results already shown.
        if (prgInfoList == null || prgInfoList.isEmpty()) {
            if (mCurrPage == 0)
                setSearchState(SEARCH_NO_RESULT);

            mListFooterView.setVisibility(View.GONE);

        } else if (prgInfoList.size() < 8) {
            // 不足一页，没有更多数据
            mCurrPage++;
            // Fewer than 8 results is treated as the last page, so the footer is hidden. For
            // example, pages of 8 and then 3 show the footer after page 1 and hide it after page
            // 2.
            mSearchVodList.addAll(prgInfoList);
            mSearchVodListAdapter.setVodList(mSearchVodList);
            mSearchVodListAdapter.notifyDataSetChanged();
            setSearchState(SEARCH_EXIST_RESULT);
            mListFooterView.setVisibility(View.GONE);

        } else {
            // A full page shows "load more", with the text visible and the spinner hidden.
            mCurrPage++;
            mSearchVodList.addAll(prgInfoList);
            mSearchVodListAdapter.setVodList(mSearchVodList);
            mSearchVodListAdapter.notifyDataSetChanged();
            setSearchState(SEARCH_EXIST_RESULT);
            mListFooterView.setVisibility(View.VISIBLE);
            mTvLoadMore.setVisibility(View.VISIBLE);
            mIvLoadMore.setVisibility(View.GONE);
        }
    }

    // 展示加载点播数据超时
    private void addSearchVodListTimeOut() {
        if (!mIsSearching) return;
        mIsSearching = false;

        // A timeout on the first page shows SEARCH_NEW_TIME_OUT. On a later page it restores the
        // load-more text, and mCurrPage is unchanged, so tapping again retries the same page.
        if (mCurrPage == 0) {
            dismissDialogFragment("WaitingDialog");
            setSearchState(SEARCH_NEW_TIME_OUT);

        } else {
            mPd.stop();
            mTvLoadMore.setVisibility(View.VISIBLE);
            mIvLoadMore.setVisibility(View.GONE);
        }

        PcToastUtil.Instance().showWithBackGround(R.string.skywalker_load_data_failed, R.drawable.vconf_share_common_background);
    }

    // 设置搜索状态
    private void setSearchState(@SearchState int searchState) {
        // Only mVClick, the background, the result list and the empty tip change here; the search
        // container itself stays visible.
        switch (searchState) {
            // 输入关键字为空
            case SEARCH_NO_KEY:
                // 事件穿透
                mVClick.setEnabled(true);
                // 无背景
                mLlSearch.setBackground(null);
                // 列表不显示
                mLvVodListSearch.setVisibility(View.GONE);
                // 空结果提示不显示
                mTvSearchEmptyTip.setVisibility(View.GONE);
                break;
            // 搜索结果为空
            case SEARCH_NO_RESULT:
                // 不允许事件穿透
                mVClick.setEnabled(false);
                // 白色背景
                mLlSearch.setBackgroundColor(Color.WHITE);
                // 列表不显示
                mLvVodListSearch.setVisibility(View.GONE);
                // 空结果提示显示
                mTvSearchEmptyTip.setVisibility(View.VISIBLE);
                break;
            // 存在搜索结果显示搜索列表
            case SEARCH_EXIST_RESULT:
                // 不允许事件穿透
                mVClick.setEnabled(false);
                // 白色背景
                mLlSearch.setBackgroundColor(Color.WHITE);
                // 列表显示
                mLvVodListSearch.setVisibility(View.VISIBLE);
                // 空结果提示不显示
                mTvSearchEmptyTip.setVisibility(View.GONE);
                break;
            // 加载数据超时
            case SEARCH_NEW_TIME_OUT:
                // 不允许事件穿透
                mVClick.setEnabled(false);
                // 白色背景
                mLlSearch.setBackgroundColor(Color.WHITE);
                // 列表不显示
                mLvVodListSearch.setVisibility(View.GONE);
                // 空结果提示不显示
                mTvSearchEmptyTip.setVisibility(View.GONE);
                break;
        }
    }

    // 搜索新关键字
    private void searchVodListNew(final String searchKey) {
        // Ignored while a request is in flight or when the keyword is empty. The caller has
        // already trimmed it.
        if (mIsSearching || TextUtils.isEmpty(searchKey))
            return;

        mIsSearching = true;
        pupWaitingDialog2(null);
        if (!searchKey.equals(mSearchKey))
            mSearchKey = searchKey;

        // A new keyword restarts from page 1 with an empty result list.
        mSearchVodList.clear();
        mCurrPage = 0;
        // mSearchId is kept so quitSearchVodList can cancel this request.
        mSearchId = VodListReq.req(1, mCurrPage + 1, mSearchKey, new VodListReq.Callback<List<TVodPrgBaseInfo>>() {
            @Override
            public void onSuccess(List<TVodPrgBaseInfo> results) {
                addSearchVodList(results);
            }

            @Override
            public void onTimeout() {
                addSearchVodListTimeOut();
            }
        });
    }

    // 加载更多
    private void searchVodListMore() {
        // One page at a time: ignored while any request is pending.
        if (mIsSearching) return;
        mIsSearching = true;

        mTvLoadMore.setVisibility(View.GONE);
        mIvLoadMore.setVisibility(View.VISIBLE);
        mPd.start();

        // mCurrPage only grows on success, so this asks for the next unseen page; for example,
        // after one page is loaded it asks for page 2.
        mSearchId = VodListReq.req(1, mCurrPage + 1, mSearchKey, new VodListReq.Callback<List<TVodPrgBaseInfo>>() {
            @Override
            public void onSuccess(List<TVodPrgBaseInfo> results) {
                addSearchVodList(results);
            }

            @Override
            public void onTimeout() {
                addSearchVodListTimeOut();
            }
        });
    }

}
