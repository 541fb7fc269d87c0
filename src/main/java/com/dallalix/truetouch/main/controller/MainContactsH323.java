/*
 * Shows the locally stored H323 contacts in a list and offers a search mode and per-contact
 * actions. ContactAsyncTaskLoader reads all rows from ContactH323Dao off the UI thread, sorts them
 * and hands them to mContactListAdapter, and refreshView starts it. Opening search runs an
 * animation that slides the main title bar up while the content frame's top margin shrinks;
 * hideSearchLayout plays the reverse. Each non-empty change to the search text starts a
 * SearchContacAsyncTaskLoader that fuzzy-filters the stored contacts into
 * mContactSearchListAdapter. mSearchLayoutEnable links the two modes: it becomes true only when
 * the open animation ends, and the back and empty-area clicks do nothing until then. Tapping a row
 * opens a bottom dialog for details or a video conference, and a long press offers deletion behind
 * a confirmation dialog.
 */
package com.dallalix.truetouch.main.controller;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.truetouch.contact.bean.ContactH323;
import com.dallalix.truetouch.contact.constant.EmContactType;
import com.dallalix.truetouch.contact.controller.ContactAddH323UI;
import com.dallalix.truetouch.contact.dao.ContactH323Dao;
import com.dallalix.truetouch.contact.manager.ContactH323Manger;
import com.dallalix.truetouch.contact.model.ContactListH323Adapter;
import com.dallalix.truetouch.login.model.gk.GKStateMannager;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.pc.app.dialog.modle.PcEmDialogType;
import com.pc.app.v4fragment.ioc.FragmentIocView;
import com.pc.ui.animations.InterpolatedTimeListener;
import com.pc.ui.animations.MyTranslateAnimation;
import com.pc.ui.layout.CustomEmptyView;
import com.pc.ui.listview.x.SingleListView;
import com.pc.utils.StringUtils;
import com.pc.utils.android.sys.ActivityUtils;
import com.pc.utils.dialog.PcDialogFragmentUtilV4;
import com.pc.utils.ime.ImeUtil;
import com.pc.utils.network.NetWorkUtils;
import com.ui.layout.CommenSearchBox;

import java.util.Collections;
import java.util.List;

public class MainContactsH323 extends MainContentFragment implements OnClickListener, OnTouchListener {

	/**
	 * Length in milliseconds of both title-bar animations, and also the delay
	 * recoverContactGroupList waits before hiding the search layout when mIsDelayHideSearchView is
	 * true.
	 */
	private final long DURATION = 200;
	
	@FragmentIocView(id=R.id.loadProgress)
	private LinearLayout mLoadProgressView;
	/**
	 * mListView and mContactSearchListView share the id sListView. The search one carries parentId
	 * contactSearchLayout, and the code drives them as two separate lists with two separate
	 * adapters.
	 */
	@FragmentIocView(id=R.id.sListView)
	private SingleListView mListView;
	@FragmentIocView(id=R.id.content_empty_layout)
	private CustomEmptyView mEmptyView;
	/**
	 * Backs the main list. ContactAsyncTaskLoader fills it, and the delete flow removes single
	 * entries from it.
	 */
	private ContactListH323Adapter mContactListAdapter;

	@FragmentIocView(id=R.id.contactSearchLayout)
	private LinearLayout mContactSearchLayout;
	@FragmentIocView(id=R.id.clean_Img,parentId=R.id.contactSearchLayout)
	private ImageView mCleanSearchImg;
	@FragmentIocView(id=R.id.sListView,parentId=R.id.contactSearchLayout)
	private SingleListView mContactSearchListView;
	@FragmentIocView(id=R.id.content_empty_layout,parentId=R.id.contactSearchLayout)
	private CustomEmptyView mSearchEmptyView;
	@FragmentIocView(id=R.id.slistview_ll,parentId=R.id.contactSearchLayout)
	private LinearLayout mSlistLL;
	@FragmentIocView(id=R.id.search_layout,parentId=R.id.contactSearchLayout)
	private CommenSearchBox mCommenSearchBox;
	@FragmentIocView(id=R.id.search_edit,parentId=R.id.contactSearchLayout)
	private EditText mSearchEdit;
	/**
	 * Backs the search result list. hideSearchLayout clears it by passing null, and a search that
	 * finds nothing clears it too.
	 */
	private ContactListH323Adapter mContactSearchListAdapter;
	@FragmentIocView(id=R.id.btn_framelayout,parentId=R.id.contactSearchLayout)
	private FrameLayout mSearchLayout;
	/**
	 * Button inside the main list header that opens search. It takes focus back when search
	 * closes, so the disabled search edit does not keep focus.
	 */
	private Button mSearchBgBtn;
	
