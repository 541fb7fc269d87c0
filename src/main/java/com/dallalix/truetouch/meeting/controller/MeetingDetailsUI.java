/*
 * Displays one booked meeting's details: subject, organizer, time, rooms, brief, members, a
 * calendar-sync toggle and a join or convene button. onCreate reads the meeting id from the
 * extras, and onPostCreate starts a background info request; replies come back through public
 * callbacks. Those callbacks ignore any meeting id other than the one shown, store the data in
 * fields and redraw through updateComponentValue on the UI thread. mMeetingdetails must arrive
 * first, because member batches, status changes and feedback are all dropped while it is null. One
 * Timer is shared by the waiting-dialog timeout and the cancel timeout.
 */
package com.dallalix.truetouch.meeting.controller;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import com.app.dialog.iosstyle.IosNormalDialogFragment;
import com.google.gson.Gson;
import com.dallalix.kdv.mt.mtapi.bean.TMTVideoConferenceInfo;
import com.dallalix.kdv.mt.mtapi.constant.EmParticipatResponse;
import com.dallalix.kdv.mt.mtapi.manager.MeetingLibCtrl;
import com.dallalix.kdv.mt.mtapi.manager.RmtContactLibCtrl;
import com.dallalix.truetouch.account.manager.Jid2MoidManager;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TTPermissionApply;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.app.TruetouchGlobal;
import com.dallalix.truetouch.contact.bean.Contact;
import com.dallalix.truetouch.contact.dao.ContactDao;
import com.dallalix.truetouch.contact.invite.bundle.InvitebundleBean;
import com.dallalix.truetouch.contact.manager.ContactManger;
import com.dallalix.truetouch.content.ClientAccountInformation;
import com.dallalix.truetouch.login.model.ConfServerManager;
import com.dallalix.truetouch.main.SlidingMenuManager;
import com.dallalix.truetouch.meeting.bean.MeetingPerson;
import com.dallalix.truetouch.meeting.bean.MeetingRoom;
import com.dallalix.truetouch.meeting.bean.Meetingdetails;
import com.dallalix.truetouch.meeting.bean.RegularMeeting;
import com.dallalix.truetouch.meeting.constant.EmMeetingStatus;
import com.dallalix.truetouch.meeting.dao.MeetingPersonDao;
import com.dallalix.truetouch.meeting.manager.CalendarProviderManager;
import com.dallalix.truetouch.meeting.manager.MeetingConstant;
import com.dallalix.truetouch.meeting.manager.MeetingManager;
import com.dallalix.truetouch.organization.bean.MemberInfo;
import com.dallalix.truetouch.organization.dao.MemberInfoDao;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.bean.VConf;
import com.dallalix.truetouch.vconf.bean.VConfCreateParam;
import com.dallalix.truetouch.vconf.constant.EmVConfJoinType;
import com.dallalix.truetouch.vconf.dao.VConfDao;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.pc.app.dialog.modle.PcEmDialogType;
import com.pc.app.view.ioc.IocView;
import com.pc.utils.StringUtils;
import com.pc.utils.android.sys.ActivityUtils;
import com.pc.utils.dialog.PcDialogFragmentUtilV4;
import com.pc.utils.gson.GSonListStringLibs;
import com.pc.utils.imgs.ImageUtil;
import com.pc.utils.network.NetWorkUtils;
import com.pc.utils.time.TimeUtils;
import com.pc.utils.toast.PcToastUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

/**
 * The View.OnClickListener interface is implemented with an empty onClick, so every row and button
 * below gets its own listener in registerListeners.
 */
public class MeetingDetailsUI extends AbsMeetingActivity implements OnClickListener {

	@IocView(id = R.id.iv_topbar_left)
	private ImageView mIvBack;
	@IocView(id = R.id.tv_topbar_center)
	private TextView mTvTitle;
	@IocView(id = R.id.iv_topbar_right)
	private ImageView mIvRefresh;
	@IocView(id = R.id.tv_meeting_name)
	private TextView mSubjectTextView;
	@IocView(id = R.id.tv_meeting_organizor)
	private TextView mOrganizorTextView;
	@IocView(id = R.id.tv_meeting_summary)
	private TextView mBriefTextView;
	@IocView(id = R.id.tv_meeting_room)
	private TextView mRoomTextView;
	@IocView(id = R.id.tv_meeting_number)
	private TextView mTvMeetingNumber;
	@IocView(id = R.id.tb_sync_calendar)
	private ToggleButton mtbSyncCalendar;
	@IocView(id = R.id.cl_meeting_number)
	private ConstraintLayout mClMeetingNum;
	@IocView(id = R.id.cl_sync_calendar)
	private ConstraintLayout mClSyncClaender;
	@IocView(id = R.id.btn_convoke_or_join_meeting)
	private Button mBtnMeeting;

	//存一份新建会议的数据源
	private List<MeetingPerson> oldPersonUpdate;
	/**
	 * Rooms as delivered with the info reply; when this is null or empty, the room row and
	 * setRoomTextView fall back to mMeetingdetails.getRooms().
	 */
	private List<MeetingRoom> mMeetingRooms;
	/**
	 * Created in onPostCreate before any reply can arrive. Member batches are merged into it,
	 * invite results replace it, and setupPersonParticipaints draws it.
	 */
	private List<MeetingPerson> mMeetpersonlist;
	/**
	 * Null until updateMeetingDetailsView accepts a reply with a matching id; almost every handler
	 * returns early while it is null.
	 */
	private Meetingdetails mMeetingdetails;
	/**
	 * The current user's member entry; the feedback callbacks write the participation type and
	 * status into it.
	 */
	private MeetingPerson mPersonMe;
	/**
	 * Kept only so it can be handed back unchanged to MeetingManager.modifyMeeting.
	 */
	private TMTVideoConferenceInfo mVideoConfInfo;

	/**
	 * Set just before the request thread starts and cleared by the reply or by a network failure,
	 * so at most one info request is in flight.
	 */
	private boolean isQuerying;

	/**
	 * The organizer's moid from the last reply; confPersonSort uses it to move the organizer to
	 * the front of the member list.
	 */
	private String mMoid;

	private String mNickName;

	/**
	 * Cached result of the last isOrganizer call; getOrganizerJid reads this cache rather than
	 * recomputing it.
	 */
	private boolean isMeForOrganizer;
	private boolean isBeingStartMeeting;
	private boolean isBeingFeedMeeting;
	/**
	 * Extra "meetingId", default 0; with 0 the screen finishes in onCreate.
	 */
	private int mMeetingId;
	private boolean isRegularMeeting; // 是否是例行会议？"true 是":"false 否"
	/**
	 * Extra "regularId", default -1; setRegularInfo only keeps a RegularMeeting whose id equals
	 * this value.
	 */
	private int mRegularId;
	/**
	 * When true and mRegularMeeting is set, the time text, the subject, organizer and brief texts,
	 * the organizer check and editability read mRegularMeeting instead of mMeetingdetails.
	 */
	private boolean isShowRegularDetails;

	private RegularMeeting mRegularMeeting;
	private String mRegularMeetingTime;
	/**
	 * The one pending Timer. visibleRefreshBtn and cancelMeetingProgressDialog each call
	 * cancelTimer before scheduling, so starting one timeout discards the other.
	 */
	private Timer mTimer;

	// 修改前的主题和简介，修改失败时用于还原
	private String mPreMoidfySubject;
	/**
	 * The brief as it was before an edit was sent; UpdateMoidfyBrief restores it if the change
	 * fails.
	 */
	private String meetbrief;
	private String mOlderSubject;

	/**
	 * These flags are one-shot. Each is set when the matching change is sent, and the result
	 * handler clears it, so only the first result for that change is acted on.
	 */
	private boolean isMoidfySubject;
	private boolean isMoidfyPersion;
	private boolean isMoidfybrief;
	//修改会议文本和修改会议成员状态下的索引
	private int isSubjectMembers;

	/**
	 * Request codes for the editor screens that onActivityResult switches on.
	 */
	private final int subjectRequestCode = 530;
	private final int briefRequestCode = 531;

