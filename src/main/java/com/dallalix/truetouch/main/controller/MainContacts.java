/*
 * Shows the signed-in user's contact groups in a pinned expandable list and layers a search mode
 * over it, with long-press menus for managing groups and contacts. refreshView only raises a dirty
 * flag. A timer checks that flag every second and, when set, runs ContactAsyncTaskLoader, which
 * reads the groups and contacts from the local DAOs and hands them to mContactGroupAdapter on the
 * UI thread. Tapping the header search button animates the title bar away. The IME search action
 * then runs either a local query (guest accounts) or a remote query whose replies arrive through
 * the two updateCloudSearchListView methods. Replies are accepted only while their key matches
 * mCurrSearchTextStr and a search flag is set. Group and contact deletes share mTimer as a
 * timeout, and their results are matched through mDelGsn or mIsBeingDelContact.
 */
package com.dallalix.truetouch.main.controller;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.AnimationSet;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupCollapseListener;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.andexert.expandablelayout.library.ExpandableLayout;
import com.google.gson.Gson;
import com.dallalix.kdv.mt.mtapi.bean.TImSn;
import com.dallalix.kdv.mt.mtapi.bean.TMtAddr;
import com.dallalix.kdv.mt.mtapi.manager.ImLibCtrl;
import com.dallalix.kdv.mt.mtapi.manager.RmtContactLibCtrl;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.app.TTBaseActivity;
import com.dallalix.truetouch.app.TTBaseApplicationImpl;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.chat.manager.ChatManager;
import com.dallalix.truetouch.contact.bean.Contact;
import com.dallalix.truetouch.contact.constant.ContactSort;
import com.dallalix.truetouch.contact.constant.ContactStateManager;
import com.dallalix.truetouch.contact.controller.ContactMoveUI;
import com.dallalix.truetouch.contact.controller.ContactSearchListUI;
import com.dallalix.truetouch.contact.dao.ContactDao;
import com.dallalix.truetouch.contact.manager.ContactManger;
import com.dallalix.truetouch.contact.model.ContactCloudSearchAdapter;
import com.dallalix.truetouch.contact.status.bean.EmStateLocal;
import com.dallalix.truetouch.contactgroup.bean.ContactGroup;
import com.dallalix.truetouch.contactgroup.controller.GroupCreateUI;
import com.dallalix.truetouch.contactgroup.controller.GroupEditUI;
import com.dallalix.truetouch.contactgroup.controller.GroupSelectList;
import com.dallalix.truetouch.contactgroup.dao.ContactGroupDao;
import com.dallalix.truetouch.contactgroup.model.ContactGroupAdapter;
import com.dallalix.truetouch.contactgroup.model.TContactGroupAdapter;
import com.dallalix.truetouch.content.ClientAccountInformation;
import com.dallalix.truetouch.content.TimerPreferences;
import com.dallalix.truetouch.login.model.ConfServerManager;
import com.dallalix.truetouch.login.model.LoginPlatformStateManager;
import com.dallalix.truetouch.login.model.LoginStateManager;
import com.dallalix.truetouch.settings.SetMyProfileUI;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.bean.VConfCreateParam;
import com.dallalix.truetouch.vconf.constant.EmMtAddrType;
import com.dallalix.truetouch.vconf.controller.GroupCallCreateEditUI;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.truetouch.vconf.modle.service.ReturnVconfService;
import com.pc.app.dialog.modle.PcEmDialogType;
import com.pc.app.v4fragment.ioc.FragmentIocView;
import com.pc.ui.animations.InterpolatedTimeListener;
import com.pc.ui.animations.MyTranslateAnimation;
import com.pc.ui.layout.CustomEmptyView;
import com.pc.ui.listview.x.SingleListView;
import com.pc.ui.listview.x.expandable.RPinnedExpandableListView;
import com.pc.ui.listview.x.libraries.IRListViewListener;
import com.pc.utils.StringUtils;
import com.pc.utils.ValidateUtils;
import com.pc.utils.android.sys.ActivityUtils;
import com.pc.utils.android.sys.AppUtil;
import com.pc.utils.collection.NullCollection;
import com.pc.utils.dialog.PcDialogFragmentUtilV4;
import com.pc.utils.ime.ImeUtil;
import com.pc.utils.network.NetWorkUtils;
import com.pc.utils.toast.PcToastUtil;
import com.ui.layout.CommenSearchBox;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executor;

/**
 * 通讯录
 */
public class MainContacts extends MainContentFragment implements OnClickListener, OnTouchListener, OnGroupExpandListener, OnGroupCollapseListener, OnChildClickListener, OnItemClickListener, OnItemLongClickListener{
	/**
	 * Grouped contact list backed by mContactGroupAdapter. Its extend header holds the search
	 * trigger button and its extend footer holds mEmptyView; ContactAsyncTaskLoader switches
	 * between the two after each load.
	 */
	@FragmentIocView(id=R.id.rpEListView)
	private RPinnedExpandableListView mListView;
	/**
	 * 联系人列表数据适配器
	 */
	private ContactGroupAdapter mContactGroupAdapter;
	/**
	 * 正在删除的分组sn
	 */
	private String mDelGsn;
	/**
	 * 本地联系人搜索定时器
	 */
	private Timer mLocalTimer;
	/**
	 * 删除分组/联系人定时器
	 */
	private Timer mTimer;
	/**
	 * 联系人搜索空界面
	 */
	@FragmentIocView(id=R.id.content_empty_layout,parentId=R.id.contactSearchLayout)
	private CustomEmptyView mSearchEmptyView;
	/**
	 * 联系人搜索列表
	 */
	@FragmentIocView(id=R.id.sListView)
	private SingleListView  mContactSearchListView;
	/**
	 * 联系人搜索结果布局
	 */
	@FragmentIocView(id=R.id.contactSearchLayout)
	private LinearLayout mContactSearchLayout;
	/**
	 * 清除控件
	 */
	@FragmentIocView(id=R.id.clean_Img)
	private ImageView mCleanSearchImg;
	/**
	 * 空布局
	 */
	private CustomEmptyView mEmptyView;
	/**
	 * 搜索联系人布局
	 */
	@FragmentIocView(id=R.id.search_layout)
	private CommenSearchBox mCommenSearchBox;
	
	/**
	 * 当前编辑框文本信息
	 */
	private String mCurrEditTextStr;
	
	
    /**
     * Search input. Its text watcher keeps mCurrEditTextStr equal to the trimmed text, or to ""
     * when the text is blank, and its IME search action starts a search.
     */
    @FragmentIocView(id=R.id.search_edit)
	private EditText mSearchEdit;
	/**
	 * 云搜索数据适配器
	 */
	private ContactCloudSearchAdapter mContactCloudSearchAdapter;
	/**
	 * 记录2L搜索时的第一次输入的搜索字符,用于判断编辑框的搜索字符是否和已搜索的一样,如果一样,则不进行搜索
	 */
	private String mCurrSearchTextStr;
	/**
	 * 记录2L搜索的E164号码,搜索词不是E164号码时为空
	 */
	private String mCurrSearchE164Str;
	/**
     * 是否正在搜索云端联系人
     */
    private boolean mIsSearching;
    /**
     * 是否正在搜索更多
     */
    private boolean mIsSearchingMore;
    /**
     * 2L定时器
     */
    private Timer mCloudTimer;
	/**
	 * 搜索背景按钮
	 */
	private Button mSearchBgBtn;
	/**
	 * 加载布局
	 */
	@FragmentIocView(id=R.id.loadProgress)
	private LinearLayout mLoadProgressView;
	
	/**
	 * Search bar container. showSearchLayout makes it visible only when its open animation ends,
	 * and hideSearchLayout hides it again when the close animation ends.
	 */
	@FragmentIocView(id = R.id.btn_framelayout)
	private FrameLayout mSearchLayout;
	/**
	 * 是否可搜索
	 */
	private boolean mSearchLayoutEnable;
	/**
	 * Wraps the result list. It is hidden when search opens and is made visible by the first set
	 * of results, whether local or remote.
	 */
	@FragmentIocView(id=R.id.slistview_ll)
	private LinearLayout mSlistLL;
	
	/**
	 * Read by recoverContactGroupList: when true, hiding the search layout waits DURATION (200
	 * ms); when false, the hide is posted with no delay.
	 */
	private boolean mIsDelayHideSearchView;
	/**
	 * 更多布局
	 */
	private View mFooterView;
	/**
	 * Own account moid, read once in initComponentValue. It sends a click on one's own result to
	 * the profile screen, and it is the map key for the caller's own entry in groupCall.
	 */
	private String myMoid;
	/**
	 * Hosting activity, cast in onAttach, so the fragment must be attached to a TTActivity or the
	 * cast throws ClassCastException.
	 */
	private TTActivity mTTActivity;
	/**
	 * Own nickname, formatted into the conference name that groupCall builds.
	 */
	private String mMyNickname;
	/**
	 * Own login jid. groupCall compares it case-insensitively so that the caller is not added a
	 * second time as a participant.
	 */
	private String mMyJid;
	/**
	 * Milliseconds of delay used by recoverContactGroupList when mIsDelayHideSearchView is true.
	 */
	private final long DURATION = 200;
	
	/**
	 * Dirty flag raised by refreshView and cleared by the refresh timer task. Any number of
	 * refreshView calls made within one timer period collapse into a single reload.
	 */
	private boolean isNeedRefresh = false;
	/**
	 * Created in onCreate and cancelled and nulled in onDestroy, so the periodic reload stops with
	 * the fragment.
	 */
	private Timer refreshTimer = null;
	private TimerTask refreshTimerTask = null;
	
	/**
	 * 导航栏动画,是否可搜索
	 * 
	 * @return
	 */
	public boolean ismSearchLayoutEnable() {
		// True from the end of the search open animation until recoverContactGroupList's posted
		// runnable or the end of the close animation resets it. onClick ignores back and
		// background taps while it is false.
		return mSearchLayoutEnable;
	}
	
	/**
	 * 当前展开功能按钮区域的联系人cell
	 */
	private ExpandableLayout mShowContentView;
	/**
	 * 当前展开功能按钮区域的云搜索cell
	 */
	private ExpandableLayout mShowCloudContentView;
	private boolean isExpandOnlyGroup;//是否每次只能展开一个分组，若为true,那么之前展开在客户端中的分组会自动折叠
	/**
	 * Group positions appended on every expand and created in onAttach. onGroupCollapse removes
	 * nothing, so a group expanded twice is listed twice.
	 */
	private List<Integer> mExpandGroups;
	
