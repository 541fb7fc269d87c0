/*
 * Shows a pull-to-refresh list of joinable conferences, held conferences first and virtual meeting
 * rooms after, with keyword search and join actions. A refresh runs through a chain: a network
 * check, a conference-server login if needed (with a timeout), a platform-state check, and then
 * queryConfList, which clears cached data on a worker thread and starts the fetch. Results come
 * back through confListFinNtf, Hold first and then VirtualMeeting, and each calls refreshUI. The
 * flags mIsQueryingConfList, mQueryHoldListFin, mQueryVirtualMeetingListFin and mQueryConfListErr
 * coordinate these steps, and a Timer forces the EXCEPTION state if no result arrives in time.
 * mHandler repeats the refresh every 180 s, and search filters the main adapter's rows into a
 * second adapter.
 */
package com.dallalix.truetouch.vconf.controller;

import android.content.Context;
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
import android.view.ViewStub;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.IntDef;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dallalix.kdv.mt.mtapi.bean.TMTVConfInfo;
import com.dallalix.kdv.mt.mtapi.bean.TMTVConfMember;
import com.dallalix.kdv.mt.mtapi.bean.TMtAddr;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.content.ClientAccountInformation;
import com.dallalix.truetouch.content.ConfigInformation;
import com.dallalix.truetouch.login.model.ConfServerManager;
import com.dallalix.truetouch.login.model.EmPlatformState;
import com.dallalix.truetouch.login.model.LoginPlatformStateManager;
import com.dallalix.truetouch.main.SlidingMenuManager;
import com.dallalix.truetouch.settings.PersonalConfJoinActivity;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.bean.VConf;
import com.dallalix.truetouch.vconf.bean.VConfCreateParam;
import com.dallalix.truetouch.vconf.constant.EmConfListType;
import com.dallalix.truetouch.vconf.constant.EmMtAddrType;
import com.dallalix.truetouch.vconf.constant.EmMtMaxJoinMt;
import com.dallalix.truetouch.vconf.constant.EmMtResolution;
import com.dallalix.truetouch.vconf.constant.EmMtVConfStatus;
import com.dallalix.truetouch.vconf.constant.EmVConfJoinType;
import com.dallalix.truetouch.vconf.dao.VConfDao;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.truetouch.vconf.webrtc.WebRtcSurfaceManager;
import com.dallalix.truetouch.vconf.widget.RtcConfSetDialogFragment;
import com.dallalix.truetouch.widget.SwipeItemLayout;
import com.dallalix.truetouch.widget.SwipeListView;
import com.dallalix.truetouch.widget.ptr.PtrFrameLayout;
import com.dallalix.truetouch.widget.ptr.PtrHandler;
import com.dallalix.vconf.sdk.log.KLog;
import com.pc.app.view.ioc.IocView;
import com.pc.utils.android.sys.ActivityUtils;
import com.pc.utils.ime.ImeUtil;
import com.pc.utils.network.NetWorkUtils;
import com.pc.utils.pingyin.HanziToPinyinHelper;
import com.pc.utils.toast.PcToastUtil;
import com.ui.plus.LoadingView;
import com.utils.viewholder.ViewHolder;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * <p>
 * Description: 会议列表页面
 * </p>
 */
public class ConfListActivity extends TTActivity {
	/**
	 * 搜索结果状态
	 */
	@Documented
	@Retention(RetentionPolicy.SOURCE)
	@Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
	@IntDef(value = {SEARCH_NO_KEY, SEARCH_NO_RESULT, SEARCH_EXIST_RESULT})
	@interface SearchState {}

	/**
	 * 会议列表请求结果类型
	 */
	@Documented
	@Retention(RetentionPolicy.SOURCE)
	@Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
	@IntDef(value = {HOLD_CONFS, VIRTUAL_CONFS, EXCEPTION})
	@interface ReqConfListRes {}

	/**
	 * Result codes for refreshUI: HOLD_CONFS shows held conferences early without ending the
	 * query, VIRTUAL_CONFS ends the query with the merged list, and EXCEPTION ends it with an
	 * empty list and the "unavailable" tip.
	 */
	private static final int HOLD_CONFS = 0;
	private static final int VIRTUAL_CONFS = 1;
	private static final int EXCEPTION = 2;

	/** 无关键字*/
	public static final int SEARCH_NO_KEY = 0;
	/** 搜索无结果*/
	public static final int SEARCH_NO_RESULT = 1;
	/** 搜索存在结果*/
	public static final int SEARCH_EXIST_RESULT = 2;

	@IocView(id = R.id.vs_topbar_right)
	private ViewStub mViewStub;

	@IocView(id = R.id.iv_topbar_left)
	private ImageView mIvBack;

	@IocView(id = R.id.tv_topbar_center)
	private TextView mTvTitle;

	@IocView(id = R.id.iv_topbar_right)
	private ImageView mIvSearch;

	/**
	 * Inflated from mViewStub in initComponentValue only for the TrueLink WebRTC app; it stays
	 * null otherwise and is never touched elsewhere.
	 */
	private ImageView mIvDialpad;
	
	@IocView(id = R.id.pfl_conf_list)
	private PtrFrameLayout mPflConfList;

	@IocView(id = R.id.slv_conf_list)
	private SwipeListView mSlvConfList;
	
	@IocView(id = R.id.tv_content_empty)
	private TextView mTvConfListEmpty;

