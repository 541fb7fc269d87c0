/*
 * Queries free meeting rooms for a time window and an optional region filter, shows them grouped
 * by region in a pinned-section list, and locks the rooms the user picks. onPostCreate starts
 * queryFreeRooms, which builds the start and end strings with computQueryDateTime, sends the
 * request through MeetingLibCtrl, sets isQuery and arms a fallback Timer. appendQueryTmpData
 * buffers region names and room lists while isQuery is set and the start time matches;
 * refreshFreeRoomList sorts that buffer into the adapter, and stopQuery ends the query. Tapping a
 * room, or the select button in multi-choice mode, calls lockRoom, and lockRoomSuccessed returns
 * the lock result to the caller for the two booking edit types. mTimer is shared by the query and
 * lock timeouts, so starting either cancels the other.
 */
package com.dallalix.truetouch.meeting.controller;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dallalix.kdv.mt.mtapi.manager.MeetingLibCtrl;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TruetouchGlobal;
import com.dallalix.truetouch.content.MeetPrefrences;
import com.dallalix.truetouch.meeting.bean.FreeRoom;
import com.dallalix.truetouch.meeting.bean.LockMeetRooms;
import com.dallalix.truetouch.meeting.bean.MeetRegion;
import com.dallalix.truetouch.meeting.constant.EmMeetEditType;
import com.dallalix.truetouch.meeting.manager.MeetingManager;
import com.dallalix.truetouch.meeting.model.FreeRoomAdapter;
import com.dallalix.truetouch.sky.R;
import com.pc.app.dialog.DateTimePickerDialog;
import com.pc.app.dialog.IOnDatetimePickerSet;
import com.pc.app.dialog.v4.DateTimePickerFragment;
import com.pc.app.view.ioc.IocView;
import com.pc.ui.layout.CustomEmptyView;
import com.pc.ui.listview.x.SPPinnedSectionedListView;
import com.pc.utils.StringUtils;
import com.pc.utils.android.sys.ActivityUtils;
import com.pc.utils.dialog.PcDialogFragmentUtilV4;
import com.pc.utils.network.NetWorkUtils;
import com.pc.utils.pingyin.PinyinComparator;
import com.pc.utils.time.TimeUtils;
import com.pc.utils.toast.PcToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/** @function 选会场控制层 */
public class MeetingFreeRoomsUI extends AbsMeetingActivity implements FreeRoomAdapter.OnPinnedItemClickListener {

	private final String searchDialogTag = "SearchDialog";
	private final String lockRoomWaitingTag = "lockRoomWaitingTag";

	/**
	 * Holds the start string with ":00" appended; a non-empty queryStartTime given to
	 * appendQueryTmpData, stopQuery or refreshFreeRoomList must equal it, or the call is dropped
	 * as stale.
	 */
	private String mCurrQueryTime; // 当前查询的开始时间
	/**
	 * True while a query is outstanding; it blocks a second queryFreeRooms and gates
	 * appendQueryTmpData.
	 */
	private boolean isQuery;
	/**
	 * Only one timer exists at a time; cancelTimer is called before each new schedule.
	 */
	private Timer mTimer;
	/**
	 * Null until the region list returns ids; passed unchanged to the query request.
	 */
	private int[] mRegions; // 地址选中IDs
	private String mRegionddr; // 地址选中名
	private EmMeetEditType mEmMeetEditType;
	/**
	 * Length of a booking in hours, used only for Book_Video and Book_Room; 0.5 gives a 30-minute
	 * window.
	 */
	private float duration = 0.5f;

	@IocView(id = R.id.freenroom_sppListView)
	private SPPinnedSectionedListView mListView;
	@IocView(id = R.id.content_empty_layout)
	private CustomEmptyView mEmptyView;
	@IocView(id = R.id.button1)
	private TextView mSelectBtn;

	private FreeRoomAdapter mFreeRoomAdapter;

	/**
	 * Room ids pre-selected by the caller under "RoomIds"; a -1 entry is removed in onViewCreated.
	 */
	private List<Integer> mInitSelectedRoomids;

