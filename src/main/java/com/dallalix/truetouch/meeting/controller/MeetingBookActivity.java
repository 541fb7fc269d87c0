/*
 * Screen for booking a scheduled video meeting, or for editing one when a meeting id and a
 * conference id arrive as extras. In edit mode, initComponentValue asks WebRtcSurfaceManager for
 * the booked details, and refresh fills the form once the listener fires. In a new booking,
 * initComponentValue fills defaults, but only if the account may hold meetings. The form state is
 * shared across the class in mCalendar, mDuration, mJoinmembers and mConfQuality. Sub-screens
 * report back through onActivityResult by request code. createMeeting validates the form and sends
 * either a WebRTC book or modify request, or a REST add-meeting request that a Timer fails through
 * createMeetingSuccess if no answer comes in time.
 */
package com.dallalix.truetouch.meeting.controller;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.app.dialog.iosstyle.IosTimePickerDialogFragment;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dallalix.kdv.mt.mtapi.manager.MeetingLibCtrl;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.app.TruetouchGlobal;
import com.dallalix.truetouch.contact.invite.constant.EmInviteType;
import com.dallalix.truetouch.contact.invite.manager.InviteContactManager;
import com.dallalix.truetouch.contact.manager.ContactManger;
import com.dallalix.truetouch.content.ClientAccountInformation;
import com.dallalix.truetouch.content.MeetPrefrences;
import com.dallalix.truetouch.login.model.LoginPlatformStateManager;
import com.dallalix.truetouch.meeting.constant.EmMeetEditType;
import com.dallalix.truetouch.mtc.bean.TagAddMeet;
import com.dallalix.truetouch.organization.bean.MemberInfo;
import com.dallalix.truetouch.organization.dao.MemberInfoDao;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.structure.StructureLeaf;
import com.dallalix.truetouch.structure.StructureLeafDao;
import com.dallalix.truetouch.vconf.controller.VConfMeetingQualityUI;
import com.dallalix.truetouch.vconf.webrtc.WebRtcSurfaceManager;
import com.dallalix.truetouch.vconf.webrtc.WebRtcToast;
import com.dallalix.vconf.sdk.webrtc.bean.BookConfInfo;
import com.dallalix.vconf.sdk.webrtc.bean.BookConfInfoDetail;
import com.dallalix.vconf.sdk.webrtc.bean.ParticipantInfo;
import com.pc.app.PcAppStackManager;
import com.pc.app.view.ioc.IocView;
import com.pc.utils.StringUtils;
import com.pc.utils.ValidateUtils;
import com.pc.utils.android.sys.ActivityUtils;
import com.pc.utils.dialog.PcDialogFragmentUtilV4;
import com.pc.utils.gson.GSonListStringLibs;
import com.pc.utils.imgs.ImageUtil;
import com.pc.utils.network.NetWorkUtils;
import com.pc.utils.time.TimeUtils;
import com.pc.utils.toast.PcToastUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**预约会议
 */

public class MeetingBookActivity extends AbsMeetingActivity {

	@IocView(id = R.id.tv_topbar_left)
	private TextView mTvBack;
	@IocView(id = R.id.tv_topbar_center)
	private TextView mTvTile;
	@IocView(id = R.id.tv_topbar_right)
	private TextView mTvOk;
	@IocView(id = R.id.edt_meeting_name)
	private EditText mEdtMeetingName;
	@IocView(id = R.id.tv_meeting_more)
	private TextView mTvMoreSetting;
	@IocView(id = R.id.tb_meeting_short_note)
	private ToggleButton mTbtnShortNote;
	@IocView(id = R.id.tv_meeting_start_time)
	private TextView mTvStartTime;
	@IocView(id = R.id.tv_meeting_persons)
	private TextView mTvPersons;
	@IocView(id = R.id.et_pwd)
	private EditText mEtPassword;
	@IocView(id = R.id.tb_pwd_toggle)
	private ToggleButton mTbtnPassword;
	@IocView(id = R.id.cl_person_list)
	private ConstraintLayout mClPersonList;
	@IocView(id = R.id.cl_meetin_persons)
	private ConstraintLayout mClPersons;
	@IocView(id = R.id.cl_meetin_summary)
	private ConstraintLayout mClSammuray;
	@IocView(id = R.id.cl_meetin_duration)
	private ConstraintLayout mClDuration;
	@IocView(id = R.id.tv_meeting_summary)
	private TextView mTvSammuray;
	@IocView(id = R.id.tv_meeting_duration)
	private TextView mTvDuration;
	@IocView(id = R.id.layout_member1)
	private LinearLayout mLayoutMember1;
	@IocView(id = R.id.layout_member2)
	private LinearLayout mLayoutMember2;
	@IocView(id = R.id.cl_meeting_quality)
	private ConstraintLayout mClQuality;
	@IocView(id = R.id.cl_meeting_start_time)
	private ConstraintLayout mClStartTime;
	@IocView(id = R.id.cl_meeting_short_note)
	private ConstraintLayout mClShortNote;
	@IocView(id = R.id.tv_meeting_quality)
	private TextView mTvQuality;
	@IocView(id = R.id.ll_no_meeting_permission)
	private ConstraintLayout mLLNoMeetPermission;