	@IocView(id = R.id.v_click)
	private View mVClick;
	// 顶部搜索条
	@IocView(id = R.id.ll_search)
	private LinearLayout mLlSearch;
	// 取消搜索按钮
	@IocView(id = R.id.iv_search_back)
	private ImageView mIvSearchBack;
	// 输入关键字
	@IocView(id = R.id.et_search_keyword)
	private EditText mEtSeachKeyword;
	// 清空关键字按钮
	@IocView(id = R.id.iv_clean_search_content)
	private ImageView mIvCleanKeyword;
	// 搜索会议列表
	@IocView(id = R.id.slv_conf_list_search)
	private SwipeListView mSlvConfListSearch;
	// 搜索无结果提示
	@IocView(id = R.id.tv_search_empty_tip)
	private TextView mTvSearchEmptyTip;

	/**
	 * 搜索关键字最大长度
	 */
	private static final int SEARCH_KEY_MAX_LEN = 64;

	/**
	 * Milliseconds between automatic refreshes: 180000 ms = 180 s, used by autoQueryConfList() to
	 * reschedule itself.
	 */
	private final int AUTO_QUERYLIST_INTERVAL = 180000;

	/**
	 * Read once in initComponentValue; createVirtualMeeting returns without doing anything when it
	 * is empty.
	 */
	private String mMyE164;
	
	/**
	 * The only member address put into the creation parameters of a virtual meeting.
	 */
	private String mMyMoid;

	private ConfListAdapter mConfListAdapter;

	/**
	 * Created lazily by prepareSearchConfList, so it is null until search is first opened; the
	 * text watcher and search-list listeners check for null.
	 */
	private ConfListAdapter mSearchConfListAdapter;

	/**
	 * Carries only the periodic refresh runnable, which is cleared with
	 * removeCallbacksAndMessages(null) both on reschedule and in onDestroy.
	 */
	private Handler mHandler = new Handler();

	/**
	 * True from queryConfList until a VIRTUAL_CONFS or EXCEPTION result. It blocks overlapping
	 * queries, and because it is cleared on timeout, results that arrive late are ignored by
	 * refreshUI.
	 */
	private boolean mIsQueryingConfList;

	/**
	 * Set when a refresh must first log in to the conference server; registerConfServerSuccess
	 * continues the query only while it is set and clears it so the continuation runs once.
	 */
	private boolean mIsPullRefresh2RegisterGK;

	/**
	 * One-shot timeout. Its task runs on the Timer's own thread, so it posts refreshUI back to the
	 * UI thread; each new schedule cancels and replaces the previous timer.
	 */
	private Timer mQueryTimer;

	/**
	 * Reset by queryConfList and set by confListFinNtf, which together with the flag below
	 * enforces Hold before VirtualMeeting and handles each at most once per query.
	 */
	private boolean mQueryHoldListFin;
	
	private boolean mQueryVirtualMeetingListFin;

	/**
	 * Holds the Hold result's error flag, then is ANDed with the VirtualMeeting one. The empty tip
	 * therefore says "unavailable" only when both fetches reported errors, e.g. hold=true,
	 * vmp=false gives false and the plain "no conferences" tip.
	 */
	private boolean mQueryConfListErr = true;

