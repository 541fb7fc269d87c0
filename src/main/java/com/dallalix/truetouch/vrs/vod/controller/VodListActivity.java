/*
 * Shows the on-demand program files of one folder as a paged list, with pull-to-refresh, a
 * tap-to-load-more footer and an overlay search that keeps its own paged list. Folder id, name and
 * file count come from the launch extras, and the first page is queried only when the count is
 * above zero. Each query goes through VodListReq.req with the folder id, a 1-based page number and
 * a keyword (null for the plain list). Results come back to refreshUI for the main list or to
 * addSearchVodList for search; both append the page, advance the page counter and show the footer
 * only when the page held 8 or more items. If VRS is not registered, registration is started and a
 * delayed timeout is posted, and registerVodServerSuccess later resumes the pending query;
 * mIsQueryingVodList and mIsSearching block duplicate requests and drop callbacks that arrive
 * after a cancel.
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
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.fragment.app.FragmentActivity;

import com.dallalix.kdv.mt.mtapi.bean.TVodPrgBaseInfo;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.login.model.vrs.VrsStateMannager;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vrs.vod.manager.VodListReq;
import com.dallalix.truetouch.vrs.vod.manager.VodManager;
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

/**
 * 点播列表
 */
public class VodListActivity extends TTActivity {
    /**
     * Bundle keys read by initExtras to fill mFolderId, mFolderName and mFileCount.
     */
    public static final String FOLDER_ID = "dwFolderId";
    public static final String FOLDER_NAME = "achFolderName";
    public static final String FILE_COUNT = "dwPrgCount";

    @IocView(id = R.id.iv_topbar_left)
    private ImageView mIvBack;
    @IocView(id = R.id.tv_topbar_center)
    private TextView mTvTitle;
    @IocView(id = R.id.iv_topbar_right)
    private ImageView mIvSearch;
    @IocView(id = R.id.pfl_vod_list)
    private PtrFrameLayout mPflVodList;
    @IocView(id = R.id.lv_vod_list)
    private ListView mLvVodList;
    @IocView(id = R.id.tv_content_empty)
    private TextView mTvVodListEmpty;

    private View mListFooterView;
    private TextView mTvLoadMore;
    private ImageView mIvLoadMore;
    private ProgressDrawable mPd;
    /**
     * Adapter for the main list; refreshUI hands it mVodList itself, so later appends to that list
     * appear after notifyDataSetChanged.
     */
    private VodListInfoAdapter mVodListAdapter;

    @IocView(id = R.id.ll_search)
    private LinearLayout mLlSearch;
    @IocView(id = R.id.iv_search_back)
    private ImageView mIvSearchBack;
    @IocView(id = R.id.et_search_keyword)
    private EditText mEtSeachKeyword;
    @IocView(id = R.id.iv_clean_search_content)
    private ImageView mIvCleanKeyword;
    // 点击搜索界面空白区域
    @IocView(id = R.id.v_click)
    private View mVClick;
    @IocView(id = R.id.lv_vod_list_search)
    private ListView mLvVodListSearch;
    @IocView(id = R.id.tv_search_empty_tip)
    private TextView mTvSearchEmptyTip;

    private View mSearchListFooterView;
    private TextView mTvSearchLoadMore;
    private ImageView mIvSearchLoadMore;
    private ProgressDrawable mSearchPd;
    /**
     * Created lazily by prepareSearchVodList the first time search opens; the IME search action
     * does nothing while it is still null.
     */
    private VodListInfoAdapter mSearchVodListAdapter;

    /**
     * Sent as the folder filter with every list and search request.
     */
    private int mFolderId;
    private String mFolderName;
    /**
     * Shown in the title and used only to decide whether the first page is queried at all.
     */
    private int mFileCount;
    /**
     * Counts pages already loaded; requests ask for mCurrPage + 1, so after one full page of 8
     * items it is 1 and load-more asks for page 2.
     */
    private int mCurrPage;  // 当前点播文件列表页号(默认从0开始类似List下标)
    private int mSearchCurrPage;// 搜索下的当前点播文件列表页号(默认从0开始类似List下标)
    /** 是否是因尚未注册VRS, 导致向下拉刷新 */
    private boolean mIsPullRefresh2RegisterVrs;
    /** 是否正处于请求点播文件列表状态, 防止重复请求 */
    private boolean mIsQueryingVodList;
    // 是否正处于搜索请求状态, 防止用户连续点击快速发起多余请求
    private boolean mIsSearching;