	/**
	 * Hidden while an existing booking is loading and when the account may not hold meetings.
	 */
	@IocView(id = R.id.ll_meeting_order)
	private LinearLayout mLLMeetOrder;

	/**
	 * Chosen start time. It is created on first use by setMeetingStartTime, computDateTime or
	 * refresh, then read by the time picker, createMeeting and createTagAddMeet.
	 */
	private Calendar mCalendar;

	/**
	 * Participant moids. A new booking starts with the user's own moid; refresh and the invite
	 * result replace the contents.
	 */
	private List<String> mJoinmembers;
	/**
	 * E164 numbers waiting to be turned into moids by getMoidByE164, which empties the list
	 * afterwards.
	 */
	private List<String> mInviteE164sFromTmplt;
	private String myMoid;
	/**
	 * Timeout for the REST add-meeting request; createMeeting cancels any earlier one before
	 * scheduling, so at most one is pending.
	 */
	private Timer mTimer;
	private TagAddMeet mTagAddMeet;
	private final int briefRequestCode = 17;
	private final int joinmembersRequstCode = 34;
	private final int meetingQualityRequstCode = 51;
    /**
     * Indexed by the same position as the R.array.skywalker_conf_quality labels; the chosen entry
     * is sent as videoModel.
     */
    private final int[] CONF_QUALITY_ARR = new int[]{2048, 1024, 256};
    private EmMeetEditType mEmMeetEditType = EmMeetEditType.Book_Video;
    /**
     * Duration in minutes. The default of 240 matches the four-hour label, and showDuration treats
     * 0 as a meeting that ends manually.
     */
    private int mDuration = 240;
    private int mConfQuality;
    private int mConfQualityPos;
    private boolean mMoreVisible;
    /**
     * When both are non-empty the screen edits an existing booking instead of creating one.
     */
    private String meetingId,confId;
    public static final String MEETING_ID = "meetingId";
    public static final String CONF_ID = "confId";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.skywalker_meeting_book_activity);

		// Without extras both ids stay null, which TextUtils.isEmpty treats as empty, so the
		// screen falls through to a new booking.
		Bundle extra = getExtra();
		if (extra != null) {
			meetingId = extra.getString(MEETING_ID,"");
			confId = extra.getString(CONF_ID,"");
		}

		onViewCreated();
	}

	@Override
	public void findViews() {

	}

	@Override
	public void initComponentValue() {
		mTvTile.setText(R.string.skywalker_meeting_order);
		mTvBack.setText(R.string.skywalker_cancel);
		mTvOk.setText(R.string.skywalker_ok);

		if(!TextUtils.isEmpty(meetingId) && !TextUtils.isEmpty(confId)){
            mLLMeetOrder.setVisibility(View.GONE);
			// The waiting dialog stays up until the book-conf listener reports success or failure.
			pupWaitingDialog(getResources().getString(R.string.reading));


			// Kept in a field so onDestroy can unregister it. Success reveals the form and fills
			// it; failure only closes the dialog and leaves the form hidden.
			mOnWebRtcBookConfListener = new WebRtcSurfaceManager.OnWebRtcBookConfListener() {
				@Override
				public void onBook(BookConfInfoDetail bookConfInfoDetail) {
					dismissAllDialogFragment();

                    mLLMeetOrder.setVisibility(View.VISIBLE);
					refresh(bookConfInfoDetail);
				}

				@Override
				public void onFail(int errorCode) {
					dismissAllDialogFragment();
				}
			};

			// The listener is registered before the request is sent, so the reply cannot arrive
			// unheard.
			WebRtcSurfaceManager.getInstance().addOnWebRtcBookConfListener(mOnWebRtcBookConfListener);
			WebRtcSurfaceManager.getInstance().getBookConfInfo(meetingId);
		} else if (new ClientAccountInformation().isEnableMeeting()) {
			mEdtMeetingName.requestFocus();
			String defaultTitle = getString(R.string.skywalker_conf_name_default, new ClientAccountInformation().getNick());
			// Titles are capped at 32 characters; a 40-character default keeps only its first 32.
			if (defaultTitle.length() > 32) {
				defaultTitle = defaultTitle.substring(0, 32);
			}
			mEdtMeetingName.setText(defaultTitle);//会议主题
			mEdtMeetingName.setSelection(defaultTitle.length());

			mJoinmembers = new ArrayList<>();
			mInviteE164sFromTmplt = new ArrayList<>();
			myMoid = new ClientAccountInformation().getMoid();
			// The creator counts as the first participant.
			mJoinmembers.add(myMoid);

			setMeetingStartTime();
			mTvDuration.setText(R.string.skywalker_four_hour);
			// With WebRTC Pro the more-settings toggle is hidden; otherwise quality starts at the
			// default entry.
			if (WebRtcSurfaceManager.isWebRtcPro()) {
				mTvMoreSetting.setVisibility(View.GONE);
			} else {
				setConfDefaultQuality();
			}
			// The first member slot acts as the invite button, not as a participant;
			// listParticipant fills from the second child onward.
			ImageView addMember = mLayoutMember1.findViewById(R.id.head);
			addMember.setImageResource(R.drawable.skywalker_book_add_member);
			TextView nameView = mLayoutMember1.findViewById(R.id.name);
			nameView.setText(R.string.skywalker_invite);
			listParticipant(mJoinmembers);
		} else {
            mLLMeetOrder.setVisibility(View.GONE);
            mLLNoMeetPermission.setVisibility(View.VISIBLE);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Cancelling the timer stops a late timeout from showing a failure dialog after the screen
		// is gone.
		cancelTimer();
		WebRtcSurfaceManager.getInstance().releaseOnWebRtcBookConfListener(mOnWebRtcBookConfListener);
	}

	private WebRtcSurfaceManager.OnWebRtcBookConfListener mOnWebRtcBookConfListener;
	/**
	 * Fills the form from a booked meeting. mCalendar is taken from startTime only if it is still
	 * unset, and setMeetingStartTime then rounds it, so a saved 10:07 start shows as 10:15.
	 */
	private void refresh(BookConfInfoDetail bookConfInfoDetail) {

		mEdtMeetingName.requestFocus();
		String defaultTitle = bookConfInfoDetail.name;
		if (defaultTitle.length() > 32) {
			defaultTitle = defaultTitle.substring(0, 32);
		}
		mEdtMeetingName.setText(defaultTitle);//会议主题
		mEdtMeetingName.setSelection(defaultTitle.length());

		mJoinmembers = new ArrayList<>();
		for (ParticipantInfo participantInfo:bookConfInfoDetail.participants) {
			mJoinmembers.add(participantInfo.account);
		}

		// The default Book_Video edit type keeps computDateTime from resetting this loaded time to
		// now.
		if (mCalendar == null) {
			mCalendar = Calendar.getInstance();
			mCalendar.setTimeInMillis(bookConfInfoDetail.startTime);
		}
		setMeetingStartTime();
		showDuration(bookConfInfoDetail.duration);
		if (WebRtcSurfaceManager.isWebRtcPro()) {
			mTvMoreSetting.setVisibility(View.GONE);
		} else {
			setConfDefaultQuality();
		}
		ImageView addMember = mLayoutMember1.findViewById(R.id.head);
		addMember.setImageResource(R.drawable.skywalker_book_add_member);
		TextView nameView = mLayoutMember1.findViewById(R.id.name);
		nameView.setText(R.string.skywalker_invite);
		listParticipant(mJoinmembers);
	}



	/**
	 * Picks the label from minutes: 0 gives manual end, 45 gives the minutes form, 120 gives the
	 * hours form with 2, and 90 gives hours and minutes with 1 and 30.
	 */
	private void showDuration(int duration) {
		this.mDuration = duration;
		if (mDuration == 0) {
			mTvDuration.setText(R.string.skywalker_meeting_manual_end);
		} else if (mDuration < 60) {
			mTvDuration.setText(getString(R.string.skywalker_book_duration_m, duration));
		} else if (duration % 60 == 0) {
			mTvDuration.setText(getString(R.string.skywalker_book_duration_h, duration / 60));
		} else {
			mTvDuration.setText(getString(R.string.skywalker_book_duration_h_m, duration / 60, mDuration % 60));
		}
	}

	@Override
	public void registerListeners() {
		super.registerListeners();

		// Cancel leaves without saving; OK sends the form through createMeeting.
		mTvBack.setOnClickListener(v -> finish());
		mTvOk.setOnClickListener(v -> createMeeting());

		// Unchecking also clears the field, so createMeeting then sends an empty password.
		mTbtnPassword.setOnCheckedChangeListener((buttonView, isChecked) -> {
			if (isChecked) {
				mEtPassword.setVisibility(View.VISIBLE);
			} else {
				mEtPassword.setText("");
				mEtPassword.setVisibility(View.GONE);
			}
		});
		// Opens contact selection preset with the current participants. Its result comes back
		// under the literal code 277, which onActivityResult handles together with
		// joinmembersRequstCode.
		mLayoutMember1.setOnClickListener(v -> InviteContactManager.inviteContact(this, EmInviteType.meetingInvite, "", null, null, mJoinmembers, true, false, false, 277));

		mClStartTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Other dialogs are closed first, so only the picker is showing; it opens on the
				// current mCalendar value.
				dismissAllDialogFragment();
				setDialogFragment(IosTimePickerDialogFragment.showNow(getSupportFragmentManager(), "TimePickerDialog", mCalendar,
						new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dismissCurrDialogFragment();
							}
						},
						new IosTimePickerDialogFragment.OnTimeSelectListener() {
							@Override
							public void onTimeSelect(View v, Date date) {
								if (date == null) {
									return;
								}
								// Past times are checked against server time rather than the
								// device clock.
								if (date.getTime() < TruetouchGlobal.getServerTime()) {
									PcToastUtil.Instance().showCustomShortToast(R.string.meeting_time_error);
									return;
								}

								//获取保存的会议到期日，格式：yyyy-MM-dd
								String str = new MeetPrefrences().getMeetDealline();
								Log.i("TAG88","--->   " + str);
								// A missing or unparsable deadline falls back to 0L, which means
								// no deadline.
								long dealline  = TimeUtils.toMilliseconds(str,"yyyy-MM-dd",0L);

								if(0L == dealline ){//无到期日
									mCalendar.setTimeInMillis(date.getTime());
									setMeetingStartTime();
									dismissCurrDialogFragment();
									return;
								}
								//加一天,到期日的时间是"yyyy-MM-dd"格式,所以要+24小时
								dealline += 24*60*60*1000;

								if(date.getTime() > dealline){
									PcToastUtil.Instance().showCustomShortToast(getString(R.string.queryfreemeeting_time_errorinfo
											, TimeUtils.formatMilliseconds(dealline,"yyyy-MM-dd")));
									return;
								}

								mCalendar.setTimeInMillis(date.getTime());



								// The picked time is rounded again here to a quarter hour before
								// it is shown.
								setMeetingStartTime();
								dismissCurrDialogFragment();
							}
						})
						, "TimePickerDialog", true);
			}
		});
		mClDuration.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pupMeetingTimeSelectDialog();
			}
		});
		mClPersons.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				if (mJoinmembers != null && !mJoinmembers.isEmpty()) {
					// Participants are passed as a JSON list string, or an empty string when there
					// are none.
					bundle.putString("moids", GSonListStringLibs.toGson(mJoinmembers));
				} else {
					bundle.putString("moids", "");
				}
				ActivityUtils.openActivity(AppGlobal.currActivity(), MeetingPersonInvitedListUI.class, bundle);
			}
		});

		mClSammuray.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				// Passes the current summary in for editing; the new text comes back under
				// briefRequestCode.
				if (mTvSammuray != null && mTvSammuray.getText() != null) {
					bundle.putString("Brief", mTvSammuray.getText().toString());
				}
				bundle.putBoolean("editable", true);
				ActivityUtils.openActivity(MeetingBookActivity.this, MeetingBriefEditUI.class, bundle, briefRequestCode);
			}
		});
		mTvMoreSetting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				toggleMoreItem();
			}
		});
		mClQuality.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle bd = new Bundle();
				// Sends the current position so the quality screen can mark it as selected.
				bd.putInt("QualityPos", mConfQualityPos);
				ActivityUtils.openActivity(MeetingBookActivity.this, VConfMeetingQualityUI.class, bd, meetingQualityRequstCode);
			}
		});
	}

	/**
	 * Index 1 is used in both arrays so the label and the value stay matched.
	 */
	private void setConfDefaultQuality() {
		String[] qualityItem = getResources().getStringArray(R.array.skywalker_conf_quality);
		mConfQuality = CONF_QUALITY_ARR[1];
		mTvQuality.setText(qualityItem[1]);
        mConfQualityPos = 1;
	}

	/**
	 * Shows or hides the quality and SMS rows together, and flips the arrow between right
	 * (collapsed) and down (expanded).
	 */
	private void toggleMoreItem() {
		mMoreVisible = !mMoreVisible;//展开更多
		mTvMoreSetting.setCompoundDrawablesWithIntrinsicBounds(0, 0, mMoreVisible ? R.drawable.skywalker_arrow_down : R.drawable.skywalker_arrow_right, 0);
		mClQuality.setVisibility(mMoreVisible ? View.VISIBLE : View.GONE);
		mClShortNote.setVisibility(mMoreVisible ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled results change nothing; every other result code goes on to the switch.
		if (Activity.RESULT_CANCELED == resultCode) {
			return;
		}

		switch (requestCode) {
			case briefRequestCode:
				if (data != null) {
					String brief = data.getStringExtra("Brief");
					// An empty brief clears the text and restores the optional hint.
					if (StringUtils.isNull(brief)) {
						mTvSammuray.setText("");
						mTvSammuray.setHint(getString(R.string.skywalker_meeting_optional));
					} else {
						mTvSammuray.setText(brief);
					}
				}
				break;

				/**添加参会成员到预约会议中
				 *
				 */
			case joinmembersRequstCode:
			case 277:
                    Bundle b = data.getExtras();
                    if(b != null){
                        // The returned selection replaces the list rather than adding to it, so
                        // the creator stays only if the invite screen returns them.
                        mJoinmembers.clear();
                        String InviteContacts = b.getString("InviteContacts");
                        List<String> list = new Gson().fromJson(InviteContacts, new TypeToken<List<String>>() {}.getType());
                        if (list != null && !list.isEmpty()) {
                            mJoinmembers.addAll(list);
                        }
                        listParticipant(mJoinmembers);
                    }
				break;
			case meetingQualityRequstCode:
				if (data != null) {
					String[] arr = getResources().getStringArray(R.array.skywalker_conf_quality);
					// A missing extra falls back to position 0, the first entry of both arrays.
					int pos = data.getIntExtra("QualityPos", 0);
					mConfQualityPos = pos;
					mConfQuality = CONF_QUALITY_ARR[pos];
					mTvQuality.setText(arr[pos]);
				}
				break;
		}
	}


	/**
	 * Creates the calendar at server time if needed, normalises it through computDateTime and
	 * shows it as month, day, hour and minute.
	 */
	private void setMeetingStartTime() {
		if (mCalendar == null) {
			mCalendar = Calendar.getInstance();
			mCalendar.setTimeInMillis(TruetouchGlobal.getServerTime());
		}
		computDateTime(mCalendar.getTimeInMillis());
		mTvStartTime.setText(TimeUtils.formatMilliseconds(mCalendar.getTimeInMillis(), "MM月dd日 HH:mm"));
	}

	/**
	 * A positive time overrides the calendar, and the Create edit type resets it to now. The
	 * minutes are then rounded up to the next quarter hour.
	 */
	private void computDateTime(long time) {

		if (mCalendar == null) {
			mCalendar = Calendar.getInstance();
			mCalendar.setTimeInMillis(TruetouchGlobal.getServerTime());
		}

		//设置开始时间
		if (time > 0) {
			mCalendar.setTimeInMillis(time);
		}

		if (mEmMeetEditType == null || mEmMeetEditType == EmMeetEditType.Create) {
			mCalendar.setTimeInMillis(TruetouchGlobal.getServerTime());
		}

		int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
		int minute = mCalendar.get(Calendar.MINUTE);
		// 距当前时间不足3分钟则顺延3分钟，再向上取整到15分钟
		if ((mCalendar.getTimeInMillis() - TruetouchGlobal.getServerTime()) <= 180000) {
			minute = minute + 3;
		}
		if (minute % 15 != 0) {
			minute = minute + (15 - minute % 15);
		}
		if (minute == 60) {
			hour++;
			minute = 0;
		}
		// Rebuilding from a string drops seconds and milliseconds; if the parse fails, the time
		// falls back to server time.
		String time2 = TimeUtils.formatMilliseconds(mCalendar.getTimeInMillis(), "yyyy-MM-dd")
				+ " " + String.format("%02d", hour) + ":" + String.format("%02d", minute);
		mCalendar.setTimeInMillis(TimeUtils.toMilliseconds(time2, "yyyy-MM-dd HH:mm", TruetouchGlobal.getServerTime()));

	}


	/**
	 * E164 numbers with no member record or no moid are skipped; clearing afterwards keeps a
	 * repeat call from adding duplicates.
	 */
	public void getMoidByE164() {
		for (String e164 : mInviteE164sFromTmplt) {
			MemberInfo memberInfo = new MemberInfoDao().queryByE164(e164);
			if (memberInfo == null || memberInfo.moId == null) {
				continue;
			}
			mJoinmembers.add(memberInfo.moId);
		}
		mInviteE164sFromTmplt.clear();
	}

	/**
	 * Shows the participant count, or an add-members prompt when the list is null or empty.
	 */
	private void setNames(List<String> inviteNames) {
		if (inviteNames != null && !inviteNames.isEmpty()) {
			mTvPersons.setText(getString(R.string.skywalker_meeting_person_num, "" + inviteNames.size()));
		} else {
			mTvPersons.setText(getString(R.string.vconf_add_members));
		}
	}


	/**
	 * Can be called any number of times; the field is nulled so the next createMeeting starts a
	 * new timer.
	 */
	private void cancelTimer() {
		if (mTimer == null) {
			return;
		}
		mTimer.cancel();
		mTimer = null;
	}


	/**
	 * Checks run in order (network, platform login, start time not past, non-empty title, no
	 * emoji), and the first failure shows a toast and stops.
	 */
	private void createMeeting() {

		if (!NetWorkUtils.isAvailable(getApplicationContext())) {
			PcToastUtil.Instance().showCustomShortToast(getString(R.string.network_fail));
			return;
		}

		if (!LoginPlatformStateManager.isPlatStateSuccessed()) {
			PcToastUtil.Instance().showCustomShortToast(getString(R.string.meeting_disconnected));
			return;
		}

		if (mCalendar != null && mCalendar.getTimeInMillis() < TruetouchGlobal.getServerTime()) {
			PcToastUtil.Instance().showCustomShortToast(getResources().getString(R.string.meeting_createtime_error));
			return;
		}

		String showtitle = mEdtMeetingName.getText().toString();
		if (TextUtils.isEmpty(showtitle)) {
			PcToastUtil.Instance().showCustomShortToast(getResources().getString(R.string.meeting_subject_cannotbeempty));
			return;
		}

		if (ValidateUtils.containsEmoji(showtitle)) {
			PcToastUtil.Instance().showCustomShortToast(R.string.truetouch_libs_emoji_error);
			return;
		}

		// Formatted as an ISO 8601 time with offset for the WebRTC request.
		String startTime = TimeUtils.formatMilliseconds(mCalendar.getTimeInMillis(), "yyyy-MM-dd'T'HH:mm:ssXXX");
		if (TextUtils.isEmpty(startTime)) {
			PcToastUtil.Instance().showCustomShortToast(getResources().getString(R.string.meeting_day_failed));
			return;
		} else {
			// Each participant gets its account moid plus a name looked up in the structure tree;
			// moids with no structure record are sent without a name.
			if (WebRtcSurfaceManager.isWebRtcConf()) {
				BookConfInfo bookConfInfo = new BookConfInfo();
				bookConfInfo.name = showtitle;
				bookConfInfo.startTime = startTime;
				bookConfInfo.duration = mDuration;
				if (mJoinmembers != null && mJoinmembers.size() > 0) {
					StructureLeafDao structureLeafDao = new StructureLeafDao();
					List<ParticipantInfo> list = new ArrayList<>();
					for (String moid : mJoinmembers) {
						ParticipantInfo participantInfo = new ParticipantInfo();
						participantInfo.account = moid;
						StructureLeaf structureLeaf = structureLeafDao.queryByMoId(moid);
						if (structureLeaf != null) {
							participantInfo.name = structureLeaf.getName();
						}
						list.add(participantInfo);
					}
					bookConfInfo.participantInfoList = list;
				}
				bookConfInfo.brief = mTvSammuray.getText().toString().trim();
				bookConfInfo.password = mEtPassword.getText().toString().trim();
				// In edit mode, meetingId goes into the request's confId field and modifyBookConf
				// is used instead of bookConf.
				if(!TextUtils.isEmpty(meetingId) && !TextUtils.isEmpty(confId)){
					bookConfInfo.confId = meetingId;
					WebRtcSurfaceManager.getInstance().modifyBookConf(bookConfInfo);
				} else {
					WebRtcSurfaceManager.getInstance().bookConf(bookConfInfo);
				}

			} else {
				mTagAddMeet = createTagAddMeet();

				// When both phone and mobile are empty, "0" is sent as the phone.
				if (StringUtils.isNull(mTagAddMeet.phone) && StringUtils.isNull(mTagAddMeet.mobile)) {
					mTagAddMeet.phone = "0";
				}
				// If nothing answers within AppGlobal.computDelayTime(), the timer reports an
				// overtime failure on the UI thread.
				cancelTimer();
				mTimer = new Timer();
				mTimer.schedule(new TimerTask() {
					@Override
					public void run() {
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								createMeetingSuccess(false, getString(R.string.meeting_create_failed_overtime));
							}
						});
					}
				}, AppGlobal.computDelayTime());
				MeetingLibCtrl.mgRestAddMeetingReq(mTagAddMeet, null, null);
			}
			// The progress dialog is shown for both paths once the request is out;
			// createMeetingSuccess closes it.
			setDialogFragment(PcDialogFragmentUtilV4.progressInfoDialog(getSupportFragmentManager().beginTransaction()
					, "createMeetingWaitingDialog", false, true, R.string.meeting_create), "createMeetingWaitingDialog", true);
		}
	}

	/**
	 * End time is start plus mDuration minutes: a 10:15 start with 240 minutes ends at 14:15, and
	 * a duration of 0 makes end equal start.
	 */
	private TagAddMeet createTagAddMeet() {
		ClientAccountInformation ai = new ClientAccountInformation();
		String phone = ai.getExtNum();
		String mobile = ai.getMobileNum();

		phone = (phone == null) ? "" : phone;
		mobile = (mobile == null) ? "" : mobile;

		TagAddMeet tagAddMeet = new TagAddMeet();
		tagAddMeet.subject = mEdtMeetingName.getText() != null ? mEdtMeetingName.getText().toString() : "";
		tagAddMeet.day = TimeUtils.formatMilliseconds(mCalendar.getTimeInMillis(), "yyyy-MM-dd");
		tagAddMeet.startShortTime = TimeUtils.formatMilliseconds(mCalendar.getTimeInMillis(), "HH:mm");
		tagAddMeet.endShortTime = TimeUtils.formatMilliseconds(mCalendar.getTimeInMillis() + (Long.valueOf(mDuration * 1000 * 60)), "HH:mm");
		tagAddMeet.roomIds = null;
		tagAddMeet.phone = phone;
		tagAddMeet.mobile = mobile;
		tagAddMeet.participants = mJoinmembers.toArray(new String[mJoinmembers.size()]);
		tagAddMeet.brief = (mTvSammuray.getText() != null) ? mTvSammuray.getText().toString() : "";
		tagAddMeet.isVideoMeeting = true;
		tagAddMeet.meetingFormKey = null;
		tagAddMeet.isSendSMS = mTbtnShortNote == null ? false : mTbtnShortNote.isChecked();
		tagAddMeet.achTemplateId = "";
		tagAddMeet.videoModel = mConfQuality;
		return tagAddMeet;
	}

	/**
	 * Handles the outcome of a create request: it stops the timeout and closes the progress
	 * dialog. A failure shows the given message or a generic one; success shows a toast and pops
	 * this screen off the app stack.
	 */
	public void createMeetingSuccess(boolean status, String alertMsg) {
		cancelTimer();
		closeCurrDialogFragment();
		if (!status) {
			if (StringUtils.isNull(alertMsg)) {
				pupSingleBtnDialog(R.string.hint_tip, R.string.meeting_create_failed);
			} else {
				pupSingleBtnDialog(getString(R.string.hint_tip), alertMsg);
			}
		} else {
			PcToastUtil.Instance().showCustomShortToast(R.string.meeting_create_success);
			PcAppStackManager.Instance().popActivity(this);
		}
	}


    /**
     * A negative duration shows a tip and keeps the previous value; any other value, including 0
     * for manual end, is applied. The picker closes either way.
     */
    public void pupMeetingTimeSelectDialog() {
        dismissAllDialogFragment();

        setDialogFragment(IosTimePickerDialogFragment.showNow(getSupportFragmentManager(), "DurationPickerDialog", mDuration, null, time -> {
            if (time < 0) {
                WebRtcToast.getInstance(MeetingBookActivity.this).centerShow(getString(R.string.skywalker_book_duration_0tip));
            } else {
                showDuration(time);
            }
            dismissCurrDialogFragment();
        }), "DurationPickerDialog", true);
    }


	/**
	 * The header count uses mJoinmembers, not the argument. Each slot after the invite button
	 * shows one participant, and slots past the list become invisible. Names come from the
	 * structure tree, then member info, then the raw moid. An empty list leaves the slots as they
	 * were.
	 */
	private void listParticipant(List<String> participants) {
		mTvPersons.setText(getString(R.string.skywalker_meeting_person_looking, "" + mJoinmembers.size()));
		StructureLeafDao structDao = new StructureLeafDao();
		MemberInfoDao memInfoDao = new MemberInfoDao();
		if (participants != null && participants.size() > 0) {
			int showNum = mClPersonList.getChildCount() - 1;
			for (int i = 0; i < showNum; i++) {
				View view = mClPersonList.getChildAt(i + 1);
				if (i >= participants.size()) {
					view.setVisibility(View.INVISIBLE);
				} else {
					view.setVisibility(View.VISIBLE);
					TextView nameView = view.findViewById(R.id.name);
					ImageView headView = view.findViewById(R.id.head);
					StructureLeaf structLeaf = structDao.queryByMoId(participants.get(i));
					if (structLeaf == null) {
						MemberInfo memberInfo = memInfoDao.queryByMoId(participants.get(i));
						if (memberInfo == null) {
							nameView.setText(participants.get(i));
						} else {
							nameView.setText(memberInfo.getDisplayName());
						}
					} else {
						nameView.setText(structLeaf.getName());
					}
					Bitmap bitmap = null;
					// The user's own portrait is made circular here; other portraits come from
					// ContactManger, with a default drawable when none is found.
					if (participants.get(i).equals(TruetouchApplication.getApplication().getMoid())) {
						bitmap = ImageUtil.createCircleBimap(TruetouchApplication.getApplication().getMyPortrait());
					} else {
						bitmap = ContactManger.getHeadDrawableByMoid(participants.get(i), false, false);
					}
					headView.setBackground(null);
					if (bitmap != null) {
						headView.setImageBitmap(bitmap);
					} else {
						headView.setImageResource(R.drawable.truetouch_libs_portrait_online);
					}
				}
			}
		}
	}

}