	private WebRtcSurfaceManager.OnStateListener mOnWebRtcStatelistener;
	private LoginPlatformStateManager.OnPlatformStateListener mOnPlatformStateListener;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.skywalker_conf_list_activity);
		onViewCreated();
		if (WebRtcSurfaceManager.isWebRtcPro()) {
			// Any state other than SUCCEEDED counts as failure, which shows the exception state
			// even when no refresh is pending.
			mOnWebRtcStatelistener = state -> registerConfServerSuccess(state == WebRtcSurfaceManager.SUCCEEDED);
			WebRtcSurfaceManager.getInstance().addOnStateListener(mOnWebRtcStatelistener);
		}
		// A platform recovery after an earlier EXCEPTION re-runs the query; queryConfList returns
		// at once if a query is already running.
		mOnPlatformStateListener = state -> {
			if (state == EmPlatformState.successed) {
				queryConfList();
				}
			};
		LoginPlatformStateManager.addOnPlatformStateListener(mOnPlatformStateListener);
	}

	@Override
	public void findViews() {

	}

	@Override
	public void initComponentValue() {
		mIvSearch.setImageResource(R.drawable.skywalker_search_r_selector);
		mIvSearch.setVisibility(View.VISIBLE);
		if (TruetouchApplication.getApplication().isTrueLinkWebRtcApp()) {
			mIvDialpad = (ImageView) mViewStub.inflate();
			mIvDialpad.setImageResource(R.drawable.skywalker_dialpad);
			// Gives the inflated dialpad icon the same padding as the other top-bar icons.
			final int lr = this.getResources().getDimensionPixelSize(R.dimen.skywalker_common_topbar_iv_padding_lr);
			final int t = this.getResources().getDimensionPixelSize(R.dimen.skywalker_common_topbar_iv_padding_t);
			final int b = this.getResources().getDimensionPixelSize(R.dimen.skywalker_common_topbar_iv_padding_b);
			mIvDialpad.setPadding(lr, t, lr, b);
			mIvDialpad.setOnClickListener(v -> ActivityUtils.openActivity(ConfListActivity.this, PersonalConfJoinActivity.class));
		}
		mMyE164 = new ClientAccountInformation().getE164();
		mMyMoid = TruetouchApplication.getApplication().getMoid();

		mTvTitle.setText(WebRtcSurfaceManager.isWebRtcPro() ? R.string.skywalker_join_conf_rtc : R.string.skywalker_conf_join);

		mConfListAdapter = new ConfListAdapter(this);
		mSlvConfList.setAdapter(mConfListAdapter);
		// The empty view is hidden straight away so no tip shows before the first result; only
		// showConfListEmpty makes it visible.
		mSlvConfList.setEmptyView(mTvConfListEmpty);
		mTvConfListEmpty.setVisibility(View.GONE);

		final LoadingView header = new LoadingView(this);
		mPflConfList.setHeaderView(header);
		mPflConfList.addPtrUIHandler(header);

		// Caps the keyword at SEARCH_KEY_MAX_LEN (64) characters.
		mEtSeachKeyword.setFilters(new InputFilter[] {new InputFilter.LengthFilter(SEARCH_KEY_MAX_LEN)});

		// Posted so it runs after layout. autoRefresh shows the header and leads to
		// onRefreshBegin, so the first load and the periodic schedule both start through the
		// pull-to-refresh path.
		mPflConfList.post(() -> autoQueryConfList(true));
	}

	@Override
	public void registerListeners() {
		mIvBack.setOnClickListener(v -> finish());

		mIvSearch.setOnClickListener(v -> prepareSearchConfList());

		mPflConfList.setPtrHandler(new PtrHandler() {
			@Override
			public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
				// A pull is allowed only when the list's first child cannot scroll further up,
				// i.e. the list is at its top; a non-ViewGroup or empty content always allows it.
				if (content instanceof ViewGroup) {
					final ViewGroup parent = (ViewGroup) content;
					if (parent.getChildCount() > 0) {
						final View firstChild = parent.getChildAt(0);
						return !firstChild.canScrollVertically(-1);
					}
				}
				return true;
			}

			@Override
			public void onRefreshBegin(PtrFrameLayout frame) {
				// Every pull, manual or automatic, reruns the whole prepare chain and restarts the
				// 180 s cycle.
				autoQueryConfList();
			}
		});
		
		// getItemId returns the position, so id is the row index in mConfListAdapter. WebRTC
		// always joins with video; otherwise an audio call rate picks audio.
		mSlvConfList.setOnItemClickListener((parent, view, position, id) -> {
			if (mConfListAdapter == null) return;
			final VConf vconf = mConfListAdapter.getItem((int) id);
			if (vconf == null) return;
			if (WebRtcSurfaceManager.isWebRtcPro())
				checkBeforeJoinSet(vconf, EmVConfJoinType.video, true);
			else
				checkBeforeJoinSet(vconf,
						VConferenceManager.isAudioCallRate(vconf.getCallRate()) ?
								EmVConfJoinType.audio :
								EmVConfJoinType.video, true);
		});

		if (!WebRtcSurfaceManager.isWebRtcPro()) {
			// Long press exists only outside WebRTC and opens the join-way dialog only for held
			// conferences. It returns true in every case, so the long press is always consumed.
			mSlvConfList.setOnItemLongClickListener((parent, view, position, id) -> {
				if (mConfListAdapter == null) return true;
				final VConf vconf = mConfListAdapter.getItem((int) id);
				if (vconf == null) return true;
				if (vconf.isHold()) {
					VConferenceManager.pupJoinVConfWayDialog(vconf, true);
				}
				return true;
			});
		}

		mIvSearchBack.setOnClickListener(v -> quitSearchConfList());

		mEtSeachKeyword.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				// no-op
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// no-op
			}

			@Override
			public void afterTextChanged(Editable s) {
				// Also fires when quitSearchConfList clears the text; before search is first
				// opened there is no adapter to update.
				if (mSearchConfListAdapter == null) return;
				final String search = s.toString();
				// The clear icon follows the raw text, so spaces alone still show it, while
				// matching below uses the trimmed keyword.
				mIvCleanKeyword.setVisibility(search.isEmpty() ? View.GONE : View.VISIBLE);//关键字不为空，显示删除关键字图标；否则隐藏
				final String keywords = search.trim();
				if (keywords.isEmpty()) {//关键字为空，清空列表，显示空白
					mSearchConfListAdapter.setConfList(null);
					mSearchConfListAdapter.notifyDataSetChanged();
					setSearchState(SEARCH_NO_KEY);
					return;
				}
				//查询会议列表
				final String lowerKeyword = keywords.toLowerCase();
				// Searches the rows currently shown in the main list, so results reflect the last
				// refresh; a VIP room's "[VIP]" prefix is part of its searchable name.
				final List<VConf> confList = mConfListAdapter.getConfList();
				final List<VConf> searchConfList = new ArrayList<>();
				final HanziToPinyinHelper h2p = HanziToPinyinHelper.getInstance();
				for (VConf v : confList) {
					// Virtual rooms match on their room name and held conferences on their
					// conference name; rows with an empty name never match.
					final String name = v.isVirtualMeeting() ? v.getAchVirualRoomName() : v.getAchConfName();
					if (TextUtils.isEmpty(name)) continue;
					final String lowerName = name.trim().toLowerCase();
					if (lowerName.contains(lowerKeyword)) {
						searchConfList.add(v);
						continue;
					}
					final HanziToPinyinHelper.BundleResult result = h2p.getBundleResult(lowerName);
					if (result.getAcronym().toLowerCase().contains(lowerKeyword)) {
						searchConfList.add(v);
						continue;
					}
					if (result.getPinyin().toLowerCase().contains(lowerKeyword)) {
						searchConfList.add(v);
					}
				}
				mSearchConfListAdapter.setConfList(searchConfList);
				mSearchConfListAdapter.notifyDataSetChanged();
				setSearchState(searchConfList.isEmpty() ? SEARCH_NO_RESULT : SEARCH_EXIST_RESULT);
			}
		});
		// Consumes only the IME search action; filtering already happens on every text change, so
		// there is nothing more to run here.
		mEtSeachKeyword.setOnEditorActionListener((v, actionId, event) -> actionId == EditorInfo.IME_ACTION_SEARCH);
		// The empty text triggers afterTextChanged, which clears the results and returns to
		// SEARCH_NO_KEY.
		mIvCleanKeyword.setOnClickListener(v -> mEtSeachKeyword.setText(""));

		// Same join rules as the main list, with the index taken from the search adapter.
		mSlvConfListSearch.setOnItemClickListener((parent, view, position, id) -> {
			if (mSearchConfListAdapter == null) return;
			final VConf vconf = mSearchConfListAdapter.getItem((int) id);
			if (vconf == null) return;
			if (WebRtcSurfaceManager.isWebRtcPro())
				checkBeforeJoinSet(vconf, EmVConfJoinType.video, true);
			else
				checkBeforeJoinSet(vconf,
						VConferenceManager.isAudioCallRate(vconf.getCallRate()) ?
								EmVConfJoinType.audio :
								EmVConfJoinType.video, true);
		});

		if (!WebRtcSurfaceManager.isWebRtcPro()) {
			mSlvConfListSearch.setOnItemLongClickListener((parent, view, position, id) -> {
				if (mSearchConfListAdapter == null) return true;
				final VConf vconf = mSearchConfListAdapter.getItem((int) id);
				if (vconf == null) return true;
				if (vconf.isHold()) {
					// Hides the keyboard before the dialog opens over the search UI.
					ImeUtil.hideIme(view);
					VConferenceManager.pupJoinVConfWayDialog(vconf, true);
				}
				return true;
			});
		}

		// The overlay behind the search bar exits search on tap; setSearchState disables it once a
		// keyword gives a result state.
		mVClick.setOnClickListener(v -> quitSearchConfList());
	}

	/**
	 * 释放资源
	 */
	@Override
	protected void onDestroy() {
		// Stopping the timer and handler prevents refreshes after destroy, and the static
		// managers' listeners are removed so they stop calling into this activity.
		cancelQueryTimer();
		mPflConfList.setPtrHandler(null);
		mHandler.removeCallbacksAndMessages(null);
		if (mOnWebRtcStatelistener != null)
			WebRtcSurfaceManager.getInstance().releaseOnStateListener(mOnWebRtcStatelistener);
		if (mOnPlatformStateListener != null)
		    LoginPlatformStateManager.removeOnPlatformStateListener(mOnPlatformStateListener);
		super.onDestroy();
	}

	/**
	 * 信令服务器注册结果
	 *
	 * @param success
	 */
	public void registerConfServerSuccess(boolean success) {
		// The state listener may be called off the UI thread, hence runOnUiThread. Success acts
		// only when a pull refresh is waiting on the login; failure always shows the exception
		// state.
		runOnUiThread(() -> {
			if (success) {
				if (mIsPullRefresh2RegisterGK) {
					mIsPullRefresh2RegisterGK = false;
					queryConfListWithPlatformPrepare();
				}
			} else {
				refreshUI(EXCEPTION, null);
			}
		});
	}
	
	/**
	 * 拉取会议列表后刷新界面
	 *
	 * @param reqConfListRes
	 * @param voConfs
	 */
	private void refreshUI(@ReqConfListRes int reqConfListRes, List<VConf> voConfs) {
		// Only VIRTUAL_CONFS and EXCEPTION end a query: they cancel the timer and call
		// refreshComplete to hide the header. HOLD_CONFS shows held conferences early only while
		// the query is active and the list is non-empty.
		switch (reqConfListRes) {
			case HOLD_CONFS:
				if (mIsQueryingConfList && !(voConfs.isEmpty())) {
					mConfListAdapter.setConfList(voConfs);
					mConfListAdapter.notifyDataSetChanged();
					mTvConfListEmpty.setVisibility(View.GONE);
				}
				break;
			case VIRTUAL_CONFS:
				cancelQueryTimer();
				// Results arriving after a timeout or exception find the flag false and are
				// dropped.
				if (mIsQueryingConfList) {
					mIsQueryingConfList = false;
					mConfListAdapter.setConfList(voConfs);
					mConfListAdapter.notifyDataSetChanged();
					if (mConfListAdapter.getCount() > 0) {
						mTvConfListEmpty.setVisibility(View.GONE);
					} else {
						showConfListEmpty(mQueryConfListErr);
					}
					mPflConfList.refreshComplete();
				}
				break;
			case EXCEPTION:
				cancelQueryTimer();
				mIsQueryingConfList = false;
				// Clears the rows so a failed refresh never leaves stale conferences clickable.
				mConfListAdapter.clearConfList();
				mConfListAdapter.notifyDataSetChanged();
				showConfListEmpty(true);
				mPflConfList.refreshComplete();
				break;
			default:
				break;
		}
	}
	
	/**
	 * 显示会议为空文本
	 *
	 * @param abnormal
	 */
	public void showConfListEmpty(boolean abnormal) {
		// abnormal=true selects the "unavailable" tip, false the plain empty-list tip.
		mTvConfListEmpty.setText(abnormal ? R.string.skywalker_conf_unavailable_tip : R.string.skywalker_conf_empty_tip);
		mTvConfListEmpty.setVisibility(View.VISIBLE);
	}

	/**
	 * 查询会议列表完成通知。先查询挂起会议，然后vmp，不区分查询是否正确，全部查询完成之后刷新列表
	 *
	 * @param queryType 查询结果类型
	 * @param queryErr
	 */
	public void confListFinNtf(EmConfListType queryType, boolean queryErr) {
		// Runs on the UI thread so the flags are only touched there. The first Hold notice of a
		// query records its error, starts the virtual-room fetch on a new thread and shows held
		// conferences. A VirtualMeeting notice counts only after Hold and only once, and repeated
		// notices are ignored.
		runOnUiThread(() -> {
			switch (queryType) {
				case Hold:
					if (!mQueryHoldListFin) {
						mQueryHoldListFin = true;
						mQueryConfListErr = queryErr;
						new Thread(SlidingMenuManager::getVirtualVConfList).start();
						//挂起列表不为空，显示挂起会议列表，刷新列表视图
						refreshUI(HOLD_CONFS, VConferenceManager.getHoldConfList());
					}
					break;
				case VirtualMeeting:
					if (mQueryHoldListFin && !mQueryVirtualMeetingListFin) {
						//vmp列表
						mQueryVirtualMeetingListFin = true;
						mQueryConfListErr = mQueryConfListErr && queryErr;
						// The LinkedHashSet drops duplicate held entries while keeping their
						// order, and the new ArrayList keeps addAll from changing the manager's
						// held list.
						List<VConf> voConfs = new ArrayList<>(new LinkedHashSet<>(VConferenceManager.getHoldConfList()));
						//vmp会议列表信息转换
						List<VConf> vmpConfs = convertVirtualConfs(VConferenceManager.tmtvConfInfos);
						if (vmpConfs != null && (!vmpConfs.isEmpty())) {
							//vmp会议不为空，列表内容添加vmp会议列表
							voConfs.addAll(vmpConfs);
						}
						refreshUI(VIRTUAL_CONFS, voConfs);
					}
					break;
				default:
					break;
			}
		});
	}

	/**
	 * 自动查询会议列表。每隔180秒查询一次，先挂起会议，收到通知后查询vmp会议
	 */
	private void autoQueryConfList() {
		// Clearing the handler first leaves exactly one pending refresh, so a manual pull restarts
		// the 180 s wait instead of stacking a second one.
		queryConfListWithPrepare();
		//定时拉取会议列表
		mHandler.removeCallbacksAndMessages(null);
		mHandler.postDelayed(() -> autoQueryConfList(), AUTO_QUERYLIST_INTERVAL);
	}
	
	/**
	 * 自动查询会议列表。如果布尔参数为true，则先显示下拉刷新头，查询就绪之后隐藏
	 *
	 * @param showHeader boolean
	 */
	public void autoQueryConfList(boolean showHeader) {
		// Callable from any thread. true goes through the header's autoRefresh, which reaches
		// onRefreshBegin and then autoQueryConfList(); false refreshes without the header
		// animation.
		runOnUiThread(() -> {
			if (showHeader)
				mPflConfList.autoRefresh();
			else
				autoQueryConfList();
		});
	}

	/**
	 * 拉取会议列表准备，判断网络和信令服务器
	 */
	private void queryConfListWithPrepare() {
		// Without network it fails at once with a toast and the exception state.
		if (!NetWorkUtils.isAvailable(this)) {
			PcToastUtil.Instance().showCustomShortToast(R.string.skywalker_network_unavailable_tip);
			refreshUI(EXCEPTION, null);
			return;
		}
		
		//信令服务器
		if (ConfServerManager.isSucceeded()) {
			queryConfListWithPlatformPrepare();
			return;
		}
		
		// Otherwise this marks the pending login so registerConfServerSuccess continues the query,
		// and starts a timeout of AppGlobal.computDelayShortTime() that shows the exception state
		// if nothing arrives.
		mIsPullRefresh2RegisterGK = true;
		//开始查询会议任务计时器，计时完成显示错误界面
		cancelQueryTimer();
		mQueryTimer = new Timer();
		mQueryTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				// TimerTask runs on the Timer's background thread, so the UI update is posted to
				// the UI thread.
				runOnUiThread(() -> refreshUI(EXCEPTION, null));
			}
		}, AppGlobal.computDelayShortTime());
		//登录信令服务器
		PcToastUtil.Instance().showCustomShortToast(R.string.skywalker_login_connecting_tip);
		KLog.p(2, "login conf server when query conf list.");
		ConfServerManager.loginServer();
	}

	/**
	 * 拉取列表准备就绪，判断平台状态
	 */
	private void queryConfListWithPlatformPrepare(){
		KLog.p(2, "platform state %s", LoginPlatformStateManager.getPlatFormState());
		// An unready platform ends the refresh in the exception state; the platform listener set
		// in onCreate queries again once the state becomes successed.
		if (!LoginPlatformStateManager.isPlatStateSuccessed()) {
			refreshUI(EXCEPTION, null);
			return;
		}
		queryConfList();
	}

	/**
	 * 拉取会议列表
	 */
	private void queryConfList() {
		// One query at a time. Resetting both finish flags lets confListFinNtf accept a fresh
		// Hold/VirtualMeeting pair.
		if (mIsQueryingConfList) return;
		mIsQueryingConfList = true;
		mQueryHoldListFin = false;
		mQueryVirtualMeetingListFin = false;
		// Held data in the DAO and the manager caches is cleared before the fetch, on a worker
		// thread, so old entries are not mixed into the new results picked up by confListFinNtf.
		new Thread(() -> {
			new VConfDao().cleanHold();
			VConferenceManager.clearHoldConfList();
			VConferenceManager.clearTMTVconf();
			SlidingMenuManager.getConferenceList();
		}).start();
		//开始查询会议任务计时器，计时完成显示错误界面
		cancelQueryTimer();
		mQueryTimer = new Timer();
		mQueryTimer.schedule(new TimerTask() {
			@Override public void run() {
				runOnUiThread(() -> refreshUI(EXCEPTION, null));
			}
		}, 60000);
	}

	/**
	 * 取消查询定时任务
	 */
	public void cancelQueryTimer() {
		// Does nothing without a timer; nulling the field makes later calls return early.
		if (mQueryTimer == null) return;
		mQueryTimer.cancel();
		mQueryTimer = null;
	}

	/**
	 * 加入会议前设置
	 *
	 * @param joinType
	 * @param isEndConf
	 */
	private void checkBeforeJoinSet(VConf vconf, EmVConfJoinType joinType, boolean isEndConf) {
		// The settings dialog appears only in WebRTC mode when the remind-before-join setting is
		// on (true is passed as the default); otherwise the join starts at once.
		if (WebRtcSurfaceManager.isWebRtcPro() && new ConfigInformation().getRemindBefJoinConf(true))
			pupRtcConfSetDialog(vconf, joinType, isEndConf);
		else
			toJoinVConf(vconf, joinType, isEndConf);
	}
	
	/**
	 * 显示会议前会议设置提示框
	 *
	 * @param joinType
	 * @param isEndConf
	 */
	private void pupRtcConfSetDialog(final VConf vconf, final EmVConfJoinType joinType, final boolean isEndConf) {
		if (vconf == null) return;
		// The same tag is given to showNow and setDialogFragment so both refer to this one dialog.
		final String fragDialogTag = "RtcConfSetDialog";
		setDialogFragment(RtcConfSetDialogFragment.showNow(getSupportFragmentManager(), fragDialogTag, new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The join runs only from the dialog's click callback.
				toJoinVConf(vconf, joinType, isEndConf);
			}
		}), fragDialogTag, true);
	}
	
	/**
	 * 加入会议
	 *
	 * @param joinType
	 * @param isEndConf
	 */
	private void toJoinVConf(VConf vconf, EmVConfJoinType joinType, final boolean isEndConf) {
		// Virtual meeting rooms are started by creating a conference; other entries are joined.
		if (vconf.isVirtualMeeting()) {
			createVirtualMeeting(vconf);
		} else {
			VConferenceManager.joinVConfWay(vconf, joinType, isEndConf);
		}
	}

	private void createVirtualMeeting(VConf vconf) {
		// Returns silently when the availability check fails or the own E164 is empty.
		if (!VConferenceManager.isAvailableVCconf(true, false, true) || TextUtils.isEmpty(mMyE164)) {
			return;
		}
		final String achConfId = vconf.getAchConfId();
		// Full room info comes from the manager cache by conference id; it is null if a later
		// refresh cleared that cache, and nothing happens then.
		final TMTVConfInfo vconfInfo = VConferenceManager.getTMTVConfInfoById(achConfId);
		if (vconfInfo == null) return;
		VConfCreateParam vConfCreateParam = new VConfCreateParam();
		vConfCreateParam.achName = vconfInfo.achVirualRoomName;
		List<TMtAddr> tMtList = new ArrayList<TMtAddr>();
		// The creator is the only member, addressed by moid.
		TMtAddr tMtAddr = new TMtAddr(EmMtAddrType.emAddrMoid, null, mMyMoid);
		tMtList.add(tMtAddr);
		vConfCreateParam.tMtList = tMtList;
		vConfCreateParam.dwBitrate = vconfInfo.dwBitrate;
		vConfCreateParam.dwDuration = 4;
		vConfCreateParam.isPort = false;
		vConfCreateParam.vconfIsVisible = true;
		vConfCreateParam.isAudio = false;
		// Maps the row's max-join ordinal to a count: the 8, 32 and 64 enum ordinals give 8, 32
		// and 64, and anything else gives 192.
		if(vconf.getEmMtMaxJoinMt() == EmMtMaxJoinMt.emMaxJoinMt_8_Api.ordinal())
			vConfCreateParam.dwMaxJoinMt = 8;
		else if(vconf.getEmMtMaxJoinMt() == EmMtMaxJoinMt.emMaxJoinMt_32_Api.ordinal())
			vConfCreateParam.dwMaxJoinMt = 32;
		else if(vconf.getEmMtMaxJoinMt() == EmMtMaxJoinMt.emMaxJoinMt_64_Api.ordinal())
			vConfCreateParam.dwMaxJoinMt = 64;
		else
			vConfCreateParam.dwMaxJoinMt = 192;
		vConfCreateParam.isVirtualMeeting = true;
		vConfCreateParam.achConfId = vconfInfo.achConfId;
		VConferenceManager.createVirtualVConf2OpenVideoUI(this, vConfCreateParam);
	}

	/**
	 * 准备搜索会议列表
	 */
	private void prepareSearchConfList() {
		// The adapter is created on first use; on later opens the old results are cleared instead.
		if (mSearchConfListAdapter == null) {
			mSearchConfListAdapter = new ConfListAdapter(this);
			mSlvConfListSearch.setAdapter(mSearchConfListAdapter);
		} else {
			//置空搜索局的内容
			mSearchConfListAdapter.setConfList(null);
			mSearchConfListAdapter.notifyDataSetChanged();
		}
		mLlSearch.setVisibility(View.VISIBLE);
		// The search bar gets focus and the keyboard, the overlay is shown, and NO_KEY hides any
		// result views.
		mEtSeachKeyword.requestFocus();
		ImeUtil.showIme(mEtSeachKeyword);
		mVClick.setVisibility(View.VISIBLE);
		setSearchState(SEARCH_NO_KEY);
	}
	
	/**
	 * 退出搜索会议列表
	 */
	private void quitSearchConfList() {
		// Clearing the text runs afterTextChanged first, which empties the results, before the bar
		// and overlay are hidden.
		ImeUtil.hideIme(this);
		mEtSeachKeyword.setText("");
		mLlSearch.setVisibility(View.GONE);
		mVClick.setVisibility(View.GONE);
	}

	/**
	 * 设置搜索结果显示状态
	 *
	 * @param searchState
	 */
	private void setSearchState(@SearchState int searchState) {
		// NO_KEY keeps the overlay tappable to leave search and the bar transparent; both result
		// states give the bar a white background and disable the overlay so taps do not leave
		// search.
		switch (searchState) {
			case SEARCH_NO_KEY:
				mVClick.setEnabled(true);
				mLlSearch.setBackground(null);
				mSlvConfListSearch.setVisibility(View.GONE);
				mTvSearchEmptyTip.setVisibility(View.GONE);
				break;
			case SEARCH_NO_RESULT:
				mVClick.setEnabled(false);
				mLlSearch.setBackgroundColor(Color.WHITE);
				mSlvConfListSearch.setVisibility(View.GONE);
				mTvSearchEmptyTip.setVisibility(View.VISIBLE);
				break;
			case SEARCH_EXIST_RESULT:
				mVClick.setEnabled(false);
				mLlSearch.setBackgroundColor(Color.WHITE);
				mSlvConfListSearch.setVisibility(View.VISIBLE);
				mTvSearchEmptyTip.setVisibility(View.GONE);
				break;
			default:
				break;
		}
	}

	/**
	 * vmp列表数据转会议列表
	 */
	private List<VConf> convertVirtualConfs(List<TMTVConfInfo> vConfInfos) {
		// Returns null rather than an empty list for no input; the caller checks for null.
		if (vConfInfos == null || vConfInfos.isEmpty()) return null;
		List<VConf> voConfs = new ArrayList<>();
		// The user's own moid is compared with the member accounts of exclusive rooms.
		String mAchAccount = new ClientAccountInformation().getMoid();
		for (TMTVConfInfo v : vConfInfos) {
			// Busy rooms are not offered.
			if (v.emConfStatus == EmMtVConfStatus.emVConf_Busy_Api) continue;
			// 专属vmp，且返回了参会成员列表
			if (v.bExclusive && (v.atExUser != null)) {
				List<String> atExUser = new ArrayList<>();
				for (TMTVConfMember u : v.atExUser)
					atExUser.add(u.achAccount);
				// 不在此列里，终端无权创建，跳过
				if (!atExUser.contains(mAchAccount)) continue;
			}
			VConf vconf = new VConf();
			// Marks the row with the VirtualMeeting list type, and max-join and status are stored
			// as enum ordinals to match the comparisons made elsewhere.
			vconf.setConfListType(EmConfListType.VirtualMeeting.ordinal());
			vconf.setEmMtMaxJoinMt(v.emMaxJoinMt.ordinal());
			vconf.setAchConfName(v.achConfName);
			if (v.bExclusive) {// 专属vmp，加前缀
				// The "[VIP]" prefix is shown in the list and also takes part in search matching.
				vconf.setAchVirualRoomName("[VIP]" + v.achVirualRoomName);
			} else {
				vconf.setAchVirualRoomName(v.achVirualRoomName);
			}
			vconf.setAchConfE164(v.achConfE164);
			vconf.setAchConfId(v.achConfId);
			vconf.setEmConfStatus(v.emConfStatus.ordinal());
			vconf.setEmResolution(v.emResolution);
			// The room bitrate becomes the call rate that the main list's click handler checks.
			vconf.setCallRate(v.dwBitrate);
			voConfs.add(vconf);
		}
		return voConfs;
	}
	
	/**
	 * <p>
	 * Description:会议列表上层视图，包含swipelayout
	 * </p>
	 */
	private static class ConfListAdapter extends BaseAdapter {

		private Context context;

		/**
		 * The adapter owns this list: setConfList copies into it, while getConfList returns the
		 * live list that the search reads.
		 */
		private List<VConf> confList = new ArrayList<>();

		/**
		 * Captured once at construction to decide the phone button of held rows.
		 */
		private boolean isWebRtcPro;

		/**
		 * 适配器
		 * @param context
		 */
		private ConfListAdapter(Context context) {
			this.context = context;
			isWebRtcPro = WebRtcSurfaceManager.isWebRtcPro();
		}

		/**
		 * Always clears first, so null or an empty list leaves the adapter empty.
		 */
		private void setConfList(List<VConf> confList) {
			this.confList.clear();
			if (confList == null || confList.isEmpty()) return;
			this.confList.addAll(confList);
		}

		private void clearConfList() {
			confList.clear();
		}

		public void appendTo(VConf confToAppend) {
			appendTo(-1, confToAppend);
		}

		/**
		 * Skips null and already-contained conferences. An index outside 0..size-1, including -1,
		 * appends at the end; e.g. size 3 with index 5 adds at position 3.
		 */
		public void appendTo(int index, VConf confToAppend) {
			if (confToAppend == null)
				return;
			if (confList.contains(confToAppend))
				return;
			if ((index >= 0) && (index < confList.size()))
				confList.add(index, confToAppend);
			else
				confList.add(confToAppend);
		}

		private void appendTo(List<VConf> confsToAppend) {
			appendTo(-1, confsToAppend);
		}

		/**
		 * Unlike the single-item form, this does not check for duplicates.
		 */
		public void appendTo(int index, List<VConf> confsToAppend) {
			if (confsToAppend == null || confsToAppend.isEmpty())
				return;
			if ((index >= 0) && (index < confList.size()))
				confList.addAll(index, confsToAppend);
			else
				confList.addAll(confsToAppend);
		}

		@Override
		public long getItemId(int position) {
			// The id equals the position, which the click listeners rely on when casting id back
			// to an index.
			return position;
		}

		@Override
		public VConf getItem(int position) {
			return confList.get(position);
		}

		private List<VConf> getConfList() {
			return confList;
		}

		@Override
		public int getCount() {
			return confList.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Reuses the recycled row view when one is given, otherwise inflates a new one.
			if (convertView == null)
				convertView = LayoutInflater.from(context).inflate(R.layout.skywalker_conf_list_item, parent, false);
			final VConf vconf = getItem(position);
			final ConstraintLayout mainLayout = ViewHolder.get(convertView, R.id.cl_main);
			final ImageView typeIcon = ViewHolder.get(convertView, R.id.iv_conf_type);
			final TextView nameView = ViewHolder.get(convertView, R.id.tv_conf_name);
			final TextView otherView = ViewHolder.get(convertView, R.id.tv_conf_other);
			final TextView audioView = ViewHolder.get(convertView, R.id.tv_audio);
			final TextView phoneView = ViewHolder.get(convertView, R.id.tv_phone);
			typeIcon.setImageResource(vconf.getTypeResouceId());
			// The background is reset on every bind because a recycled row may still have the
			// swiped-open color.
			mainLayout.setBackground(context.getResources().getDrawable(R.drawable.skywalker_swipe_item_bg));

			if (convertView instanceof SwipeItemLayout) {
				final SwipeItemLayout swipeLayout = (SwipeItemLayout) convertView;
				// The listener is replaced on each bind. Open shows a fixed color, and close
				// restores the drawable and clears the pressed state; close() here keeps a
				// recycled row from appearing open for a different conference.
				swipeLayout.setSwipeStateListener(new SwipeItemLayout.SwipeStateListener() {
					@Override
					public void onOpen() {
						mainLayout.setBackgroundColor(0xfff5f5f5);
					}

					@Override
					public void onClose() {
						mainLayout.setBackground(context.getResources().getDrawable(R.drawable.skywalker_swipe_item_bg));
						mainLayout.setPressed(false);
					}
				});
				swipeLayout.close();
			}
			// Captured for the lambdas: audio and phone join the bound conference with that type,
			// then close the swiped row.
			final View rootView = convertView;
			audioView.setOnClickListener(v -> {
				VConferenceManager.joinVConfWay(vconf, EmVConfJoinType.audio, true);
				if (rootView instanceof SwipeItemLayout) {
					((SwipeItemLayout) rootView).close();
				}
			});
			phoneView.setOnClickListener(v -> {
				VConferenceManager.joinVConfWay(vconf, EmVConfJoinType.phone, true);
				if (rootView instanceof SwipeItemLayout) {
					((SwipeItemLayout) rootView).close();
				}
			});

			// Held rows show name, E164 and the audio action, with phone hidden in WebRTC. Virtual
			// rows show room name, capacity and resolution, with no swipe actions.
			if (vconf.isHold()) {
				nameView.setText(vconf.getAchConfName());
				otherView.setText(context.getString(R.string.skywalker_conf_e164, vconf.getAchConfE164()));
				audioView.setVisibility(View.VISIBLE);
				phoneView.setVisibility(isWebRtcPro ? View.GONE : View.VISIBLE);
			} else if (vconf.isVirtualMeeting()) {
				nameView.setText(vconf.getAchVirualRoomName());
				// Same ordinal mapping as createVirtualMeeting: anything other than the 8, 32 or
				// 64 ordinals shows the 192 text.
				final String joinNum = vconf.getEmMtMaxJoinMt() == EmMtMaxJoinMt.emMaxJoinMt_8_Api.ordinal() ?
						context.getString(R.string.skywalker_max_join_mt_8) :
						vconf.getEmMtMaxJoinMt() == EmMtMaxJoinMt.emMaxJoinMt_32_Api.ordinal() ?
								context.getString(R.string.skywalker_max_join_mt_32) :
								vconf.getEmMtMaxJoinMt() == EmMtMaxJoinMt.emMaxJoinMt_64_Api.ordinal() ?
										context.getString(R.string.skywalker_max_join_mt_64) :
										context.getString(R.string.skywalker_max_join_mt_192);
				final String resolution = context.getString(getVMResolution(vconf.getEmResolution()));
				otherView.setText(joinNum.concat(resolution));
				audioView.setVisibility(View.GONE);
				phoneView.setVisibility(View.GONE);
			}

			// In WebRTC mode both actions are hidden whatever the row type.
			if (WebRtcSurfaceManager.isWebRtcPro()) {
				audioView.setVisibility(View.GONE);
				phoneView.setVisibility(View.GONE);
			}

			return convertView;
		}

		private int getVMResolution(EmMtResolution emResolution) {
			// Four known resolutions get their own label; any other value falls back to the
			// custom-resolution string.
			switch (emResolution) {
				case emMtVW4CIF_Api:
					return R.string.skywalker_resolution_w4cif;
				case emMtHD720p1280x720_Api:
					return R.string.skywalker_resolution_720p;
				case emMtHD1080p1920x1080_Api:
					return R.string.skywalker_resolution_1080p;
				case emMtV3840x2160_Api:
					return R.string.skywalker_resolution_4k;
				default:
					return R.string.skywalker_resolution_custom;
			}
		}
	}
}