	private boolean isMultipleChoice;
	/**
	 * Passed as the ordering argument of every free-room request.
	 */
	private final short order = 0;
	private DateTimePickerFragment mDatetimePicker;
	/**
	 * 1800000 ms is 30 minutes, the window length for edit types other than the two booking types.
	 */
	private final long mInterval = 1800000L;
	/**
	 * Must match the case in onActivityResult that handles the region list result.
	 */
	private final int QueryRegionsrequestCode = 291;// 请求码

	/**
	 * The moment being queried; computQueryDateTime rounds it up to a quarter hour.
	 */
	private Calendar mCurrCalendar = Calendar.getInstance();
	// 当前的QueryTime缓存数据
	private List<String> mTempQueryRegionNameList = new ArrayList<String>();
	/**
	 * Room lists keyed by region name, filled between a reset and the next refreshFreeRoomList.
	 */
	private Map<String, List<FreeRoom>> mTempQueryFreeRoomMap = new HashMap<String, List<FreeRoom>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.freenrooms_layout);
		// The layout is set first because onViewCreated and the injected views depend on it.
		onViewCreated(true, 0, R.string.meeting_query_rooms);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Cleared so that the first query starts with no previous start time and no query flagged
		// as running.
		mCurrQueryTime = "";
		isQuery = false;
		queryFreeRooms(true);
	}

	@Override
	protected void onViewCreated(boolean isTopLeftLayoutOnBack, int titleTextViewResId, int titleResId) {
		// Extras are read first so isMultipleChoice, duration and the selected ids are known
		// before the adapter below is configured.
		initExtras();
		mRegionddr = getString(R.string.all);
		super.onViewCreated(isTopLeftLayoutOnBack, titleTextViewResId, titleResId);
		// 初始化搜索视图
		initSearchView();

		// Integer.valueOf makes remove(Object) drop the value -1 rather than the element at index
		// -1; only the first occurrence is removed.
		if (mInitSelectedRoomids != null && !mInitSelectedRoomids.isEmpty()
				&& mInitSelectedRoomids.contains(Integer.valueOf(-1))) {
			mInitSelectedRoomids.remove(Integer.valueOf(-1));
		}

		// The adapter starts with no data; refreshFreeRoomList fills it.
		mFreeRoomAdapter = new FreeRoomAdapter(this, null, null);
		mFreeRoomAdapter.setOnPinnedItemClickListener(this);
		mFreeRoomAdapter.setSelectedModle(isMultipleChoice);
		mFreeRoomAdapter.setSelectedIds(mInitSelectedRoomids);
		mListView.setAdapter(mFreeRoomAdapter);

		// The select button exists only in multi-choice mode; in single mode a tap locks the room
		// at once.
		if (isMultipleChoice) {
			mSelectBtn.setVisibility(View.VISIBLE);
		} else {
			mSelectBtn.setVisibility(View.GONE);
		}
	}

	@Override
	public void findViews() {
	}

	@Override
	public void initExtras() {
		super.initExtras();

		// Without extras the defaults stay: a duration of 0.5, single choice, a null edit type and
		// the device's current time.
		Bundle extra = getExtra();
		if (extra != null) {
			duration = extra.getFloat("duration", 0.5f);
			mInitSelectedRoomids = extra.getIntegerArrayList("RoomIds");
			isMultipleChoice = extra.getBoolean("isMultipleChoice", false);

			mEmMeetEditType = (EmMeetEditType) extra.getSerializable("type");

			// A missing "TimeMillis" falls back to the server time rather than the device clock.
			mCurrCalendar.setTimeInMillis(extra.getLong("TimeMillis", TruetouchGlobal.getServerTime()));
		}
	}

	@Override
	public void initComponentValue() {
		// Disabled with a count of 0 until onPinnedItemClick or refreshFreeRoomList finds a
		// selection.
		mSelectBtn.setEnabled(false);
		mSelectBtn.setText(getString(R.string.ok_arg1, 0));
		ImageView searchImageView = (ImageView) this.findViewById(R.id.titleBtnRightImage);
		searchImageView.setImageResource(R.drawable.btn_search_selector);

		mEmptyView.hideEmptyView();
		mEmptyView.setEmptyText(R.string.freeroom_empty);
		mListView.setEmptyView(mEmptyView);
		mListView.setPullRefreshEnable(false);
		visibleEmptyLayout(false);
		mDatetimePicker = new DateTimePickerFragment(mCurrCalendar, new IOnDatetimePickerSet() {

			@Override
			public void onDatetimeSet(int year, int monthOfYear, int dayOfMonth, int hourOfDay, int minute) {

			}

			@Override
			public void onDatetimeSet(Calendar calendar) {
				if (calendar == null) {
					return;
				}

				// judeDateSeleted returns true for an acceptable date; a rejected one restores
				// mCurrCalendar from the picker's previous calendar.
				if (judeDateSeleted(calendar)) {
					return;
				} else {
					mCurrCalendar.setTime(mDatetimePicker.getPreCalendar().getTime());
				}
			}

			@Override
			public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {

			}

			@Override
			public void onDateChanged(DatePicker view, int year, int month, int day) {

			}
		}, new DateTimePickerDialog.OnClickDoneListener() {

			@Override
			public void onDoneListner(DialogInterface dialog) {
				if (dialog != null && dialog instanceof DateTimePickerDialog) {
					DateTimePickerDialog dailog = (DateTimePickerDialog) dialog;
					Calendar currCalendar = dailog.getCurrCalendar();
					if (currCalendar == null) {
						return;
					}

					// A valid date returns at once; an invalid one is flagged on the dialog with
					// setDialogInvalid(true).
					if (judeDateSeleted(currCalendar)) {
						return;
					} else {
						dailog.setDialogInvalid(true);
					}
				}
			}
		});
	}

	private void visibleEmptyLayout(boolean visible) {
		// true hides the list; false shows it.
		if (visible) {
			mListView.setVisibility(View.GONE);
		} else {
			mListView.setVisibility(View.VISIBLE);
		}
	}

	private View initSearchView() {

		// Builds the search panel: the date field is disabled, the address field opens the region
		// list and the search field re-queries and then dismisses the panel.
		View mSearchDailogView = LayoutInflater.from(getApplicationContext()).inflate(R.layout.free_room_searchdailog,
				null);
		if (mSearchDailogView == null) {
			return null;
		}

		TextView dataTex = (TextView) mSearchDailogView.findViewById(R.id.date_text);
		final ImageView handlepushImg = (ImageView) mSearchDailogView.findViewById(R.id.handle_push_img);
		dataTex.setEnabled(false);
		dataTex.setClickable(false);
		dataTex.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		mSearchDailogView.findViewById(R.id.addr_text).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				openMeetingRegionList();
			}
		});

		mSearchDailogView.findViewById(R.id.search_text).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				queryFreeRooms(true);
				dismissDialogFragment(searchDialogTag);
			}
		});

		mSearchDailogView.findViewById(R.id.handle_push_img).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismissDialogFragment(searchDialogTag);
				handlepushImg.setImageResource(R.drawable.handle_push_down);
			}
		});
		return mSearchDailogView;
	}

	private void openMeetingRegionList() {
		// Needs a network; the current region ids go under "ids", and the result comes back to
		// onActivityResult with request code 291.
		if (!NetWorkUtils.isAvailable(getApplicationContext())) {
			showShortToast(R.string.network_fail);
			return;
		}
		Bundle bundle = new Bundle();
		bundle.putIntArray("ids", mRegions);
		ActivityUtils.openActivity(MeetingFreeRoomsUI.this, MeetingRegionList.class, bundle, QueryRegionsrequestCode);
	}

	@Override
	public void registerListeners() {
		super.registerListeners();
		mSelectBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The button acts only for Book_Video; it locks every selected room for the
				// computed window.
				if (mEmMeetEditType != EmMeetEditType.Book_Video) {
					return;
				}
				if (mFreeRoomAdapter == null || mFreeRoomAdapter.isEmpty()) {
					return;
				}

				List<Integer> selectedRoomids = mFreeRoomAdapter.getSelectedRoomids();
				if (selectedRoomids == null || selectedRoomids.isEmpty()) {
					return;
				}

				String[] datetime = computQueryDateTime();
				if (datetime == null || datetime.length != 2) {
					return;
				}
				lockRoom(mFreeRoomAdapter.getSelectedRoomids(), datetime[0], datetime[1]);
			}
		});
		findViewById(R.id.titleBtnRightImage).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Any open dialog is closed before the region list opens.
				closeCurrDialogFragment();
				openMeetingRegionList();
			}
		});
	}

	@Override
	public void onPinnedItemClick(int section, int position, FreeRoom freeRoom) {
		if (freeRoom == null) {
			return;
		}
		if (mFreeRoomAdapter == null || mFreeRoomAdapter.isEmpty()) {
			return;
		}

		// In multi-choice mode a tap toggles the room unless the adapter's selection limit is
		// reached, and the button label shows the new count.
		if (isMultipleChoice) {
			if (mFreeRoomAdapter.isSelectRoomLimit(freeRoom)) {
				pupErrorDialog(R.string.meeting_room_limit_notice);
				return;
			}

			mFreeRoomAdapter.updateSelectedPosition(freeRoom);
			mFreeRoomAdapter.notifyDataSetChanged();
			if (mFreeRoomAdapter.getSelectedCount() > 0) {
				mSelectBtn.setEnabled(true);
			} else {
				mSelectBtn.setEnabled(false);
			}
			mSelectBtn.setText(getString(R.string.ok_arg1, mFreeRoomAdapter.getSelectedCount()));
		} else {
			double freeTime = freeRoom.getTime();
			// In single mode a room whose getTime() is under 0.5 is refused with a toast instead
			// of being locked.
			if (freeTime < 0.5) {
				showShortToast(R.string.freerooms_failed);
				return;
			}
			List<Integer> ids = new ArrayList<Integer>();
			ids.add(freeRoom.id);

			String[] datetime = computQueryDateTime();
			if (datetime == null || datetime.length != 2) {
				return;
			}
			lockRoom(ids, datetime[0], datetime[1]);
		}
	}

	/**
	 * Returns true only for a non-null calendar that is not before the server time and whose day
	 * is not after the stored deadline; each rejection shows a toast.
	 */
	private boolean judeDateSeleted(Calendar calendar) {
		if (calendar == null) {
			return false;
		}

		if (calendar.getTimeInMillis() < TruetouchGlobal.getServerTime()) {
			PcToastUtil.Instance().showCustomShortToast(R.string.queryfreemeeting_time_error);
			return false;
		}

		MeetPrefrences mMeetPrefrences = new MeetPrefrences();
		String deadline = mMeetPrefrences.getMeetDealline();

		String formatSelDate = TimeUtils.formatMilliseconds(calendar.getTimeInMillis(), "yyyy-MM-dd");
		if (!StringUtils.isNull(formatSelDate) && !StringUtils.isNull(deadline)) {
			// String compareTo orders zero-padded yyyy-MM-dd dates by time, provided the deadline
			// uses the same format.
			if (formatSelDate.compareTo(deadline) > 0) {
				PcToastUtil.Instance().showCustomShortToast(
						getString(R.string.queryfreemeeting_time_errorinfo, deadline));
				return false;
			}
		}
		return true;
	}

	/***
	 * 查询空闲会议室
	 */
	public void queryFreeRooms(final boolean checkProgressing) {
		// Only one query runs at a time. isQuery is cleared by stopQuery, the timer task, a cancelled
		// waiting dialog or lockRoom.
		if (isQuery) {
			return;
		}
		// Without a network isQuery stays false, so a later call can retry.
		if (!netWorkIsAvailable()) {
			isQuery = false;
			return;
		}
		// The waiting dialog is posted 50 ms later; cancelling it stops the timer, shows an empty
		// list if nothing is displayed and ends the query.
		if (checkProgressing) {
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					pupWaitingDialog(R.string.queryfreerooms_loading_info, true, new DialogInterface.OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {

							cancelTimer();
							dismissAllDialogFragment();
							if (mFreeRoomAdapter == null || mFreeRoomAdapter.isEmpty()) {
								appendQueryTmpData(true, mCurrQueryTime, null, null);
								refreshFreeRoomList(mCurrQueryTime);
							}
							isQuery = false;
						}
					});
				}
			}, 50);

		}
		// Set before appendQueryTmpData, which does nothing while isQuery is false, so the reset
		// below really clears the buffer.
		isQuery = true;
		appendQueryTmpData(true, mCurrQueryTime, null, null);
		String[] datetime = computQueryDateTime();
		MeetingLibCtrl.mgRestQueryFreeRoomsReq(datetime[0], datetime[1], order, mRegions);
		// Seconds are appended, so for a start of 10:15 the stored value ends in 10:15:00, and a
		// result's queryStartTime matches only in that form.
		mCurrQueryTime = datetime[0] + ":00";
		// Any earlier query or lock timeout is dropped so that only this query's timeout stays
		// pending.
		cancelTimer();
		mTimer = new Timer();
		// Fallback if no result ever ends the query.
		mTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				// TimerTask runs on the timer thread, so the dialog and list work is posted to the
				// UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						dismissAllDialogFragment();
						// If a result or stopQuery already ended the query, only the dialogs are
						// closed.
						if (!isQuery) {
							return;
						}
						// A list that already shows rooms is kept; an empty one is reset so the
						// empty view appears.
						if (mFreeRoomAdapter == null || mFreeRoomAdapter.isEmpty()) {
							appendQueryTmpData(true, mCurrQueryTime, null, null);
							refreshFreeRoomList(mCurrQueryTime);
						}
						isQuery = false;
					}
				});
			}
		}, AppGlobal.computDelayTime());
	}
	
	public String getCurrQueryTime() {
		return mCurrQueryTime;
	}

	public boolean isQueryFreeRooms() {
		return isQuery;
	}

	private String[] computQueryDateTime() {
		String[] datetime = new String[2];
		if (mCurrCalendar == null) {
			mCurrCalendar = Calendar.getInstance();
			mCurrCalendar.setTimeInMillis(TruetouchGlobal.getServerTime());
		}

		// With no edit type the calendar is reset to the server time, discarding any time passed
		// in the extras.
		if (mEmMeetEditType == null) {
			mCurrCalendar.setTimeInMillis(TruetouchGlobal.getServerTime());
		}

		int hourOfDay = mCurrCalendar.get(Calendar.HOUR_OF_DAY);
		int minute = mCurrCalendar.get(Calendar.MINUTE);

		// 分钟向上取整到15分钟
		int remainder = minute % 15;
		// Minutes round up to the next quarter hour: 10:07 becomes 10:15, and 10:50 gives 60,
		// which the next step turns into 11:00.
		if (remainder != 0) {
			minute += (15 - remainder);
		}

		if (minute == 60) {
			hourOfDay += 1;
			minute = 0;
		}

		StringBuffer sf = new StringBuffer();
		String dateStr = TimeUtils.formatMilliseconds(mCurrCalendar.getTimeInMillis(), "yyyy-MM-dd");

		sf.append(dateStr).append(" ").append((String.format("%02d", hourOfDay))).append(":")
				.append((String.format("%02d", minute)));

		datetime[0] = sf.toString();
		// The start string is parsed back to milliseconds so the end can be computed by adding a
		// length.
		long timeLong = TimeUtils.toMilliseconds(datetime[0], "yyyy-MM-dd HH:mm", TruetouchGlobal.getServerTime());
		// 预约会议和预约会议室
		if (mEmMeetEditType == EmMeetEditType.Book_Video || mEmMeetEditType == EmMeetEditType.Book_Room) {
			// Booking types add duration hours: 1.5 gives 5400000 ms, so a 10:15 start ends at
			// 11:45.
			datetime[1] = TimeUtils.formatMilliseconds(timeLong + (long) (duration * 3600000),
					"yyyy-MM-dd HH:mm");
		} else {
			datetime[1] = TimeUtils.formatMilliseconds(timeLong + mInterval, "yyyy-MM-dd HH:mm");
		}
		return datetime;
	}

	private void setDateView(TextView dateView) {
		if (dateView == null) {
			return;
		}

		if (mCurrCalendar == null) {
			mCurrCalendar = Calendar.getInstance();
			mCurrCalendar.setTimeInMillis(TruetouchGlobal.getServerTime());
		}

		if (mEmMeetEditType == null) {
			mCurrCalendar.setTimeInMillis(TruetouchGlobal.getServerTime());
		}

		int hourOfDay = mCurrCalendar.get(Calendar.HOUR_OF_DAY);
		int minute = mCurrCalendar.get(Calendar.MINUTE);

		// Same quarter-hour rounding as computQueryDateTime, with ":00" seconds added to match the
		// mCurrQueryTime format.
		int remainder = minute % 15;
		if (remainder != 0) {
			minute += (15 - remainder);
		}

		if (minute == 60) {
			hourOfDay += 1;
			minute = 0;
		}

		StringBuffer sf = new StringBuffer();
		String dateStr = TimeUtils.formatMilliseconds(mCurrCalendar.getTimeInMillis(), "yyyy-MM-dd");

		sf.append(dateStr).append(" ").append((String.format("%02d", hourOfDay))).append(":")
				.append((String.format("%02d", minute))).append(":").append("00");
		dateView.setText(sf.toString());
	}

	private void setRegionsText(List<MeetRegion> regions) {
		// Null or empty selects the "all" label; otherwise names are joined with "; ", so [A, B]
		// gives "A; B", and null or blank names are skipped.
		if (regions == null || regions.isEmpty()) {
			mRegionddr = getString(R.string.all);
		} else {
			StringBuffer sf = new StringBuffer();
			int size = regions.size();
			for (int i = 0; i < size; i++) {

				MeetRegion mMeetRegion = regions.get(i);
				if (mMeetRegion == null || StringUtils.isNull(mMeetRegion.name)) {
					continue;
				}
				sf.append(mMeetRegion.name);

				if (i != size - 1) {
					sf.append("; ");
				}
			}
			mRegionddr = sf.toString();
		}
	}

	/**
	 * Removes in place every room whose formateFreeTime() is 0 and returns how many were removed;
	 * 5 rooms with 2 zeros leave 3 and return 2.
	 */
	protected int filteUnableRoom(ArrayList<FreeRoom> freeRoom) {
		if (freeRoom != null && !freeRoom.isEmpty()) {
			int allSize = freeRoom.size();
			for (int i = 0; i < freeRoom.size(); i++) {
				if (freeRoom.get(i).formateFreeTime() == 0) {
					freeRoom.remove(i);
					// The index steps back because remove shifts the next element into position i.
					--i;
				}
			}

			return allSize - freeRoom.size();
		}
		return 0;
	}

	private void cancelTimer() {
		if (mTimer == null) {
			return;
		}
		mTimer.cancel();
		// A cancelled Timer cannot schedule again, so the field is cleared and the next caller
		// builds a new one.
		mTimer = null;
	}

	private void lockRoom(List<Integer> idArr, String startTime, String endTime) {
		if (!netWorkIsAvailable()) {
			return;
		}
		if (idArr == null || idArr.isEmpty()) {
			return;
		}
		// Both times pass through MeetingManager.toTimeMillis and are re-formatted as yyyy-MM-dd
		// HH:mm; an empty result aborts before any dialog or request.
		String startTimeFormat = TimeUtils.formatMilliseconds(MeetingManager.toTimeMillis(startTime),
				"yyyy-MM-dd HH:mm");
		String endTimeFormat = TimeUtils.formatMilliseconds(MeetingManager.toTimeMillis(endTime),
				"yyyy-MM-dd HH:mm");
		if (StringUtils.isNULL(startTimeFormat) || StringUtils.isNULL(endTimeFormat)) {
			return;
		}

		setDialogFragment(PcDialogFragmentUtilV4.progressInfoDialog(getSupportFragmentManager().beginTransaction(),
				lockRoomWaitingTag, false, true, null), lockRoomWaitingTag, true);

		// Any query timeout is cancelled and isQuery cleared, so late query results are dropped by
		// appendQueryTmpData.
		cancelTimer();
		isQuery = false;
		mTimer = new Timer();
		// If no reply arrives within computDelayShortTime, the waiting dialog is closed and a
		// timeout toast is shown.
		mTimer.schedule(new TimerTask() {

			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						closeCurrDialogFragment();
						showShortToast(R.string.meeting_lockroom_outtime);
					}
				});
			}
		}, AppGlobal.computDelayShortTime());

		MeetingLibCtrl.mgRestlockRoomsReqJson(idArr, startTimeFormat, endTimeFormat);

	}

	public boolean isLockRoom() {
		// A lock counts as pending only while its waiting dialog shows, so lockRoomSuccessed
		// ignores replies once that dialog is gone, such as after the timeout.
		return isShowingCurrDialog(lockRoomWaitingTag);
	}

	public void lockRoomSuccessed(LockMeetRooms lockMeetRooms) {
		if (!isLockRoom()) {
			return;
		}
		cancelTimer();
		closeCurrDialogFragment();

		// A null result, all rooms failing or a missing meetingFormKey count as occupied rooms.
		if (lockMeetRooms == null || lockMeetRooms.isAllRailure() || StringUtils.isNull(lockMeetRooms.meetingFormKey)) {
			pupErrorDialog(R.string.meeting_room_occupy);
			return;
		}

		// Only the two booking types return the result, as Gson JSON under "LockMeetRooms" with
		// RESULT_OK; other types keep the screen open.
		if (mEmMeetEditType == EmMeetEditType.Book_Video || mEmMeetEditType == EmMeetEditType.Book_Room) {
			Intent mIntent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putString("LockMeetRooms", new Gson().toJson(lockMeetRooms));
			mIntent.putExtras(bundle);
			setResult(RESULT_OK, mIntent);
			finish();
		}
	}

	// 用以多线程之间的交换数据
	public void appendQueryTmpData(boolean reset, String queryStartTime, List<String> regionNameList,
			Map<String, List<FreeRoom>> freeRoomMap) {
		// Data is dropped when no query is running or, if a start time is given, when it differs
		// from mCurrQueryTime.
		if (!isQuery) {
			return;
		}

		if (!StringUtils.isNull(queryStartTime)) {
			if (!StringUtils.equals(queryStartTime, mCurrQueryTime)) {
				return;
			}
		}

		if (reset) {
			mTempQueryFreeRoomMap.clear();
			mTempQueryRegionNameList.clear();
		}

		if (regionNameList == null || regionNameList.isEmpty() || freeRoomMap == null || freeRoomMap.isEmpty()) {
			return;
		}

		mTempQueryRegionNameList.addAll(regionNameList);

		// Region names are made unique through a HashSet, which loses their order;
		// refreshFreeRoomList sorts them again.
		mTempQueryRegionNameList = new ArrayList<String>(new HashSet<String>(mTempQueryRegionNameList));

		for (String regionName : regionNameList) {
			List<FreeRoom> currFrees = freeRoomMap.get(regionName);
			if (currFrees == null || currFrees.isEmpty()) {
				continue;
			}

			// The incoming list gets the buffered rooms appended and then replaces the entry:
			// buffered A:[r1] plus incoming A:[r2] gives A:[r2, r1].
			List<FreeRoom> bufferFreeRooms = mTempQueryFreeRoomMap.get(regionName);
			if (bufferFreeRooms != null && !bufferFreeRooms.isEmpty()) {
				currFrees.addAll(bufferFreeRooms);
			}

			mTempQueryFreeRoomMap.put(regionName, currFrees);
		}

	}

	public boolean isQuery() {
		return isQuery;
	}

	/**
	 * Ends the current query, with the same staleness check as appendQueryTmpData, then stops the
	 * timeout and closes dialogs.
	 */
	public void stopQuery(String queryStartTime) {
		if (!isQuery) {
			return;
		}

		if (!StringUtils.isNull(queryStartTime)) {
			if (!StringUtils.equals(queryStartTime, mCurrQueryTime)) {
				return;
			}
		}

		isQuery = false;
		cancelTimer();
		dismissAllDialogFragment();
	}

	/**
	 * @param queryStartTime
	 */
	public void refreshFreeRoomList(String queryStartTime) {
		// An empty start time skips the check; a mismatched one leaves the list untouched.
		if (!StringUtils.isNull(queryStartTime)) {
			if (!StringUtils.equals(queryStartTime, mCurrQueryTime)) {
				return;
			}
		}

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (mTempQueryRegionNameList == null || mTempQueryRegionNameList.isEmpty()) {
					mFreeRoomAdapter.resetFreeRooms(null, null);
				} else {
					// Regions sort by pinyin; a comparator exception makes the pair compare equal.
					Collections.sort(mTempQueryRegionNameList, new Comparator<String>() {
						@Override
						public int compare(String lhs, String rhs) {
							try {
								PinyinComparator pinyinComparator = new PinyinComparator(false);
								return pinyinComparator.compare(lhs, rhs);
							} catch (Exception e2) {
								return 0;
							}
						}
					});

					// 排序空闲会议室Map
					Map<Integer, List<FreeRoom>> freeRooms = new HashMap<Integer, List<FreeRoom>>();

					// Sections are keyed by their index in the sorted names, each room list is
					// sorted by FreeRoom's natural order, and a region with no rooms gets an empty
					// section.
					for (int i = 0; i < mTempQueryRegionNameList.size(); i++) {
						String regionName = mTempQueryRegionNameList.get(i);
						List<FreeRoom> currRoomList = mTempQueryFreeRoomMap.get(regionName);
						if (currRoomList != null) {
							freeRooms.put(i, currRoomList);
							Collections.sort(currRoomList);
						} else {
							freeRooms.put(i, new ArrayList<FreeRoom>());
						}
					}
					mFreeRoomAdapter.resetFreeRooms(mTempQueryRegionNameList, freeRooms);
				}

				mFreeRoomAdapter.notifyDataSetChanged();
				mListView.setSelection(0);
				if (!mFreeRoomAdapter.isEmpty()) {
					mEmptyView.hideEmptyView();
				} else {
					mEmptyView.showEmptyView();
				}
				// The button state is rebuilt from the adapter, so selections that survive the new
				// data stay counted.
				if (!mFreeRoomAdapter.isEmpty() && mFreeRoomAdapter.getSelectedCount() > 0) {
					mSelectBtn.setEnabled(true);
					mSelectBtn.setText(getString(R.string.ok_arg1, mFreeRoomAdapter.getSelectedCount()));
				} else {
					mSelectBtn.setEnabled(false);
					mSelectBtn.setText(getString(R.string.ok_arg1, 0));
				}

			}
		});
	}

	@Override
	protected void onDestroy() {
		// The timer is stopped so that no task posts work to a destroyed activity.
		cancelTimer();
		super.onDestroy();
	}

	@Override
	public void finish() {
		super.finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results other than RESULT_OK are ignored and no new query starts.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case QueryRegionsrequestCode: {

			// With no extras the filter is cleared and the region label set to an empty string;
			// otherwise ids and the "result" JSON replace it, and a null JSON parses to null,
			// which setRegionsText shows as "all".
			mRegions = null;
			if (data == null || data.getExtras() == null) {
				mRegionddr = "";
			} else {
				mRegions = data.getExtras().getIntArray("ids");

				String result = data.getExtras().getString("result");

				List<MeetRegion> checkItems = new Gson().fromJson(result, new TypeToken<List<MeetRegion>>() {
				}.getType());
				setRegionsText(checkItems);
			}
			// Each accepted region result triggers a fresh query with the waiting dialog.
			queryFreeRooms(true);
		}
			break;

		default:
			break;
		}
	}
}