	/**
	 * The list is created here so that it exists before any expand callback can reach
	 * onGroupExpand.
	 */
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mTTActivity = (TTActivity) activity;
		mExpandGroups = new ArrayList<Integer>();
	}
	/**
	 * Installs the refresh loop before any view exists. refresh() itself returns early while
	 * getActivity() is null, so early ticks do nothing.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		isNeedRefresh = false;
		refreshTimer = new Timer();
		// Runs on the Timer's own thread. It only tests and clears the flag; refresh() then moves
		// the actual load onto the UI thread.
		refreshTimerTask = new TimerTask() {
			@Override
			public void run() {
				if(isNeedRefresh) {
					isNeedRefresh = false;
					refresh();
				}
			}};
		// First check after 500 ms and then every 1000 ms, so a refreshView call is served within
		// about one second.
		refreshTimer.schedule(refreshTimerTask, 500, 1000);
	}
	
	/**
	 * Inflated with a null parent, so the root view's own layout parameters are not resolved
	 * against the container.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.sliding_menu_contact_expandablelistview, null);
		return view;
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	
	/**
	 * Sets the title and replaces whatever the host activity had in its top-right slot with a
	 * single add button. onClick routes that button's id, titleBtnRightImage, to
	 * ContactSearchListUI.
	 */
	@Override
	protected void initSlidingMenuContentTitle() {
		super.initSlidingMenuContentTitle();
		// The title cannot be set before the fragment knows its main activity, so this returns
		// without doing anything in that case.
		if(mainActivity == null) return;
        
		mainActivity.setTopTitle(R.string.sliding_menu_contact_title);
        FrameLayout topRightLayout = mainActivity.getTopRightLayout();
        if(topRightLayout == null) return;
        topRightLayout.removeAllViews();
        View view = LayoutInflater.from(getActivity().getApplicationContext()).inflate(R.layout.commen_title_rightview_single, null);
        topRightLayout.addView(view);
        topRightLayout.findViewById(R.id.titleBtnRightLayout).setVisibility(View.VISIBLE);
        ImageView btnRight = (ImageView) topRightLayout.findViewById(R.id.titleBtnRightImage);
    	btnRight.setVisibility(View.VISIBLE);
    	
    	btnRight.setOnClickListener(this);
    	btnRight.setImageResource(R.drawable.btn_contact_add_selector);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}
	
	/**
	 * Details opened from a cloud result use CONTACT_DETAILS_REQCODE. When they return, the cloud
	 * rows are redrawn, but only if there are any.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(requestCode == CONTACT_DETAILS_REQCODE && !mContactCloudSearchAdapter.isEmpty()){
		    mContactCloudSearchAdapter.notifyDataSetChanged();
	    }
	}
	
	/**
	 * Cancels the remote search timeout and the refresh loop. Nulling refreshTimer after cancel
	 * means the fragment must not be reused after destruction.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		cancelCloudTimer();
		
		refreshTimer.cancel();
		refreshTimer = null;
	}
		
	@Override
	public void findViews() {
		super.findViews();
	}
	
	/**
	 * Builds both adapters, the empty views, the list options and the footer. registerListeners
	 * dereferences mContactGroupAdapter, mContactCloudSearchAdapter and mFooterView, so this
	 * method must run before it.
	 */
	@SuppressWarnings("deprecation")
	@Override
	public void initComponentValue() {
		super.initComponentValue();

		// The adapter must exist before the list's setAdapter call below and before updateContact
		// or notifyDataSetChanged can reach it.
		mContactGroupAdapter = new ContactGroupAdapter(getActivity());
		View extendHeaderView = LayoutInflater.from(getActivity()).inflate(R.layout.commen_searchbox_bg, null);
		mEmptyView = (CustomEmptyView) LayoutInflater.from(getActivity()).inflate(R.layout.commen_emptylayout, null);
		mEmptyView.setEmptyDrawable(R.drawable.empty_contact_icon);
		mEmptyView.setEmptyText(R.string.empty_contact);
		
		mSearchEmptyView.setVisibility(View.GONE);
		mSearchEmptyView.setEmptyText(R.string.no_result);
		mSearchEmptyView.hideEmptyView();
		// Pull loading, rebound and pull refresh all start disabled. ContactAsyncTaskLoader turns
		// pull refresh on only when the loaded list is empty.
		mListView.setSubHeaderText("");
		mListView.setPullLoadEnable(false);
		mListView.setPullOnReboundEnable(false);
		mListView.setPullRefreshEnable(false);
		mListView.setDropdownReboundEnable(false);
		// The header holding the search button and the footer holding the empty view are both
		// hidden here until the first load decides which one to show.
		mListView.setExtendHeaderView(extendHeaderView);
		mListView.setAdapter(mContactGroupAdapter);
		mListView.setExtendFooterView(mEmptyView);
		mListView.setExtendFooterViewVisibility(false);
		mListView.setExtendHeaderViewVisibility(false);
		mContactSearchLayout.setVisibility(View.GONE);
		mContactSearchListView.setVisibility(View.GONE);
		mContactSearchListView.setEmptyView(mSearchEmptyView);
		// Creates the cloud result adapter and binds it to the search list before any search can
		// run.
		initCloudSearchAdapter(mContactSearchListView);
		mSlistLL.setBackgroundColor(getResources().getColor(R.color.main_bg));
		updateTopDisconnectdView();
		
		// The search button inside the search box stays hidden; searches start only from the IME
		// search action.
		getView().findViewById(R.id.search_btn).setVisibility(View.GONE);
		mSearchLayout.setVisibility(View.GONE);
		mCommenSearchBox.visibilitySearchOrCleanImg(false,false);
		//默认显示返回按钮
		getView().findViewById(R.id.searchback_btn).setVisibility(View.VISIBLE);
		mEmptyView.hideEmptyView();
		// With no network the empty view is shown at once. Otherwise it stays hidden until the
		// first load finishes.
		if(!NetWorkUtils.isAvailable(getActivity())){
			mEmptyView.showEmptyView();
		}
		// The header button owns focus so the disabled search field does not take it. Its click
		// opens search mode through initCloudSearch.
		mSearchBgBtn = (Button) extendHeaderView.findViewById(R.id.search_bg_btn);
		mSearchBgBtn.requestFocus();
		mSearchBgBtn.findViewById(R.id.search_bg_btn).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				initCloudSearch();
			}
		});
		
		// Footer view for loading more results, hidden until a reply shows there are more to
		// fetch.
		initFooterView(mContactSearchListView);
		// Own identity is cached here and used by the cloud result head click and by groupCall.
		myMoid = TruetouchApplication.getApplication().getMoid();
		mMyNickname = TTBaseApplicationImpl.getApplication().getNickname();
		mMyJid = TTBaseApplicationImpl.getApplication().getLoginJid();
	}
	
	/**
	 * Loads immediately instead of waiting for the next timer tick. isFirstRefresh lets
	 * onPostExecute hide the progress view exactly once.
	 */
	@Override
	protected void firstRefresh() {
		mLoadProgressView.setVisibility(View.VISIBLE);
		isFirstRefresh = true;
		refresh();
	}
	/**
	 * Only marks the list dirty; the reload happens on the next refresh timer tick. Calls made
	 * from other threads are therefore cheap.
	 */
	@Override
	public synchronized void refreshView() {
		isNeedRefresh = true;
	}
	
	/**
	 * Does nothing once the fragment is detached. The task is created and executed on the UI
	 * thread, as AsyncTask requires on older platforms. The serial executor makes overlapping
	 * reloads run one after another, in order.
	 */
	private void refresh(){
		if(getActivity() == null) {
			return;
		}
		getActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				// Calls the loader's own execute(Executor) overload, which falls back to plain
				// execute on platforms up to HONEYCOMB.
				new ContactAsyncTaskLoader().execute(AsyncTask.SERIAL_EXECUTOR);
				
			}
		});
	}
	
	/**
	 * Updates one contact in place without a full reload. A null contact, a missing adapter or a
	 * detached fragment makes it a no-op.
	 */
	public void updateContact(final Contact contact) {
		if(contact == null) {
			return;
		}
		if(mContactGroupAdapter == null || getActivity() == null) {
			return;
		}
		// The adapter data changes on the caller's thread; only the redraw is moved onto the UI
		// thread.
		mContactGroupAdapter.update(contact);
		getActivity().runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				mContactGroupAdapter.notifyDataSetChanged();
			}
		});
		
	}
	
	/**
	 * Redraws the group list from any thread. It is a no-op before initComponentValue has run or
	 * after the fragment has been detached.
	 */
	public void notifyDataSetChanged() {
		if(mContactGroupAdapter == null || getActivity() == null) {
			return;
		}
		// Comparing against the main Looper's thread avoids a needless post when the caller is
		// already on the UI thread.
		if(Thread.currentThread() == Looper.getMainLooper().getThread()) {
			mContactGroupAdapter.notifyDataSetChanged();
		}else {
			getActivity().runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					mContactGroupAdapter.notifyDataSetChanged();
				}
			});
		}
		
	}
	
	/**
	 * Wires all list, row-action, search-box and footer callbacks. It relies on the views and
	 * adapters created in initComponentValue.
	 */
	@Override
	public void registerListeners() {
		super.registerListeners();
		mListView.setOnGroupExpandListener(this);
		mListView.setOnGroupCollapseListener(this);
		mListView.setOnChildClickListener(this);
		mListView.setOnItemLongClickListener(this);
		// Pull refresh is enabled only while the list is empty. Pulling then sends a sub-group
		// query with an empty TImSn; the list itself reloads through refreshView.
		mListView.setRListViewListener(new IRListViewListener() {

			@Override
			public void onRefresh() {
				ImLibCtrl.imQuerySubGroupInfoByGroupSnReq(new TImSn());
			}

			@Override
			public void onLoadMore() {
				
			}
		});
		
		// Action buttons inside an expanded contact row. Every action that goes ahead collapses
		// the row again through hideExpandableLayout.
		mContactGroupAdapter.setChildViewOnClickListener(new ContactGroupAdapter.ChildViewOnClickListener() {
			
			@Override
			public void onClickFromChileVideoView(View v, int groupPosition, int childPosition, Contact contact) {
				// Calls are refused when VConferenceManager reports that a conference cannot be
				// started now.
				if(!VConferenceManager.isAvailableVCconf(true, true, true)){
					return;
				}
				// On a mobile network the call waits for the confirmation dialog, which also
				// collapses the row. Otherwise the call opens only when contact.isConfStatus() is
				// true.
				if(NetWorkUtils.isMobile(TruetouchApplication.getApplication())){
					pupIs3GMobileWarnDialog(contact, false);
				}else {
					if(contact.isConfStatus()) {
						VConferenceManager.onClickOpenVConfUI(getActivity().getSupportFragmentManager().beginTransaction(), contact.getName(), contact.getE164(), false, true, false, true);
					}
					hideExpandableLayout();
				}
				
			}
			
			@Override
			public void onClickFromChileAudioView(View v, int groupPosition, int childPosition, Contact contact) {
				if(!VConferenceManager.isAvailableVCconf(true, true, true)){
					return;
				}
				if(NetWorkUtils.isMobile(TruetouchApplication.getApplication())){
					pupIs3GMobileWarnDialog(contact, true);
				}else {
					if(contact.isConfStatus()) {
						VConferenceManager.onClickOpenVConfUI(getActivity().getSupportFragmentManager().beginTransaction(), contact.getName(), contact.getE164(), true, false, false, true);
					}
					hideExpandableLayout();
				}
				
			}
			
			// Opens a chat keyed by the contact's moid and jid.
			@Override
			public void onClickFromChileSendmessageView(View v, int groupPosition, int childPosition, Contact contact) {
				if(contact == null){
					return;
				}
				ChatManager.openChatWindow(getActivity(), ChatManager.CHAT_CONTACT, contact.forceMoId(), contact.getJid(), contact.getName());
				hideExpandableLayout();
			}
			
			// Telephone-only contacts have no detail page, so the tap is ignored for them.
			@Override
			public void onClickFromChileHeadPortraitView(View v, int groupPosition, int childPosition, Contact contact) {
				if(contact == null || contact.isTelContact()){
					return;
				}
				ContactManger.openDetailsData(getActivity(), contact.forceMoId(), contact.getName(), contact.isTelContact(), false, false);
				hideExpandableLayout();
			}
			
			// The jid must be non-blank after trimming. The untrimmed jid is copied, while the
			// call action below dials the trimmed one.
			@Override
			public void onClickFromChileCopyView(View v, int groupPosition, int childPosition, Contact contact) {
				if(contact == null || TextUtils.isEmpty(contact.getJid()) || TextUtils.isEmpty(contact.getJid().trim())){
					return;
				}
				AppUtil.copyToClipboard(getActivity(), contact.getJid());
				hideExpandableLayout();
			}
			
			@Override
			public void onClickFromChileCallView(View v, int groupPosition, int childPosition, Contact contact) {
				if(contact == null || TextUtils.isEmpty(contact.getJid()) || TextUtils.isEmpty(contact.getJid().trim())){
					return;
				}
				AppUtil.call(getActivity(), contact.getJid().trim());
				hideExpandableLayout();
			}
		});
		
		mContactSearchListView.setOnItemClickListener(this);
		
		// Any touch on the result list hides the keyboard. Returning false leaves scrolling and
		// clicks to the list.
		mContactSearchListView.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				ImeUtil.hideIme(getActivity(), 0);
				return false;
			}
		});
		mContactSearchListView.setOnScrollListener(new OnScrollListener() {
            
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
            
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
		
		mListView.setOnScrollListener(new OnScrollListener() {
            
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }
            
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });
		
		// The clean icon and the two background targets are handled in onClick by view id.
		mCleanSearchImg.setOnClickListener(this);
		
		getView().findViewById(R.id.searchback_btn).setOnClickListener(this);
		getView().findViewById(R.id.contactSearchListLayout).setOnClickListener(this);
		
		// Only onTextChanged does work. It keeps the cached search text current and shows the
		// clean icon only when the text is non-blank.
		mSearchEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Whitespace-only input counts as empty, so "   " sets the cache to "" and hides
				// the clean icon.
				if(TextUtils.isEmpty(s) || TextUtils.isEmpty(s.toString().trim())){
					mCurrEditTextStr = "";
					mCommenSearchBox.visibilitySearchOrCleanImg(false,false);
				}else{
					mCurrEditTextStr = s.toString().trim();
					mCommenSearchBox.visibilitySearchOrCleanImg(false,true);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		// Consumes only the IME search action. Guest accounts search the local contact list; other
		// accounts query the server through searchContact.
		mSearchEdit.setOnEditorActionListener(new OnEditorActionListener() {
			
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if(EditorInfo.IME_ACTION_SEARCH == actionId){
					//会议号登陆状态
					if(new ClientAccountInformation().isGuest()){
						searchLocalContacts(mSearchEdit.getText().toString().trim());
					}else{
						searchContact();
					}
					return true;
				}
				
				return false;
			}
		});
		
		// Footer tap fetches the next page of the current remote search.
		mFooterView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				searchContactMore();
			}
		});
		
		// Action buttons inside an expanded cloud result row.
		mContactCloudSearchAdapter.setOnMultiClickListener(new ContactCloudSearchAdapter.OnMultiClickListener() {
			
			@Override
			public void onVideoViewClick(View v, int position, Contact contact, boolean isMyContacts) {
				// Calls are refused while a conference cannot be started or while isCSVConf holds;
				// the latter shows a toast.
				if(!VConferenceManager.isAvailableVCconf(true, false, true)){
				    return;
				}
				if(VConferenceManager.isCSVConf()){
					PcToastUtil.Instance().showCustomShortToast(R.string.vconf_disabled_default);
					return;
				}
				// For results that are already the user's contacts, presence decides first.
				// Conference, do-not-disturb and offline each block the call with their own
				// message, and any other state lets the call go ahead.
				if(isMyContacts){
					String disableText = "";
					EmStateLocal status = ContactStateManager.getEmMaxState(contact.getJid());
					if(status== EmStateLocal.conference){
						disableText = getString(R.string.vconf_disabled_conference);
					}else if(status== EmStateLocal.no_disturb){
						disableText = getString(R.string.vconf_disabled_no_disturb);
					}else if(status==EmStateLocal.offline){
						disableText = getString(R.string.vconf_disabled_offline);
					}
					if(!StringUtils.isNull(disableText)){
						PcToastUtil.Instance().showCustomShortToast(disableText);
						return;
					}
				}
				// On a mobile network the call waits for pupIs3GMobileWarnDialog4CloudSearch;
				// otherwise it starts at once.
				if(NetWorkUtils.isMobile(TruetouchApplication.getApplication())){
					pupIs3GMobileWarnDialog4CloudSearch(contact, false);
				}else {
					// A result with no name uses its E164 as the display name as well, for example
					// ("1001", "1001").
					String e164 = contact.getE164();
					String name = contact.getName();
					// Search mode is closed before the call screen opens, so the contact list is
					// showing again when the user returns.
					recoverContactGroupList();
					if(StringUtils.isNull(name)){
						VConferenceManager.openVConfVideoUI(getActivity(), true,  e164,e164);
					}else{
						VConferenceManager.openVConfVideoUI(getActivity(), true,  name, e164);
					}
					hideCloudExpandableLayout();
				}
			}
			
			@Override
			public void onAudioViewClick(View v, int position, Contact contact, boolean isMyContacts) {
				if(!VConferenceManager.isAvailableVCconf(true, false, true)){
					
					return;
				}
				if(VConferenceManager.isCSVConf()){
					PcToastUtil.Instance().showCustomShortToast(R.string.vconf_disabled_default);
					return;
				}
				if(isMyContacts){
					String disableText = "";
					EmStateLocal status = ContactStateManager.getEmMaxState(contact.getJid());
					if(status== EmStateLocal.conference){
						disableText = getString(R.string.vconf_disabled_conference);
					}else if(status== EmStateLocal.no_disturb){
						disableText = getString(R.string.vconf_disabled_no_disturb);
					}else if(status==EmStateLocal.offline){
						disableText = getString(R.string.vconf_disabled_offline);
					}
					if(!StringUtils.isNull(disableText)){
						PcToastUtil.Instance().showCustomShortToast(disableText);
						return;
					}
				}
				if(NetWorkUtils.isMobile(TruetouchApplication.getApplication())){
					pupIs3GMobileWarnDialog4CloudSearch(contact, true);
				}else {
					String e164 = contact.getE164();
					String name = contact.getName();
					recoverContactGroupList();
					if(StringUtils.isNull(name)){
						VConferenceManager.openVConfAudioUI(getActivity(), true, e164,e164);
					}else{
						VConferenceManager.openVConfAudioUI(getActivity(), true,  name,e164);
					}
					hideCloudExpandableLayout();
				}
			}
			
			@Override
			public void onSendMessageViewClick(View v, int position, Contact contact) {
				if(contact == null){
					return;
				}
				ChatManager.openChatWindow(getActivity(), ChatManager.CHAT_CONTACT, contact.forceMoId(), contact.getJid(), contact.getName());
				hideCloudExpandableLayout();
			}
			
			// Opens the group picker for adding this result as a contact.
			@Override
			public void onAddViewClick(View v, int position, Contact contact) {
				if(contact == null) {
					return;
				}
				// Adding stops once the local contact table holds 256 or more rows.
				if(new ContactDao().queryData().size()>=256){
					mTTActivity.showShortToast(R.string.add_contact_ceiling);
					return;
				}
				dismissAllDialogFragment();
				Bundle bundle = new Bundle();
				// The result is passed to GroupSelectList as Gson JSON under "extraKey", so that
				// screen must parse the same Contact shape.
				bundle.putString("extraKey", new Gson().toJson(contact));
				mTTActivity.openActivity(GroupSelectList.class, bundle);
				hideCloudExpandableLayout();
			}
			
			// A tap on the avatar opens details. Which details screen depends on whether the
			// result is the user, one of several results, or a single result.
			@Override
			public void onHeadPortraitViewClick(View v, int position, Contact contact) {
				// Matching moid means the result is the signed-in user, so the own profile screen
				// opens instead.
				if(StringUtils.isEquals(contact.getMoId(), myMoid)){
					ActivityUtils.openActivity(AppGlobal.currActivity(), SetMyProfileUI.class);
				}else if(mContactCloudSearchAdapter.getContactSize()>1){
					//查看从2L搜索到的多方联系人 ,在详情中需要可以发起呼叫，添加联系人。
					ContactManger.openDetailsData(MainContacts.this,AppGlobal.currActivity(),CONTACT_DETAILS_REQCODE,contact.forceMoId(),"",contact.getName(),true, contact.isTelContact(), true, false,false);
				}else{
					String jid = contact.getJid();
					String e164 = contact.getE164();
					// A single result whose jid equals its non-empty E164 opens details by E164
					// with an empty moid. The placeholder built in updateCloudSearchListView for
					// an unfound number sets jid, moid and E164 all to the search key, so it takes
					// this path.
					if(!StringUtils.isNull(e164) && StringUtils.isEquals(jid, e164)) {
						//查看从2L搜索到的单方联系人，在详情中需要可以发起呼叫，添加联系人。
						ContactManger.openDetailsData(MainContacts.this,getActivity(),CONTACT_DETAILS_REQCODE,"",contact.getE164(),contact.getName(),true, false, true, false,false);
					}else {
						//查看从2L搜索到的单方联系人，在详情中需要可以发起呼叫，添加联系人。
						ContactManger.openDetailsData(MainContacts.this,getActivity(),CONTACT_DETAILS_REQCODE,contact.forceMoId(),"",contact.getName(),true, contact.isTelContact(), true, false,false);
					}
				}
				// Runs after every branch above, so the row always collapses.
				hideCloudExpandableLayout();
			}
		});
	}
	//移动网络下呼叫前的提醒对话框
	public void pupIs3GMobileWarnDialog(final Contact contact, final boolean isAudio) {
		// Uses whatever activity AppGlobal reports as current rather than mTTActivity. With no
		// current activity nothing is shown.
		final TTBaseActivity ttBaseActivity = (TTBaseActivity) AppGlobal.getCurrActivity();
		if(ttBaseActivity ==null) {
			return;
		}
		String content = ttBaseActivity.getString(R.string.vconf_chooseJoinWay_3GInfo_continue_dialog);
        String confirm = ttBaseActivity.getString(R.string.yes);
        String cancel = ttBaseActivity.getString(R.string.no);
        // Confirm dismisses the dialog and opens audio or video only for a contact whose
        // isConfStatus() is true. Either way the expanded contact row collapses.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	ttBaseActivity.dismissCurrDialogFragment();
				if(contact.isConfStatus()) {
					if(isAudio) {
						VConferenceManager.openVConfAudioUI(getActivity(), true, contact.getName(), contact.getE164());
					}else {
						VConferenceManager.openVConfVideoUI(getActivity(), true,  contact.getName(), contact.getE164());
					}
				}
				hideExpandableLayout();
            }
        };
        View.OnClickListener cancel_listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	ttBaseActivity.dismissCurrDialogFragment();
            }
        };
        // The dialog is shown only when the activity reports itself available; otherwise the call
        // is silently dropped.
        if(ttBaseActivity.isAvailable()){
        	ttBaseActivity.pupNormalDialog(null, content, confirm, cancel, listener, cancel_listener);
        }
	}
	
	
	/**
	 * 从2L搜索到的联系人有3G状态检查
	 * @param contact
	 * @param isAudio
	 */
	private void pupIs3GMobileWarnDialog4CloudSearch(final Contact contact, final boolean isAudio) {
		// Cloud-result counterpart of pupIs3GMobileWarnDialog. It has no isConfStatus check, falls
		// back to the E164 when there is no name, and closes search before calling.
		String content = getString(R.string.vconf_chooseJoinWay_3GInfo_continue_dialog);
        String confirm = getString(R.string.yes);
        String cancel = getString(R.string.no);
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissCurrDialogFragment();
                String e164 = contact.getE164();
                String name = contact.getName();
    			// Leaving search mode first puts the grouped list back underneath the call screen.
    			recoverContactGroupList();
                if (isAudio) {
                    if (StringUtils.isNull(name)) {
                        VConferenceManager.openVConfAudioUI(getActivity(), true, e164, e164);
                    } else {
                        VConferenceManager.openVConfAudioUI(getActivity(), true, name, e164);
                    }
                } else {
                    if (StringUtils.isNull(name)) {
                        VConferenceManager.openVConfVideoUI(getActivity(), true, e164, e164);
                    } else {
                        VConferenceManager.openVConfVideoUI(getActivity(), true, name, e164);
                    }
                }
				hideCloudExpandableLayout();
            }
        };
        View.OnClickListener cancel_listener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            	dismissCurrDialogFragment();
            }
        };
        // Shown through mTTActivity, and only when that activity reports itself available.
        if(mTTActivity.isAvailable()){
        	mTTActivity.pupNormalDialog(null, content, confirm, cancel, listener, cancel_listener);
        }
	}

	/**
	 * Request code for details opened from cloud results; onActivityResult matches it to redraw
	 * those rows.
	 */
	private final int CONTACT_DETAILS_REQCODE = 101;

	@Override
	public void onClick(View v) {
		// Dispatches on view id; ids not listed here are ignored.
		switch (v.getId()) {
		case R.id.titleBtnRightImage:// 添加
			ActivityUtils.openActivity(getActivity(), ContactSearchListUI.class);
			break;
		case R.id.searchback_btn:
			// Back and background taps close search only once it is fully open, which means
			// mSearchLayoutEnable was set at the end of the open animation.
			if(mSearchLayoutEnable){
				recoverContactGroupList();
				ImeUtil.hideIme(getActivity(), 0);
			}
			break;
			
		case R.id.contactSearchListLayout:
			if(mSearchLayoutEnable){
				recoverContactGroupList();
				ImeUtil.hideIme(getActivity(), 0);
			}
			break;
			
		// Clearing the text fires the text watcher, which resets mCurrEditTextStr to "". Focus
		// stays in the field for new input.
		case R.id.clean_Img:
			mSearchEdit.setText("");
			mSearchEdit.requestFocus();
			mCommenSearchBox.visibilitySearchOrCleanImg(false,false);
			break;

		default:
			break;
		}
	}

	/**
	 * @return true表示联系人正在搜索中
	 */
	public boolean isSearchMode(){
		// Before the views are injected there is no search layout, so this answers false.
		if(mContactSearchLayout == null)
			return false;
		
		return (mContactSearchLayout.getVisibility()==View.VISIBLE);
	} 
    
    /**
     * 恢复联系人分组列表界面状态
     */
    public void recoverContactGroupList() {
    	// When the search layout is already gone there is nothing to animate, so only the enable
    	// flag is reset.
    	if(mContactSearchLayout.getVisibility() == View.GONE) {
    		mSearchLayoutEnable = false;
    		return;
    	}
    	// Pending remote searches and paging state are dropped first, so replies that arrive
    	// during the hide animation fail the key check.
    	clearSearchState();
    	// Either DURATION (200 ms) or 0, depending on mIsDelayHideSearchView.
    	long duration = (mIsDelayHideSearchView?DURATION:0);
    	
    	// Posted through the fragment view, so getView() must be non-null at this point.
    	getView().postDelayed(new Runnable() {

			@Override
			public void run() {
				mSearchLayoutEnable = false;
		        hideSearchLayout();
		        mCleanSearchImg.setVisibility(View.GONE);
			}
		}, duration);
    	
    }
    
    /**
     * 清空搜索状态
     */
    private void clearSearchState(){
    	// Cancels any search in flight and zeroes all four paging counters, so the next search
    	// starts at offset 0.
    	stopSearch();
    	stopSearchMore();
    	mCurrEditTextStr = null;
    	mCurrSearchTextStr = null;
    	mCurrSearchE164Str = null;
    	mStartLocationForUserListByStrWeibo = 0;
		mStartLocationForConditionQueryWeibo = 0;
		mTotalNumForUserListByStrWeibo = 0;
		mTotalNumForConditionQueryWeibo = 0;
    }
	
    /**
     * 隐藏搜索布局
     */
    public void hideSearchLayout() {
    	// Drops both result sets first so that a reopened search starts empty.
    	mContactCloudSearchAdapter.setContacts(null);
    	mContactCloudSearchAdapter.setTmpContacts(null);
		// 全屏触摸滑动
		mainActivity.getSlidingMenu().setTouchModeAbove(1);
		// Without a content frame there is nothing to animate, so the title bar and search field
		// are left as they are.
		if(mainActivity.getContentFrame() == null)
			return;
		// The field is disabled and focus goes back to the header button before the keyboard is
		// hidden, so the field cannot pull the keyboard back up.
		mSearchEdit.setEnabled(false);
		mSearchBgBtn.requestFocus();
		ImeUtil.hideIme(getActivity(), 0);
		// Reverse of the open animation: the title slides down from one parent height above while
		// fading in, over 200 ms.
		AnimationSet animationSet = new AnimationSet(false);
		MyTranslateAnimation myTranslateAnimation = new MyTranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f, Animation.RELATIVE_TO_PARENT, 0.0f);
		animationSet.addAnimation(new AlphaAnimation(0.0f,1.0f));
		animationSet.addAnimation(myTranslateAnimation);
		animationSet.setDuration(200);
        animationSet.setStartOffset(0);
		// Each animation step moves the content frame's top margin so the content follows the
		// returning title bar.
		myTranslateAnimation.setInterpolatedTimeListener(new InterpolatedTimeListener() {
			public void interpolatedTime(float interpolatedTime) {
				// Margin is the title height times progress. For example, a 96 px title at
				// progress 0.5 gives 48 px. The endpoints are fixed to the default top space at 0
				// and to the full title height at 1.
				int topMargin = (int) Math.abs(mainActivity.getTopTitleView().getHeight()*interpolatedTime);
				
				if(interpolatedTime==0){
					topMargin = getResources().getDimensionPixelOffset(R.dimen.action_bar_default_topspaceH);
				}else if(interpolatedTime == 1){
					topMargin = mainActivity.getTopTitleView().getHeight();
				}
				if (mainActivity.getContentFrame() != null) {
					FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mainActivity.getContentFrame().getLayoutParams();
					layoutParams.setMargins(0, topMargin, 0, 0);
					mainActivity.getContentFrame().setLayoutParams(layoutParams);
				}
			}
		});
		// Only the end callback does work; the start and repeat callbacks are empty.
		animationSet.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {				
			}
			
			// Final reset once the title is back: the flag goes false, the text clears, both
			// search layouts hide, and the disconnected banner and return-to-conference bar are
			// re-evaluated.
			@Override
			public void onAnimationEnd(Animation animation) {	
				mSearchLayoutEnable = false;
				mSearchEdit.setText("");
				mContactSearchLayout.setVisibility(View.GONE);
				mSearchLayout.setVisibility(View.GONE);
				mSearchEdit.setEnabled(false);
				updateTopDisconnectdView();	
				mainActivity.updateReturnToConf();
			}
		});
		// The title and its side buttons must be visible before the animation starts, or the
		// slide-in would not be seen.
		mainActivity.getTopTitleView().setVisibility(View.VISIBLE);
		mainActivity.getTopRightLayout().findViewById(R.id.titleBtnRightImage).setVisibility(View.VISIBLE);
		mainActivity.getTopLeftLayout().findViewById(R.id.titleBtnLeftImage).setVisibility(View.VISIBLE);
		mainActivity.getTopTitleView().startAnimation(animationSet);
	}
	
    /**
     * 显示搜索布局,包括显示布局,和动画,以及隐藏控件等
     */
    private void showSearchLayout(final boolean isReturnVconfServiceRunning) {
    	// Without a main activity or content frame there is nothing to move, so search mode is not
    	// entered at all.
    	if(mainActivity == null || mainActivity.getContentFrame() == null)
    		return;
		// The content frame is what moves up to fill the space the title bar vacates.
		final View contentView = mainActivity.getContentFrame();
		// The banner and any open contact row are cleared before the title starts leaving.
		hideTopDisconnectdView();
		hideExpandableLayout();
		AnimationSet animationSet = new AnimationSet(false);

		// The title slides up by one parent height while fading out, over 200 ms.
		MyTranslateAnimation myTranslateAnimation = new MyTranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, 0.0f, Animation.RELATIVE_TO_PARENT, -1.0f);
		animationSet.addAnimation(new AlphaAnimation(1.0f,0.0f));
		animationSet.addAnimation(myTranslateAnimation);
		animationSet.setDuration(200);
        animationSet.setStartOffset(0);
        // The current top margin is captured once, before the animation, as the start point of the
        // interpolation.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
        final int topSpaceMargin = getResources().getDimensionPixelOffset(R.dimen.action_bar_default_topspaceH);
        final int returnVconfServicMargin = getResources().getDimensionPixelSize(R.dimen.top_return2video_height);
		// Start margin for the interpolation below; it does not change while the animation runs.
		final int topMargin = layoutParams.topMargin;
		
		// Each animation step sets the content frame's margin and reveals the search layout
		// halfway through.
		myTranslateAnimation.setInterpolatedTimeListener(new InterpolatedTimeListener() {
			
			@Override
			public void interpolatedTime(float interpolatedTime) {
				// Margin moves linearly from the start value to the target. With a start of 150, a
				// top space of 30 and no return bar, progress 0.5 gives 150 - 120 * 0.5 = 90. With
				// the return-to-video service running, its bar height is added to the target.
				float topMain = 0;
				if(isReturnVconfServiceRunning)
					topMain = Math.abs(topMargin - (topMargin - topSpaceMargin - returnVconfServicMargin) * interpolatedTime);
				else {
					topMain = Math.abs(topMargin - ((topMargin - topSpaceMargin)) * interpolatedTime);
				}
				
				// Fractions are truncated here, and the two endpoints are then pinned exactly so
				// the final margin is not off by a pixel.
				topMain = (int) topMain;
				if (interpolatedTime == 0) {
					topMain = topMargin;
				} else if (interpolatedTime == 1) {
					topMain = isReturnVconfServiceRunning ? (topSpaceMargin + returnVconfServicMargin) : topSpaceMargin;
				}
				// The content frame's layout parameters are written on every step so the frame
				// tracks the leaving title bar.
				if (contentView != null) {
					FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
					layoutParams.setMargins(0, (int) topMain, 0, 0);
					contentView.setLayoutParams(layoutParams);
				}
				
				// The search layout appears once, at half progress. Its result list and empty view
				// stay hidden until results arrive.
				if(Math.abs(interpolatedTime)>=0.5 && !mContactSearchLayout.isShown()){
					mContactSearchLayout.setVisibility(View.VISIBLE);
					mContactSearchListView.setVisibility(View.GONE);
					mSearchEmptyView.setVisibility(View.GONE);
					mSearchEmptyView.hideEmptyView();
				}
			}
		});
		
		animationSet.setAnimationListener(new AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {				
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {			    
			    // Search mode counts as open only from here. The title and its buttons are hidden
			    // for good and the field becomes editable.
			    mSearchLayoutEnable = true;
                mainActivity.getTopTitleView().setVisibility(View.GONE);
                mainActivity.getTopRightLayout().findViewById(R.id.titleBtnRightImage).setVisibility(View.GONE);
                mainActivity.getTopLeftLayout().findViewById(R.id.titleBtnLeftImage).setVisibility(View.GONE);
				animation.setFillAfter(true);
				mSearchEdit.setText("");
				mSearchEdit.setEnabled(true);
				mSearchEdit.setFocusable(true);
				mSearchEdit.requestFocus();
				mSearchEdit.setSelection(0);
				mSearchLayout.setVisibility(View.VISIBLE);
				mSlistLL.setVisibility(View.GONE);
				// The keyboard is not raised while the sliding menu is showing.
				if(mainActivity.getSlidingMenu()!=null && mainActivity.getSlidingMenu().isMenuShowing()){
                    ImeUtil.hideIme(getActivity(),0);
                }else{
                    ImeUtil.showIme(getActivity());
                }
				// 禁止触摸滑动
				mainActivity.getSlidingMenu().setTouchModeAbove(2);
				// Focus is requested again 500 ms later so the field holds it after the keyboard
				// and layout settle.
				new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
					
					@Override
					public void run() {
						mSearchEdit.requestFocus();
					}
				}, 500);
			}
		});
		mainActivity.getTopTitleView().startAnimation(animationSet);
	}
    
    /**
     * 初始化2L
     */
    private void initCloudSearch() {
        // A background thread gathers the E164s and moids of local contacts so the cloud adapter
        // can tell which results are already contacts. The adapter keeps its previous lists when
        // there are no local contacts.
        new Thread(new Runnable() {
            public void run() {
                final ContactDao contactDao = new ContactDao();
				List<Contact> myContacts = contactDao.queryData();
                List<String> myContactMoids = new ArrayList<String>();
                List<String> myContactE164s = new ArrayList<String>();
                // Null rows are skipped and null values are filtered out before the lists are
                // handed to the adapter.
                if(myContacts != null && !myContacts.isEmpty()) {
                    for(Contact con : myContacts) {
                        if(con == null)
                            continue;
                        myContactE164s.add(con.getE164());
                        myContactMoids.add(con.forceMoId());
                    }
                    myContactMoids.removeAll(new NullCollection());
                    myContactE164s.removeAll(new NullCollection());
                    mContactCloudSearchAdapter.setMyContactMoids(myContactMoids);
                    mContactCloudSearchAdapter.setMyContactE164s(myContactE164s);
                }
            };
        }).start();
        // Whether the return-to-video service runs decides if the open animation leaves room for
        // its bar.
        boolean isReturnVconfServiceRunning = AppUtil.isServiceRunning(getActivity()
        	    .getApplicationContext(), ReturnVconfService.class.getName());
        // Runs at once, without waiting for the contact thread, so the animation starts
        // immediately.
        showSearchLayout(isReturnVconfServiceRunning);
    }
    
    /**
     * 初始化云搜索适配器
     * @param sv
     */
    private void initCloudSearchAdapter(SingleListView sv) {
        // Replaces any existing cloud adapter and binds the new one to the given list.
        mContactCloudSearchAdapter = new ContactCloudSearchAdapter(getActivity());
        sv.setAdapter(mContactCloudSearchAdapter);
    }
    
    /**
     * 更多布局初始化
     */
    private void initFooterView(SingleListView sv) {
        // The footer is attached hidden; reply handlers show it only while the server reports more
        // rows.
        mFooterView = LayoutInflater.from(getActivity()).inflate(R.layout.comment_footview_loadmore, null);
        sv.setFooterView(mFooterView);
        sv.setFooterViewVisibility(false);
    }
	
    /**
     * Offset for the next string-query page. Each reply's size is added to it on the UI thread. It
     * is a short, and compound += narrows silently, so values past 32767 wrap negative.
     */
    private short mStartLocationForUserListByStrWeibo = 0;
    /**
     * Offset for the next condition-query page, advanced the same way as the string-query offset.
     */
    private short mStartLocationForConditionQueryWeibo = 0;
    /**
     * Total row count the server last reported for the string query; it is compared with the
     * offset to decide whether more rows remain.
     */
    private int mTotalNumForUserListByStrWeibo = 0;
    /**
     * Total row count the server last reported for the condition query; it is compared with its
     * offset in the same way.
     */
    private int mTotalNumForConditionQueryWeibo = 0;
    /**
     * 加载更多
     */
    private void searchContactMore() {
        // Loading more needs an active search key, rows already shown, and no request in flight;
        // otherwise the call does nothing.
        if(TextUtils.isEmpty(mCurrSearchTextStr)) return;
        // 如果搜索框有内容且搜索结果正在显示并且当前没有搜索,则可以继续搜索
        if(mContactCloudSearchAdapter == null || mContactCloudSearchAdapter.isEmpty() || mIsSearching || mIsSearchingMore)
            return;
        // The footer switches from its label to a progress bar until a reply restores it.
        View loadInfoTV = mFooterView.findViewById(R.id.loadInfoTV);
        View prgBar = mFooterView.findViewById(R.id.moreprogress);
        if(loadInfoTV != null){
            loadInfoTV.setVisibility(View.GONE);
        }
        if(prgBar != null){
            prgBar.setVisibility(View.VISIBLE);
        }
        // No timeout timer is started for loading more, so only a reply clears mIsSearchingMore.
        mIsSearching = false;
        mIsSearchingMore = true;
        // Uses the same E164-or-number test as searchContact, so a page continues the same query
        // kind from its stored offset.
        if (ValidateUtils.isE164(mCurrSearchTextStr) || ValidateUtils.isNumber(mCurrSearchTextStr)) {
            RmtContactLibCtrl.conditionQueryReq(mCurrSearchTextStr, mStartLocationForConditionQueryWeibo);
        } else {
            RmtContactLibCtrl.getUserListByStrReq(mCurrSearchTextStr,mStartLocationForUserListByStrWeibo);
        }
    }

    /**
     * 2L搜索联系人
     */
    private void searchContact() {
        // A second search while one is running only hides the keyboard.
        if(mIsSearching){
            ImeUtil.hideImeThen(getActivity());
            return;
        }
        // The text watcher may not have fired yet, so null is treated as empty.
        if(mCurrEditTextStr == null){
            mCurrEditTextStr = "";
        }
        if(StringUtils.isNull(mCurrEditTextStr)){
            ImeUtil.hideImeThen(getActivity());
            return;
        }
        // The comparison is case-insensitive on the edit side: after searching "Alice" the stored
        // key is "alice", so submitting "Alice" again does not resend.
        if(StringUtils.isEquals(mCurrEditTextStr.toLowerCase(), mCurrSearchTextStr)){
			ImeUtil.hideImeThen(getActivity());
			return;
		}
		// A new search restarts paging at zero for both query kinds.
		mStartLocationForUserListByStrWeibo = 0;
		mStartLocationForConditionQueryWeibo = 0;
		mTotalNumForConditionQueryWeibo = 0;
		mTotalNumForUserListByStrWeibo =0;
        // Forgets which cloud row was expanded, since the row positions are about to change.
        if(mContactCloudSearchAdapter != null) {
            mContactCloudSearchAdapter.setShowCloudContentViewPosition(-1);
        }
        // Any earlier timeout is cancelled before a new one is scheduled.
        cancelCloudTimer();
        dismissAllDialogFragment();
        // 记录第一次搜索的搜索词,用于和第二次比较,如果一样的话,则第二次不执行2L搜索
        mCurrSearchTextStr = mCurrEditTextStr.toLowerCase();
		//记录下搜索内容是电话号码
		if (ValidateUtils.isE164(mCurrSearchTextStr)) {
			// Kept for getCurrSearchE164. It is "" when the key is not an E164 and null after
			// clearSearchState.
			mCurrSearchE164Str = mCurrSearchTextStr;
		} else {
			mCurrSearchE164Str = "";

		}
        //等待
        mTTActivity.pupWaitingDialog("", true,
        		new DialogInterface.OnCancelListener() {
			// Cancelling the waiting dialog stops the search and clears the stored key, so the
			// same text can be searched again and late replies fail the key check.
			public void onCancel(DialogInterface dialog) {
				stopSearch();
				mCurrSearchTextStr = "";
			}
		});
        //超时处理
        mCloudTimer = new Timer();
        // Timeout after AppGlobal.computLongDelayTime(). It fires only if the search is still
        // flagged and mCloudTimer is still set, since stopSearch cancels and nulls the timer when
        // a reply arrives.
        mCloudTimer.schedule(new TimerTask() {
            
            @Override
            public void run() {
                mTTActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Clearing mCurrSearchTextStr makes any reply that arrives after the
                        // timeout fail the key check in both update methods.
                        if(mIsSearching && mCloudTimer != null) {
                            mIsSearching = false;
                            mCurrSearchTextStr = "";
                            dismissAllDialogFragment();
                            mTTActivity.showShortToast(getString(R.string.search_overtime));
                        }
                    }
                });
            }
        }, AppGlobal.computLongDelayTime());
        // From here replies matching the stored key are accepted. Loading more stays off until
        // this search answers.
        mIsSearching = true;
        mIsSearchingMore = false;
        ImeUtil.hideImeThen(getActivity());
        // E164号码或数字按条件查询,否则按字符串查询
        if (ValidateUtils.isE164(mCurrSearchTextStr) || ValidateUtils.isNumber(mCurrSearchTextStr)) {
            // Both requests start at offset 0; later pages come from searchContactMore.
            RmtContactLibCtrl.conditionQueryReq(mCurrSearchTextStr, 0);
        } else {
            RmtContactLibCtrl.getUserListByStrReq(mCurrSearchTextStr, 0);
        }
    }
    /**
     * 获取2L搜索的E164号码
     * @return
     */
    public String getCurrSearchE164() {
        // Returns the key only when it passed the E164 test in searchContact.
        return mCurrSearchE164Str;
    }
    /**
     * 取消2L搜索定时器
     */
    private void cancelCloudTimer() {
        // Nulling the field matters: the timeout task checks for null, so a cancelled timer's
        // queued runnable does nothing.
        if(mCloudTimer == null)
            return;
        mCloudTimer.cancel();
        mCloudTimer = null;
    }
    /**
     * 获取搜索词
     * @return
     */
    public String getSearchStr() {
        // The stored key is lower-cased; it is "" after a cancel or timeout and null after
        // clearSearchState.
        return mCurrSearchTextStr;
    }
    /**
     * 停止搜索
     */
    public void stopSearch(){
        // Only acts while a primary search is flagged; it also dismisses every dialog fragment,
        // including the waiting dialog.
        if(!mIsSearching)
            return;
        cancelCloudTimer();
        mIsSearching = false;
        dismissAllDialogFragment();
    }

	/**
	 * 停止更多搜索
	 */
	public void stopSearchMore() {
		// Only clears the flag; the footer progress is reset by the reply handlers.
		if (!mIsSearchingMore)
			return;
		mIsSearchingMore = false;
	}
    /**
     * 更新2L搜索结果
     * @param seachrKey
     * @param totalCount
     * @param contacts
     * @param isForUserListByStrWeibo 
     */
    public void updateCloudSearchListView(final String seachrKey, int totalCount, final List<Contact> contacts, final boolean isForUserListByStrWeibo) {
        // Replies for any key other than the current lower-cased one are dropped, as are replies
        // that arrive when no search is flagged.
        if(TextUtils.isEmpty(seachrKey) || !StringUtils.isEquals(seachrKey, mCurrSearchTextStr))
            return;
        // The flag is copied before the condition branch clears it, so the append-versus-replace
        // decision below still sees it.
        if(!mIsSearching && !mIsSearchingMore) {
            return;
        }
        //记录2L搜索的结果总数
        boolean isSearchingMore = mIsSearchingMore;
        // String-query replies record their total but leave the search flags set. Only condition
        // replies stop the search and update the views below.
        if(isForUserListByStrWeibo){
        	mTotalNumForUserListByStrWeibo = totalCount;
        }else {
        	mTotalNumForConditionQueryWeibo = totalCount;
        	stopSearch();
        	stopSearchMore();
        }
        //加入数据
		if (isSearchingMore) {
            // A page for loading more is appended; a first string reply replaces the rows shown.
            mContactCloudSearchAdapter.addTmpContacts(contacts);
        }else if(isForUserListByStrWeibo){//是用当前请求的覆盖显示
        	mContactCloudSearchAdapter.setTmpContacts(contacts);
        }
		else if (contacts != null && !contacts.isEmpty() || !ValidateUtils.isE164(seachrKey)) {
			// The preceding test groups as (has rows) || (key not E164). An E164 key with rows
			// replaces the list; any other key appends, even an empty list.
			if(ValidateUtils.isE164(seachrKey)){
				mContactCloudSearchAdapter.setTmpContacts(contacts);
			}else{
				mContactCloudSearchAdapter.addTmpContacts(contacts);
			}
        } else {//未搜到该E164号码时,用搜索词构造一个联系人显示
			// An E164 search with no rows shows one placeholder contact whose jid, moid, E164 and
			// mark name are all the key, so the user can still call that number.
			Contact contact = new Contact();
			contact.setJid(seachrKey);
			contact.setMoId(seachrKey);
			contact.setE164(seachrKey);
			contact.setMarkName(seachrKey);
			List<Contact> conli = new ArrayList<Contact>();
			conli.add(contact);
			mContactCloudSearchAdapter.setTmpContacts(conli);
        }
		// The paging offsets and the views are updated only on the UI thread.
		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// A null reply leaves the offsets unchanged.
				if (contacts != null) {
					if(isForUserListByStrWeibo){
						mStartLocationForUserListByStrWeibo += contacts.size();
					}else {
						mStartLocationForConditionQueryWeibo += contacts.size();
					}
				}
				// Groups as (both offsets reached) || (no rows). For example, a condition total of
				// 25 after 20 rows with no string totals gives 0 >= 0 but 20 < 25, so the footer
				// shows.
				if(mStartLocationForUserListByStrWeibo>=mTotalNumForUserListByStrWeibo && mStartLocationForConditionQueryWeibo>=mTotalNumForConditionQueryWeibo || mContactCloudSearchAdapter.tmpContactsIsEmpty()){
					mContactSearchListView.setFooterViewVisibility(false);
				}else if(!isForUserListByStrWeibo){
					mContactSearchListView.setFooterViewVisibility(true);
				}
				// String-query replies stop here, without touching visibility, the empty view or
				// the keyboard.
				if(isForUserListByStrWeibo){
					return;
				}
				if(mSlistLL.getVisibility() != View.VISIBLE){
					mSlistLL.setVisibility(View.VISIBLE);
				}
				//更新数据
				if (mContactCloudSearchAdapter.isEmpty()) {
					// The empty view shows only when the adapter has no rows at all.
					mSearchEmptyView.setVisibility(View.VISIBLE);
					mSearchEmptyView.showEmptyView();
				} else {
					mSearchEmptyView.hideEmptyView();
					if(mContactSearchListView.getVisibility() != View.VISIBLE){
						mContactSearchListView.setVisibility(View.VISIBLE);
					}
				}
				
				mContactCloudSearchAdapter.notifyDataSetChanged2();
				//隐藏键盘
				ImeUtil.hideIme(getActivity().getCurrentFocus());
				
				// The footer returns from progress to its label for the next load-more.
				View loadInfoTV = mFooterView.findViewById(R.id.loadInfoTV);
		        View prgBar = mFooterView.findViewById(R.id.moreprogress);
		        if(loadInfoTV != null){
		            loadInfoTV.setVisibility(View.VISIBLE);
		        }
		        if(prgBar != null){
		            prgBar.setVisibility(View.GONE);
		        }
				
			}
		});
    }
    
    
    /**
	 * 根据搜索词更新协同列表界面
	 * 
	 * @param seachrKey
	 * @param totalCount
	 * @param contacts
	 * @param isForUserListByStrWeibo
	 */
	public void updateCloudSearchListViewByStrOrCondition(final String seachrKey, int totalCount, final List<Contact> contacts, final boolean isForUserListByStrWeibo) {
		// Variant in which both query kinds finish the search and refresh the views. Each kind
		// keeps its own offset and total, and an empty result shows the no_result_1 text with no
		// picture.
		if (TextUtils.isEmpty(seachrKey) || !StringUtils.isEquals(seachrKey, mCurrSearchTextStr))
			return;
		// The same key and flag checks as updateCloudSearchListView, so stale replies are dropped.
		if (!mIsSearching && !mIsSearchingMore) {
			return;
		}
		// 记录2L搜索的结果总数
		boolean isSearchingMore = mIsSearchingMore;
		// The branches differ only in which offset and total they use; both stop the search and
		// refresh the views.
		if (isForUserListByStrWeibo) {
			mTotalNumForUserListByStrWeibo = totalCount;
			stopSearch();
			stopSearchMore();
			// 加入数据
			if (isSearchingMore) {
				// Loading more appends; a first reply replaces.
				mContactCloudSearchAdapter.addTmpContacts(contacts);
			} else {
				mContactCloudSearchAdapter.setTmpContacts(contacts);
			}

			// The offset, footer and views change on the UI thread.
			getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					// A null reply leaves the offset unchanged.
					if (contacts != null) {
						mStartLocationForUserListByStrWeibo += contacts.size();
					}
					// Example: with a total of 12 and a first page of 10, 10 < 12 shows the
					// footer; the next page adds 2, and 12 >= 12 hides it.
					if (mStartLocationForUserListByStrWeibo >= mTotalNumForUserListByStrWeibo
							|| mContactCloudSearchAdapter.tmpContactsIsEmpty()) {
						mContactSearchListView.setFooterViewVisibility(false);
					} else {
						mContactSearchListView.setFooterViewVisibility(true);
					}

					// The result container is revealed on the first reply of this search.
					if (mSlistLL.getVisibility() != View.VISIBLE) {
						mSlistLL.setVisibility(View.VISIBLE);
					}

					// 更新数据
					mContactCloudSearchAdapter.notifyDataSetChanged2();
					// The redraw happens before this emptiness check, so the check sees the new
					// rows.
					if (mContactCloudSearchAdapter.isEmpty()) {
						mSearchEmptyView.setVisibility(View.VISIBLE);
						// An empty result swaps in the shorter no_result_1 text and removes the
						// picture.
						mSearchEmptyView.setEmptyText(R.string.no_result_1);
						mSearchEmptyView.setEmptyDrawable(0);
						mSearchEmptyView.showEmptyView();
					} else {
						mSearchEmptyView.hideEmptyView();
						if (mContactSearchListView.getVisibility() != View.VISIBLE) {
							mContactSearchListView.setVisibility(View.VISIBLE);
						}
					}
					// 隐藏键盘
					ImeUtil.hideIme(getActivity().getCurrentFocus());
					// The footer returns from progress to its label for the next load-more.
					View loadInfoTV = mFooterView.findViewById(R.id.loadInfoTV);
					View prgBar = mFooterView.findViewById(R.id.moreprogress);
					if (loadInfoTV != null) {
						loadInfoTV.setVisibility(View.VISIBLE);
					}
					if (prgBar != null) {
						prgBar.setVisibility(View.GONE);
					}
				}
			});
		} else {
			// Condition-query half: it tracks mTotalNumForConditionQueryWeibo and
			// mStartLocationForConditionQueryWeibo.
			mTotalNumForConditionQueryWeibo = totalCount;
			stopSearch();
			stopSearchMore();
			// 加入数据
			if (isSearchingMore) {
				mContactCloudSearchAdapter.addTmpContacts(contacts);
			} else {
				mContactCloudSearchAdapter.setTmpContacts(contacts);
			}
			// The same view updates as the string branch, but driven by the condition offset and
			// total.
			getActivity().runOnUiThread(new Runnable() {

				@Override
				public void run() {
					if (contacts != null) {
						mStartLocationForConditionQueryWeibo += contacts.size();
					}
					// The footer stays visible only while condition rows remain and rows are
					// shown.
					if (mStartLocationForConditionQueryWeibo >= mTotalNumForConditionQueryWeibo
							|| mContactCloudSearchAdapter.tmpContactsIsEmpty()) {
						mContactSearchListView.setFooterViewVisibility(false);
					} else {
						mContactSearchListView.setFooterViewVisibility(true);
					}

					if (mSlistLL.getVisibility() != View.VISIBLE) {
						mSlistLL.setVisibility(View.VISIBLE);
					}

					// 更新数据
					mContactCloudSearchAdapter.notifyDataSetChanged2();

					if (mContactCloudSearchAdapter.isEmpty()) {
						mSearchEmptyView.setVisibility(View.VISIBLE);
						mSearchEmptyView.setEmptyText(R.string.no_result_1);
						mSearchEmptyView.setEmptyDrawable(0);
						mSearchEmptyView.showEmptyView();
					} else {
						mSearchEmptyView.hideEmptyView();
						if (mContactSearchListView.getVisibility() != View.VISIBLE) {
							mContactSearchListView.setVisibility(View.VISIBLE);
						}
					}

					// 隐藏键盘
					ImeUtil.hideIme(getActivity().getCurrentFocus());

					View loadInfoTV = mFooterView.findViewById(R.id.loadInfoTV);
					View prgBar = mFooterView.findViewById(R.id.moreprogress);
					if (loadInfoTV != null) {
						loadInfoTV.setVisibility(View.VISIBLE);
					}
					if (prgBar != null) {
						prgBar.setVisibility(View.GONE);
					}
				}
			});
		}

	}
    
    /**
     * Lets the cloud adapter record which row view is currently expanded.
     */
    public void setShowCloudContentView(ExpandableLayout view) {
        mShowCloudContentView = view;
    }
    
    /**
     * Collapses the recorded cloud row, shows its introduction again and clears the adapter's open
     * position. With no recorded row it does nothing.
     */
    private void hideCloudExpandableLayout() {
    	if(mShowCloudContentView == null)
    		return;
        
        // The row may already be closed; only the introduction and the open position still need
        // resetting.
        if(mShowCloudContentView.isOpened()) {
            mShowCloudContentView.hide();
        }
        // The introduction is hidden while a row is open, so it is restored here.
        View introductionView = mShowCloudContentView.findViewById(R.id.introduction);
        if(introductionView != null && introductionView.getVisibility() != View.VISIBLE) {
            introductionView.setVisibility(View.VISIBLE);
        }
        // -1 tells the adapter that no cloud row is open.
        if(mContactCloudSearchAdapter != null) {
        	mContactCloudSearchAdapter.setShowCloudContentViewPosition(-1);
        }
    }
    
    /**
     * Long press on the grouped list. The row's tag says whether it is a group header or a
     * contact, and the position data is read from further tags on the view.
     */
    @Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
    	// Rows without a tag are not consumed, so the list handles the press normally.
    	if(view!=null && view.getTag()!=null){
    		// A group header's R.id.group_name tag holds the group position as text. A value that
    		// fails to parse becomes -1 and is ignored.
    		if(view.getTag()==TContactGroupAdapter.GroupChildEnum.GroupView){
    			if(view.getTag(R.id.group_name)!=null && !StringUtils.isNull(view.getTag(R.id.group_name).toString())){
    				
    				// The tag holds the group position, not its name: "3" opens the menu for the
    				// fourth group.
    				int value = StringUtils.str2Int(view.getTag(R.id.group_name).toString(), -1);
    				if(value<0)
    					return true;
    				
    				// Positions outside the adapter's range are swallowed without a menu.
    				if(mContactGroupAdapter==null || mContactGroupAdapter.isEmpty() || value>=mContactGroupAdapter.getCount())
    					return true;
    				if(mContactGroupAdapter.getGroup(value)==null)
    					return true;
    				
    				// The sn picks the menu. Sn "1" is the default group, which gets a shorter
    				// menu without rename or delete.
    				String groupSn = mContactGroupAdapter.getGroup(value).getGroupSn();
    				
    				
    				if(StringUtils.equals(groupSn, String.valueOf("1"))){//默认分组
    					popupDialogForLongClickDefaultGroup(value);
    				}else{//非默认分组
    					popupDialogForLongClickGroup(mContactGroupAdapter.getGroup(value).getGroupName(),value,groupSn);
    				}
    			}
    		}else if(view.getTag()==TContactGroupAdapter.GroupChildEnum.ChildView){
    			
    			// Without an adapter the press is not consumed.
    			if(mContactGroupAdapter == null)
    				return false;
    			
    			// A contact row's R.id.nickname tag holds "group###child".
    			if(view.getTag(R.id.nickname)!=null){
    				String tag = view.getTag(R.id.nickname).toString();
    				if(StringUtils.isNull(tag))
    					return true;
    				
    				// For example "2###5" means group 2, child 5. A part that fails to parse
    				// becomes -1 and fails the range checks below.
    				String[] positions = tag.split("###");
    				int groupPos = StringUtils.str2Int(positions[0], -1);
					int childPos = StringUtils.str2Int(positions[1], -1);
					
					// The contact is looked up before the position checks; a null result ends the
					// press silently.
					Contact contact = mContactGroupAdapter.getChild(groupPos, childPos);
					if(contact == null) {
						return true;
					}
					
					if(groupPos<0||childPos<0)
						return true;
					
					if(groupPos>=mContactGroupAdapter.getCount())
						return true;
					
					if(mContactGroupAdapter.getGroup(groupPos)==null)
						return true;
					
					// Passes the contact along with its positions to build the delete and move
					// menu.
					popupDialogForLongClickContact(contact,groupPos,childPos);
    			}
    		}
    		// Tagged rows always consume the press, even when no menu opens.
    		return true;
    	}
    	
    	// No view or no tag means the press is not consumed.
    	return false;
	}
    
    
	/**
	 * Click on a cloud result. The row id is the adapter index, the user's own row is ignored, and
	 * at most one row is expanded at a time.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Ids outside the adapter range, or with no item behind them, are ignored.
		if (view == null || id < 0 ||mContactCloudSearchAdapter==null|| id >= mContactCloudSearchAdapter.getCount()) {
			return;
		}
		if (mContactCloudSearchAdapter.getItem((int) id) == null) {
			return;
		}
		//自己
		if(mContactCloudSearchAdapter.isSelf((int)id)) {
			// The signed-in user's own result cannot be expanded.
			return;
		}
		// Any other open row is closed first, and its introduction restored, so only one row is
		// ever expanded.
		if (mShowCloudContentView != null && !mShowCloudContentView.equals(view) && mShowCloudContentView.isOpened()) {
			mShowCloudContentView.hide();
			View introductionView = mShowCloudContentView.findViewById(R.id.introduction);
			if (introductionView != null && introductionView.getVisibility() != View.VISIBLE) {
				introductionView.setVisibility(View.VISIBLE);
			}
		}
		View introductionView = view.findViewById(R.id.introduction);
		
		// Result rows must be ExpandableLayout instances, or this cast throws.
		ExpandableLayout expandableLayout = (ExpandableLayout) view;
		// A second click on an open row closes it and clears the stored position.
		if (expandableLayout.isOpened()) {
			expandableLayout.hide();
			mContactCloudSearchAdapter.setShowCloudContentViewPosition(-1);
			if (introductionView != null && introductionView.getVisibility() != View.VISIBLE) {
				introductionView.setVisibility(View.VISIBLE);
			}
		} else {
			// Opening records both the view and its index, so hideCloudExpandableLayout and the
			// adapter can find it later.
			expandableLayout.show();
			mShowCloudContentView = expandableLayout;
			if (introductionView != null) {
				introductionView.setVisibility(View.INVISIBLE);
			}
			// The adapter stores the id so it can keep this row expanded when rows are rebound.
			mContactCloudSearchAdapter.setShowCloudContentViewPosition((int) id);
		}
		// The adapter redraw runs 200 ms after the click rather than immediately.
		view.postDelayed(new Runnable() {

			@Override
			public void run() {
				mContactCloudSearchAdapter.notifyDataSetChanged();
			}
		}, 200);

	}
	
	/**
	 * Click on a contact in the grouped list, with the same one-row-open rule as the cloud list.
	 * The open row is keyed by group position and contact sn.
	 */
	@Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
		// The id is compared with the adapter's getCount before anything else; out-of-range or
		// negative ids are not handled.
		if (v == null || id < 0 || mContactGroupAdapter == null || id >= mContactGroupAdapter.getCount()) {
			return false;
		}
		// No contact at these positions means the click is not handled.
		Contact contact = mContactGroupAdapter.getChild(groupPosition, childPosition);
		if (contact  == null) {
			return false;
		}
		
		// Any other open row is closed and its introduction restored.
		if (mShowContentView != null && !mShowContentView.equals(v) && mShowContentView.isOpened()) {
			mShowContentView.hide();
			View introductionView = mShowContentView.findViewById(R.id.introduction);
			if (introductionView != null && introductionView.getVisibility() != View.VISIBLE) {
				introductionView.setVisibility(View.VISIBLE);
			}
		}
		View introductionView = v.findViewById(R.id.introduction);
		
		// Child rows must be ExpandableLayout instances, or this cast throws.
		ExpandableLayout expandableLayout = (ExpandableLayout) v;
		if (expandableLayout.isOpened()) {
			expandableLayout.hide();
	        mContactGroupAdapter.setmShowContentViewPos(-1, "");
			if (introductionView != null && introductionView.getVisibility() != View.VISIBLE) {
				introductionView.setVisibility(View.VISIBLE);
			}
		} else {
			expandableLayout.show();
			mShowContentView = expandableLayout;
			if (introductionView != null) {
				introductionView.setVisibility(View.INVISIBLE);
			}
			// The sn, not the child index, identifies the open row, so the adapter can find the
			// row again after resorting.
			mContactGroupAdapter.setmShowContentViewPos(groupPosition, contact.getSn());
		}
		// The group adapter redraws 200 ms after the click.
		v.postDelayed(new Runnable() {

			@Override
			public void run() {
				mContactGroupAdapter.notifyDataSetChanged();
			}
		}, 200);
		
	    // Always false, so the list's own child-click handling also runs.
	    return false;
	}
	/**
	 * Lets the group adapter record which contact row view is expanded.
	 */
	public void setmShowContentView(ExpandableLayout view) {
		mShowContentView = view;
	}
	
	/**
	 * Collapses the recorded contact row, restores its introduction and clears the adapter's open
	 * row.
	 */
	private void hideExpandableLayout() {
		if (mShowContentView == null)
			return;

		if (mShowContentView.isOpened()) {
			mShowContentView.hide();
		}
		View introductionView = mShowContentView.findViewById(R.id.introduction);
		if (introductionView != null && introductionView.getVisibility() != View.VISIBLE) {
			introductionView.setVisibility(View.VISIBLE);
		}
		if (mContactGroupAdapter != null) {
			mContactGroupAdapter.setmShowContentViewPos(-1, "");
		}
	}
	
	/**
	 * 长按默认分组item弹出对应功能
	 */
	private void popupDialogForLongClickDefaultGroup(final int groupPosition) {
		// Default group menu. The listeners are, in order, create group, group call and cancel;
		// their labels come from R.array.LongClickDefaultGroupItems.
		PcEmDialogType[] pcEmDialogTypes = new PcEmDialogType[]{PcEmDialogType.normal,PcEmDialogType.cancel};
		OnClickListener[] onClickListeners = new OnClickListener[]{
				new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						closeCurrDialogFragment();
						// Creating a group needs a network, which is checked after the menu
						// closes.
						if(!NetWorkUtils.isAvailable(getActivity())){
							PcToastUtil.Instance().showCustomShortToast(R.string.network_fail);
							return;
						}
						
						// A new group is allowed only while there are fewer than 128 groups.
						if (mContactCloudSearchAdapter != null && mContactGroupAdapter.getGroupCount() < 128) {
	                        ActivityUtils.openActivity(getActivity(), GroupCreateUI.class);
	                    } else {
	                        PcToastUtil.Instance().showCustomShortToast(R.string.add_group_fail_max);
	                    }
					}
				},
				new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						closeCurrDialogFragment();
						// The position is checked again at tap time, since the list may have
						// reloaded while the menu was open.
						if(groupPosition<0 || mContactGroupAdapter==null || groupPosition>=mContactGroupAdapter.getCount() ||  mContactGroupAdapter.getGroup(groupPosition)==null 
								|| StringUtils.isNull(mContactGroupAdapter.getGroup(groupPosition).getGroupSn()))
							return;
						
						groupCallCreateVconf(groupPosition);
					}
				},
				 new OnClickListener() {
		                @Override
		                public void onClick(View v) {
		                	closeCurrDialogFragment();
		                }
		            }
			};
			
			// The tag string doubles as the fragment tag, so setDialogFragment can track and
			// replace this menu.
			setDialogFragment(PcDialogFragmentUtilV4.bottomPopupDialogExtras(getFragmentManager().beginTransaction(), "popupDialogForLongClickDefaultGroup", onClickListeners,null,R.array.LongClickDefaultGroupItems,null,pcEmDialogTypes,"",""),"popupDialogForLongClickDefaultGroup",true);
	}
	/**
	 * 长按分组item弹出对应功能
	 */
	public void popupDialogForLongClickGroup(final String title, final int groupPosition, final String groupSn) {
		// Without a group name there is no menu.
		if(StringUtils.isNull(title)){
			return;
		}
		
		// Four normal items plus cancel, matching the five listeners: rename, create, delete,
		// group call and cancel.
		PcEmDialogType[] pcEmDialogTypes = new PcEmDialogType[]{PcEmDialogType.normal,PcEmDialogType.normal,PcEmDialogType.normal,PcEmDialogType.cancel};
		OnClickListener[] onClickListeners = new OnClickListener[]{
			new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					closeCurrDialogFragment();
					// posEqualGroupSn confirms the position still holds the pressed group, since
					// the refresh timer can reload the list while the menu is open.
					if(groupPosition<0 || mContactGroupAdapter==null || groupPosition>=mContactGroupAdapter.getCount() || !posEqualGroupSn(groupPosition,groupSn))
						return;
					
					String groupSN = mContactGroupAdapter.getGroup(groupPosition).getGroupSn();
					// The default group, sn "1", cannot be renamed.
					if(StringUtils.isEquals(groupSN,String.valueOf(1))){
						PcToastUtil.Instance().showCustomShortToast(R.string.defaultgroup_renameinfo);
						return;
					}
					
					// GroupEditUI receives the group's sn and its current name as "sn" and "name".
					Bundle bundle = new Bundle();
					bundle.putString("sn", mContactGroupAdapter.getGroup(groupPosition).getGroupSn());
					bundle.putString("name", title);
					ActivityUtils.openActivity(getActivity(), GroupEditUI.class,bundle);
				}
			},
			new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					closeCurrDialogFragment();
					if(!NetWorkUtils.isAvailable(getActivity())){
						PcToastUtil.Instance().showCustomShortToast(R.string.network_fail);
						return;
					}
					// The same 128-group cap as the default group menu.
					if (mContactCloudSearchAdapter != null && mContactGroupAdapter.getGroupCount() < 128) {
                        ActivityUtils.openActivity(getActivity(), GroupCreateUI.class);
                    } else {
                        PcToastUtil.Instance().showCustomShortToast(R.string.add_group_fail_max);
                    }
				}
			},
			new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					closeCurrDialogFragment();
					if(!NetWorkUtils.isAvailable(getActivity())){
						PcToastUtil.Instance().showCustomShortToast(R.string.network_fail);
						return;
					}
					// Delete needs a network and an unchanged position-to-sn mapping.
					if(groupPosition<0 || mContactGroupAdapter==null || groupPosition>=mContactGroupAdapter.getCount() || !posEqualGroupSn(groupPosition,groupSn))
						return;
					
					String groupSN = mContactGroupAdapter.getGroup(groupPosition).getGroupSn();
					if(StringUtils.isEquals(groupSN,String.valueOf(1))){
						PcToastUtil.Instance().showCustomShortToast(R.string.defaultgroup_delinfo);
						return;
					}
					
					// Deletion always asks for confirmation first.
					pupDelGroupConfirmationDialog(groupPosition,groupSN);
				}
			},
			new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					closeCurrDialogFragment();
					if(groupPosition<0 || mContactGroupAdapter==null || groupPosition>=mContactGroupAdapter.getCount() || !posEqualGroupSn(groupPosition,groupSn))
						return;
					
					// Group call opens GroupCallCreateEditUI for the pressed group.
					groupCallCreateVconf(groupPosition);
				}
			},
			new OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeCurrDialogFragment();
                    
                }
            }
			};
			
			// Shown as a bottom menu tagged "popupDialogForLongClickGroup".
			setDialogFragment(PcDialogFragmentUtilV4.bottomPopupDialogExtras(getFragmentManager().beginTransaction(), "popupDialogForLongClickGroup", onClickListeners,null,R.array.LongClickGroupItems,null,pcEmDialogTypes,"",""),"popupDialogForLongClickGroup",true);
	}
	
	/**
	 * @Title: posEqualGroupSn 
	 * @Description: 判断在ExpandableListView中分组position位置所得的分组sn是否与 传参sn一致
	 */
	private boolean posEqualGroupSn(int groupPosition,String groupSn){
		// False when the position has no group, or when that group's sn is blank or differs from
		// the given one.
		ContactGroup group = mContactGroupAdapter.getGroup(groupPosition);
		if(group==null)
			return false;
		
		String grpSn = group.getGroupSn();
		if(StringUtils.isNull(grpSn))
			return false;
		
		return grpSn.equals(groupSn);
	}
	
	/**
	 * 打开群组呼叫创建界面
	 */
	private void groupCallCreateVconf(int groupPosition){
		// The whole ContactGroup travels as the "contacts" extra, so GroupCallCreateEditUI
		// receives every member.
		Intent intent = new Intent(getActivity(),GroupCallCreateEditUI.class);
		intent.putExtra("contacts", mContactGroupAdapter.getGroup(groupPosition));
		startActivity(intent);
	}

	/**
	 * 视频呼叫弹框
	 *
	 * @param groupPosition
	 */
	private void makesureGroupCall(final int groupPosition) {
		// OK and cancel. On a mobile network a cellular-cost tip is added below the question.
		PcEmDialogType[] pcEmDialogTypes = new PcEmDialogType[]{PcEmDialogType.normal,PcEmDialogType.cancel};
		String content = getString(R.string.group_begin_call);
		String inStr = "";
		if(NetWorkUtils.isMobile(getActivity())){
			inStr = getString(R.string.chatroom_create_conf_cellular_network_tip);
		}
		OnClickListener[] onClickListeners = new OnClickListener[]{
				new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						closeCurrDialogFragment();
						groupCall(false,groupPosition);
					}
				},
				new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						closeCurrDialogFragment();
					}
				}
			};
			// OK runs groupCall for a video call.
			setDialogFragment(PcDialogFragmentUtilV4.bottomPopupDialogExtras(getFragmentManager().beginTransaction(), "groupcall", onClickListeners,null,R.array.ok_and_cancel,null,pcEmDialogTypes,content,inStr),"groupcall",true);
	}

	/**
	 * 呼叫群组
	 *
	 * @param groupPosition
	 */
	private void groupCall(final boolean isAudio, final int groupPosition) {
		// Builds the participant list off the UI thread and then starts the conference.
		new AsyncTask<String, Integer, VConfCreateParam>() {

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			// Overload used below: on API levels above HONEYCOMB it runs on the given executor,
			// otherwise it falls back to plain execute.
			public void execute(Executor aExecutor, String... aParams) {
				if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
					this.executeOnExecutor(aExecutor, aParams);
				} else {
					super.execute(aParams);
				}
			}

			@Override
			protected VConfCreateParam doInBackground(String... params) {

				// Members are taken from the adapter's current group at this position.
				List<Contact> contactlist = mContactGroupAdapter.getGroup(groupPosition).getContactlist();
				List<TMtAddr> list = new ArrayList<TMtAddr>();
				Map<String, String> map = new HashMap<String, String>();

				// Without an own E164 no conference can be formed, so the task returns null and
				// onPostExecute does nothing.
				String my_account = new ClientAccountInformation().getE164();
				if(StringUtils.isNull(my_account)) {
					return null;
				}
				// The caller is always the first participant.
				list.add(new TMtAddr(EmMtAddrType.emAddrE164, null, my_account));
				map.put(myMoid, my_account);

				String contact_my_account = null;
				ContactDao contactDao = new ContactDao();
				for (Contact contact : contactlist) {
					String jidunin = contact.getJid();
					// The loop stops once 192 entries exist, the caller included, so at most 191
					// contacts are added.
					if (list.size() > 192 - 1) {
						break;
					}
					// Blank jids and the caller's own jid are skipped.
					if(StringUtils.isNull(jidunin)|| jidunin.equalsIgnoreCase(mMyJid)){
						continue;
					}else{
						String moid = contact.getMoId();
						if(StringUtils.isNull(moid)){
							continue;
						}
						// A missing E164 is looked up by jid in the local contact table.
						if(contact!=null && !StringUtils.isNull(contact.getE164())){
							contact_my_account = contact.getE164();
						}else{
							contact_my_account = contactDao.queryByJid(jidunin).getE164();
						}
						list.add(new TMtAddr(EmMtAddrType.emAddrE164, null, contact_my_account));
						map.put(moid, contact_my_account);
					}
				}

				// The name is formatted from the caller's nickname. Bitrate is 1024 on
				// isMovisionPlatform and 2048 otherwise, and only the latter reads the port-media
				// setting.
				VConfCreateParam conference = new VConfCreateParam();
				conference.achName = getString(R.string.vconf_convene_name, mMyNickname);
				conference.tMtList = list;
				if(TruetouchApplication.getApplication().isMovisionPlatform()) {
					conference.dwBitrate = 1024;
					conference.isPort = false;
				}else {
					conference.dwBitrate = 2048;
					conference.isPort = new ClientAccountInformation().getEnablePortMedia();
				}
				conference.dwDuration = 4;
				conference.isAudio = isAudio;
				return conference;
			}

			// The conference starts only if conferencing is available when the task finishes.
			@Override
			protected void onPostExecute(VConfCreateParam conference) {
				if(conference == null) {
					return;
				}
				if(!VConferenceManager.isAvailableVCconf(true, false, true)){
					return;
				}

				// An audio request always opens audio. A video request opens audio instead when
				// the configured call rate counts as an audio rate.
				if(isAudio) {
					VConferenceManager.createVConf2OpenAudioUI(getActivity(), conference);
				}else {
					int callRate = VConferenceManager.confCallRete(getActivity());
					boolean isAudioCallRate = VConferenceManager.isAudioCallRate(callRate);
					if(isAudioCallRate) {
						VConferenceManager.createVConf2OpenAudioUI(getActivity(), conference);
					}else {
						VConferenceManager.createVConf2OpenVideoUI(getActivity(), conference);	
					}
				}
			}

		}.execute(AsyncTask.SERIAL_EXECUTOR);
	
	}
	
	
	/**
	 * 删除分组确认对话框
	 * 
	 * @param position
	 * @param groupSn 
	 */
	private void pupDelGroupConfirmationDialog(final int position,final String groupSn) {
		// Any open menu is dismissed before the confirmation appears.
		dismissAllDialogFragment();
		String msg = getString(R.string.group_del_info_conf);
		// A non-empty group gets the stronger warning text.
		final ContactGroup group = mContactGroupAdapter != null ? mContactGroupAdapter.getGroup(position) : null;
		if (group != null && !group.getContactlist().isEmpty()) {
			msg = getString(R.string.group_del_info);
		}
		PcEmDialogType[] pcEmDialogTypes = new PcEmDialogType[]{PcEmDialogType.normal,PcEmDialogType.cancel};
		OnClickListener confirmListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				// On confirm the network is checked first; without one a prompt appears and
				// nothing is sent.
				dismissAllDialogFragment();
				if(!NetWorkUtils.isAvailable(getActivity())){
					mainActivity.pupPromptDialogFragment(getString(R.string.network_fail), null);
					return;
				}
				// The sn comes from the group captured when the dialog opened.
				if (group != null) {
					delGroupReq(group.getGroupSn());
				}
				// Expands the deleted position if the following group is expanded and collapses it
				// otherwise.
				if (mListView.isGroupExpanded(position + 1)) {
					mListView.expandGroup(position);
				} else {
					mListView.collapseGroup(position);
				}
			}
		};
		OnClickListener cancelListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeCurrDialogFragment();
			}
		};
		OnClickListener[] listeners = new OnClickListener[] { confirmListener, cancelListener };
		// OK and cancel, tagged "DelGroupConfirmationDialog".
		setDialogFragment(PcDialogFragmentUtilV4.bottomPopupDialog(getFragmentManager().beginTransaction(),
				"DelGroupConfirmationDialog", listeners,null, R.array.ok_and_cancel,pcEmDialogTypes,msg),
				"DelGroupConfirmationDialog", true);
	}
	
	/**
	 * 判断删除分组的gsn是否匹配
	 * 
	 * @param gsn
	 * @return 返回true,表示返回的gsn等于删除gsn,否则不是同一sn
	 */
	public boolean isEqualsDelGsn(String gsn) {
		// A blank sn never matches, so stray replies without an sn are dropped.
		if (StringUtils.isNull(gsn)) {
			return false;
		}
		return StringUtils.isEquals(mDelGsn, gsn);
	}
	
	/**
	 * 删除分组回调
	 * 
	 * @param isSuccessed
	 *            结果状态
	 * @param gsn
	 *            分组编号
	 * @param filedMsg
	 *            删除失败信息
	 */
	public void delGroupSuccess(boolean isSuccessed, String gsn, String filedMsg) {	
		// Called by the server reply and by the timeout. Only the first call for the pending sn is
		// handled.
		if (!isEqualsDelGsn(gsn)) {
			return;
		}
		// Clearing the pending sn makes a second call, such as a late reply after the timeout,
		// fail the check.
		mDelGsn = "";
		cancelTimer();
		dismissAllDialogFragment();
		// Success only dismisses the waiting dialog; the list itself refreshes through
		// refreshView.
		if (isSuccessed) {
			return;
		}

		String msg = getString(R.string.group_del_fail);
		if (!TextUtils.isEmpty(filedMsg)) {
			msg = filedMsg;
		}
		mainActivity.pupSingleBtnDialog(getString(R.string.hint_tip), msg);
	}
	
	/**
	 * 删除分组
	 * 
	 * @param gsn
	 *            分组编号
	 */
	private void delGroupReq(final String gsn) {
		// A blank sn sends nothing.
		if (StringUtils.isNull(gsn)) {
			return;
		}

		dismissAllDialogFragment();
		// Cancelling the waiting dialog hides it but leaves the delete pending.
		mainActivity.pupWaitingDialog("", true, new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dismissAllDialogFragment();
			}
		});
		// Timeout after AppGlobal.computDelayShortTime(). mTimer is shared with delContactReq.
		mTimer = new Timer();
		mTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				mainActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// cancelTimer nulls mTimer when the reply arrives first, so this check
						// stops a queued timeout.
						if (mTimer == null) {
							return;
						}
						delGroupSuccess(false, gsn, getString(R.string.group_del_overtime));
					}
				});
			}
		}, AppGlobal.computDelayShortTime());
		// The pending sn is stored before the request is sent, so even an immediate reply can
		// match it.
		mDelGsn = gsn;
		ImLibCtrl.imDelGroupInfoReq(gsn);
	}
	
	/**
	 * @Title: popupDialogForLongClickContact 
	 * @Description: 长按联系人item弹出对应功能
	 */
	public void popupDialogForLongClickContact(final Contact contact, int groupPosition, int childPosition) {
		// A null contact opens no menu.
		if(contact==null)
			return;
		// The sn and group sn are captured now, so a reload while the menu is open does not change
		// the target.
		final String sn = contact.getSn();
		final String gSn = contact.getGroupSn();
		OnClickListener deleteListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeCurrDialogFragment();
				if(!NetWorkUtils.isAvailable(getActivity())){
					PcToastUtil.Instance().showCustomShortToast(R.string.network_fail);
					return;
				}
				pupDelContactConfirmationDialog(sn);
			}
		};
		OnClickListener moveToListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeCurrDialogFragment();
				moveOtherGroup(sn,gSn);
			}
		};
		OnClickListener cancelListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeCurrDialogFragment();
			}
		};
		OnClickListener[] listeners = null;
		int array_id = 0;
		PcEmDialogType[] pcEmDialogTypes = null;
		// A contact that ContactManger.isLocateAllGroup reports true for gets delete and cancel
		// only; otherwise a move item is added.
		boolean isLocateAllGroup = ContactManger.isLocateAllGroup(contact.getJid());
		if(isLocateAllGroup){
			listeners = new OnClickListener[]{deleteListener,cancelListener};
			array_id = R.array.LongClickGroupContactItemsOther;
			pcEmDialogTypes = new PcEmDialogType[2];
		}else{
			listeners = new OnClickListener[]{deleteListener,moveToListener,cancelListener};
			array_id = R.array.LongClickGroupContactItems;
			pcEmDialogTypes = new PcEmDialogType[3];
		}
		// The last slot is cancel and the others are normal. For three items this gives normal,
		// normal, cancel.
		for(int i=0; i<pcEmDialogTypes.length; i++){
			if(i == pcEmDialogTypes.length-1){
				pcEmDialogTypes[i] = PcEmDialogType.cancel;
			}else{
				pcEmDialogTypes[i] = PcEmDialogType.normal;
			}
		}
		// The labels come from whichever array matches the listener count.
		setDialogFragment(PcDialogFragmentUtilV4.bottomPopupDialogExtras(getFragmentManager().beginTransaction(), "popupDialogForLongClickContact", listeners,null,array_id,null,pcEmDialogTypes,"",""),"popupDialogForLongClickContact",true);
	}
	
	/**
	 * 删除联系人确认对话框
	 * 
	 * @param contactSn 成员sn
	 */
	private void pupDelContactConfirmationDialog(final String contactSn) {
		// OK starts the delete; cancel dismisses every dialog fragment.
		dismissAllDialogFragment();
		PcEmDialogType[] pcEmDialogTypes = new PcEmDialogType[]{PcEmDialogType.normal,PcEmDialogType.cancel};
		OnClickListener confirmListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeCurrDialogFragment();
				delContactReq(contactSn);
			}
		};
		OnClickListener cancelListener = new OnClickListener() {
			@Override
			public void onClick(View v) {
				dismissAllDialogFragment();
			}
		};
		OnClickListener[] listeners = new OnClickListener[] { confirmListener, cancelListener };
		setDialogFragment(PcDialogFragmentUtilV4.bottomPopupDialog(getFragmentManager().beginTransaction(),
				"DelContactConfirmationDialog", listeners,null, R.array.ok_and_cancel,pcEmDialogTypes,getString(R.string.del_contact_info)),
				"DelContactConfirmationDialog", true);
	}
	
	/**
	 * Stops the shared delete timeout and nulls it, so its queued runnable returns early.
	 */
	private void cancelTimer() {
		if (mTimer == null) {
			return;
		}
		mTimer.cancel();
		mTimer = null;
	}
	
	/**
	 * 删除联系人请求
	 */
	private void delContactReq(final String sn) {
		// No main activity or a blank sn means nothing is sent.
		if (mainActivity == null || StringUtils.isNull(sn)){
			return;
		}
		
		dismissAllDialogFragment();
		mainActivity.pupWaitingDialog("", true, new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dismissAllDialogFragment();
			}
		});
		
		// Timeout after AppGlobal.computDelayShortTime(), reported as a failure with its own
		// message.
		mTimer = new Timer();
		mTimer.schedule(new TimerTask() {
			@Override
			public void run() {
				mainActivity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The runnable returns if the timer was cancelled or the delete already
						// finished.
						if (mTimer == null || !mIsBeingDelContact) {
							return;
						}
						delContactSuccess(false, getString(R.string.del_contact_info_overtime));
					}
				});
			}
		}, AppGlobal.computDelayShortTime());
		// The flag is set after the timer and before the request, so delContactSuccess accepts the
		// reply.
		mIsBeingDelContact = true;
		ImLibCtrl.imBatchDelContactsReq(sn);
	}
	
	/**
	 * True only between delContactReq and the first reply or timeout.
	 */
	private boolean mIsBeingDelContact;
	/**
	 * 删除联系人回调
	 * 
	 * @param isSuccessed 结果状态
	 * @param filedMsg 失败原因
	 */
	public void delContactSuccess(boolean isSuccessed, String filedMsg) {
		// Replies arriving while no delete is pending are ignored.
		if (!mIsBeingDelContact){
			return;
		}
		// Clearing the flag first means a second call, from the timeout or a late reply, is
		// dropped.
		mIsBeingDelContact = false;
		cancelTimer();
		dismissAllDialogFragment();
		if (isSuccessed) {
			return;
		}
		String msg = getString(R.string.del_contact_fail);
		if (!TextUtils.isEmpty(filedMsg)) {
			msg = filedMsg;
		}
		mainActivity.pupSingleBtnDialog(getString(R.string.hint_tip), msg);
	}
	
	/**
	 * A blank sn opens nothing; otherwise ContactMoveUI receives the old group sn and the contact
	 * sn.
	 */
	private void moveOtherGroup(String sn,String gSn) {
		if(StringUtils.isNull(sn))
			return;
		Bundle bundle = new Bundle();
		bundle.putString("oldGsn", gSn);//原分组为了剔除
		bundle.putString("contacts_sn", sn);
		ActivityUtils.openActivity(getActivity(),ContactMoveUI.class,bundle);
	}
	
	/**
	 * When a group opens, any expanded contact row closes. If enabled, other open groups collapse.
	 * Profile queries are then sent for this group's contacts.
	 */
	@Override
	public void onGroupExpand(int groupPosition) {
		// hideThen is used instead of hide, and the adapter's open row is cleared.
		if(mShowContentView != null && mShowContentView.isOpened()) {
    		mShowContentView.hideThen();
    		if(mContactGroupAdapter != null) {
    			mContactGroupAdapter.setmShowContentViewPos(-1, "");
    		}
    	}
		
		// isExpandOnlyGroup is false unless set, so by default many groups can stay open.
		if(isExpandOnlyGroup){
			if(!mExpandGroups.isEmpty()){
				for (int expandedPos : mExpandGroups) {
					if(expandedPos == groupPosition){
						
					} else {
						mListView.collapseGroup(expandedPos);
					}
				}
			}
		}
		
		// Recorded on every expand, even when the position is already listed.
		mExpandGroups.add(groupPosition);
		//获取分组下已展开的联系人的资料
		if(mContactGroupAdapter != null && !mContactGroupAdapter.isEmpty()){
			// Profile queries are sent only while the platform login has succeeded.
			if (LoginPlatformStateManager.isPlatStateSuccessed()) {
				List<Contact> contactList = mContactGroupAdapter.getContactList(groupPosition);
				if(contactList != null && !contactList.isEmpty()){
					List<String> queriedContacts = new ArrayList<String>();
					// The preferences object supplies the per-moid time check used below.
					TimerPreferences timerPreferences = new TimerPreferences(getActivity().getApplicationContext());
					for(Contact contact : contactList){
						// Only contacts with a moid that are not telephone contacts and have not
						// been queried yet are candidates.
						if (contact != null && !StringUtils.isNull(contact.getMoId()) && !contact.isTelContact() && !contact.isQueriedMemberInfo()) {
							// Candidates are skipped when isOverTime with a 180000 ms (3-minute)
							// window returns true; duplicate moids are sent once.
							if (!timerPreferences.isOverTime(contact.getMoId(), 3 * 60 * 1000, 0)
									&& !queriedContacts.contains(contact.getMoId())) {
								queriedContacts.add(contact.getMoId());
							}
						}
					}
					// One batched request covers the whole group, and it is sent only when at
					// least one moid qualifies.
					if(!queriedContacts.isEmpty()){
						//从非UI线程查询,防止阻拦UI线程
						RmtContactLibCtrl.queryUserInfoReqFromThread(queriedContacts);
					}
				}
			}
		}
	}
	
	/**
	 * Closes any expanded contact row so it does not stay open inside a collapsed group.
	 */
	@Override
	public void onGroupCollapse(int groupPosition) {
		if(mShowContentView != null && mShowContentView.isOpened()) {
    		mShowContentView.hideThen();
    		if(mContactGroupAdapter != null) {
    			mContactGroupAdapter.setmShowContentViewPos(-1, "");
    		}
    	}
	}
	/**
	 * Hides the connection banner while search mode is open.
	 */
	private void hideTopDisconnectdView() {
		View topDisconnectdView = getView().findViewById(R.id.gk_disconnected_frame);
		if(topDisconnectdView==null)
			return;
		
		if (topDisconnectdView.getVisibility() != View.GONE) {
			topDisconnectdView.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Stops the return-to-video service and hides the top frame of the main activity.
	 */
	private void hideFrameTop() {
		TruetouchApplication.getApplication().stopReturnVconfService();
		mainActivity.visibilityframeTop(false);
	}
	
	/**
	 * 更新通讯录顶部 gk未连接或是断开连接 view显示隐藏
	 */
	public void updateTopDisconnectdView() {
	    // Skipped in search mode, because showSearchLayout hides the banner and hideSearchLayout
	    // re-runs this check afterwards.
	    if(isSearchMode()) {
	        return;
	    }
	    if(getView() == null || mainActivity == null) {
	        return;
	    }
	    final View topDisconnectdView = getView().findViewById(R.id.gk_disconnected_frame);
	    if(topDisconnectdView == null) return;
	    // Posted so the check runs after pending layout; getView() is checked again because the
	    // view may be gone by then.
	    getView().post(new Runnable() {
	        
	        @Override
	        public void run() {
	        	if(getView()==null){
	        		return;
	        	}
				// Connected hides the banner and shows the title bar's bottom line; anything else
				// shows the banner and removes the line.
				if(ConfServerManager.isSucceeded()) {
					if (topDisconnectdView.getVisibility() != View.GONE) {
						topDisconnectdView.setVisibility(View.GONE);
					}
					if (mainActivity != null) {
						mainActivity.updateTopTitleViewBottomLine(true);
					}
				} else {
					if (topDisconnectdView.getVisibility() != View.VISIBLE) {
						topDisconnectdView.setVisibility(View.VISIBLE);
					}
					if (mainActivity != null) {
						mainActivity.updateTopTitleViewBottomLine(false);
					}
					// The text reads connecting while logging in, and otherwise reflects network
					// availability. It is left unchanged when the account is signed in to the
					// conference server on another terminal.
					TextView txt = (TextView) getView().findViewById(R.id.gk_disconnected_text);
					if(txt != null) {
						if(ConfServerManager.isLogining()) {
							txt.setText(R.string.gk_connecting);
						}else if(!LoginStateManager.loginConfServerOnOtherTerminal()) {
							if(!NetWorkUtils.isAvailable(getActivity())){
								txt.setText(R.string.im_and_gk_disconnected);
							}else {
								txt.setText(R.string.gk_disconnected);
							}
						}
					}
				}
	        }
	    });
	}
	
	/**
	 * Accessors used by the static SearchContacAsyncTaskLoader, which reaches the fragment only
	 * through a weak reference.
	 */
	public ContactCloudSearchAdapter getContactCloudSearchAdapter() {
        return mContactCloudSearchAdapter;
    }
	public void setContactCloudSearchAdapter(ContactCloudSearchAdapter contactCloudSearchAdapter) {
        mContactCloudSearchAdapter = contactCloudSearchAdapter;
    }
	public LinearLayout getSlistLL() {
        return mSlistLL;
    }
	public SingleListView getContactSearchListView() {
        return mContactSearchListView;
    }
	public CustomEmptyView getSearchEmptyView() {
        return mSearchEmptyView;
    }
	public EditText getSearchEdit() {
        return mSearchEdit;
    }
	
	/**
	 * Cancels and nulls the local search timeout; safe to call when none is set.
	 */
	public void cancelLocalTimer() {
        if(mLocalTimer == null) {
            return;
        }
        mLocalTimer.cancel();
        mLocalTimer = null;
    }
    //异步搜索本地联系人,开启搜索操作
	private void searchLocalContacts(String mQuery) {
        // Starts the query before the waiting dialog appears; the serial executor queues it behind
        // any running list reload.
        new SearchContacAsyncTaskLoader(this,mQuery).execute(SearchContacAsyncTaskLoader.SERIAL_EXECUTOR);
        //隐藏键盘
        ImeUtil.hideImeThen(getActivity());
        //加上定时器,随时终止操作
        cancelLocalTimer();
        // Earlier dialogs are dismissed so that only the waiting dialog shows.
        dismissAllDialogFragment();
        mTTActivity.pupWaitingDialog("");
        // After AppGlobal.computLongDelayTime() the timeout dismisses dialogs and shows a toast.
        // onPostExecute cancels it first when the query finishes in time.
        mLocalTimer = new Timer();
        mLocalTimer.schedule(new TimerTask() {
            
            @Override
            public void run() {
                mTTActivity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissAllDialogFragment();
                        mTTActivity.showShortToast(getString(R.string.search_overtime));
                    }
                });
            }
        }, AppGlobal.computLongDelayTime());
	}
	
	/**
	 * 异步本地联系人查询器
	 * 
	 * @className SearchContacAsyncTaskLoader
	 */
	private static class SearchContacAsyncTaskLoader extends AsyncTask<String, Integer, List<Contact>> {
		/**
		 * 检索字符串
		 */
		private String mQuery;
		
		/**
         * 父类弱引用
         */
        private WeakReference<MainContacts> weakReference;

		/**
		 * Keeps the fragment only through a weak reference, so a finished fragment can be
		 * collected while the query runs; both callbacks then do nothing.
		 */
		public SearchContacAsyncTaskLoader(MainContacts mainContacts,String query) {
		    weakReference = new WeakReference<MainContacts>(mainContacts);
			mQuery = query;
		}
		
		/**
		 * Makes sure a result adapter exists before the query starts.
		 */
		@Override
        protected void onPreExecute() {
            super.onPreExecute();
            MainContacts mainContacts = weakReference.get();
            if(mainContacts != null) {
                if(mainContacts.getContactCloudSearchAdapter() == null) {
                    mainContacts.setContactCloudSearchAdapter(new ContactCloudSearchAdapter(mainContacts.getActivity()));
                }
            }
        }

        /**
         * On API levels above HONEYCOMB it runs on the given executor; otherwise it falls back to
         * plain execute.
         */
        public void execute(Executor aExecutor, String... aParams) {
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
				this.executeOnExecutor(aExecutor, aParams);
			} else {
				super.execute(aParams);
			}
		}

		/**
		 * Loads every local contact, sorts it by name, then filters it. An empty table returns
		 * null, which shows the empty view.
		 */
		@Override
		protected List<Contact> doInBackground(String... params) {
			//将所有联系人都拉出来
			final ContactDao contactDao = new ContactDao();
			// The whole table is read on each search.
			List<Contact> contacts = contactDao.queryData();
			if (contacts == null || contacts.isEmpty()) {
				return null;
			}
			// 获取到联系人列表后，先排序
			Collections.sort(contacts, ContactSort.sort4Name);
			// Text such as "ali" uses fuzzyQuery, while an E164 or a plain number uses
			// contionQuery.
			List<Contact> resultContacts = null;
			// 联系人检索分两步,第一步,检索识别分类,第二步检索,根据相应分类,进行模糊检索
			if (!ValidateUtils.isE164(mQuery) && !ValidateUtils.isNumber(mQuery)) {
				resultContacts = ContactManger.fuzzyQuery(contacts, mQuery, null);
			} else {
				resultContacts = ContactManger.contionQuery(contacts, mQuery);
			}
			return resultContacts;
		}
		
		
		/**
		 * Does nothing if the fragment is gone; otherwise it stops the timeout and dismisses the
		 * waiting dialog before showing results.
		 */
		@Override
		protected void onPostExecute(final List<Contact> result) {
			super.onPostExecute(result);
			MainContacts mainContacts = weakReference.get();
			if(mainContacts == null) {
			    return;
			}
			mainContacts.cancelLocalTimer();
			mainContacts.dismissAllDialogFragment();
			LinearLayout slistLL = mainContacts.getSlistLL();
			SingleListView contactSearchListView = mainContacts.getContactSearchListView();
			ContactCloudSearchAdapter contactCloudSearchAdapter = mainContacts.getContactCloudSearchAdapter();
			CustomEmptyView searchEmptyView = mainContacts.getSearchEmptyView();
			EditText searchEdit = mainContacts.getSearchEdit();
			if (slistLL.getVisibility() != View.VISIBLE) {
				slistLL.setVisibility(View.VISIBLE);
			}
			// No matches hide the list, clear the adapter and show the empty view.
			if (result == null || result.isEmpty()) {
				if (contactSearchListView.getVisibility() != View.GONE) {
					contactSearchListView.setVisibility(View.GONE);
					contactCloudSearchAdapter.setContacts(null);
					contactCloudSearchAdapter.notifyDataSetChanged();
				}
				if (searchEmptyView.getVisibility() != View.VISIBLE) {
					searchEmptyView.setVisibility(View.VISIBLE);
					searchEmptyView.showEmptyView();
				}
			} else {
				if (contactSearchListView.getVisibility() != View.VISIBLE) {
					contactSearchListView.setVisibility(View.VISIBLE);
				}
				// If the field was emptied while the query ran, the list is hidden, although the
				// adapter still receives the results.
				if (StringUtils.isNull(searchEdit.getText().toString())) {
					contactSearchListView.setVisibility(View.GONE);
				}
				contactCloudSearchAdapter.setContacts(result);
				contactCloudSearchAdapter.notifyDataSetChanged();
			}
		}
	}

	
	/**
	 * 异步联系人列表查询器
	 * 
	 * @className ContactAsyncTaskLoader
	 */
	private class ContactAsyncTaskLoader extends AsyncTask<String, String, List<ContactGroup>> {
		/**
		 * 存放联系人组的集合
		 */
		private List<List<Contact>> mContactList;

		/**
		 * mContactList runs parallel to the returned groups: entry i holds the sorted contacts of
		 * group i, and the adapter receives both together.
		 */
		public ContactAsyncTaskLoader() {
			mContactList = new ArrayList<List<Contact>>();
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		public void execute(Executor aExecutor, String... aParams) {
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
				this.executeOnExecutor(aExecutor, aParams);
			} else {
				super.execute(aParams);
			}
		}

		/**
		 * Reads the groups from the local database, sorts them, moves the group with _id 1 last
		 * and sorts each group's contacts by status.
		 */
		@Override
		protected List<ContactGroup> doInBackground(String... params) {
			ContactGroupDao groupDao = new ContactGroupDao();
			List<ContactGroup> groups = groupDao.queryData();
			// With no stored groups a single default group with an empty contact list is returned,
			// so the list is never blank.
			if (groups == null || groups.isEmpty()) {
				if(groups == null){
					groups = new ArrayList<ContactGroup>();
				}
				ContactGroup defContactGroup = ContactManger.createDefGroup();
				groups.add(defContactGroup);
				mContactList.add(new ArrayList<Contact>());
				return groups;
			}
			// Groups are sorted by their own natural order before the default group is moved.
			Collections.sort(groups);
			// 默认分组移到最后
			boolean findIt = false;
			ContactGroup group = null;
			// Searches for _id 1. If it is absent, group ends up as the last element, but findIt
			// stays false, so nothing moves.
			for (int i = 0; i < groups.size(); i++) {
				group = groups.get(i);
				if (1 == group.get_id()) {
					findIt = true;
					break;
				}
			}
			// Example: ids [1, 3, 5] become [3, 5, 1].
			if (findIt) {
				groups.remove(group);
				groups.add(group);
			}
			List<Contact> contacts = null;
			// Every group adds exactly one entry to mContactList, empty or not, so the two lists
			// stay the same length.
			for (ContactGroup groupTmp : groups) {
				contacts = groupTmp.getContactlist();
				if (contacts == null || contacts.isEmpty()) {
					mContactList.add(new ArrayList<Contact>());
					continue;
				}
				//使用旧版归并排序
				System.setProperty("java.util.Arrays.useLegacyMergeSort", "true");
				// System properties are process-wide, so the value set just above is visible to
				// every thread in the app, not just this sort.
				Collections.sort(contacts, ContactSort.sort4Status);
				mContactList.add(contacts);
			}
			return groups;
		}

		/**
		 * Runs on the UI thread. It hides the first-load progress once, installs the data and
		 * toggles the header, footer and pull refresh by emptiness.
		 */
		@Override
		protected void onPostExecute(List<ContactGroup> result) {
			super.onPostExecute(result);
			// Only the first load hides the progress view; later reloads leave it alone.
			if (isFirstRefresh) {
				mLoadProgressView.setVisibility(View.GONE);
				isFirstRefresh = false;
			}
			// The empty view is always armed here; footer visibility below decides whether it is
			// actually seen.
			mEmptyView.showEmptyView();
			mListView.stopRefresh();
			mListView.stopLoadMore();
			mContactGroupAdapter.setData(result, mContactList);
			mContactGroupAdapter.notifyDataSetChanged();
			// An empty list shows the empty footer and allows pull refresh; a non-empty one shows
			// the search header instead.
			if(mContactGroupAdapter.isEmpty()) {
				mListView.setExtendFooterViewVisibility(true);
				mListView.setExtendHeaderViewVisibility(false);

				mListView.setPullRefreshEnable(true);
				mListView.setDropdownReboundEnable(false);
			}else {
				mListView.setExtendHeaderViewVisibility(true);
				mListView.setExtendFooterViewVisibility(false);
				mListView.setPullRefreshEnable(false);
				mListView.setDropdownReboundEnable(false);
			}
			
		}
	}
	/**
	 * Never consumes a touch.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return false;
	}

}