	private boolean mIsDelayHideSearchView;
	/**
	 * True only between the end of the open animation and the start of a recovery. onClick checks
	 * it before leaving search mode.
	 */
	private boolean mSearchLayoutEnable;
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.sliding_menu_contact_layout, container, false);
	}
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	
	/**
	 * Puts the contact title in the shared top bar and swaps its right slot for a single add
	 * button, whose clicks reach onClick as titleBtnRightImage. Returns early if the activity or
	 * the right slot is missing.
	 */
	@Override
	protected void initSlidingMenuContentTitle() {
		super.initSlidingMenuContentTitle();
		if (mainActivity == null) {
			return;
		}

		mainActivity.setTopTitle(R.string.sliding_menu_contact_title_h323);
		
		FrameLayout topRightLayout = mainActivity.getTopRightLayout();
		if (topRightLayout == null) {
			return;
		}
		// The right slot is emptied first so that calling this again does not stack a second
		// button.
		topRightLayout.removeAllViews();
		View rightView = LayoutInflater.from(getActivity().getApplicationContext())
				.inflate(R.layout.commen_title_rightview_single, null);
		topRightLayout.addView(rightView);
		topRightLayout.findViewById(R.id.titleBtnRightLayout).setVisibility(View.VISIBLE);
		ImageView mBtnRightImg = (ImageView) topRightLayout.findViewById(R.id.titleBtnRightImage);
		mBtnRightImg.setVisibility(View.VISIBLE);
		mBtnRightImg.setOnClickListener(this);
		mBtnRightImg.setImageResource(R.drawable.btn_contact_add_selector);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	 public void findViews() {
	 super.findViews();
	 
	 }

	/**
	 * The progress view stays visible until ContactAsyncTaskLoader's onPostExecute hides it. The
	 * header inflated here becomes the main list's header, and its button opens search.
	 */
	public void initComponentValue() {
		super.initComponentValue();
		mLoadProgressView.setVisibility(View.VISIBLE);
		
		mContactListAdapter = new ContactListH323Adapter(getActivity());
		mContactSearchListAdapter = new ContactListH323Adapter(getActivity());
		
		View searchBgBtn = LayoutInflater.from(getActivity()).inflate(R.layout.commen_searchbox_bg, null);
		
		mEmptyView.setEmptyDrawable(R.drawable.empty_contact_icon);
		mEmptyView.setEmptyText(R.string.empty_contact);
		
		// The search empty view stays hidden until a search returns no rows;
		// SearchContacAsyncTaskLoader then shows it with the no-result text.
		mSearchEmptyView.setVisibility(View.GONE);
		//换成无搜索结果显示
		mSearchEmptyView.setEmptyText(R.string.no_result);
		mSearchEmptyView.hideEmptyView();
		
		mListView.setHeaderView(searchBgBtn);
		mListView.setEmptyView(mEmptyView);
		mListView.setAdapter(mContactListAdapter);
		
		mContactSearchLayout.setVisibility(View.GONE);
		mContactSearchListView.setVisibility(View.GONE);
		mContactSearchListView.setAdapter(mContactSearchListAdapter);
		mSlistLL.setBackgroundColor(getResources().getColor(R.color.main_bg));
		
		updateTopDisconnectdView();
		
		// In the search box, the search button is hidden and the back button is shown; onClick
		// routes the back button through searchback_btn.
		getView().findViewById(R.id.search_btn).setVisibility(View.GONE);
		mSearchLayout.setVisibility(View.GONE);
		mCommenSearchBox.visibilitySearchImg(true,true);
		getView().findViewById(R.id.searchback_btn).setVisibility(View.VISIBLE);
		
		mEmptyView.hideEmptyView();
		
		// With no network the empty view appears and the progress view is hidden at once, rather
		// than waiting for a load.
		if(!NetWorkUtils.isAvailable(getActivity())){
			mEmptyView.showEmptyView();
			mLoadProgressView.setVisibility(View.GONE);
		}
		
		mSearchBgBtn = (Button) searchBgBtn.findViewById(R.id.search_bg_btn);
		// The header button takes focus so that the search edit does not start out focused.
		mSearchBgBtn.requestFocus();
		searchBgBtn.findViewById(R.id.search_bg_btn).setOnClickListener(
				new OnClickListener() {
					
					@Override
					public void onClick(View v) {
							showSearchLayout();
					}
				});
		

	}
	
	@Override
	protected void firstRefresh() {
		// isAvailableGK has a side effect: when the network is up but GK is not registered, it
		// starts GK registration. Either branch then starts a contact load.
		isFirstRefresh = false;
		// 注册GK成功后,再刷新列表
		if (isAvailableGK()) {
			refreshView();
		}else {
			refreshView(false, true);
		}
	}


	@Override
	public synchronized void refreshView() {
		refreshView(true, true);
	}

		/**
		 * 刷新联系人层的数据
		 */
	public synchronized void refreshView(boolean isLoaderMtContact, boolean isLoaderLocalContact) {
		// Returns silently when the fragment is detached. Otherwise it posts a new
		// ContactAsyncTaskLoader to the UI thread, because an AsyncTask must be executed from the
		// UI thread.
		if (getActivity() == null) {
			return;
		}

		getActivity().runOnUiThread(new Runnable() {

			@Override
			public void run() {
				new ContactAsyncTaskLoader().execute();
			}
		});
	}

	
	public void notifyDataSetChanged(){
		// Does nothing until the adapter exists and the fragment is attached. After the refresh it
		// shows the empty view if the list is empty and hides it otherwise.
		if(mContactListAdapter != null && getActivity() != null){
			// Callers may be off the UI thread. Adapter
			// notification and view visibility changes are posted to the UI thread.
			getActivity().runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					mContactListAdapter.notifyDataSetChanged();
					if (mContactListAdapter.isEmpty()) {
						mEmptyView.showEmptyView();
					}else {
						mEmptyView.hideEmptyView();
					}
				}
			});
		}	
	}
	
	public void registerListeners() {
		super.registerListeners();
		
		// The row id, not the position, is used as the index into the adapter. When no contact is
		// found the handler returns false, so the long press is left unconsumed.
		mListView.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				ContactH323 mContact=mContactListAdapter.getItem((int) id);
				if (mContact == null) {
					return false;
				}
				popupDialogForLongClickContact(mContact);
				return true;
			}
		});
		
		mListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// Ignores ids outside 0 to count-1, such as a negative id, before they are used as
				// an adapter index.
				if (id < 0 || mContactListAdapter == null || id >= mContactListAdapter.getCount()) {
					return;
				}
				ContactH323 mContact=mContactListAdapter.getItem((int) id);
				
				if (mContact == null) {
					return;
				}
				popupDailogForClickContact(mContact);
			}
		});
		
		mContactSearchListView.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// 搜索显示模式下点击联系人响应
				if (id < 0 || mContactSearchListAdapter == null || id >= mContactSearchListAdapter.getCount()) {
					return;
				}
				
				ContactH323 mContact=mContactSearchListAdapter.getItem((int) id);
				if (mContact == null) {
					return;
				}
				
				popupDailogForClickContact(mContact);
			}
		});
		
		// Any touch on the result list hides the soft keyboard. It returns false so that scrolling
		// and item clicks still happen.
		mContactSearchListView.setOnTouchListener(new OnTouchListener() {
			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				ImeUtil.hideIme(getActivity(), 0); // 隐藏软键盘
				return false;
			}
		});
		mContactSearchListView.setOnScrollListener(new OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				
			}
		});
		
		mCleanSearchImg.setOnClickListener(this);
		getView().findViewById(R.id.searchback_btn).setOnClickListener(this);
		getView().findViewById(R.id.contactSearchListLayout).setOnClickListener(this);
		mSearchEdit.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Empty text hides the result containers. The no-result view is hidden only when
				// characters were removed (before > 0).
				if(s == null || StringUtils.isNull(s.toString())){
					mSlistLL.setVisibility(View.GONE);
					mContactSearchListView.setVisibility(View.GONE);
					if(before>0) {
						mSearchEmptyView.setVisibility(View.GONE);
					}
					mCommenSearchBox.visibilitySearchImg(true, true);
					return;
				} else {
					// 模糊异步查询联系人
					new SearchContacAsyncTaskLoader(s.toString().toLowerCase()).execute();
					mCommenSearchBox.visibilitySearchImg(false, true);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}
	
	/**
	 * Returns false when offline, without trying to register. Returns false and starts GK
	 * registration when GK has not succeeded. Returns true only when both the network and GK are
	 * ready.
	 */
	private boolean isAvailableGK() {
		if (!NetWorkUtils.isAvailable(getActivity())) {
			return false;
		}

		if (!GKStateMannager.instance().isSuccessed()) {
			GKStateMannager.instance().registerGKFromH323(); // 注册GK
			return false;
		}

		return true;
	}

	/********************************************************
	 * Implements OnClickListener
	 *********************************************************/
	public void onClick(View v) {
		if (v == null) {
			return;
		}
		// Handles three views: the clear icon, the search back button together with the result
		// list area, and the add button in the title bar.
		switch (v.getId()) {
		case R.id.clean_Img:{
			// Clearing the text makes the TextWatcher take its empty branch, which hides the
			// result list.
			mSearchEdit.setText("");	
			mCommenSearchBox.visibilitySearchImg(true, true);
			break;
		}
		
		case R.id.contactSearchListLayout:
		case R.id.searchback_btn:{
			// 处于搜索模式下,点击无联系人图片响应
			if (!mSearchLayoutEnable) {
				return;
			}
			
			recoverContactGroupList();
			ImeUtil.hideIme(getActivity(),0);

			break;
		}
		
		case R.id.titleBtnRightImage: {// 联系人添加到属性框
			ActivityUtils.openActivity(getActivity(), ContactAddH323UI.class);
			break;
		}

		}

	}
	
	/**
	 * Search mode means the search layout is VISIBLE. This returns false before the views are
	 * bound.
	 */
	public boolean isSearchMode(){
		if (mContactSearchLayout == null) {
			return false;
		}
		
		return mContactSearchLayout.getVisibility() == View.VISIBLE;
	}
	
	/**
	 * Delay in milliseconds before recoverContactGroupListDelayed leaves search mode.
	 */
	private long recoverFromConfBroadcastDelayedTime = 1000;

	/**
	 * 延时恢复联系人组列表
	 */
	public void recoverContactGroupListDelayed() {
		// When search is already hidden, nothing is scheduled. Otherwise recoverContactGroupList
		// runs after one second and checks the visibility again itself.
		if (mContactSearchLayout.getVisibility() == View.GONE) {
			return;
		}
		
		getView().postDelayed(new Runnable() {
			@Override
			public void run() {
				recoverContactGroupList();
			}
			
		}, recoverFromConfBroadcastDelayedTime);
	}
	
	public void recoverContactGroupList() {
		// If search is already hidden, only the flag is reset. Otherwise the hide is posted after
		// 0 ms, or after DURATION when mIsDelayHideSearchView is set.
		if (mContactSearchLayout.getVisibility() == View.GONE) {
			mSearchLayoutEnable = false;
			return;
		}
		
		long delayedTime = mIsDelayHideSearchView ? DURATION : 0;
		getView().postDelayed(new Runnable() {
			@Override
			public void run() {
				// The flag is cleared before hiding, so repeated back taps during the animation
				// return early in onClick.
				mSearchLayoutEnable = false;
				hideSearchLayout();
				mCleanSearchImg.setVisibility(View.GONE);
			}
		}, delayedTime);
	}
	
	// 内容Menu变小的动画效果
	public void hideSearchLayout() {
		// Clears the search results and sets the sliding menu's touch mode to 1 before the
		// content-frame check, so both happen even when there is no frame to animate.
		mContactSearchListAdapter.setContacts(null);
		
		mainActivity.getSlidingMenu().setTouchModeAbove(1);
		View mContentFrame = mainActivity.getContentFrame();
		if (mContentFrame == null) {
			return;
		}
		
		// The edit is disabled and focus moves to the header button before the keyboard is hidden,
		// so the edit cannot grab input again during the slide.
		mSearchEdit.setEnabled(false);
		mSearchBgBtn.requestFocus();
		ImeUtil.hideIme(getActivity(), 0); // 隐藏软键盘
		
		
		AnimationSet animationSet = new AnimationSet(false);
		// The title view slides down from one parent height above its place to its place, while
		// the alpha animation fades it in from 0 to 1.
		MyTranslateAnimation animation = new MyTranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0, 
				Animation.RELATIVE_TO_PARENT, 0, 
				Animation.RELATIVE_TO_PARENT, -1, 
				Animation.RELATIVE_TO_PARENT, 0);
		
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
		
		animationSet.addAnimation(alphaAnimation);
		animationSet.addAnimation(animation);
		animationSet.setDuration(DURATION);
		animationSet.setStartOffset(0);
		
		animation.setInterpolatedTimeListener(new InterpolatedTimeListener() {
			@Override
			public void interpolatedTime(float interpolatedTime) {
				ViewGroup.MarginLayoutParams lpParams = null;
				// The content frame's top margin follows the title height times the progress. For
				// example, with a 96 px title at t=0.5 the margin is 48 px. The end points are
				// pinned: topspaceH at t=0 and the full title height at t=1.
				int mTopMagin = (int) Math.abs(
						mainActivity.getTopTitleView().getHeight() * interpolatedTime);
				if (interpolatedTime == 0) {
					mTopMagin = getResources().getDimensionPixelOffset(R.dimen.action_bar_default_topspaceH);
				} else if (interpolatedTime == 1) {
					mTopMagin = mainActivity.getTopTitleView().getHeight();
				}
				
				// 主界面内容Frame往下移
				if (mainActivity.getContentFrame() != null) {
					lpParams = (FrameLayout.LayoutParams) mainActivity.getContentFrame().getLayoutParams();
					lpParams.setMargins(0, mTopMagin, 0, 0);
					mainActivity.getContentFrame().setLayoutParams(lpParams);
				}
			}
		});
		
		animationSet.setAnimationListener(new Animation.AnimationListener() {      
			
			@Override  
			public void onAnimationEnd(Animation animation) {
				mSearchLayoutEnable = false;
				// Clearing the text fires the TextWatcher's empty branch while the layout is still
				// visible.
				mSearchEdit.setText("");
				mContactSearchLayout.setVisibility(View.GONE);
				mSearchLayout.setVisibility(View.GONE);
				mSearchEdit.setEnabled(false);
				// This must come after the search layout is set to GONE, because
				// updateTopDisconnectdView returns early while in search mode.
				updateTopDisconnectdView();
			}  
			
			@Override  
			public void onAnimationRepeat(Animation animation) {      
				
			}  
			
			@Override  
			public void onAnimationStart(Animation animation) {      
				
			}      
		});
		
		// The open animation leaves the title GONE, so it is made visible before it slides back
		// in.
		mainActivity.getTopTitleView().setVisibility(View.VISIBLE);
		mainActivity.getTopTitleView().startAnimation(animationSet);
	}
	

	/**
	 * 显示搜索框,上移Menu动画
	 */
	private void showSearchLayout() {
		// Reverse of hideSearchLayout. The GK banner is hidden first, then the title slides up by
		// its parent height while fading out, and the content frame moves up to take its place.
		if (mainActivity == null || mainActivity.getContentFrame() == null) {
			return;
		}
		final View contentView = mainActivity.getContentFrame();
		hideTopDisconnectdView();
		
		AnimationSet animationSet = new AnimationSet(false);
		MyTranslateAnimation animation = new MyTranslateAnimation(
				Animation.RELATIVE_TO_PARENT, 0, 
				Animation.RELATIVE_TO_PARENT, 0, 
				Animation.RELATIVE_TO_PARENT, 0, 
				Animation.RELATIVE_TO_PARENT, -1);
		
		AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
		
		animationSet.addAnimation(animation);
		animationSet.addAnimation(alphaAnimation);
		animationSet.setDuration(DURATION);
		animationSet.setStartOffset(0);
		
		// 内容Menu 从topMargin ～ topSpaceMargin
		ViewGroup.MarginLayoutParams lpParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
		final int topSpaceMargin = getResources().getDimensionPixelOffset(R.dimen.action_bar_default_topspaceH);
		// The starting margin is read once, before the animation runs. The margin at progress t is
		// topMargin - (topMargin - topSpaceMargin) * t. For example, with 96 and 24 at t=0.5 it is
		// 96 - 72*0.5 = 60 px.
		final int topMargin = lpParams.topMargin;  
		
		animation.setInterpolatedTimeListener(new InterpolatedTimeListener() {
			@Override
			public void interpolatedTime(float interpolatedTime) {
				ViewGroup.MarginLayoutParams lpParams = null;
				int mTopMagin = (int) Math.abs(topMargin - (topMargin - topSpaceMargin) * interpolatedTime);
				if (interpolatedTime == 0) {
					mTopMagin = topMargin;
				} else if (interpolatedTime == 1) {
					mTopMagin = topSpaceMargin;
				}
					
				// 主界面内容Frame往上移
				if (contentView != null) {
					lpParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
					lpParams.setMargins(0, mTopMagin, 0, 0);
					contentView.setLayoutParams(lpParams);
				}
				
				// The search layout appears halfway through, with its list and empty view hidden.
				// The isShown check stops this from running again on every later frame.
				if (Math.abs(interpolatedTime) >= 0.5) {
					if (!mContactSearchLayout.isShown()) {
						mContactSearchLayout.setVisibility(View.VISIBLE);
						mContactSearchListView.setVisibility(View.GONE);
						mSearchEmptyView.setVisibility(View.GONE);
						mSearchEmptyView.hideEmptyView();
					}
				}
			}
		});
		
		animationSet.setAnimationListener(new Animation.AnimationListener() {      
			
			@Override  
			public void onAnimationEnd(Animation animation) {
				// Only from this point do the back and empty-area clicks leave search mode.
				mSearchLayoutEnable = true;
				
				mainActivity.getTopTitleView().setVisibility(View.GONE);
				mSearchEdit.setText("");
				mSearchEdit.setEnabled(true);
				mSearchEdit.setFocusable(true);
				mSearchEdit.requestFocus();
				mSearchEdit.setSelection(0);
				mSearchLayout.setVisibility(View.VISIBLE);
				mSlistLL.setVisibility(View.GONE);
				
				// 弹开菜单的情况下，不自动打开软键盘
				if (mainActivity.getSlidingMenu() != null &&
						mainActivity.getSlidingMenu().isMenuShowing()) {
					ImeUtil.hideIme(getActivity(),0);
				}else {
					ImeUtil.showIme(getActivity());
				}
				
				mainActivity.getSlidingMenu().setTouchModeAbove(2);
			}  
			
			@Override  
			public void onAnimationRepeat(Animation animation) {      
				
			}  
			
			@Override  
			public void onAnimationStart(Animation animation) {      
				
			}      
		});
		
		mainActivity.getTopTitleView().startAnimation(animationSet);
	}
	

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Consumes no touch.
		return false;
	}
	
	/**
	 * 弹出联系人点击对话框
	 * @param contact
	 */
	public void popupDailogForClickContact(final ContactH323 contact) {
		// Each listener array is matched by index with the entries of the string array rid, and
		// its last entry uses the cancel style.
		if (contact == null) {
			return;
		}
		
		View.OnClickListener detailsClick=new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				closeCurrDialogFragment();
				recoverContactGroupList();
				// UI跳转
				ContactH323Manger.openDetailsDate(getActivity(), contact.getUuid(), contact.getAlias(), EmContactType.toContactType(contact.getType()));
			}
		};
		View.OnClickListener vconfClick=new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				closeCurrDialogFragment();
				// If VConferenceManager reports that a conference is not available, only the
				// dialog closes and search mode stays as it is.
				if (!VConferenceManager.isAvailableVCconf(true, true, true)) {
					return;
				}
				
				recoverContactGroupList();
				String e164 = contact.getE164();
				// Dials the E164 number when there is one and falls back to the IP address. For
				// example, an empty E164 with IP set uses the IP.
				String addr = StringUtils.isNull(contact.getE164()) ? contact.getIpAddr() : e164;
				VConferenceManager.openVConfVideoUI(getActivity(), true, contact.getName(),addr);
			}
		};
		
		View.OnClickListener cancelClick=new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				closeCurrDialogFragment();
			}
		};
		
		
		View.OnClickListener[] mCancelClickListener = {
				detailsClick
			    , cancelClick
			 };
		
		View.OnClickListener[] mCancelClickListener1 = {
			    vconfClick
			    , cancelClick
			    };
		
		int length = 2;
		int rid = 0;
		PcEmDialogType[] mDefineDialogType;
		View.OnClickListener[]  mClickListener = null;
		
		//根据联系人类型来区分不同的对话框
		if(contact.getType()==EmContactType.tagtmtaddr.ordinal()){
			if (!(StringUtils.isNull(contact.getE164()) && StringUtils.isNull(contact.getIpAddr()))) {
				mClickListener = mCancelClickListener1;
				rid = R.array.ClickGroupContactItems3_H323;
			}else {
				length = 0;
			}
		}else{
			if (StringUtils.isNull(contact.getE164()) && StringUtils.isNull(contact.getIpAddr())) {//没e164号和IP
				mClickListener = mCancelClickListener;
				rid = R.array.ClickGroupContactItems1_H323;
			}else {
				mClickListener = mCancelClickListener1;
				rid = R.array.ClickGroupContactItems3_H323;
			}
		}
		
		// Stops here for a tagtmtaddr contact without any address, since its length is 0 and no
		// listeners are set.
		if(length <= 1||mClickListener==null||rid==0){
			return ;
		}
		
		// Every entry is normal except the last, which is cancel. With length 2 this gives
		// [normal, cancel].
		mDefineDialogType = new PcEmDialogType[length];
		for (int i = 0; i < length; i++) {
			if(i == length - 1){
				mDefineDialogType[i]=PcEmDialogType.cancel;
			}else{
				mDefineDialogType[i]=PcEmDialogType.normal;
			}
		}
	
		
		FragmentTransaction transaction = getFragmentManager()
				.beginTransaction();
		
		DialogFragment dialog = PcDialogFragmentUtilV4.bottomPopupDialogExtras(transaction,
				"popupDailogForClickContact", 
				mClickListener,
				null,
				rid,
				null, 
				mDefineDialogType,
				contact.getName(),
				"");
		
		// The dialog is registered under the same tag that was passed when it was built.
		setDialogFragment(dialog, "popupDailogForClickContact", true);

	}
	
	/**
	 * 弹出长按此人的弹出框
	 * @param contact
	 */
	public void popupDialogForLongClickContact(final ContactH323 contact) {
		// tagtmtaddr contacts get no long-press menu. For other contacts, delete opens a
		// confirmation and does not remove anything directly.
		if (contact == null) {
			return;
		}
		
		if (contact.getType() == EmContactType.tagtmtaddr.ordinal()) {
			return;
		}
		
		View.OnClickListener delClick=new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				closeCurrDialogFragment();
				// 删除确认对话框
				pupDelContactConfirmationDialog(contact);
			}
		};
		View.OnClickListener cancelClick=new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				closeCurrDialogFragment();
			}
		};
		
		View.OnClickListener[] mLongClickListener = {
			    delClick
			    , cancelClick
			 };
		
		PcEmDialogType[] mDefineDialogType = new PcEmDialogType[2];
		mDefineDialogType[0]=PcEmDialogType.normal;
		mDefineDialogType[1]=PcEmDialogType.cancel;
	
		
		FragmentTransaction transaction = getFragmentManager()
				.beginTransaction();
		
		DialogFragment dialog = PcDialogFragmentUtilV4.bottomPopupDialogExtras(transaction,
				"popupDialogForLongClickContact", 
				mLongClickListener,
				null,
				R.array.delete_and_cancel,
				null, 
				mDefineDialogType,
				"",
				"");
		
		setDialogFragment(dialog, "popupDialogForLongClickContact", true);
	}
	
	/**
	 * 删除联系人的确认对话框
	 * @param contact
	 */
	private void pupDelContactConfirmationDialog(final ContactH323 contact){
		
		// Dismissing every dialog first keeps the long-press menu from staying under the
		// confirmation.
		dismissAllDialogFragment();
		
		PcEmDialogType[] mDefineDialogType = new PcEmDialogType[2];
		mDefineDialogType[0]=PcEmDialogType.normal;
		mDefineDialogType[1]=PcEmDialogType.cancel;
		
		View.OnClickListener delClick=new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				closeCurrDialogFragment();
				// The activity is captured on the UI thread before the worker starts, because
				// getActivity can return null once the fragment has been detached.
				final Activity activity = getActivity();
				// 删除联系人
				new Thread (new Runnable() {

					@Override
					public void run() {
						ContactH323Dao dao = new ContactH323Dao();
						// The row is deleted by uuid on a worker thread, and the adapter entry is
						// removed only afterwards, on the UI thread.
						dao.delData4UUID(contact.getUuid());
						if (activity == null) {
							return;
						}
						activity.runOnUiThread(new Runnable() {

							@Override
							public void run() {
								mContactListAdapter.delContact(contact);
								// Refreshes the list and switches the empty view if this was the
								// last contact.
								notifyDataSetChanged();
							}
						});
					}
					
				}).start();
			}
		};
		View.OnClickListener cancelClick=new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				closeCurrDialogFragment();
			}
		};
		
		View.OnClickListener[] mClickListener = new View.OnClickListener[2]; 
		mClickListener[0]=delClick;
		mClickListener[1]=cancelClick;
		
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		DialogFragment dialog = PcDialogFragmentUtilV4.bottomPopupDialog(transaction, 
				"DelContactConfirmationDialog", 
				mClickListener, 
				null, 
				R.array.ok_and_cancel, 
				mDefineDialogType,
				getString(R.string.del_contact_info));
		setDialogFragment(dialog, "DelContactConfirmationDialog", true);
	}

	
	private void hideTopDisconnectdView() {
		// Hides the GK status banner while search mode is open; updateTopDisconnectdView brings it
		// back once search closes.
		View disconnectdView = getView().findViewById(R.id.gk_disconnected_frame);
		if (disconnectdView == null) {
			return;
		}
		
		if (disconnectdView.getVisibility() != View.GONE) {
			disconnectdView.setVisibility(View.GONE);
		}
	}
	
	public void updateTopDisconnectdView() {
		// Does nothing in search mode, where the banner stays hidden.
		if (isSearchMode()) {
			return;
		}
		
		if (getView() == null || mainActivity == null) {
			return;
		}
		
		final View disconnectdView = getView().findViewById(R.id.gk_disconnected_frame);
		if (disconnectdView == null) {
			return;
		}
		
		// The update runs through View.post, so it takes effect on the UI thread whichever thread
		// calls it.
		getView().post(new Runnable() {

			@Override
			public void run() {
				// When GK is registered, the banner is hidden and the title's bottom line is
				// enabled. Otherwise the banner is shown with connecting or disconnected text,
				// chosen by isLoging.
				if (GKStateMannager.instance().isSuccessed()) {
					if (disconnectdView.getVisibility() != View.GONE) {
						disconnectdView.setVisibility(View.GONE);
					}
					// 更新主界面顶部栏下边横框
					if (mainActivity != null) {
						mainActivity.updateTopTitleViewBottomLine(true);
					}
				}else {
					if (disconnectdView.getVisibility() != View.VISIBLE) {
						disconnectdView.setVisibility(View.VISIBLE);
					}
					
					// 更新主界面顶部栏下边横框
					if (mainActivity != null) {
						mainActivity.updateTopTitleViewBottomLine(false);
					}
					
					TextView textView = (TextView) getView().findViewById(R.id.gk_disconnected_text);
					if (textView != null) {
						if (GKStateMannager.instance().isLoging()) {
							textView.setText(R.string.gk_connecting);
						}else {
							textView.setText(R.string.gk_disconnected);
						}
					}
				}
			}
		});
	}
	
	/**
	 * 模糊异步查询联系人
	 */
	private class SearchContacAsyncTaskLoader extends AsyncTask<String, String, List<ContactH323>> {
		/**
		 * Each run reads every stored contact, sorts them by natural order and fuzzy-matches them
		 * against the lowercased query. It returns null when nothing is stored.
		 */
		private String mQuery;
		
		public SearchContacAsyncTaskLoader(String query) {
			mQuery = query;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			// Creates the adapter if it has not been created yet.
			if (mContactSearchListAdapter == null) {
				mContactSearchListAdapter = new ContactListH323Adapter(getActivity());
			}
			
		}
		
		@Override
		protected List<ContactH323> doInBackground(String...param) {
			List<ContactH323> contactList = new ContactH323Dao().queryData();
			if(contactList == null || contactList.isEmpty()){
				return null;
			}
			Collections.sort(contactList);
			return ContactH323Manger.fuzzyQuery(contactList, mQuery, null);
		}
		
		@Override
		protected void onPostExecute(List<ContactH323> result) {
			super.onPostExecute(result);
			
			// The results container is made visible whatever the outcome, so either the list or
			// the no-result view can appear in it.
			if (mSlistLL.getVisibility() != View.VISIBLE) {
				mSlistLL.setVisibility(View.VISIBLE);
			}
			
			// Non-empty results show the list and hide the no-result view. A null or empty result
			// hides the list, clearing it only if it was visible, and shows the no-result view.
			if(result != null && !result.isEmpty()){
				if (mContactSearchListView.getVisibility() != View.VISIBLE) {
					mContactSearchListView.setVisibility(View.VISIBLE);
				}
				if (mSearchEmptyView.getVisibility() != View.GONE) {
					mSearchEmptyView.setVisibility(View.GONE);
					mSearchEmptyView.hideEmptyView();
				}
				
				mContactSearchListAdapter.setContacts(result);
				mContactSearchListAdapter.notifyDataSetChanged();
			}else{
				if (mContactSearchListView.getVisibility() != View.GONE) {
					mContactSearchListView.setVisibility(View.GONE);
					mContactSearchListAdapter.setContacts(null);
					mContactSearchListAdapter.notifyDataSetChanged();
				}
				
				if (mSearchEmptyView.getVisibility() != View.VISIBLE) {
					mSearchEmptyView.setVisibility(View.VISIBLE);
					mSearchEmptyView.showEmptyView();
				}
			}
		}
	}
	
	/**
	 * 联系人读取
	 */
	private class ContactAsyncTaskLoader extends AsyncTask<String, String, List<ContactH323>> {

		/**
		 * Reads all stored contacts in the background while the progress view is visible.
		 */
		public ContactAsyncTaskLoader() {
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			mLoadProgressView.setVisibility(View.VISIBLE);
		}

		@Override
		protected synchronized List<ContactH323> doInBackground(String... param) {
			ContactH323Dao dao = new ContactH323Dao();
			List<ContactH323> contactList = dao.queryData();
			// Only a non-empty list is sorted. A null result from the DAO is passed to setContacts
			// as it is.
			if(contactList != null && !contactList.isEmpty()){
				Collections.sort(contactList);
			}
			
			return contactList;
		}

		@Override
		protected void onPostExecute(List<ContactH323> result) {
			super.onPostExecute(result);

			mContactListAdapter.setContacts(result);
			mContactListAdapter.notifyDataSetChanged();

			mLoadProgressView.setVisibility(View.GONE);
			
			// Shows the empty view when nothing was loaded and hides it otherwise, matching
			// notifyDataSetChanged.
			if (mContactListAdapter.isEmpty()) {
				mEmptyView.showEmptyView();
			} else {
				mEmptyView.hideEmptyView();
			}
		}
	}

}