    /**
     * These ids are kept only to cancel in-flight requests on quit, refresh or destroy.
     */
    private int mQueryId;
    private int mSearchId;
    /**
     * Keyword of the last new search; searchVodListMore reuses it so later pages match that search
     * even if the text field has been edited since.
     */
    private String mSearchKey;

    /**
     * Used only to post the registration timeout runnable; onDestroy removes everything pending on
     * it.
     */
    private Handler mHandler = new Handler();
    /**
     * Accumulates every page of the main list; cleared whenever loading restarts from page 0.
     */
    private List<TVodPrgBaseInfo> mVodList = new ArrayList<TVodPrgBaseInfo>();
    private List<TVodPrgBaseInfo> mSearchVodList = new ArrayList<TVodPrgBaseInfo>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The first check avoids starting a second registration while one is already running or
        // after one has succeeded.
        setContentView(R.layout.skywalker_vod_list_activity);

        // 如果VRS未注册, 立即注册
        if (!VrsStateMannager.instance().isSuccessed() && !VrsStateMannager.instance().isLoging() && NetWorkUtils.isAvailable(this)) {
            VrsStateMannager.instance().registVrsBySetVrsCgf();
        }

        // initComponentValue reads mFolderName and mFileCount, so the extras must be read before
        // view setup.
        initExtras();
        onViewCreated();
    }

    @Override
    public void initExtras() {
        Bundle extra = getExtra();
        // Without extras all three fields keep their defaults; a file count of 0 means no query is
        // made and the empty tip is shown instead.
        if (extra == null) return;
        mFolderId = extra.getInt(FOLDER_ID);
        mFolderName = extra.getString(FOLDER_NAME);
        mFileCount = extra.getInt(FILE_COUNT);
    }

    @Override
    public void initComponentValue() {
        mTvTitle.setText(getString(R.string.skywalker_vod_list_title, mFolderName, mFileCount));
        mIvSearch.setImageResource(R.drawable.skywalker_search_r_selector);
        mIvSearch.setVisibility(View.VISIBLE);

        mVodListAdapter = new VodListInfoAdapter(this);
        mLvVodList.setAdapter(mVodListAdapter);

        mLvVodList.setEmptyView(mTvVodListEmpty);
        // Hidden at start so no empty text shows while the first page loads; showVodListEmpty
        // later sets the reason text and makes it visible.
        mTvVodListEmpty.setVisibility(View.GONE);

        LoadingView lv = new LoadingView(VodListActivity.this);
        // The same LoadingView is both the pull header and a UI handler, so it follows the pull
        // and refresh states.
        mPflVodList.setHeaderView(lv);
        mPflVodList.addPtrUIHandler(lv);

        mListFooterView = LayoutInflater.from(this).inflate(R.layout.skywalker_list_load_more_layout, null);
        // Stays hidden until a page of 8 or more items arrives; its text and its spinner image,
        // driven by mPd, take turns being visible.
        mListFooterView.setVisibility(View.GONE);

        mTvLoadMore = (TextView) mListFooterView.findViewById(R.id.tv_load_more);

        mIvLoadMore = (ImageView) mListFooterView.findViewById(R.id.iv_load_more);
        mPd = new ProgressDrawable();
        mIvLoadMore.setImageDrawable(mPd);

        mLvVodList.addFooterView(mListFooterView);

        // 是否加载点播文件列表
        boolean isNeedQuery = mFileCount > 0;
        // With files present the first page is loaded through the same path a pull-to-refresh
        // uses.
        if (isNeedQuery) {
            queryVodListWithPrepare(false);
        }else {
            showVodListEmpty(DEF_REQ_VODLIST_RES_TYPE_NORMAL);
        }

        // 限制键入字符数, 最多只可键入64个字符
        mEtSeachKeyword.setFilters(new InputFilter[]{new InputFilter.LengthFilter(64)});

        // Footer for search results, built the same way as the main footer but with its own
        // spinner drawable.
        mSearchListFooterView = LayoutInflater.from(this).inflate(R.layout.skywalker_list_load_more_layout, null);
        mSearchListFooterView.setVisibility(View.GONE);

        mTvSearchLoadMore = (TextView) mSearchListFooterView.findViewById(R.id.tv_load_more);

        mIvSearchLoadMore = (ImageView) mSearchListFooterView.findViewById(R.id.iv_load_more);
        mSearchPd = new ProgressDrawable();
        mIvSearchLoadMore.setImageDrawable(mSearchPd);

        mLvVodListSearch.addFooterView(mSearchListFooterView);
    }

    @Override
    public void registerListeners() {
        mIvBack.setOnClickListener(view -> {
            // Asks the folder screen to query its folder list again before this screen closes.
            refreshVodFolderList();
            finish();
        });

        mIvSearch.setOnClickListener(view -> prepareSearchVodList());

        mPflVodList.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh is allowed only when the first child of the content cannot scroll
                // further up; content that is not a ViewGroup can always refresh.
                if (content instanceof ViewGroup) {
                    ViewGroup vg = (ViewGroup) content;
                    boolean is = vg.getChildCount() > 0 && vg.getChildAt(0).canScrollVertically(-1);
                    // List未滑动到顶部, 不允许刷新
                    if (is) return false;
                }
                return true;
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull always restarts from page 0, cancelling any query still in flight.
                queryVodListWithPrepare(false);
            }
        });

        mLvVodList.setOnItemClickListener((AdapterView<?> adapterView, View view, int position, long itemId) -> {
            // 最初根据网络是否可用决策
            if (!NetWorkUtils.isAvailable(VodListActivity.this)) {
                PcToastUtil.Instance().showCustomShortToast(R.string.skywalker_network_unavailable_tip);
                return;
            }
            // VRS是否已注册
            if (!VrsStateMannager.instance().isSuccessed()) {
                PcToastUtil.Instance().showCustomShortToast(R.string.skywalker_vod_disconnected);
                return;
            }
            if (mVodListAdapter == null) return;
            TVodPrgBaseInfo vodPrgBaseInfo = mVodListAdapter.getItem((int) itemId);
            if (vodPrgBaseInfo == null) return;
            // An item without a stream JSON path cannot be played, so a format-unsupported toast
            // is shown instead of opening it.
            if (TextUtils.isEmpty(vodPrgBaseInfo.achStreamJsonPath)) {
                PcToastUtil.Instance().showWithBackGround(R.string.skywalker_vod_video_format_nonsupport, R.drawable.vconf_share_common_background);
                return;
            }
            VodManager.openVod(VodListActivity.this, vodPrgBaseInfo);
        });

        // Tapping the footer fetches the next page without clearing loaded items.
        mListFooterView.setOnClickListener(view -> queryVodListWithPrepare(true));

        mIvSearchBack.setOnClickListener(view -> quitSearchVodList());

        mEtSeachKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // 输入关键字后显示清除关键字图标
                String keyword = s.toString();
                // The clear icon is visible only while the field holds text; clearing the field
                // hides it again through this same callback.
                mIvCleanKeyword.setVisibility(keyword.isEmpty() ? View.GONE : View.VISIBLE);
            }
        });
        mEtSeachKeyword.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                if (mSearchVodListAdapter != null) {
                    // The trimmed text is passed on, so a keyword of only spaces becomes empty and
                    // searchVodListNew ignores it; returning true consumes the action.
                    searchVodListNew(mEtSeachKeyword.getText().toString().trim()); // 去除字符串首尾空格符
                    return true;
                }
            }
            return false;
        });
        mIvCleanKeyword.setOnClickListener(view -> mEtSeachKeyword.setText(""));
        mLvVodListSearch.setOnItemClickListener((AdapterView<?> adapterView, View view, int position, long itemId) -> {
            // 最初根据网络是否可用决策
            if (!NetWorkUtils.isAvailable(this)) {
                PcToastUtil.Instance().showCustomShortToast(R.string.skywalker_network_unavailable_tip);
                return;
            }
            // VRS是否已注册
            if (!VrsStateMannager.instance().isSuccessed()) {
                PcToastUtil.Instance().showCustomShortToast(R.string.skywalker_vod_disconnected);
                return;
            }
            if (mSearchVodListAdapter == null) return;
            TVodPrgBaseInfo vodPrgBaseInfo = mSearchVodListAdapter.getItem((int) itemId);
            if (vodPrgBaseInfo == null) return;
            if (TextUtils.isEmpty(vodPrgBaseInfo.achStreamJsonPath)) {
                PcToastUtil.Instance().showWithBackGround(R.string.skywalker_vod_video_format_nonsupport, R.drawable.vconf_share_common_background);
                return;
            }
            VodManager.openVod(VodListActivity.this, vodPrgBaseInfo);
        });

        // Tapping the search footer asks for the next page of the current keyword.
        mSearchListFooterView.setOnClickListener(view -> searchVodListMore());

        // 点击搜索界面空白区域退出搜索点播录像
        mVClick.setOnClickListener(view -> quitSearchVodList());
    }

    @Override
    public void findViews() {

    }

    private void refreshVodFolderList() {
        // Looks up a live VodActivity; if none is registered with AppGlobal, nothing is refreshed.
        FragmentActivity activity = AppGlobal.getActivity(VodActivity.class);
        if (activity instanceof VodActivity) {
            ((VodActivity) activity).autoQueryVodFolderList(true);
        }
    }

    @Override
    protected void onDestroy() {
        // 取消查询点播文件列表请求
        VodListReq.cancelReq(mQueryId);
        // 取消搜索点播文件列表请求
        VodListReq.cancelReq(mSearchId);
        // Both request ids are cancelled and the pending timeout removed above, so no result or
        // timeout reaches refreshUI after destroy; the pull handler is detached and both spinners
        // are stopped.
        mPflVodList.setPtrHandler(null);
        mHandler.removeCallbacksAndMessages(null);
        mPd.stop();
        mSearchPd.stop();
        super.onDestroy();
    }

    /**
     * 快速注册VRS结果
     *
     * @param isSucc 快速注册VRS是否成功
     */
    public void registerVodServerSuccess(boolean isSucc) {
        // Work is posted to the UI thread because it touches views. The registration timeout is
        // removed first, so success or failure here is not followed by a timeout message.
        runOnUiThread(() -> {
            mHandler.removeCallbacks(mQueryVodListTimeOutRunnable);
            if (isSucc) {
                // 因注册VRS而发起的加载, 注册成功后继续加载
                if (mIsPullRefresh2RegisterVrs) {
                    // A query that was waiting for registration resumes where it stopped: page 0
                    // starts a new load, any later page loads more.
                    if (mCurrPage == 0) {
                        queryVodListNew();
                    } else {
                        queryVodListMore();
                    }
                }
            } else {
                // VRS注册失败, 刷新UI
                refreshUI(DEF_REQ_VODLIST_RES_TYPE_DISCONNECTED, null);
            }
        });
    }

    // ------------------------------------------------------
    // UI刷新相关(请求点播文件列表, 请求状态, 请求失败提示语, 是否显示List Empty View等)
    // ------------------------------------------------------

    /**
     * 请求点播文件列表结果
     */
    @IntDef({DEF_REQ_VODLIST_RES_TYPE_NORMAL, DEF_REQ_VODLIST_RES_TYPE_DISCONNECTED, DEF_REQ_VODLIST_RES_TYPE_TIME_OUT})
    @Documented
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD})
    @interface ReqVodListRes {
    }
    /** 正常 */
    private static final int DEF_REQ_VODLIST_RES_TYPE_NORMAL = 0;
    /** VRS未连接 */
    private static final int DEF_REQ_VODLIST_RES_TYPE_DISCONNECTED = 1;
    /** 请求超时 */
    private static final int DEF_REQ_VODLIST_RES_TYPE_TIME_OUT = 2;

    /**
     * 请求点击列表请求超时任务
     */
    private Runnable mQueryVodListTimeOutRunnable = () -> refreshUI(DEF_REQ_VODLIST_RES_TYPE_TIME_OUT, null);

    /**
     * Single place where every main-list result lands. Page 0 always ends the pull header. NORMAL
     * and TIME_OUT change the list only while a query is flagged, so results from cancelled
     * queries are dropped; DISCONNECTED applies at once. For 16 files: pages of 8 and 8 each show
     * the footer, the third request returns an empty list, the footer is hidden and mCurrPage
     * stays 2.
     */
    private void refreshUI(@ReqVodListRes int reqVodListResType, List<TVodPrgBaseInfo> list) {
        if (mCurrPage == 0) {
            mPflVodList.refreshComplete();
        }

        switch (reqVodListResType) {
            case DEF_REQ_VODLIST_RES_TYPE_NORMAL: // 正常
                if (mIsQueryingVodList) {
                      /* 本页文件个数大于或者等于单页文件个数(8)时, 可能还有更多, 显示加载更多 */
                    mIsQueryingVodList = false;
                    if (mCurrPage != 0) { // 非首次加载完成立即停止动画
                        // On page 0 the pull header was the loading indicator; only load-more uses
                        // the footer spinner.
                        mPd.stop();
                    }

                    // An empty page on page 0 means the folder has no files; on a later page it
                    // only means there is nothing more, so loaded items stay and only the footer
                    // is hidden.
                    if (list == null || list.isEmpty()) {
                        if (mCurrPage == 0) {// 无数据
                            mVodListAdapter.setVodList(null);
                            mVodListAdapter.notifyDataSetChanged();

                            showVodListEmpty(DEF_REQ_VODLIST_RES_TYPE_NORMAL);
                        }
                        mListFooterView.setVisibility(View.GONE);
                    } else {
                        // A page with fewer than 8 items is taken as the last one: with 8 items
                        // the footer offers another load, with 5 it is hidden.
                        if (list.size() < 8) {
                            mCurrPage++;
                            mVodList.addAll(list);
                            mVodListAdapter.setVodList(mVodList);
                            mVodListAdapter.notifyDataSetChanged();

                            mTvVodListEmpty.setVisibility(View.GONE);
                            mListFooterView.setVisibility(View.GONE);
                        } else {
                            mCurrPage++;
                            mVodList.addAll(list);
                            mVodListAdapter.setVodList(mVodList);
                            mVodListAdapter.notifyDataSetChanged();

                            mTvVodListEmpty.setVisibility(View.GONE);
                            mListFooterView.setVisibility(View.VISIBLE);
                            mTvLoadMore.setVisibility(View.VISIBLE);
                            mIvLoadMore.setVisibility(View.GONE);
                        }
                    }
                }
                break;
            case DEF_REQ_VODLIST_RES_TYPE_DISCONNECTED: // VRS未连接
                mIsQueryingVodList = false;

                if (mCurrPage == 0) {// 无数据
                    mVodListAdapter.setVodList(null);
                    mVodListAdapter.notifyDataSetChanged();

                    showVodListEmpty(DEF_REQ_VODLIST_RES_TYPE_DISCONNECTED);
                } else {// 有数据
                    mPd.stop();
                    // Failure during load-more keeps the loaded items and puts the footer text
                    // back, so the user can tap to retry.
                    mTvLoadMore.setVisibility(View.VISIBLE);
                    mIvLoadMore.setVisibility(View.GONE);
                    PcToastUtil.Instance().showCustomShortToast(R.string.skywalker_vod_disconnected);
                }
                break;
            case DEF_REQ_VODLIST_RES_TYPE_TIME_OUT: // 请求超时
                if (mIsQueryingVodList) {
                    mIsQueryingVodList = false;

                    if (mCurrPage == 0) {// 无数据
                        mVodListAdapter.setVodList(null);
                        mVodListAdapter.notifyDataSetChanged();

                        showVodListEmpty(DEF_REQ_VODLIST_RES_TYPE_TIME_OUT);
                    } else {// 有数据
                        mPd.stop();
                        mTvLoadMore.setVisibility(View.VISIBLE);
                        mIvLoadMore.setVisibility(View.GONE);
                        // A timeout on a later page keeps the loaded items and offers the footer
                        // again for a retry.
                        PcToastUtil.Instance().showCustomShortToast(R.string.skywalker_vod_load_failed_toast);
                    }
                }
                break;
        }
    }

    public void showVodListEmpty(@ReqVodListRes int reqVodListResType) {
        // Picks the tip text for the result type; an unknown type leaves the previous text but
        // still shows the tip.
        switch (reqVodListResType) {
            case DEF_REQ_VODLIST_RES_TYPE_NORMAL: // 正常
                mTvVodListEmpty.setText(R.string.skywalker_vod_empty_tip);
                break;
            case DEF_REQ_VODLIST_RES_TYPE_DISCONNECTED: // VRS未连接
                mTvVodListEmpty.setText(R.string.skywalker_vod_unavailable_tip);
                break;
            case DEF_REQ_VODLIST_RES_TYPE_TIME_OUT: // 请求超时
                mTvVodListEmpty.setText(R.string.skywalker_vod_load_failed);
                break;
        }
        mTvVodListEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * 刷新点播文件列表(包含新加载和加载更多)
     *
     * @param isLoadMore 是否加载更多
     */
    private void queryVodListWithPrepare(boolean isLoadMore) {
        // A fresh load cancels the in-flight query and resets the list and page, so the next
        // request asks for page 1; load-more keeps both.
        if (!isLoadMore) {
            if (mIsQueryingVodList) {
                VodListReq.cancelReq(mQueryId);
                mIsQueryingVodList = false;
                mPd.stop();
            }
            mVodList.clear();
            mCurrPage = 0;
        }
        // 最初根据网络是否可用决策
        if (!NetWorkUtils.isAvailable(VodListActivity.this)) {
            // Offline: reported as DISCONNECTED, which after the reset above shows the unavailable
            // tip, or during load-more restores the footer and shows a toast.
            PcToastUtil.Instance().showCustomShortToast(R.string.skywalker_network_unavailable_tip);
            refreshUI(DEF_REQ_VODLIST_RES_TYPE_DISCONNECTED, null);
            return;
        }
        // VRS是否已注册
        if (VrsStateMannager.instance().isSuccessed()) {
            if (isLoadMore) {
                queryVodListMore();
            } else {
                queryVodListNew();
            }
        } else {
            // Marks this load as waiting for registration; registerVodServerSuccess uses the flag
            // and mCurrPage to resume it.
            mIsPullRefresh2RegisterVrs = true;
            // Removing before posting keeps at most one timeout pending when the user pulls
            // repeatedly.
            mHandler.removeCallbacks(mQueryVodListTimeOutRunnable);
            mHandler.postDelayed(mQueryVodListTimeOutRunnable, AppGlobal.computDelayShortTime());
            PcToastUtil.Instance().showCustomShortToast(R.string.skywalker_login_connecting_tip);
            VrsStateMannager.instance().registVrsBySetVrsCgf();
        }
    }

    /**
     * 新加载
     */
    private void queryVodListNew() {
        mIsPullRefresh2RegisterVrs = false;
        if (mIsQueryingVodList) return;
        mIsQueryingVodList = true;

        mVodList.clear();
        mCurrPage = 0;

        // Always asks for page 1 with no keyword, so the whole folder is listed; the id is kept so
        // the request can be cancelled.
        mQueryId = VodListReq.req(mFolderId, mCurrPage + 1, null,
                new VodListReq.Callback<List<TVodPrgBaseInfo>>() {
                    @Override
                    public void onSuccess(List<TVodPrgBaseInfo> list) {
                        refreshUI(DEF_REQ_VODLIST_RES_TYPE_NORMAL, list);
                    }

                    @Override
                    public void onTimeout() {
                        refreshUI(DEF_REQ_VODLIST_RES_TYPE_TIME_OUT, null);
                    }
                });
    }

    /**
     * 加载更多
     */
    private void queryVodListMore() {
        // Same duplicate guard as a new load; the footer swaps its text for the spinner until
        // refreshUI restores or hides it.
        if (mIsQueryingVodList) return;
        mIsQueryingVodList = true;

        mTvLoadMore.setVisibility(View.GONE);
        mIvLoadMore.setVisibility(View.VISIBLE);
        mPd.start();

        // Asks for the page after the last one loaded, e.g. page 3 after two full pages.
        mQueryId = VodListReq.req(mFolderId, mCurrPage + 1, null,
                new VodListReq.Callback<List<TVodPrgBaseInfo>>() {
                    @Override
                    public void onSuccess(List<TVodPrgBaseInfo> list) {
                        refreshUI(DEF_REQ_VODLIST_RES_TYPE_NORMAL, list);
                    }

                    @Override
                    public void onTimeout() {
                        refreshUI(DEF_REQ_VODLIST_RES_TYPE_TIME_OUT, null);
                    }
                });
    }

    // -----------------------------------------------------
    // 搜索(点击搜索->设置搜索状态(是否显示无结果提示语)->更新搜索列表->搜索(新搜索/加载更多)--->退出搜索)
    // -----------------------------------------------------

    /**
     * 搜索结果
     */
    @IntDef({SEARCH_NO_KEY, SEARCH_NO_RESULT, SEARCH_EXIST_RESULT, SEARCH_NEW_TIME_OUT})
    @Documented
    @Retention(RetentionPolicy.SOURCE)
    @Target({ElementType.PARAMETER, ElementType.FIELD, ElementType.METHOD})
    @interface SearchState {
    }
    /** 无关键字 */
    public static final int SEARCH_NO_KEY = 0;
    /** 无匹配项 */
    public static final int SEARCH_NO_RESULT = 1;
    /** 存在匹配项 */
    public static final int SEARCH_EXIST_RESULT = 2;
    /** 新搜索超时 */
    public static final int SEARCH_NEW_TIME_OUT = 3;

    /**
     * Opening search starts from page 0 with no keyword and an empty result list; an existing
     * adapter is reused and only emptied. The field gets focus and the keyboard so typing can
     * begin at once, and SEARCH_NO_KEY hides the result list and tip.
     */
    private void prepareSearchVodList() {
        mSearchVodList.clear();
        mSearchCurrPage = 0;
        mSearchKey = null;

        if (mSearchVodListAdapter == null) {
            mSearchVodListAdapter = new VodListInfoAdapter(this);
            mLvVodListSearch.setAdapter(mSearchVodListAdapter);
        } else {
            // 打开搜索界面, 隐藏上次搜索记录
            mSearchVodListAdapter.setVodList(null);
            mSearchVodListAdapter.notifyDataSetChanged();
        }
        mLlSearch.setVisibility(View.VISIBLE);
        // 搜索文件
        mEtSeachKeyword.requestFocus();
        ImeUtil.showIme(this);
        mVClick.setVisibility(View.VISIBLE);

        setSearchState(SEARCH_NO_KEY);
    }

    private void quitSearchVodList() {
        // The keyboard is hidden and the text cleared so the next open starts empty, which also
        // hides the clear icon.
        ImeUtil.hideIme(this);
        mEtSeachKeyword.setText("");
        mLlSearch.setVisibility(View.GONE);
        mVClick.setVisibility(View.GONE);

        // Clearing the flag before cancelling makes addSearchVodList and addSearchVodListTimeOut
        // ignore any answer that still arrives.
        mIsSearching = false;
        VodListReq.cancelReq(mSearchId);
    }

    /**
     * Receives one page of search results. The flag check drops answers after quit or cancel. Page
     * 0 closes the dialog tagged WaitingDialog and later pages stop the footer spinner; then the
     * page is appended with the same rule as the main list: under 8 items hides the footer, 8 or
     * more shows it.
     */
    public void addSearchVodList(List<TVodPrgBaseInfo> list) {
        if (!mIsSearching) return;
        mIsSearching = false;

        if (mSearchCurrPage == 0) {
            dismissDialogFragment("WaitingDialog");
        } else {
            mSearchPd.stop();
        }

        if (list == null || list.isEmpty()) {
            // No matches for a new search shows the no-result tip; an empty later page keeps the
            // results already shown.
            if (mSearchCurrPage == 0) {
                setSearchState(SEARCH_NO_RESULT);
            }

            mSearchListFooterView.setVisibility(View.GONE);
        } else {
            if (list.size() < 8) {
                mSearchCurrPage++;
                mSearchVodList.addAll(list);
                mSearchVodListAdapter.setVodList(mSearchVodList);
                mSearchVodListAdapter.notifyDataSetChanged();

                setSearchState(SEARCH_EXIST_RESULT);
                mSearchListFooterView.setVisibility(View.GONE);
            } else {
                mSearchCurrPage++;
                mSearchVodList.addAll(list);
                mSearchVodListAdapter.setVodList(mSearchVodList);
                mSearchVodListAdapter.notifyDataSetChanged();

                setSearchState(SEARCH_EXIST_RESULT);
                mSearchListFooterView.setVisibility(View.VISIBLE);
                mTvSearchLoadMore.setVisibility(View.VISIBLE);
                mIvSearchLoadMore.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Handles a search timeout under the same flag guard. A new search switches to
     * SEARCH_NEW_TIME_OUT, hiding both list and tip; a later page restores the footer text for a
     * retry. Both cases show a failure toast.
     */
    private void addSearchVodListTimeOut() {
        if (!mIsSearching) return;
        mIsSearching = false;

        if (mSearchCurrPage == 0) {
            dismissDialogFragment("WaitingDialog");
            setSearchState(SEARCH_NEW_TIME_OUT);
        } else {
            mSearchPd.stop();
            mTvSearchLoadMore.setVisibility(View.VISIBLE);
            mIvSearchLoadMore.setVisibility(View.GONE);
        }
        PcToastUtil.Instance().showWithBackGround(R.string.skywalker_load_data_failed, R.drawable.vconf_share_common_background);
    }

    /**
     * @param searchState 搜索状态(无关键字, 无结果, 存在结果, 新搜索超时)
     */
    private void setSearchState(@SearchState int searchState) {
        // The blank-area view is enabled only in SEARCH_NO_KEY, so tapping it quits search only
        // before any search has finished; once results, no-result tip or timeout are shown, the
        // panel gets a white background and that view stops acting on taps.
        switch (searchState) {
            case SEARCH_NO_KEY:
                mVClick.setEnabled(true);
                mLlSearch.setBackground(null);
                mLvVodListSearch.setVisibility(View.GONE);
                mTvSearchEmptyTip.setVisibility(View.GONE);
                break;
            case SEARCH_NO_RESULT:
                mVClick.setEnabled(false);
                mLlSearch.setBackgroundColor(Color.WHITE);
                mLvVodListSearch.setVisibility(View.GONE);
                mTvSearchEmptyTip.setVisibility(View.VISIBLE);
                break;
            case SEARCH_EXIST_RESULT:
                mVClick.setEnabled(false);
                mLlSearch.setBackgroundColor(Color.WHITE);
                mLvVodListSearch.setVisibility(View.VISIBLE);
                mTvSearchEmptyTip.setVisibility(View.GONE);
                break;
            case SEARCH_NEW_TIME_OUT:
                mVClick.setEnabled(false);
                mLlSearch.setBackgroundColor(Color.WHITE);
                mLvVodListSearch.setVisibility(View.GONE);
                mTvSearchEmptyTip.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * 新搜索
     *
     * @param searchKey 搜索关键字
     */
    private void searchVodListNew(String searchKey) {
        // The empty-key check comes after the busy check but before the flag is set, so an empty
        // keyword never leaves mIsSearching stuck.
        if (mIsSearching) return;
        if (TextUtils.isEmpty(searchKey)) return;
        mIsSearching = true;
        // The first page waits behind a dialog, not the footer spinner; addSearchVodList and
        // addSearchVodListTimeOut close it.
        pupWaitingDialog2(null);

        if (!searchKey.equals(mSearchKey)) {
            mSearchKey = searchKey;
        }

        // Every new search starts over at page 1, dropping results of the previous keyword.
        mSearchVodList.clear();
        mSearchCurrPage = 0;
        mSearchId = VodListReq.req(mFolderId, mSearchCurrPage + 1, mSearchKey,
                new VodListReq.Callback<List<TVodPrgBaseInfo>>() {
                    @Override
                    public void onSuccess(List<TVodPrgBaseInfo> list) {
                        addSearchVodList(list);
                    }

                    @Override
                    public void onTimeout() {
                        addSearchVodListTimeOut();
                    }
                });
    }

    /**
     * 搜索更多
     */
    private void searchVodListMore() {
        // Loads the next page of the stored keyword; after two full pages mSearchCurrPage is 2, so
        // page 3 is requested.
        if (mIsSearching) return;
        mIsSearching = true;

        // The footer text is hidden and its spinner started until addSearchVodList or
        // addSearchVodListTimeOut updates the footer.
        mTvSearchLoadMore.setVisibility(View.GONE);
        mIvSearchLoadMore.setVisibility(View.VISIBLE);
        mSearchPd.start();

        mSearchId = VodListReq.req(mFolderId, mSearchCurrPage + 1, mSearchKey,
                new VodListReq.Callback<List<TVodPrgBaseInfo>>() {
                    @Override
                    public void onSuccess(List<TVodPrgBaseInfo> list) {
                        addSearchVodList(list);
                    }

                    @Override
                    public void onTimeout() {
                        addSearchVodListTimeOut();
                    }
                });
    }
}
