/*
 * Shows the H.323 call-history list. The adapter starts empty and is filled by
 * MessageAsyncTaskLoader, which reads HistoryMessageH323Dao.queryDataDesc off the UI thread. Each
 * refresh cancels the previous loader. Rows are swiped open to reveal a delete button.
 * openedPosition tracks the swiped-open row and is shared by the swipe callbacks, the blank-area
 * touch handler and the delete handler. The sliding menu's touch mode is switched as rows open and
 * close. Tapping a row offers a call dialog and long-pressing offers a delete dialog. Deletion
 * removes the database row first, then the adapter item.
 */
package com.dallalix.truetouch.main.controller;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dallalix.truetouch.app.TTNotificationsManager;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.historymessage.bean.HistoryMessageH323;
import com.dallalix.truetouch.historymessage.dao.HistoryMessageH323Dao;
import com.dallalix.truetouch.login.model.gk.GKStateMannager;
import com.dallalix.truetouch.main.SlidingMenuManager;
import com.dallalix.truetouch.main.model.HisMessageContentH323Adapter;
import com.dallalix.truetouch.main.model.HisMessageContentH323Adapter.IOnBackViewListener;
import com.dallalix.truetouch.main.model.HisMessageContentH323Adapter.OnItemDelListener;
import com.dallalix.truetouch.notifications.EmNotifyType;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.pc.app.dialog.modle.PcEmDialogType;
import com.pc.app.v4fragment.ioc.FragmentIocView;
import com.pc.ui.fortysevendeg.swipelistview.SwipeListView;
import com.pc.ui.fortysevendeg.swipelistview.SwipeListViewListener;
import com.pc.ui.layout.CustomEmptyView;
import com.pc.utils.StringUtils;
import com.pc.utils.android.sys.TerminalUtils;
import com.pc.utils.dialog.PcDialogFragmentUtilV4;
import com.pc.utils.network.NetWorkUtils;
import com.pc.utils.toast.PcToastUtil;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class MainHistoryMessageH323 extends MainContentFragment implements OnClickListener,
		OnItemClickListener, OnItemLongClickListener, IOnBackViewListener, OnItemDelListener {

	/**
	 * -1 means no row is swiped open. onOpened sets it, and onClosed and a touch on the blank
	 * content area reset it. The back-view delete only acts on the row stored here.
	 */
	private int openedPosition = -1; // 记录打开的条目

	@FragmentIocView(id = R.id.content_empty_layout)
	private CustomEmptyView mEmptyView;

	@FragmentIocView(id = R.id.loadProgress)
	private LinearLayout mLoadProgressView;

	@FragmentIocView(id = R.id.swipe_listview)
	private SwipeListView mMessageListView;

	private HisMessageContentH323Adapter mMessageAdapter;

	private MessageAsyncTaskLoader mMessageAsyncTaskLoader;

	@Override
	public View onCreateView(LayoutInflater aInflater, ViewGroup aContainer, Bundle aSavedInstanceState) {
		// Inflates with no parent, so aContainer is ignored and the root's layout params are not
		// resolved against it.
		return LayoutInflater.from(getActivity()).inflate(R.layout.main_hismessage_h323, null);
	}

	@Override
	public void onStart() {
		super.onStart();

		// 进入已查看历史消息界面时取消未读提示
		TTNotificationsManager.cancelNotification(TruetouchApplication.getContext(), "",
				EmNotifyType.vconfResponseUnreadH323.type);
		TTNotificationsManager.updateNotificationNum(TruetouchApplication.getApplication(),
				EmNotifyType.vconfResponseUnreadH323, 0, true);
		SlidingMenuManager.updateShowUnreadMessagew();

		// gk未注册, 则注册gk
		if (!GKStateMannager.instance().isSuccessed()
				&& NetWorkUtils.isAvailable(TruetouchApplication.getContext())) {
			GKStateMannager.instance().registerGKFromH323();
		}
	}

	@Override
	protected void initSlidingMenuContentTitle() {
		super.initSlidingMenuContentTitle();

		// The title can't be set until the host activity is attached, so the method quietly does
		// nothing before then.
		if (mainActivity == null) {
			return;
		}

		mainActivity.setTopTitle(R.string.sliding_menu_history_title_h323);

		// 右上角按钮
		FrameLayout rightLayout = mainActivity.getTopRightLayout();
		if (rightLayout == null) {
			return;
		}
		// Clearing the shared right-hand slot first keeps repeated calls from stacking extra
		// copies of the button view.
		rightLayout.removeAllViews();
		View view = LayoutInflater.from(getActivity().getApplicationContext()).inflate(
				R.layout.commen_title_rightview_single, null);
		rightLayout.addView(view);
		rightLayout.findViewById(R.id.titleBtnRightLayout).setVisibility(View.VISIBLE);
		ImageView titleBtnRightImage = (ImageView) rightLayout.findViewById(R.id.titleBtnRightImage);
		titleBtnRightImage.setImageResource(R.drawable.btn_done_selector);
		// INVISIBLE hides the button but keeps its layout space, so the title bar keeps the same
		// shape.
		titleBtnRightImage.setVisibility(View.INVISIBLE);

	}

	@Override
	public void initComponentValue() {
		super.initComponentValue();

		updateTopDisconnectdView();

		// Created with null data; the loader's resetMessages supplies the records later.
		mMessageAdapter = new HisMessageContentH323Adapter(getActivity(), null);
		mMessageAdapter.setOnItemDelListener(this);
		mMessageAdapter.setOnBackViewListener(this);

		int terminalW = TerminalUtils.terminalW(getActivity());
		int backLayoutW = getResources().getDimensionPixelSize(R.dimen.backlayout_btn_w);
		int swipeRight = (int) getResources().getDimension(R.dimen.default_listitem_paddingRight);
		int paddingRight = backLayoutW + swipeRight;
		// This is the screen width minus the back button width and the right padding. For example,
		// 1080 - (200 + 30) = 850 px, so an opened row slides until about 230 px is exposed for
		// the delete button.
		int offsetLeft = terminalW - paddingRight;

		mMessageListView.setOffsetLeft(offsetLeft);
		mMessageListView.setEmptyView(mEmptyView);
		mMessageListView.setAdapter(mMessageAdapter);

		mEmptyView.setEmptyDrawable(R.drawable.empty_message_icon);
		mEmptyView.setEmptyText(R.string.empty_message);
		// Kept hidden until the first load finishes, so "empty" is not shown while the progress
		// view is still up.
		mEmptyView.hideEmptyView();

	}

	@Override
	public void registerListeners() {
		super.registerListeners();

		// 内容区空白区域
		getView().findViewById(R.id.content_space_layout).setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View aV, MotionEvent aEvent) {
				// A tap on blank space only closes a row when one is open. Otherwise the touch
				// passes through untouched.
				if (openedPosition == -1) {
					return false;
				}

				if (mMessageListView == null || mMessageAdapter == null || mMessageAdapter.isEmpty()) {
					return false;
				}

				// Clears openedPosition before closing, so the state is reset even when no
				// onClosed callback arrives.
				openedPosition = -1;
				mMessageListView.closeOpenedItems();

				if (mainActivity == null || mainActivity.getSlidingMenu() == null) {
					return true;
				}
				// Sets touch mode 1, the same value onClosed restores. The touch is consumed
				// either way.
				mainActivity.getSlidingMenu().setTouchModeAbove(1);

				return true;
			}
		});

		mMessageListView.setSwipeListViewListener(new SwipeListViewListener() {

			@Override
			public void onStartOpen(int position, int action, boolean right) {
			}

			@Override
			public void onStartClose(int position, boolean right) {
			}

			@Override
			public void onOpened(int position, boolean toRight) {
				// Remembers the open row and sets the sliding menu's touch mode to 0 while the row
				// is open.
				openedPosition = position;
				if (mainActivity == null || mainActivity.getSlidingMenu() == null) {
					return;
				}
				mainActivity.getSlidingMenu().setTouchModeAbove(0);
			}

			@Override
			public void onMove(int position, float x) {
			}

			@Override
			public void onListChanged() {
			}

			@Override
			public void onLongClicFrontView(int position) {
				if (mMessageAdapter == null || mMessageAdapter.isEmpty()) {
					return;
				}
				// A long press on the front view asks whether to delete that row.
				pupDelDialog(position, mMessageAdapter.getItem(position));
			}

			@Override
			public void onLastListItem() {
			}

			@Override
			public void onFirstListItem() {
			}

			@Override
			public void onDismiss(int[] reverseSortedPositions) {
			}

			@Override
			public void onClosed(int position, boolean fromRight) {
				openedPosition = -1;

				if (mainActivity == null || mainActivity.getSlidingMenu() == null) {
					return;
				}
				mainActivity.getSlidingMenu().setTouchModeAbove(1);
			}

			@Override
			public void onClickFrontView(int position) {
				if (mMessageAdapter == null || mMessageAdapter.isEmpty()) {
					return;
				}

				// Rows without a peer number are skipped, because there is nothing to call.
				HistoryMessageH323 item = mMessageAdapter.getItem(position);
				if (item == null || StringUtils.isNull(item.getCallPeerNum())) {
					return;
				}

				pupCallVConfDialog(item.isAudio(), item.getAlias(), item.getCallPeerNum());
			}

			@Override
			public void onClickBackView(int position) {
			}

			@Override
			public void onChoiceStarted() {
			}

			@Override
			public void onChoiceEnded() {
			}

			@Override
			public void onChoiceChanged(int position, boolean selected) {
			}

			@Override
			public int onChangeSwipeMode(int position) {
				return -1;
			}
		});

		// 空白区域不滑动
		mEmptyView.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View aV, MotionEvent aEvent) {
				// Consuming every touch stops gestures on the empty placeholder from reaching the
				// views behind it.
				return true;
			}
		});
	}

	@Override
	protected void firstRefresh() {
		if (mLoadProgressView != null) {
			// The progress view is only shown on the first refresh. onPostExecute hides it after
			// every load.
			mLoadProgressView.setVisibility(View.VISIBLE);
		}
		refreshView();
		isFirstRefresh = false;
	}

	@Override
	public synchronized void refreshView() {
		// Returns early when detached. The loader is created and started on the UI thread, as
		// AsyncTask requires on older Android versions.
		if (getActivity() == null) {
			return;
		}

		getActivity().runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mMessageAsyncTaskLoader != null) {
					// Cancelling with false does not interrupt a running query, but a cancelled
					// AsyncTask never reaches onPostExecute. As a result, only the newest loader
					// updates the list.
					mMessageAsyncTaskLoader.cancel(false);
				}
				mMessageAsyncTaskLoader = new MessageAsyncTaskLoader();
				// Each refresh hands the task a newly created cached thread pool.
				mMessageAsyncTaskLoader.execute(Executors.newCachedThreadPool(), new String[0]);
			}
		});
	}

	private class MessageAsyncTaskLoader extends AsyncTask<String, String, List<HistoryMessageH323>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		public void execute(Executor aExecutor, String... aParams) {
			// executeOnExecutor exists from Honeycomb (API 11) on. Because the check is strictly
			// greater, API 11 itself falls back to plain execute, which ignores aExecutor.
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
				executeOnExecutor(aExecutor, aParams);
			}
			else {
				super.execute(aParams);
			}
		}

		@Override
		protected List<HistoryMessageH323> doInBackground(String... params) {
			// Runs on the worker thread and returns the records in the order queryDataDesc gives
			// them.
			return new HistoryMessageH323Dao().queryDataDesc();
		}

		@Override
		protected void onPostExecute(List<HistoryMessageH323> result) {
			super.onPostExecute(result);
			// Closes any open row before swapping data, so a swiped-open position is not left over
			// a different record.
			mMessageListView.closeOpenedItems();
			mMessageAdapter.resetMessages(result);
			mMessageAdapter.notifyDataSetChanged();

			// The empty view is chosen after the new data is set, so it always matches the latest
			// result.
			if (mMessageAdapter.isEmpty()) {
				mEmptyView.showEmptyView();
			}
			else {
				mEmptyView.hideEmptyView();
			}
			mLoadProgressView.setVisibility(View.GONE);
		}

	}

	@Override
	public void onClick(View aV) {
		if (aV == null) {
			return;
		}
		aV.getId();
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> aParent, View aView, int aPosition, long aId) {
		return true;
	}

	@Override
	public void OnItemDelete(int aTotalCount, HistoryMessageH323 aMessage) {
	}

	@Override
	public void onClickMoreListener(View aV, int aPosition, HistoryMessageH323 aHistoryMessage) {
		return;
	}

	@Override
	public void onClickDeleListener(View aV, final int aPosition, final HistoryMessageH323 aHistoryMessage) {
		// The delete button only works on the row currently recorded as open. A stale back view on
		// another row is ignored, as is a null message.
		if (aPosition != openedPosition) {
			return;
		}
		if (aHistoryMessage == null) {
			return;
		}

		// 删除
		new HistoryMessageH323Dao().delData(aHistoryMessage.get_id());

		// 延时
		Handler handler = new Handler();
		// The database row is deleted immediately, but the list item is removed 200 ms later by a
		// Handler tied to the calling thread's looper.
		Runnable run = new Runnable() {

			@Override
			public void run() {
				delMessage(aHistoryMessage);
			}
		};
		handler.postDelayed(run, 200);
	}

	public void delMessage(final HistoryMessageH323 aHistoryMessage) {
		// Needs an attached view and a non-empty adapter. Otherwise the database delete has
		// happened but the list is left unchanged until the next refresh.
		if (aHistoryMessage == null || getView() == null) {
			return;
		}
		if (mMessageAdapter == null || mMessageAdapter.isEmpty()) {
			return;
		}

		mMessageAdapter.delItem(aHistoryMessage);
		// Closing open rows and notifying the adapter are posted to the view's queue, so they run
		// on the UI thread after the removal.
		getView().post(new Runnable() {

			@Override
			public void run() {
				mMessageListView.closeOpenedItems();
				mMessageAdapter.notifyDataSetChanged();
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> aParent, View aView, int aPosition, long aId) {
	}

	public void updateTopDisconnectdView() {
		if (getView() == null) {
			return;
		}
		if (mainActivity == null) {
			return;
		}

		// Does nothing when the disconnected banner is absent from the layout.
		final View topDisconnectdView = getView().findViewById(R.id.gk_disconnected_frame);
		if (topDisconnectdView == null) {
			return;
		}

		getView().post(new Runnable() {

			@Override
			public void run() {
				// When registered, the banner is hidden and the title's bottom line is shown.
				// Otherwise the banner appears and its text reads "connecting" while a GK login is
				// in progress and "disconnected" when it isn't.
				if (GKStateMannager.instance().isSuccessed()) {
					if (topDisconnectdView.getVisibility() != View.GONE) {
						topDisconnectdView.setVisibility(View.GONE);
					}
					if (mainActivity != null) {
						mainActivity.updateTopTitleViewBottomLine(true);
					}
				}
				else {
					if (topDisconnectdView.getVisibility() != View.VISIBLE) {
						topDisconnectdView.setVisibility(View.VISIBLE);
					}
					if (mainActivity != null) {
						mainActivity.updateTopTitleViewBottomLine(false);
					}
					TextView disconnectdText = (TextView) getView().findViewById(R.id.gk_disconnected_text);
					if (disconnectdText != null) {
						boolean isLoging = GKStateMannager.instance().isLoging();
						if (isLoging) {
							disconnectdText.setText(R.string.gk_connecting);
						}
						else {
							disconnectdText.setText(R.string.gk_disconnected);
						}
					}
				}
			}
		});
	}

	private void pupDelDialog(final int position, final HistoryMessageH323 item) {
		OnClickListener delListener = new OnClickListener() {

			@Override
			public void onClick(View aV) {
				// Confirmed deletion closes the dialog, deletes the database row and removes the
				// list item at once. Unlike the swipe path, there is no delay and no
				// openedPosition check.
				closeCurrDialogFragment();
				// 删除
				new HistoryMessageH323Dao().delData(item.get_id());
				delMessage(item);
			}
		};

		OnClickListener cancelListener = new OnClickListener() {

			@Override
			public void onClick(View aV) {
				closeCurrDialogFragment();
			}
		};

		// The listener and type arrays line up by index with the R.array.del_cancel entries: the
		// first entry deletes and the second cancels.
		OnClickListener[] listener = { delListener, cancelListener };
		PcEmDialogType[] type = { PcEmDialogType.normal, PcEmDialogType.cancel };
		setDialogFragment(PcDialogFragmentUtilV4.bottomPopupDialogExtras(getFragmentManager().beginTransaction(),
				"DelDialog", listener, null, R.array.del_cancel, null, type, getString(R.string.hismessage_del_makesure), ""),
				"DelDialog", true);
	}

	/** 呼叫会议对话框 */
	public void pupCallVConfDialog(final boolean isAudio, final String aVconfName, final String aMtE164) {
		// 资源id
		int arrayId = isAudio ? R.array.call_vconf_audio : R.array.call_vconf_video;

		// 提示信息
		String moreListItemName = "";
		if (NetWorkUtils.isMobile(getActivity())) {
			moreListItemName = getString(R.string.vconf_chooseJoinWay_3GInfo_normal);
		}
		// Any dialog already showing is closed before the call dialog replaces it.
		closeCurrDialogFragment();
		OnClickListener listener1 = new OnClickListener() {

			@Override
			public void onClick(View aV) {
				closeCurrDialogFragment();
				// Joining stops if isAvailableVCconf rejects it. When isCSVConf reports true, only
				// a toast is shown. Otherwise the audio or video screen opens with the stored
				// alias and number.
				if(!VConferenceManager.isAvailableVCconf(true, true, false)){
					return;
				}
				if (VConferenceManager.isCSVConf()) {
					PcToastUtil.Instance().showCustomShortToast(R.string.vconf_havaBeenTheVConf);
					return;
				}

				if (isAudio) {
					VConferenceManager.openVConfAudioUI(getActivity(), true, aVconfName, aMtE164);
				}
				else {
					VConferenceManager.openVConfVideoUI(getActivity(), true, aVconfName, aMtE164);
				}
			}
		};

		OnClickListener listener2 = new OnClickListener() {

			@Override
			public void onClick(View aV) {
				closeCurrDialogFragment();
			}
		};
		OnClickListener[] listeners = { listener1, listener2 };
		PcEmDialogType[] types = { PcEmDialogType.normal, PcEmDialogType.cancel };
		setDialogFragment(PcDialogFragmentUtilV4.bottomPopupDialog(getActivity()
				.getSupportFragmentManager().beginTransaction(), "callVConf", listeners, null, arrayId, types,
				moreListItemName), "callVConf", true);
	}
}