	private final int joinmembersRequstCode = 532;
	/**
	 * Moids from the last invite result; they are written into the details only when a member
	 * change succeeds.
	 */
	private List<String> personMoids;

	/**
	 * Used as the fragment tag for every dialog opened here, so isShowingCurrDialog(TAG) and
	 * closeCurrDialogFragment act on the same dialog.
	 */
	public final String TAG = "MeetingdetailsUIDialog";

	/**
	 * Closes any dialog shown under TAG, then checks only the network (the first joinCheck flag)
	 * before asking the server to start the meeting by its id.
	 */
	private OnClickListener startMeetingLitener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (isShowingCurrDialog(TAG))
				closeCurrDialogFragment();

			if (!joinCheck(true, false, false, false)) {
				return;
			}
			MeetingLibCtrl.mgRestStartMeetingReq(mMeetingdetails.getMeetingId());
		}
	};

	/**
	 * Unlike deletemeeting below, this goes through the bottom confirmation popup before any
	 * delete request is sent.
	 */
	private OnClickListener deleteMeetingListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (isShowingCurrDialog(TAG))
				closeCurrDialogFragment();

			if (!joinCheck(true, false, false, false)) {
				return;
			}
			confirmCancelMeeting(mMeetingdetails.getMeetingId());
		}
	};

	private OnClickListener deletemeeting = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (isShowingCurrDialog(TAG))
				closeCurrDialogFragment();

			if (!joinCheck(true, false, false, false)) {
				return;
			}
			// The progress dialog sets isCancelMeeting before the request goes out; without that
			// flag cancelMeetingSuccess would ignore the reply.
			cancelMeetingProgressDialog();
			MeetingLibCtrl.mgRestDeleteMeetingReq(mMeetingdetails.getMeetingId());
		}
	};

	private OnClickListener cancel = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (isShowingCurrDialog(TAG))
				closeCurrDialogFragment();
		}
	};

	private OnClickListener endMeetingLitener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (isShowingCurrDialog(TAG))
				closeCurrDialogFragment();

			if (!joinCheck(true, false, false, false)) {
				return;
			}
			confirmEndMeeting(mMeetingdetails.getMeetingId());
		}
	};

	/**
	 * Joins with audio only. The checks run from cheapest to most costly: a usable status, the end
	 * time not yet passed, an E164 number present, then network, conference server and, when a
	 * conference is already running, whether another can be joined.
	 */
	private OnClickListener audiotAttendmeetingListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			closeCurrDialogFragment();
			if (mMeetingdetails == null)
				return;

			if (!EmMeetingStatus.getType(mMeetingdetails.getStatus()).isAvilableStatus()) {
				PcToastUtil.Instance().showCustomShortToast(R.string.meeting_is_not_exist);
				return;
			}

			if (MeetingManager.judgeOver4Endtime(mMeetingdetails.getEndTime(), System.currentTimeMillis())) {
				PcToastUtil.Instance().showCustomShortToast(R.string.meeting_is_not_exist);
				return;
			}

			if (mMeetingdetails.getVmeeting() == null || StringUtils.isNull(mMeetingdetails.getVmeeting().getE164())) {
				showShortToast(getString(R.string.meeting_e164_empty));
				return;
			}

			if (!joinCheck(true, true, true, false)) {
				return;
			}

			// A conference record already stored for this E164 is reused; otherwise a minimal one
			// is built from the subject and the number.
			VConf vconf = new VConfDao().queryByE164(mMeetingdetails.getVmeeting().getE164());
			if (vconf == null) {
				vconf = new VConf();
				vconf.achConfName = mMeetingdetails.subject;
				vconf.achConfE164 = mMeetingdetails.getVmeeting().getE164();
			}
			VConferenceManager.joinVConfWay(vconf, EmVConfJoinType.audio, false);
		}
	};

	/**
	 * Same sequence of checks as the audio listener above, but it joins with
	 * EmVConfJoinType.video.
	 */
	private OnClickListener videoAttendmeetingListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			closeCurrDialogFragment();
			if (mMeetingdetails == null)
				return;

			if (!EmMeetingStatus.getType(mMeetingdetails.getStatus()).isAvilableStatus()) {
				PcToastUtil.Instance().showCustomShortToast(R.string.meeting_is_not_exist);
				return;
			}

			if (MeetingManager.judgeOver4Endtime(mMeetingdetails.getEndTime(), System.currentTimeMillis())) {
				PcToastUtil.Instance().showCustomShortToast(R.string.meeting_is_not_exist);
				return;
			}

			if (mMeetingdetails.getVmeeting() == null || StringUtils.isNull(mMeetingdetails.getVmeeting().getE164())) {
				showShortToast(getString(R.string.meeting_e164_empty));
				return;
			}

			if (!joinCheck(true, true, true, false)) {
				return;
			}

			VConf vconf = new VConfDao().queryByE164(mMeetingdetails.getVmeeting().getE164());
			if (vconf == null) {
				vconf = new VConf();
				vconf.achConfE164 = mMeetingdetails.getVmeeting().getE164();
				vconf.achConfName = mMeetingdetails.subject;
			}
			VConferenceManager.joinVConfWay(vconf, EmVConfJoinType.video, false);
		}
	};

	private OnClickListener cancelLitener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			closeCurrDialogFragment();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initExtras();
		if (mMeetingId == 0) {
			finish();
			return;
		}
		setContentView(R.layout.skywalker_meeting_detail_layout);
	}

	@Override
	public void initExtras() {
		super.initExtras();
		Bundle extras = getExtra();
		if (extras == null)
			return;

		mMeetingId = extras.getInt("meetingId", 0);
		mRegularId = extras.getInt("regularId", -1);
		mRegularMeetingTime = extras.getString("regularMeetingTime");
		isRegularMeeting = extras.getBoolean("isRegularMeeting", false);
		isShowRegularDetails = extras.getBoolean("showRegularDetails", false);
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		// The member list is created before view setup and the query, so member batches that
		// arrive later always find a list to merge into.
		mMeetpersonlist = new ArrayList<MeetingPerson>();
		super.onPostCreate(savedInstanceState);
		onViewCreated();
		queryMeetingInfo();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onViewCreated() {
		findViews();
		initComponentValue();
		registerListeners();
	}

	@Override
	public void findViews() {}

	@Override
	public void initComponentValue() {
		// Both the success and the failed layouts start hidden; updateComponentValue shows one of
		// them once a reply or a status change arrives.
		mTvTitle.setText(R.string.skywalker_meeting_detail);
		visibleRefreshBtn(true, false);
		visibleSuccessLayout(false, false);
	}

	@Override
	public void registerListeners() {
		super.registerListeners();

		// Opens the brief in read-only mode, and only when there is a brief to show.
		findViewById(R.id.cl_meeting_summary).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mMeetingdetails == null) {
					return;
				}
				if(StringUtils.isNull(mMeetingdetails.brief)){
					return;
				}
				Bundle bundle = new Bundle();
				bundle.putString("Brief", mMeetingdetails.getBrief());
				bundle.putBoolean("editable",false);
				ActivityUtils.openActivity(MeetingDetailsUI.this, MeetingBriefEditUI.class, bundle, briefRequestCode);
			}
		});

		mIvBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		
		// The organizer's own row does nothing; for anyone else it opens that organizer's contact
		// details by moid.
		findViewById(R.id.cl_meeting_organizor).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						
						if (mMeetingdetails == null) {
							return;
						}
						if(isOrganizer()){
							return;
						}

						String meetingMoid = mMeetingdetails.getOrganizerMoid();
						ContactManger.openDetailsData(MeetingDetailsUI.this, meetingMoid,"", true, false,false,false);
					}
				});

		// Sends the room list as JSON under "MeetRooms"; with no rooms at all the tap is ignored.
		findViewById(R.id.cl_meeting_room).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						if (mMeetingdetails == null) {
							return;
						}
						
						if(mMeetingRooms == null || mMeetingRooms.isEmpty()){
							mMeetingRooms = mMeetingdetails.getRooms();
						}

						if(mMeetingRooms == null || mMeetingRooms.isEmpty()){
							return;
						}
						Intent intent = new Intent(AppGlobal.currActivity(), MeetingRoomsUI.class);
						Bundle bundle = new Bundle();
						bundle.putString("MeetRooms", new Gson().toJson(mMeetingRooms));
						intent.putExtras(bundle);
						ActivityUtils.openActivity(AppGlobal.currActivity(), intent);
					}
				});

		findViewById(R.id.cl_meeting_persons).setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View view) {
						
						// Taps are ignored while member batches are still arriving
						// (isRefreshPersonList), because the list is not yet complete.
						if(mMeetingdetails == null || isRefreshPersonList){
							return;
						}
						
						//如果与会人员为空，则不需要进行点击事件
						if(mMeetpersonlist ==null){
							mMeetpersonlist = new ArrayList<>();
						}
						
						// The list opens if it has members, or if it is empty but the user is the
						// organizer of an editable meeting. Example: a non-organizer with zero
						// members returns here.
						if(!(isEditableForMeetingStatusOrEndTime() && isOrganizer()) && mMeetpersonlist.size() <=0) {
							return;
						}
						
						Bundle bundle = new Bundle();
						if(mMeetingdetails != null) {
							bundle.putString("moids", GSonListStringLibs.toGson(mMeetingdetails.getMembersAll()));
						}

						ActivityUtils.openActivity(AppGlobal.currActivity(), MeetingPersonInvitedListUI.class, bundle);
					}
				});

		// syncEventState swallows exactly one callback, the one caused by setting the toggle from
		// code to match an event that already exists. A failed add shows a prompt and unchecks the
		// toggle, which calls this listener again with false and deletes the event.
		mtbSyncCalendar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
				if (mMeetingdetails == null) {
					return;
				}
				if(syncEventState){
					syncEventState = false;
					return;
				}

				if(isChecked) {
					if (CalendarProviderManager.addEvent(MeetingDetailsUI.this, String.valueOf(mMeetingdetails.getMeetingId()), mMeetingdetails.getSubject(),
							mMeetingdetails.getStartTime(), mMeetingdetails.getEndTime())){
						pupPromptDialogFragment(getString(R.string.skywalker_sync_calendar_success), null);
					}else {
						pupPromptDialogFragment(getString(R.string.skywalker_sync_calendar_fail), null);
						mtbSyncCalendar.setChecked(false);
					}
				}
				else
					CalendarProviderManager.deleteEvent(MeetingDetailsUI.this, String.valueOf(mMeetingdetails.getMeetingId()));
			}
		});

		// Without calendar write permission the ACTION_DOWN is consumed, so the toggle does not
		// flip and the permission request runs instead. All other actions, and any touch once
		// permission is granted, pass through.
		mtbSyncCalendar.setOnTouchListener((view, event) -> {
			if (event.getAction() == MotionEvent.ACTION_DOWN) {
				if (ActivityCompat.checkSelfPermission(MeetingDetailsUI.this, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
					return false;
				} else {
					requestPermission();
					return true;
				}
			} else {
				return false;
			}
		});

		mBtnMeeting.setOnClickListener(v -> JoinOrCreateMeeting());
	}

	/**
	 * Three outcomes. If the end time has passed, a toast is shown and the screen closes. If the
	 * start time is still ahead, a dialog asks whether to convene early. Otherwise the user joins
	 * the conference by its E164 number with video.
	 */
	private void JoinOrCreateMeeting() {
		if (mMeetingdetails == null) {
			return;
		}

		if (MeetingManager.judgeOver4Endtime(mMeetingdetails.getEndTime(), System.currentTimeMillis())) {
			PcToastUtil.Instance().showCustomShortToast(R.string.skywalker_meeting_end);
			finish();
			return;
		}

		if (MeetingManager.isNowBrforeStartTime(mMeetingdetails.getStartTime())) {
			IosNormalDialogFragment newInstance = IosNormalDialogFragment.newInstance("", "是否提前召开预约会议");
			newInstance.setLeftBtnText("取消");
			newInstance.setRightBtnText("确定");
			newInstance.setCancelable(false);
			newInstance.setRightBtnListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					// Convening early creates a new conference flagged isMeetingConvokeInAdvance,
					// carrying the subject as its name and the meeting's E164 number as meetingId.
					if (!VConferenceManager.isAvailableVCconf(true, false, true, false)) {
						return;
					}
					VConfCreateParam param = new VConfCreateParam();
					param.achName = mMeetingdetails.getSubject();
					param.isMeetingConvokeInAdvance = true;
					param.meetingId = mMeetingdetails.getVmeeting().getE164();
					VConferenceManager.createMeetingOpenVideoUI(MeetingDetailsUI.this, param);
				}
			});


			newInstance.show(getSupportFragmentManager(), "Meeting");
		} else {
			if (mMeetingdetails.getVmeeting() == null || StringUtils.isNull(mMeetingdetails.getVmeeting().getE164())) {
				showShortToast(getString(R.string.skywalker_meeting_e164_empty));
				return;
			}
			VConf vconf = new VConfDao().queryByE164(mMeetingdetails.getVmeeting()
					.getE164());
			if (vconf == null) {
				vconf = new VConf();
				vconf.achConfE164 = mMeetingdetails.getVmeeting().getE164();
				vconf.achConfName = mMeetingdetails.subject;
			}
			// Unlike the dialog listeners above, this path joins with the third argument true and
			// runs no network or server check first.
			VConferenceManager.joinVConfWay(vconf, EmVConfJoinType.video, true);
		}
	}

	/**
	 * Once permission is granted and the event already exists, syncEventState is raised so the
	 * setChecked(true) that follows does not add a second event. If the event does not exist, that
	 * same setChecked(true) adds it through the toggle listener.
	 */
	private void requestPermission() {
		TTPermissionApply.applyCalendar(MeetingDetailsUI.this, new TTPermissionApply.PermissionApply() {
			@Override
			public void isPermission(boolean isPermission) {
				if (isPermission) {
					if (CalendarProviderManager.isSyncEvent(MeetingDetailsUI.this, String.valueOf(mMeetingdetails.getMeetingId()),
							mMeetingdetails.getSubject(), mMeetingdetails.getStartTime(), mMeetingdetails.getEndTime())) {
						syncEventState = true;
					}
					mtbSyncCalendar.setChecked(true);
				}
			}
		});
	}

	/**
	 * The two layouts are set on their own, so passing false, false hides both, as
	 * initComponentValue does.
	 */
	private void visibleSuccessLayout(boolean visibleSuccessedLayout, boolean visibleFailedLayout) {
		View failedLayout = findViewById(R.id.failed_layout);
		findViewById(R.id.success_layout).setVisibility(visibleSuccessedLayout ? View.VISIBLE : View.GONE);
		failedLayout.setVisibility(visibleFailedLayout ? View.VISIBLE : View.GONE);
	}

	/**
	 * With visibleProgressBar true, it shows the reading dialog (unless a waiting dialog is
	 * already up) and schedules dismissal of all dialog fragments after
	 * AppGlobal.computLongDelayTime(). With false, it cancels that timer and dismisses all dialogs
	 * at once. The work is posted to the UI thread, so any thread may call this.
	 */
	private void visibleRefreshBtn(final boolean visibleRefreshBtn, final boolean visibleProgressBar) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				if (visibleProgressBar) {
					if (isShowWaitingDialog())
						return;

					pupWaitingDialog(getResources().getString(R.string.reading));
					cancelTimer();
					mTimer = new Timer();
					mTimer.schedule(new TimerTask() {

						@Override
						public void run() {
							runOnUiThread(new Runnable() {
								@Override
								public void run() {
									dismissAllDialogFragment();
								}
							});
						}
					}, AppGlobal.computLongDelayTime());
				} else {

					cancelTimer();
					dismissAllDialogFragment();
				}
			}
		});
	}

	private void queryMeetingInfo() {
		queryMeetingInfo(true);
	}

	/**
	 * The network check runs only when showUnavailableInfo is true. The waiting dialog appears
	 * even if a query is already running; the isQuerying guard only stops a second request. The
	 * request is sent on a new thread, and its reply comes back through updateMeetingDetailsView.
	 */
	private void queryMeetingInfo(boolean showUnavailableInfo) {
		if (showUnavailableInfo && !netWorkIsAvailable(false)) {

			isQuerying = false;
			showShortToast(R.string.network_fail);
			return;
		}

		visibleRefreshBtn(false, true);

		if (isQuerying)
			return;

		isQuerying = true;
		new Thread(new Runnable() {

			@Override
			public void run() {
				MeetingLibCtrl.mgRestGetMeetingInfoReq(mMeetingId);
			}
		}).start();
	}

	/**
	 * <p>
	 * Title: setupPersonParticipaints
	 * </p>
	 * <p>
	 * Description: 人员列表显示
	 * </p>
	 *
	 * @param persons
	 */
	public void setupPersonParticipaints(List<MeetingPerson> persons) {

		// Fills the fixed child slots of the member layout in order, skipping children that have
		// no name or head view. Example: with 3 persons and 5 usable slots, slots 0 to 2 are
		// filled and slots 3 and 4 become INVISIBLE, not GONE, so the layout keeps its size.
		int meetingPersonCount = (persons != null && !persons.isEmpty()) ? persons.size() : 0;
		ConstraintLayout layout = (ConstraintLayout) findViewById(R.id.cl_meeting_persons_list);
		TextView tvPersonCount = (TextView) findViewById(R.id.tv_meeting_persons);
		if (persons != null && !persons.isEmpty()) {

			tvPersonCount.setText(getString(R.string.skywalker_meeting_person_looking, meetingPersonCount + ""));
			layout.setVisibility(View.VISIBLE);
		} else {

			tvPersonCount.setText(R.string.skywalker_meeting_null);
			layout.setVisibility(View.GONE);
		}

		// Sorting puts the organizer first, so the organizer takes the first slot.
		persons = confPersonSort(persons, mMoid);
		int count = layout.getChildCount();

		for (int i = 0, j = 0; i < count; i++) {

			View view = layout.getChildAt(i);
			if (view == null)
				continue;

			TextView tvName = (TextView) view.findViewById(R.id.name);
			ImageView ivHead = (ImageView) view.findViewById(R.id.head);
			if (ivHead == null || tvName == null)
				continue;

			if (j >= meetingPersonCount) {
				view.setVisibility(View.INVISIBLE);
				continue;
			}

			MeetingPerson person = persons.get(j);
			if (person == null)
				continue;

			j++;
			view.setVisibility(View.VISIBLE);
			// The current user is matched by moid or by E164 and always shown with their own
			// portrait and nickname, whatever the member record says.
			String me = new ClientAccountInformation().getMoid();
			String meEnt = new ClientAccountInformation().getE164();
			String moid = person.getMoid();
			String name = person.getDisplayName();
			Bitmap bmp;
			if ((StringUtils.equals(moid, me)) || (StringUtils.equals(moid, meEnt))) {

				bmp = ImageUtil.createCircleBimap(TruetouchApplication.getApplication().getMyPortrait());
				name = TruetouchApplication.getApplication().getNickname();
			} else {

				// When the contacts have no entry by moid, the stored value may really be an E164
				// number. The code looks it up in contacts by E164, then in member info by E164,
				// and swaps in the real moid and name so the avatar lookup uses a moid.
				if (new ContactDao().queryByMoId(person.getMoid()) == null) {

					Contact contact = new ContactDao().queryByE164(person.getMoid());
					if (contact != null) {

						moid = contact.getMoId(); // 通讯录里moid是正确的，这里用e164重新获取moid
						name = contact.getName(true);
					} else if (new MemberInfoDao().queryByMoId(moid) == null) {

						MemberInfo imMan = new MemberInfoDao().queryByE164(moid);
						if (imMan != null) {

							moid = imMan.getMoId();
							name = imMan.getDisplayName();
						}
					}
				}
				bmp = ContactManger.getHeadDrawableByMoid(moid, false, false);
			}
			ivHead.setBackground(null);
			if (bmp != null)
				ivHead.setImageBitmap(bmp);
			else
				ivHead.setImageResource(R.drawable.head_default_online);

			tvName.setText(name);
			tvName.setTextColor(getResources().getColor(R.color.skywalker_black_00_70));
		}
	}

	/**
	 * 使用当前的与会人员列表刷新显示
	 */
	public void setupPersonParticipaints() {

		// An empty or null list leaves the last drawing on screen, unlike
		// setupPersonParticipaints(list), which shows the empty placeholder.
		if(mMeetpersonlist !=null && !mMeetpersonlist.isEmpty()) {
			setupPersonParticipaints(mMeetpersonlist);
		}
	}

	public void updateMeetingDetailsView(final Meetingdetails details, final List<MeetingRoom> rooms, final TMTVideoConferenceInfo info) {

		// A reply for another meeting id is dropped. Otherwise the fields are stored on the
		// calling thread, and only the redraw is posted to the UI thread.
		if (details == null)
			return;

		if (mMeetingId != details.getMeetingId()) // 不是当前请求返回
			return;

		mVideoConfInfo = info;
		isQuerying = false;
		mMeetingdetails = details;
		mMeetingRooms = rooms;
		mMoid = details.getOrganizerMoid();
		mNickName = mMeetingdetails.getDisplayOrganiger();

		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				updateComponentValue();
			}
		});
	}

	//分包，获取与会人员时会出现多人重复与抖动
	private boolean isRefreshPersonList;

	/**
	 * @param meetingId
	 * @param personMe
	 * @param modIds
	 * @param msgPersonlist
	 * @description 与会者通知，先用新的单独接口获取与会人员之后，此接口再与会人员做剔除重复数据
	 */
	public synchronized void updateMeetingdetailsPersons(final int meetingId, final MeetingPerson personMe, final List<String> modIds, final List<MeetingPerson> msgPersonlist) {
		// synchronized, so concurrent batches merge one at a time. Batches that arrive before the
		// details, or that belong to another meeting, are dropped. This method only merges; the
		// screen changes when refreshPersonList runs.
		if (meetingId == 0)
			return;

		if (mMeetingdetails == null)
			return;

		if (meetingId != mMeetingdetails.getMeetingId())
			return;

		if (personMe != null) {

			mPersonMe = personMe;
		}
		//与会单位信息加载之后再加载与会人，这里只确定加载与会人的flag，不涉及任何数据剥别
		isRefreshPersonList = true;

		if (msgPersonlist != null && !msgPersonlist.isEmpty()) {

			//添加之前先更新人员moidlist
			if (mMeetingdetails != null) {
				// The batch's moids are appended to the details before the persons are merged, so
				// the moid string that the invite list reads covers every batch received so far.
				mMeetingdetails.appendPersonMoidsStr(modIds);
			}
			//在已经存在的人员数据上，添加获取到的人员列表，可能有重复，合并后要做筛选
			mMeetpersonlist.addAll(msgPersonlist);
			if (mMeetpersonlist != null && !mMeetpersonlist.isEmpty()) {

				// Removes duplicates in order, keeping the first occurrence as judged by
				// MeetingPerson's equals and hashCode. Example: [A, B] plus a batch [B, C] gives
				// [A, B, B, C], which becomes [A, B, C].
				Set primarySet = new HashSet();
				List<MeetingPerson> primaryPerson = new ArrayList<MeetingPerson>();
				for (MeetingPerson person : mMeetpersonlist) {
					//添加没有重复的人员信息
					if (primarySet.add(person))
						primaryPerson.add(person);
				}
				//添加对象前先将原有数据剔除
				mMeetpersonlist.clear();
				//添加剔除后的结果集
				mMeetpersonlist.addAll(primaryPerson);
			}
		}
	}

	/**
	 * 刷新界面数据，必须走UIthrend
	 */
	public void refreshPersonList() {
		// Clears the still-loading flag that blocks taps on the member row, then redraws the
		// merged list on the UI thread.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				isRefreshPersonList = false;
				setupPersonParticipaints(mMeetpersonlist);
			}
		});
	}

	//组织者置顶排序
	private List<MeetingPerson> confPersonSort(List<MeetingPerson> confPersons, String organiger) {

		// A stable partition. Example: with organizer O, [X, O, Y] becomes [O, X, Y]. A null list
		// or an empty organizer moid returns the same list object unchanged.
		List<MeetingPerson> lists = null;

		if (confPersons == null || organiger == null || StringUtils.isNull(organiger)) {
			lists = confPersons;
		} else {

			List<MeetingPerson> persons = new ArrayList();
			List<MeetingPerson> persons2 = new ArrayList();
			for (MeetingPerson person : confPersons) {

				if (StringUtils.equals(person.getMoid(), organiger))
					persons2.add(person);
				else
					persons.add(person);
			}
			persons2.addAll(persons);
			lists = persons2;
		}
		return lists;
	}

	@Deprecated
	public void updateMeetingdetailsPersons(final int meetingId, final List<String> personMoids) {

		// Replaces the member list with one database lookup per moid, recomputes mPersonMe from
		// the result, and redraws at once.
		if (meetingId == 0)
			return;

		if (mMeetingdetails == null)
			return;

		if (meetingId != mMeetingdetails.getMeetingId())
			return;

		mMeetingdetails.setPersonMoidsStr(personMoids);

		mMeetpersonlist = new ArrayList<MeetingPerson>();
		if (personMoids != null && !personMoids.isEmpty()) {
			for (int i = 0; i < personMoids.size(); i++) {

				String moid = personMoids.get(i);
				MeetingPerson person = new MeetingPersonDao().queryByMoid(moid);
				mMeetpersonlist.add(person);
			}

			mPersonMe = MeetingManager.getPersonMe(mMeetpersonlist);
		}
		setupPersonParticipaints(mMeetpersonlist);
	}

	/**
	 * True from cancelMeetingProgressDialog until either the delete reply or the timeout handles
	 * the result first.
	 */
	private boolean isCancelMeeting;

	public boolean isCancelMeeting() {
		return isCancelMeeting;
	}

	/**
	 * Reached either from the delete response or from the timeout Timer. The isCancelMeeting flag
	 * lets only the first of the two act. On success the meeting list is refreshed and the screen
	 * closes.
	 */
	public void cancelMeetingSuccess(boolean success, String errorDescription) {

		// The timer is cancelled before the flag is tested, so a reply that arrives after the
		// timeout has already acted still stops any pending timer.
		cancelTimer();
		if (!isCancelMeeting)
			return;

		isCancelMeeting = false;
		closeCurrDialogFragment();

		if (success == true) {
			
			// The meeting list is refreshed before the screen closes, so the deleted meeting is
			// gone when the user returns to it.
			SlidingMenuManager.forceRefresh2UpdateMeetingList(false);
			finish();
		} else {

			if (StringUtils.isNull(errorDescription))
				showShortToast(R.string.meeting_cancel_failed);
			else
				showShortToast(errorDescription);
		}
	}

	private void cancelTimer() {

		// Calling this when no timer is pending does nothing, so it can run before any schedule.
		if (mTimer == null)
			return;

		mTimer.cancel();
		mTimer = null;
	}

	/**
	 * Shows a loading dialog under TAG and arms a timeout of AppGlobal.computDelayShortTime(). If
	 * no reply arrives in time, the cancel is reported as failed with the overtime message.
	 */
	private void cancelMeetingProgressDialog() {

		cancelTimer();
		isCancelMeeting = true;
		setDialogFragment(PcDialogFragmentUtilV4.loadDialog(getSupportFragmentManager().beginTransaction(), TAG, ""), TAG, true);

		mTimer = new Timer();
		mTimer.schedule(new TimerTask() {

			@Override
			public void run() {

				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The flag is checked again on the UI thread, because the real reply may
						// have been handled between the timer firing and this runnable running.
						if (!isCancelMeeting)
							return;

						cancelMeetingSuccess(false, getString(R.string.meeting_cancel_overtime));
					}
				});
			}
		}, AppGlobal.computDelayShortTime());
	}

	/**
	 * 是否可以进行编辑操作
	 *
	 * @return
	 */
	private boolean isEditableForMeetingStatusOrEndTime() {

		// Reads the end time and status from the regular meeting when isShowRegularDetails is set,
		// and from the details otherwise. Unknown, expired, unavailable or ended meetings are not
		// editable. A waiting meeting is editable, and so is a started one that isRealMeeting says
		// has not really begun at server time.
		if (mRegularMeeting == null && mMeetingdetails == null)
			return false;

		int status = 0;
		String endTime = "";
		if (isShowRegularDetails) {
			if (mRegularMeeting == null)
				return false;

			endTime = mRegularMeeting.getEndTime();
			status = mRegularMeeting.getStatus();
		} else {
			if (mMeetingdetails == null)
				return false;

			endTime = mMeetingdetails.getEndTime();
			status = mMeetingdetails.getStatus();
		}

		EmMeetingStatus emStatus = EmMeetingStatus.getType(status);
		// 过期会议、废除会议 不可操作
		if (emStatus == null || emStatus.isExpire() || !emStatus.isAvilableStatus() || MeetingManager.judgeOver4Endtime(endTime, System.currentTimeMillis())) {

			return false;
		}

		// 预约中的会议，或已开始但尚未真正召开的会议
		if (emStatus.isStatusWait() || (emStatus.isStatusStart() && (isShowRegularDetails && mRegularMeeting != null
				? !MeetingManager.isRealMeeting(mRegularMeeting, TruetouchGlobal.getServerTime())
				: !MeetingManager.isRealMeeting(mMeetingdetails, TruetouchGlobal.getServerTime())))) {

			return true;
		}

		return false;
	}

	private void getOrganizerJid() {

		if(mMeetingdetails ==null){
			return;
		}
		
		// The cached flag from the last isOrganizer call decides this, so updateComponentValue
		// sets it first.
		if (isMeForOrganizer) {

			mMeetingdetails.organigerJid = TruetouchApplication.getApplication().getLoginJid();
			return;
		}

		// Lookup order: the jid-to-moid mapping, then stored member info. If both miss, an account
		// info request is sent and organigerJid stays empty here; the reply comes back elsewhere.
		mMeetingdetails.organigerJid = new Jid2MoidManager().getJid(mMeetingdetails.getOrganizerMoid());
		if (StringUtils.isNull(mMeetingdetails.organigerJid)) {

			MemberInfoDao memberInfoDao = new MemberInfoDao();
			MemberInfo man = memberInfoDao.queryByMoId(mMeetingdetails.getOrganizerMoid());
			if (man == null) {

				RmtContactLibCtrl.getAccountInfoReq(mMeetingdetails.getOrganizerMoid());
			} else {

				mMeetingdetails.organigerJid = man.jid;
			}
		}
	}

	/**
	 * Refreshes the cached isMeForOrganizer from whichever source isShowRegularDetails selects. If
	 * that source is null, the previous cached value is returned.
	 */
	private boolean isOrganizer() {

		if (isShowRegularDetails) {
			if (mRegularMeeting != null)
				isMeForOrganizer = StringUtils.equals(mRegularMeeting.getCreaterMoid(), TruetouchApplication.getApplication().getMoid());
		} else {

			if (mMeetingdetails != null)
				isMeForOrganizer = StringUtils.equals(mMeetingdetails.getOrganizerMoid(), TruetouchApplication.getApplication().getMoid());
		}
		return isMeForOrganizer;
	}

	private void updateComponentValue() {

		// The failed layout shows only when neither the regular meeting nor the details are
		// present; otherwise the success layout replaces it.
		if (mRegularMeeting == null && mMeetingdetails == null) {

			visibleRefreshBtn(true, false);
			visibleSuccessLayout(false, true);
		} else {

			visibleRefreshBtn(false, false);
			visibleSuccessLayout(true, false);
		}
		setupMeetingTime();
		isMeForOrganizer = isOrganizer();

		if (mRegularMeeting == null && mMeetingdetails == null) {

			mSubjectTextView.setText(R.string.skywalker_meeting_null);
			mOrganizorTextView.setText(R.string.skywalker_meeting_null);
			mBriefTextView.setText(R.string.skywalker_meeting_null);
		} else if (mRegularMeeting != null && isShowRegularDetails) {

			mSubjectTextView.setText(mRegularMeeting.getSubject());
			mOrganizorTextView.setText(mRegularMeeting.getOrganiger());
			mBriefTextView.setText(StringUtils.isNull(mRegularMeeting.getBrief()) ? getString(R.string.skywalker_meeting_null) : mRegularMeeting.getBrief());
		} else {

			if (mMeetingdetails != null) {

				mSubjectTextView.setText(mMeetingdetails.getSubject());
				mOrganizorTextView.setText(mMeetingdetails.getDisplayOrganiger());
				if (mMeetingdetails.getVmeeting() == null)
					mTvMeetingNumber.setText(R.string.skywalker_meeting_null);
				else
					mTvMeetingNumber.setText(mMeetingdetails.getVmeeting().getE164());
				mBriefTextView.setText(StringUtils.isNull(mMeetingdetails.getBrief()) ? getString(R.string.skywalker_meeting_null) : mMeetingdetails.getBrief());
			}
		}

		// The button depends on the details having a virtual meeting. When that is missing the
		// button is hidden, and nothing in this screen shows it again.
		if (mMeetingdetails != null && mMeetingdetails.getVmeeting() != null) {
			String startTime = mMeetingdetails.getStartTime();
			//开始时间未到的会议才能提前召开
			if (MeetingManager.isNowBrforeStartTime(startTime)) {

				//非会议组织者，需要等到预约开始时间前30分钟才可召开
				long st = MeetingConstant.toTimeMillis(startTime);
				long currentTime = TruetouchGlobal.getServerTime();
				//非组织者呈现灰色按键，到达开始时间前30分钟放开限制，供用户点击
				if(isOrganizer()){
					mBtnMeeting.setEnabled(true);
					mBtnMeeting.setText("马上召开");
				}else if(st - currentTime <= 1800000){
					mBtnMeeting.setEnabled(true);
					mBtnMeeting.setText("马上召开");
				} else {
					// The label time is the start time minus 30 minutes. Example: a 10:00 start
					// reads 09:30 followed by the suffix.
					Date date = new Date(TimeUtils.parseDate(startTime, "yyyy-MM-dd HH:mm").getTime() - (1000 * 60 * 30L));
					
					mBtnMeeting.setEnabled(false);
					mBtnMeeting.setText(TimeUtils.longTime2StringTime(date.getTime(), "HH:mm") + "可提前召开");
				}
			} else {
				mBtnMeeting.setEnabled(true);
				//已到开始时间，可以进入会议
				if (VConferenceManager.isCSVConf(mMeetingdetails.getVmeeting().getE164())) {
					mBtnMeeting.setText("返回会议");
				} else {
					mBtnMeeting.setText("加入会议");
				}
			}
		} else {
			mBtnMeeting.setVisibility(View.GONE);
		}

		// These run last because getOrganizerJid reads the isMeForOrganizer cached above.
		getOrganizerJid();
		setRoomTextView();
		updateStatusView();
	}

	/**
	 * Enables the convene button once the start is less than 30 minutes away. It changes only a
	 * button that is still disabled, and posts the change to the button's queue so the call can
	 * come from any thread.
	 */
	public void refreshMeetingButton(){

		if(mMeetingdetails != null && mBtnMeeting != null){
			String startTime = mMeetingdetails.getStartTime();
			if (MeetingManager.isNowBrforeStartTime(startTime)){
				//距开始时间不足30分钟时，召开会议的按钮需要刷新
				long st = MeetingConstant.toTimeMillis(startTime);
				long currentTime = TruetouchGlobal.getServerTime();
				if (st - currentTime < (1000 * 60 * 30L) && !mBtnMeeting.isEnabled()) {

					mBtnMeeting.post(new Runnable() {
						@Override
						public void run() {
							mBtnMeeting.setEnabled(true);
							mBtnMeeting.setText("马上召开");
						}
					});
				}
			}
		}
	}

	private void setupMeetingTime() {

		TextView tvMeetingTime = (TextView) findViewById(R.id.tv_meeting_time);
		if (tvMeetingTime == null)
			return;

		// The regular meeting's schedule text is used only when both isShowRegularDetails and
		// mRegularMeeting are set; otherwise the details' start and end times are used, or the
		// placeholder.
		if (!isShowRegularDetails || mRegularMeeting == null) {

			if (mMeetingdetails != null)
				tvMeetingTime.setText(MeetingManager.getMeetingDateTime(getApplicationContext(), mMeetingdetails.getStartTime(), mMeetingdetails.getEndTime()));
			else
				tvMeetingTime.setText(R.string.skywalker_meeting_null);
		} else {

			tvMeetingTime.setText(MeetingManager.regularMeetingDateTime(getApplication(), mRegularMeeting));
		}
	}

	/**
	 * Joins room names with newlines and skips null or blank names. Example: rooms A and B give
	 * "A\nB". When nothing is left, the placeholder text is shown.
	 */
	private void setRoomTextView() {
		if(mMeetingdetails == null){
			return;
		}
		
		if(mMeetingRooms == null || mMeetingRooms.isEmpty()){
			mMeetingRooms = mMeetingdetails.getRooms();
		}

		String room = "";
		if (mMeetingRooms != null && !mMeetingRooms.isEmpty()) {

			StringBuilder builder = new StringBuilder();
			for (int i = 0; i < mMeetingRooms.size(); i++) {

				MeetingRoom meetingRoom = mMeetingRooms.get(i);
				if (meetingRoom == null || StringUtils.isNull(meetingRoom.getName()))
					continue;

				builder.append(meetingRoom.getName());
				if (i != mMeetingRooms.size() - 1)
					builder.append("\n");
			}
			room = builder.toString();
		}

		if (StringUtils.isNull(room)) {
			mRoomTextView.setText(R.string.skywalker_meeting_null);
		} else {
			mRoomTextView.setText(room);
		}
	}

	private void updateStatusView() {

		if (mMeetingdetails == null)
			return;

		int status = -1;
		String endTime = "";
		if (mMeetingdetails != null) {

			status = mMeetingdetails.getStatus();
			endTime = mMeetingdetails.getEndTime();
		}

		// 待审批、被占用、未通过、已结束、已删除的会议不更新
		if (status == EmMeetingStatus.approval.getValue() || status == EmMeetingStatus.takeup.getValue() || status == EmMeetingStatus.notapproval.getValue() || status == EmMeetingStatus.over.getValue() || status == EmMeetingStatus.del.getValue()) {

			return;
		}

		// 已过结束时间的会议不更新
		if (MeetingManager.judgeOver4Endtime(endTime, TruetouchGlobal.getServerTime())) {

			return;
		}

		// Only one of the two rows becomes visible here: the number row for a meeting that is
		// really in progress, or the calendar-sync row for one that is not.
		if (MeetingManager.isRealMeeting(mMeetingdetails, TruetouchGlobal.getServerTime())) {
			mClMeetingNum.setVisibility(View.VISIBLE);
		} else {

			if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR) == PackageManager.PERMISSION_GRANTED) {
				boolean isSyncEvent = CalendarProviderManager.isSyncEvent(this, String.valueOf(mMeetingdetails.getMeetingId()),
						mMeetingdetails.getSubject(), mMeetingdetails.getStartTime(), mMeetingdetails.getEndTime());
				// If the event already exists, the toggle is switched on from code. syncEventState
				// is raised first so the listener does not add the event a second time.
				if (isSyncEvent && !mtbSyncCalendar.isChecked()) {
					syncEventState = true;
					mtbSyncCalendar.setChecked(isSyncEvent);
				}
			}
			mClSyncClaender.setVisibility(View.VISIBLE);
		}

		// The arrow drawables are removed from rows whose tap does nothing, matching the click
		// handlers: the organizer's own row, an empty brief and a meeting with no rooms.
		if (isOrganizer()) {
			mOrganizorTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

		}

		if (StringUtils.isNull(mMeetingdetails.getBrief())) {
			mBriefTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}

		if (mMeetingdetails.getRooms() == null || mMeetingdetails.getRooms().isEmpty()) {
			mRoomTextView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
		}

	}

	/**
	 * A one-shot flag. When true, the next toggle callback clears it and returns without touching
	 * the calendar.
	 */
	private boolean syncEventState;

	/**
	 * Each flag turns on one check: network, conference server, and, only while a conference is
	 * already running, the conference availability check. The last flag is only passed on to that
	 * availability check.
	 */
	private boolean joinCheck(boolean isNetwork, boolean isServer, boolean isVConfing, boolean isCreateMeeting) {
		if (isNetwork && !NetWorkUtils.isAvailable(MeetingDetailsUI.this)) {
			showShortToast(getString(R.string.network_fail));
			return false;
		}

		if (isServer && !ConfServerManager.isSucceeded()) {
			showShortToast(R.string.vconf_inavilable);
			return false;
		}

		if (isVConfing && VConferenceManager.isCSVConf()) {
			return VConferenceManager.isAvailableVCconf(true, true, true, isCreateMeeting);
		}
		return true;
	}

	/**
	 * A bottom popup built from the items in R.array.meeting_cancel. The first item sends the
	 * delete after the progress dialog is armed, and the second item only closes the popup.
	 */
	private void confirmCancelMeeting(final int meetingId) {

		View.OnClickListener listener1 = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				closeCurrDialogFragment();

				if (!joinCheck(true, false, false, false)) {
					return;
				}
				cancelMeetingProgressDialog();
				MeetingLibCtrl.mgRestDeleteMeetingReq(meetingId);
			}
		};

		View.OnClickListener listener0 = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				closeCurrDialogFragment();
			}
		};

		setDialogFragment(PcDialogFragmentUtilV4.bottomPopupDialogExtras(getSupportFragmentManager().beginTransaction(), TAG, new OnClickListener[] { listener1, listener0 }, null, R.array.meeting_cancel,
				null, new PcEmDialogType[] { PcEmDialogType.normal, PcEmDialogType.cancel }, getString(R.string.confirm_cancel_meeting), ""),
				TAG, true);
	}

	/**
	 * Confirming sends the stop request, marks the quit as intended, refreshes the meeting list
	 * and closes the screen without waiting for any reply.
	 */
	private void confirmEndMeeting(final int meetingId) {
		closeCurrDialogFragment();

		OnClickListener listener1 = new OnClickListener() {

			@Override
			public void onClick(View v) {
				closeCurrDialogFragment();
				MeetingLibCtrl.mGRestStopConferenceReq(meetingId);
				VConferenceManager.mIsQuitAction = true;
				SlidingMenuManager.forceRefresh2UpdateMeetingList(false);
				finish();
			}
		};

		OnClickListener listener0 = new OnClickListener() {
			@Override
			public void onClick(View v) {
				closeCurrDialogFragment();

			}
		};

		setDialogFragment(PcDialogFragmentUtilV4.bottomPopupDialogExtras(getSupportFragmentManager().beginTransaction(), TAG, new OnClickListener[] { listener1, listener0 }, null, R.array.meeting_end,
				null, new PcEmDialogType[] { PcEmDialogType.normal, PcEmDialogType.cancel }, getString(R.string.confirm_end_meeting), ""),
				TAG, true);
	}

	/**
	 * Only stores the regular meeting when its id matches mRegularId; the screen is not redrawn
	 * until the next updateComponentValue.
	 */
	public void setRegularInfo(final RegularMeeting details) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (details.id == mRegularId)
					mRegularMeeting = details;
			}
		});
	}

	/**
	 * The id is checked on the calling thread. The new status is written and the screen redrawn
	 * together on the UI thread.
	 */
	public void updateMeetingStutas(final int meetingId, final int status) {
		if (mMeetingdetails == null)
			return;

		if (mMeetingdetails.getMeetingId() != meetingId)
			return;

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				mMeetingdetails.setStatus(status);
				updateComponentValue();
			}
		});
	}

	/**
	 * Whatever the start time, this ends by setting the status to start.
	 */
	public void updateMeetingStutasToStart(final int meetingId) {
		if (mMeetingdetails == null)
			return;

		if (mMeetingdetails.getMeetingId() != meetingId)
			return;

		boolean isRealMeeting = MeetingManager.isNowBrforeStartTime(mMeetingdetails.getStartTime());
		updateMeetingStutas(meetingId, EmMeetingStatus.start.getValue());
	}

	/**
	 * 立即接入会议，直接显示开始.
	 *
	 * @param meetingId
	 */
	public void updateMeetingStatusToStartNow(final int meetingId) {
		if (mMeetingdetails == null)
			return;

		if (mMeetingdetails.getMeetingId() != meetingId)
			return;

		updateMeetingStutas(meetingId, EmMeetingStatus.start.getValue());
	}

	public void updateMeetingStatusToOver(final int meetingId) {
		if (mMeetingdetails == null)
			return;

		if (mMeetingdetails.getMeetingId() != meetingId)
			return;

		updateMeetingStutas(meetingId, EmMeetingStatus.over.getValue());
	}

	/**
	 * The participation type and status go onto mPersonMe when it is known, and the status also
	 * goes onto the details before the redraw.
	 */
	public void updateMeetingFeedbackStatus(int meetingId, final int participateType, final int participateStatus) {

		if (mMeetingdetails == null)
			return;

		if (mMeetingdetails.getMeetingId() != meetingId)
			return;

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mPersonMe != null) {
					mPersonMe.setParticipateType(participateType);
					mPersonMe.setParticipatedMold(participateStatus);
				}

				mMeetingdetails.setFeedbackStatus(participateStatus);
				updateComponentValue();
			}
		});
	}

	/**
	 * Here meetingId is compared with the details' regular id, and only when the details are
	 * marked as a regular meeting.
	 */
	public void updateRegularMeetingFeedbackStatus(int meetingId, final int participateType, final int participateStatus) {
		if (mMeetingdetails == null)
			return;

		if (!mMeetingdetails.isRegularMeeting() || mMeetingdetails.getRegularId() != meetingId)
			return;

		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (mPersonMe != null) {
					mPersonMe.setParticipateType(participateType);
					mPersonMe.setParticipatedMold(participateStatus);
				}

				mMeetingdetails.setFeedbackStatus(participateStatus);
				updateComponentValue();
			}
		});
	}

	@Override
	public void onClick(View v) {

	}

	private void UpdateMoidfySubject(final int meetingId, boolean isResult, final String errorInfo) {
		// Success needs nothing further because the label already shows the new subject. On
		// failure, the earlier subject is restored only if it was not empty, and a toast shows the
		// server error or a generic message.
		if (isMoidfySubject) {
			isMoidfySubject = false;
		} else {
			return;
		}

		//鉴定是否修改成功
		if (isResult && meetingId != 0) {

		} else {

			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (!StringUtils.isNull(mPreMoidfySubject)) {

						if (mMeetingdetails != null)
							mMeetingdetails.setSubject(mPreMoidfySubject);
						mSubjectTextView.setText(mPreMoidfySubject);
					}

					if (StringUtils.isNull(errorInfo))
						PcToastUtil.Instance().showCustomShortToast(R.string.meeting_modify_failed);
					else
						PcToastUtil.Instance().showCustomShortToast(errorInfo);
				}
			});
		}
	}

	/**
	 * This handler has no one-shot flag. On success, the last invite result becomes the member
	 * list and its moids are stored in the details. On failure, the current list is redrawn and
	 * the error is shown.
	 */
	private void UpdateMoidfyPersion(final int meetingId, boolean isResult, final String errorInfo){

		//鉴定是否修改成功
		if (isResult && meetingId != 0) {
			//人员修改成功时，更新为修改后的人员列表
			if (oldPersonUpdate != null) {
				mMeetpersonlist.clear();
				mMeetpersonlist.addAll(oldPersonUpdate);
				//存储moids
				mMeetingdetails.setPersonMoidsStr(personMoids);
			}
		} else {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					if (mMeetpersonlist != null && !mMeetpersonlist.isEmpty()) {
						setupPersonParticipaints(mMeetpersonlist);
						onEditableChanged();
					}

					if (StringUtils.isNull(errorInfo))
						PcToastUtil.Instance().showCustomShortToast(R.string.meeting_modify_failed);
					else
						PcToastUtil.Instance().showCustomShortToast(errorInfo);
				}
			});
		}
	}

	private void UpdateMoidfyBrief(final int meetingId, boolean is, final String errorInfo) {
		if (isMoidfybrief) {
			isMoidfybrief = false;
		} else {
			return;
		}

		if (is && meetingId != 0) {

		} else {

			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// An empty previous brief is restored as "" on the details and as the
					// placeholder on the label.
					if (!StringUtils.isNull(meetbrief)) {

						if (mMeetingdetails != null)
							mMeetingdetails.setBrief(meetbrief);
						mBriefTextView.setText(meetbrief);
					} else {
						if (mMeetingdetails != null)
							mMeetingdetails.setBrief("");
						mBriefTextView.setText(R.string.skywalker_meeting_null);
					}

					if (StringUtils.isNull(errorInfo))
						PcToastUtil.Instance().showCustomShortToast(R.string.meeting_modify_failed);
					else
						PcToastUtil.Instance().showCustomShortToast(errorInfo);
				}
			});
		}
	}

	/**
	 * 会议修改结果：修改会议主题、人员或者简介失败时，还原并提示
	 */
	public void moidfyMeeting4Successed(final int meetingId, boolean is, final String errorInfo) {

		// An open member-edit screen gets the result first. isSubjectMembers then picks the
		// handler: 0 for subject (also its default value), 1 for members, 2 for brief.
		MeetingPersonEditUI activity = (MeetingPersonEditUI) AppGlobal.getActivity(MeetingPersonEditUI.class);
		if (activity != null) {
			activity.revampResult(meetingId, is, errorInfo);
		}
		switch (isSubjectMembers) {
			case 0:
				UpdateMoidfySubject(meetingId, is, errorInfo);
				break;
			case 1:
				UpdateMoidfyPersion(meetingId, is, errorInfo);
				break;
			case 2:
				UpdateMoidfyBrief(meetingId, is, errorInfo);
				break;
		}
	}

	/**=======================================================================================修改会议详情start*/

	public void onEditableChanged() {}
	/**=======================================================================================修改会议详情end*/

	@Override
	public void onFinish() {
		finish();
	}

	@Override
	public void onBackPressed() {
		// Refreshes the meeting list before going back, so changes made here show up there.
		SlidingMenuManager.forceRefresh2UpdateMeetingList(false);
		super.onBackPressed();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled editor changes nothing.
		if (resultCode == RESULT_CANCELED)
			return;
		switch (requestCode) {
			case subjectRequestCode:
				// The network is checked before the result is read, so an edit made while offline
				// is dropped with a toast.
				if (!NetWorkUtils.isAvailable(getApplicationContext())) {

					showShortToast(getString(R.string.network_fail));
					break;
				}

				if (data == null)
					return;

				String subject = data.getStringExtra("Subject");
				if (mMeetingdetails != null) {

					// The current subject is saved as the restore value. An unchanged subject
					// sends nothing.
					mPreMoidfySubject = mMeetingdetails.getSubject();
					if (StringUtils.equals(mPreMoidfySubject, subject))
						break;
				} else if (mRegularMeeting != null) {

					mPreMoidfySubject = mRegularMeeting.getSubject();
					if (StringUtils.equals(mPreMoidfySubject, subject))
						break;
				}

				// An empty subject only changes the label to the placeholder. The details keep
				// their previous subject when they are passed to modifyMeeting.
				if (StringUtils.isNull(subject))
					mSubjectTextView.setText(R.string.skywalker_meeting_null);
				else {
					mMeetingdetails.setSubject(subject);
					mSubjectTextView.setText(subject);
				}

				// Both flags are set before the request, so the result handler knows which field
				// to restore on failure.
				isMoidfySubject = true;
				isSubjectMembers = 0;
				MeetingManager.modifyMeeting(this, mMeetingdetails, mMeetingRooms, mMeetpersonlist, mVideoConfInfo);

				break;
			case briefRequestCode:

				if (!NetWorkUtils.isAvailable(getApplicationContext())) {

					showShortToast(getString(R.string.network_fail));
					break;
				}

				if (data == null)
					return;
				String briefText = data.getStringExtra("Brief");

				if (mMeetingdetails != null) {

					meetbrief = mMeetingdetails.getBrief();

					if (StringUtils.equals(meetbrief, briefText))
						break;
				} else if (mRegularMeeting != null) {

					meetbrief = mRegularMeeting.getBrief();
					if (StringUtils.equals(meetbrief, briefText))
						break;
				}

				// Unlike the subject, an empty brief is written as "" on the details before the
				// change is sent.
				if (StringUtils.isNull(briefText)) {

					mMeetingdetails.setBrief("");
					mBriefTextView.setText(R.string.skywalker_meeting_null);
				} else {

					mMeetingdetails.setBrief(briefText);
					mBriefTextView.setText(briefText);
				}
				isSubjectMembers = 2;
				isMoidfybrief = true;
				MeetingManager.modifyMeeting(this, mMeetingdetails, mMeetingRooms, mMeetpersonlist, mVideoConfInfo);
				break;
			case joinmembersRequstCode:
				Bundle extras = data.getExtras();
				if ((extras != null) && mMeetingdetails != null) {

					// Contact names and moids are two lists that match by index: entry i of each
					// describes the same invitee.
					List<InvitebundleBean> originContacts = InvitebundleBean.jsonToList(extras.getString("InviteContacts"));

					List<String> contactNames = InvitebundleBean.toNames(originContacts);
					List<String> contactMoids = InvitebundleBean.toMoids(originContacts);

					List<MeetingPerson> oldPerson = new ArrayList<>();
					if (mMeetpersonlist != null) {

						oldPerson.addAll(mMeetpersonlist);
					}

					oldPersonUpdate = new ArrayList<>();
					oldPersonUpdate.clear();
					personMoids = new ArrayList<>();
					personMoids.clear();

					if ((contactMoids != null) && (contactNames != null) && !contactMoids.isEmpty() && !contactNames.isEmpty()) {

						for (int i = 0; i < contactMoids.size(); i++) {

							MeetingPerson person = new MeetingPerson();

							String moid = contactMoids.get(i);
							person.setMoid(moid);
							personMoids.add(contactMoids.get(i));
							String name = contactNames.get(i);
							if (name == null)
								name = "";

							person.setName(name);
							// New invitees start as no-feedback; a matching earlier member passes
							// on its mail, meeting id, feedback and participation type.
							person.setParticipatedMold(EmParticipatResponse.emResponseNoFeedback.ordinal());
							//新的人员，查找是否在原本的数据中
							if (!oldPerson.isEmpty()) {

								try {
									// The match uses MeetingPerson's equals. A person not in the
									// old list makes indexOf return -1, and the exception from
									// get(-1) is swallowed, so that person keeps the defaults set
									// above.
									int index = oldPerson.indexOf(person);
									MeetingPerson oPerson = oldPerson.get(index);

									if (oPerson != null) {

										person.setEntMail(oPerson.getEntMail());

										if (StringUtils.isNull(name))
											person.setName(oPerson.getDisplayName());

										person.setMeetingId(oPerson.getMeetingId());
										person.setParticipatedMold(oPerson.getParticipatedMold());
										person.setParticipateType(oPerson.getParticipateType());
									}
								} catch (Exception e) {
								}
							}

							oldPersonUpdate.add(person);
						}
					}

					//存储moids
					if (mMeetingdetails != null) {

						// The new moids are stored in the details right away, and the member list
						// is replaced and redrawn at once, before any change is confirmed.
						mMeetingdetails.setPersonMoidsStr(contactMoids);
					}
					//存储邀请成员数据源
					if (mMeetpersonlist == null) {
						mMeetpersonlist = new ArrayList<>();
					}
					//从原数据源数据清空之后添加
					mMeetpersonlist.clear();
					mMeetpersonlist.addAll(oldPersonUpdate);

					onEditableChanged();
					setupPersonParticipaints(oldPersonUpdate);
				}
				break;
			default:
				break;
		}
	}
}
