package com.dallalix.truetouch.meeting.controller;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.ToggleButton;

import com.google.gson.Gson;
import com.dallalix.kdv.mt.mtapi.bean.TMTCreateConfMember;
import com.dallalix.kdv.mt.mtapi.bean.TMTPerTemplateInfo;
import com.dallalix.kdv.mt.mtapi.bean.TMTPubTemplateInfo;
import com.dallalix.kdv.mt.mtapi.manager.MeetingLibCtrl;
import com.dallalix.kdv.mt.mtapi.manager.RmtContactLibCtrl;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.app.TruetouchGlobal;
import com.dallalix.truetouch.contact.controller.MemberGridList;
import com.dallalix.truetouch.contact.invite.bundle.InvitebundleBean;
import com.dallalix.truetouch.content.ClientAccountInformation;
import com.dallalix.truetouch.content.DraftBox;
import com.dallalix.truetouch.content.MeetPrefrences;
import com.dallalix.truetouch.login.model.LoginPlatformStateManager;
import com.dallalix.truetouch.main.SlidingMenuManager;
import com.dallalix.truetouch.meeting.bean.LockMeetRoom;
import com.dallalix.truetouch.meeting.bean.LockMeetRooms;
import com.dallalix.truetouch.meeting.constant.EmMeetEditType;
import com.dallalix.truetouch.meeting.manager.MeetingManager;
import com.dallalix.truetouch.mtc.bean.TagAddMeet;
import com.dallalix.truetouch.organization.bean.MemberInfo;
import com.dallalix.truetouch.organization.dao.MemberInfoDao;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.constant.EmMtAddrType;
import com.dallalix.truetouch.vconf.controller.VConfMeetingQualityUI;
import com.dallalix.truetouch.vconf.controller.VConfMeetingTmpltListUI;
import com.dallalix.truetouch.widget.DateSelectorPickerFragment;
import com.dallalix.truetouch.widget.TimeNumberSelectorPickerFragment;
import com.dallalix.truetouch.widget.TimeSelectorPickerFragment;
import com.pc.app.PcAppStackManager;
import com.pc.app.base.PcIBaseActivity;
import com.pc.app.dialog.DateTimePickerDialog;
import com.pc.app.dialog.IOnDatetimePickerSet;
import com.pc.app.dialog.modle.PcEmDialogType;
import com.pc.app.dialog.v4.DateTimePickerFragment;
import com.pc.app.view.ioc.IocView;
import com.pc.ui.widget.numberpicker.NumberPickerText;
import com.pc.utils.StringUtils;
import com.pc.utils.android.sys.ActivityUtils;
import com.pc.utils.collection.PcCollections;
import com.pc.utils.collection.YHDCollectionUtils;
import com.pc.utils.dialog.PcDialogFragmentUtilV4;
import com.pc.utils.gson.GSonListStringLibs;
import com.pc.utils.network.NetWorkUtils;
import com.pc.utils.time.TimeUtils;
import com.pc.utils.toast.PcToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MeetingBookUI extends AbsMeetingActivity implements OnClickListener {
    /**
     * Request codes for the editor screens opened below; each value has a matching case in
     * onActivityResult, so the two must be changed together.
     */
    private final int subjectRequestCode = 0x11;// 会议主题
    private final int briefRequestCode = 0x22;// 会议简介
    private final int queryRoomsRequestCode = 0x33;// 重新选择会议室
    private final int joinmembersRequstCode = 0x44;// 会议参与人
    private final int meetingQualityRequstCode = 0x55;// 会议质量
    private final int meetingTmpltRequstCode = 0x66;// 会议模板

    /**
     * View fields are bound by id through the IocView annotation before any handler touches them.
     */
    @IocView(id = R.id.sms_note_sbtn)
    private ToggleButton mSmsnoteSbtn;
    @IocView(id = R.id.sms_ll)
    private LinearLayout mSmsLayout;
    @IocView(id = R.id.meeting_room)
    private TextView mRoomTextView;
    @IocView(id = R.id.meeting_topic)
    private TextView mSubjectTextView;
    @IocView(id = R.id.meeting_time)
    private TextView mTimeTextView;
    @IocView(id = R.id.meeting_starttime_date)
    private TextView mMeetingStartTimeDate;
    @IocView(id = R.id.meeting_starttime_time)
    private TextView mMeetingStartTimeTime;
    @IocView(id = R.id.meeting_duration)
    private TextView mDurationCreateTextView;
    @IocView(id = R.id.meeting_join_member)
    private TextView meetJoinmemberTextView;
    @IocView(id = R.id.meeting_tmplt)
    private TextView mRoomTemlpView; // 会议模板
    @IocView(id = R.id.meeting_quality)
    private TextView mRoomQualityView;
    @IocView(id = R.id.meeting_summary)
    private TextView mBriefTextView;

    /**
     * Meeting start time shared by all pickers, the formatters and createTagAddMeet; it is seeded
     * from server time rather than the device clock.
     */
    private Calendar mCalendar;
    /**
     * Half an hour; used only when no other duration source applies in initViews.
     */
    private final float DEF_DURATION = 1f / 2f; // 默认会议时长，小时
    /**
     * Upper limit for room and video bookings; half of it, 2 hours, is the default duration in
     * those modes.
     */
    private final float MAX_DURATION = 4f; // 固定时长，4小时
    /**
     * Zero means no duration has been chosen yet; initViews checks for this sentinel before
     * applying defaults.
     */
    private float mDuration = 0f; // 会议时长，小时
    /**
     * -1 means no limit has come from a locked room; pupTimeSelector rejects any duration above
     * this value.
     */
    private float mSustainableTime = -1; // 最长可持续时间 ,小时

    /**
     * Bitrates in kbps, in the same order as the entries of R.array.quality; an index into one is
     * used as an index into the other.
     */
    private int[] mMeetingQualityArr = { 2048, 1024, 256, 192 };

    /**
     * Bitrate sent as videoModel in the create request; setQuality, getQualityText and the quality
     * screen result all update it.
     */
    private int mMeetingQuality; // 会议质量
    /**
     * Template id last returned by the template list; an empty value means the template was
     * cleared.
     */
    private String mMeetingTmpltId;// 会议模板ID
    
    /**
     * Last subject chosen by the user or the default, restored to the subject view when a template
     * is cleared or replaced.
     */
    private String mMeetingSubject; // 会议主题

    // MoId的列表
    private List<String> mJoinmembers; // 参与人

    /**
     * True only in Book_Video mode; a non-video meeting must carry locked rooms and a form key to
     * pass createMeeting.
     */
    private boolean isVideoMeeting; // 是不是视频会议

    /**
     * At most one of these two templates is non-null at a time; refershView sets one and clears
     * the other, and both go with the add-meeting request.
     */
    private TMTPerTemplateInfo tMTPerTemplate; // 个人会议模板信息
    private TMTPubTemplateInfo tMTPubTemplate; // 公共模板信息
    
    /**
     * Index into mMeetingQualityArr and R.array.quality, passed to the quality screen;
     * getQualityText sets it to Integer.MAX_VALUE for an unknown bitrate.
     */
    private int mQualityPos; // 保存qualityDialog上次列表位置

    /**
     * Hour-minute pattern used for draft times, the time label and the start/end strings of the
     * request.
     */
    private static final String TIME_FORMAT = "HH:mm";

    /**
     * Picker instances are kept in fields so their callbacks can reach them after creation and so
     * they can be shown after an unlock confirmation.
     */
    private DateTimePickerFragment mDatetimePicker;
    private TimeSelectorPickerFragment mTimeSelectorPickerFragment;
    private DateSelectorPickerFragment mDateSelectorPickerFragment;
    
    /*** 会议类型 ****/
    private EmMeetEditType mEmMeetEditType;
    /**** 根据模板获取下来的会议参会人，但未找到该用户信息，故先查询该用户的信息 *****/
    private List<String> mInviteE164sFromTmplt;

    /**
     * Title string chosen by initExtras from the edit type and passed to onViewCreated.
     */
    private int titleResId;
    
    /**** 获取用来新建会议的已锁定会议室的信息 **/
    private LockMeetRooms mLockMeetRooms;
    
    /**
     * Timeout for a pending create request; cancelTimer clears it on completion, on a new attempt
     * and in onDestroy.
     */
    private Timer mTimer;
    
    /**
     * Request built by createMeeting, kept so the lock-check callback can send the same object
     * afterwards.
     */
    private TagAddMeet mCreateMeetingTagAddMeet;
    
    /**
     * This flag and the next one guard the two-step create flow so that stray or repeated
     * responses are ignored and the add request is sent once.
     */
    private boolean isCreatingMeeting; // 是否在创建会议
    private boolean isCheckingExistLockByFormkeyMeeting; // 是否在验证已存在锁表单
    /**
     * Own moid, always placed in the participant list so the organiser is included.
     */
    private String myMoid;
    
    /**
     * Sets up state before views are bound: start time from server time and a participant list
     * that holds only the current user.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meeting_book_layout);
        mCalendar = Calendar.getInstance();
        mCalendar.setTimeInMillis(TruetouchGlobal.getServerTime());
        mJoinmembers = new ArrayList<>(); // 会议参会人，用Moid进行标识
        mInviteE164sFromTmplt = new ArrayList<>();
        myMoid = new ClientAccountInformation().getMoid();
        mJoinmembers.add(myMoid);
    }

    /**
     * Order matters: initExtras sets the edit type, the locks and the title id, which
     * onViewCreated and initViews read; the draft is applied last so it overrides the defaults.
     */
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        initExtras();
        onViewCreated(true, 0, titleResId);
        initViews();
    	// A saved draft restores subject, duration, participants, quality, brief and SMS flag, but
    	// not the start date or time.
    	TagAddMeet tagAddMeet = new DraftBox().getCreateMeetingInfo();
        if(tagAddMeet != null){
        	mMeetingSubject = tagAddMeet.subject;
        	mSubjectTextView.setText(mMeetingSubject);
        	// Only hours and minutes are stored, so a draft running past midnight gives end before
        	// start and keeps the default duration; 09:00 to 10:30 gives 5,400,000 ms, which is
        	// 1.5 hours.
        	long startMillis = TimeUtils.toMilliseconds(tagAddMeet.startShortTime, TIME_FORMAT);
        	long endMillis = TimeUtils.toMilliseconds(tagAddMeet.endShortTime, TIME_FORMAT);
        	if(endMillis > startMillis){
        	    mDuration = (endMillis - startMillis) / (60.f * 60.f * 1000.f);
        	    mDurationCreateTextView.setText(getString(R.string.meeting_hours, String.valueOf(mDuration)));
        	}
        	

        	// Draft participants are merged with the organiser and duplicates removed before the
        	// names are shown.
        	if (tagAddMeet.participants != null && mJoinmembers != null) {
        		List<String> participants = Arrays.asList(tagAddMeet.participants);
        		if (participants != null && !participants.isEmpty()) {
        			mJoinmembers.addAll(participants);
        			PcCollections.removeDuplicate4String(mJoinmembers);
        			setNames(getNames());
        		}
        	}

        	// getQualityText also sets mMeetingQuality and mQualityPos, so the draft bitrate is
        	// the one that will be submitted.
        	mRoomQualityView.setText(getQualityText(tagAddMeet.videoModel));
            
            if(!StringUtils.isNull(tagAddMeet.brief)){ // 会议简介不为空
        	    mBriefTextView.setText(tagAddMeet.brief);
            	findViewById(R.id.meeting_summary_hint).setVisibility(View.GONE);
            }else{
            	findViewById(R.id.meeting_summary_hint).setVisibility(View.VISIBLE);
            }
            
            mSmsnoteSbtn.setChecked(tagAddMeet.isSendSMS);
        }
        // In booking modes an empty or missing draft subject is replaced by the default built from
        // the user's nickname.
        if((tagAddMeet == null || StringUtils.isNull(tagAddMeet.subject))&&(mEmMeetEditType == EmMeetEditType.Book_Room || mEmMeetEditType == EmMeetEditType.Book_Video)){
            String nickname = new ClientAccountInformation().getNick();
            mMeetingSubject = getString(R.string.meeting_organise, nickname);
            mSubjectTextView.setText(mMeetingSubject);
        }
    }

    /**
     * Runs each time the screen becomes visible again, for example after returning from an editor,
     * so a lock that is about to expire is released then.
     */
    @Override
    protected void onStart() {
        super.onStart();
        autoUnlockRooms();
    }

    /**
     * Stops the create timeout so its callback cannot run against a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        cancelTimer();
        super.onDestroy();
    }
    
   @Override
    protected void onViewCreated(boolean isTopLeftLayoutOnBack, int titleTextViewResId, int titleResId) {
        super.onViewCreated(isTopLeftLayoutOnBack, titleTextViewResId, titleResId);
    }

   /**
    * Extras are read only when an action and a bundle are present; otherwise the edit type stays
    * null and titleResId stays 0.
    */
   @Override
    public void initExtras() {
        super.initExtras();
        String currAction = getAction();
        Bundle extrasData = getExtra();
        if(!StringUtils.isNull(currAction) && extrasData != null){
            String lockMeetRooms = extrasData.getString("LockMeetRooms");
            // Gson returns null for a null string, so a missing LockMeetRooms extra leaves
            // mLockMeetRooms null.
            mLockMeetRooms = new Gson().fromJson(lockMeetRooms, LockMeetRooms.class);
            
            // Any type other than the two booking types, including null, gets the create-meeting
            // title.
            mEmMeetEditType = (EmMeetEditType)extrasData.getSerializable("type");
            if(mEmMeetEditType == EmMeetEditType.Book_Room){
                titleResId = R.string.meeting_book_room;
            }else if(mEmMeetEditType == EmMeetEditType.Book_Video){
                titleResId = R.string.meeting_book_video;
            }else{
                titleResId = R.string.meeting_create;
            }
        }
    }

    /**
     * Configures which form rows are visible per mode and builds the combined date-time picker
     * along with its validation.
     */
    @Override
    public void initComponentValue() {
        isVideoMeeting = EmMeetEditType.Book_Video == mEmMeetEditType? true:false;
        setNames(getNames());
        
        // SMS reminder starts off; the row is shown or hidden only when the user's own member
        // record is found locally.
        mSmsnoteSbtn.setChecked(false); // 默认都是关闭短信提醒的
        MemberInfo myMemberInfo = new MemberInfoDao().queryByMoId(myMoid);
        if(myMemberInfo != null){ // 判断是否开启短信提醒权限
        	if(myMemberInfo.isEnableMeetingsms){
        		mSmsLayout.setVisibility(View.VISIBLE);
        	}else{
        		mSmsLayout.setVisibility(View.GONE);
        	}	
        }
        
        // Room booking hides the template and quality rows; the plain create mode hides the date
        // and time rows and disables the time label, since it starts now.
        if(mEmMeetEditType == EmMeetEditType.Book_Room){
            findViewById(R.id.meeting_room_hint).setVisibility(View.GONE);
            findViewById(R.id.meeting_starttime_date_frame).setVisibility(View.VISIBLE);
            findViewById(R.id.meeting_starttime_time_frame).setVisibility(View.VISIBLE);
            findViewById(R.id.meeting_temlp_frame).setVisibility(View.GONE);
            findViewById(R.id.meeting_quality_frame).setVisibility(View.GONE);
        }else if(mEmMeetEditType == EmMeetEditType.Book_Video){
            findViewById(R.id.meeting_starttime_date_frame).setVisibility(View.VISIBLE);
            findViewById(R.id.meeting_starttime_time_frame).setVisibility(View.VISIBLE);
        }else{
            findViewById(R.id.meeting_starttime_date_frame).setVisibility(View.GONE);
            findViewById(R.id.meeting_starttime_time_frame).setVisibility(View.GONE);
            mTimeTextView.setEnabled(false);
            mTimeTextView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        }
        
        // The picker validates twice: onDatetimeSet rejects past times before updating the form,
        // and the done listener marks the dialog invalid for past, out-of-hours or past-deadline
        // choices.
        mDatetimePicker = new DateTimePickerFragment(mCalendar, new IOnDatetimePickerSet() {
			@Override
			public void onDateChanged(DatePicker view, int year,
					int monthOfYear, int dayOfMonth) {
			}
			@Override
			public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
			}
			@Override
			public void onDatetimeSet(int year, int monthOfYear, int dayOfMonth, int hourOfDay, int minute) {
			}
			@Override
			public void onDatetimeSet(Calendar cal) {
				if (cal == null)
					return;

				// A start earlier than server time is refused with a toast and leaves mCalendar
				// unchanged.
				if (cal.getTimeInMillis() < TruetouchGlobal.getServerTime()) {
					PcToastUtil.Instance().showCustomShortToast(R.string.meeting_time_error);
					return;
				}

				// The chosen time is copied in and then rounded by computDateTime before all three
				// time labels are refreshed.
				mCalendar.setTimeInMillis(cal.getTimeInMillis());
				computDateTime();

				mTimeTextView.setText(createTime());
				setMeetingStartTimeDate();
				setMeetingStartTimeTime();

				// Re-initialises the picker with the rounded time so it reopens at the value
				// actually used.
				mDatetimePicker.initDatePicker(mCalendar);
			}
		}, new DateTimePickerDialog.OnClickDoneListener() {
			@Override
			public void onDoneListner(DialogInterface dialog) {
				// Only a DateTimePickerDialog exposes the selected calendar, so any other dialog
				// is ignored.
				if(dialog == null || !(dialog instanceof DateTimePickerDialog))
					return;

				DateTimePickerDialog d = (DateTimePickerDialog) dialog;
				Calendar currCalendar = d.getCurrCalendar();
				if(currCalendar == null)
					return;
				
				if(currCalendar.getTimeInMillis() < TruetouchGlobal.getServerTime()){
					PcToastUtil.Instance().showCustomShortToast(R.string.meeting_time_error);
					d.setDialogInvalid(true);
					return;
				}
				
				// Hours from 21 up are refused here, so 20:59 is the latest start this picker
				// accepts; earlier than 08:00 is refused too.
				int hour = currCalendar.get(Calendar.HOUR_OF_DAY);
				if(hour < 8 || hour >= 21){
					PcToastUtil.Instance().showCustomShortToast(R.string.meeting_times);
					d.setDialogInvalid(true);
					return;
				}
				
				// The stored deadline date is parsed with 0 as the fallback; when it is 0 the
				// deadline check is skipped.
				long timeInMillis = TimeUtils.toMilliseconds(new MeetPrefrences().getMeetDealline(), "yyyy-MM-dd", 0l);
				if(0l == timeInMillis){
				    return;
				}
				
				// One day is added so that the whole deadline day is allowed: with deadline D, any
				// start before midnight at the end of D passes.
				long timeInMillis2 = timeInMillis + 86400000L;
				if(currCalendar.getTimeInMillis() > timeInMillis2){
					PcToastUtil.Instance().showCustomShortToast(getString(R.string.queryfreemeeting_time_errorinfo, TimeUtils.formatMilliseconds(timeInMillis2, "yyyy-MM-dd")));
					d.setDialogInvalid(true);
					return;
				}
			}
		});

        
        
    }

    @Override
    public void findViews() {
    }
    
    /**
     * Picks the duration and its limit for the mode, then fills the time, room and quality rows.
     */
    private void initViews(){
        // For video booking these values may be replaced just below when locked rooms exist,
        // because the next if goes to its else branch.
        if(mEmMeetEditType == EmMeetEditType.Book_Video){ // 视频会议预定
            mSustainableTime = MAX_DURATION;
            mDuration = MAX_DURATION / 2;
        }
        
        if(mEmMeetEditType == EmMeetEditType.Book_Room){ // 预定会议室
            mSustainableTime = MAX_DURATION;
            mDuration = MAX_DURATION / 2;
        }else if(mLockMeetRooms != null){
            mSustainableTime = mLockMeetRooms.getSustainableTime();
            mCalendar.setTimeInMillis(MeetingManager.toTimeMillis(mLockMeetRooms.startTime));
        }
        
        // Applied only when no mode default was set: limit above 2 gives 2, a limit of 1.5 gives
        // 1.5, and no limit (-1) gives 0.5 hours.
        if(mDuration == 0f){
        	if(mSustainableTime > MAX_DURATION / 2){
        		mDuration = MAX_DURATION / 2;
        	}else{
        		mDuration = mSustainableTime;
        		if(mSustainableTime == -1){
        			mDuration = DEF_DURATION;
        		}
        	}  
        }

        // computDateTime runs before the labels are formatted, so every display shows the rounded
        // start.
        setQuality();
        setAddr();
        computDateTime();
        mTimeTextView.setText(createTime());
        setMeetingStartTimeDate();
        setMeetingStartTimeTime();
        mDurationCreateTextView.setText(getString(R.string.meeting_hours, String.valueOf(mDuration)));
    }
    
    /**
     * Default quality is index 1 (1024) when the application's platform check is true, otherwise
     * index 0 (2048); the label, bitrate and position are kept together.
     */
    private void setQuality(){
        String[] qualities = getResources().getStringArray(R.array.quality);
        if (TruetouchApplication.getApplication().isMovisionPlatform()) {
            mMeetingQuality = mMeetingQualityArr[1];
            mRoomQualityView.setText(qualities[1]);
            mQualityPos = 1;
        } else {
            mMeetingQuality = mMeetingQualityArr[0];
            mRoomQualityView.setText(qualities[0]);
            mQualityPos = 0;
        }
    }

    /***
     * 创建时间显示文本（星期 + 日期时间）
     * 
     * @return
     */
    private String createTime() {
        // Recreates the calendar from server time if it is missing, the same guard used by the
        // other formatters.
        if (mCalendar == null) {
            mCalendar = Calendar.getInstance();
            mCalendar.setTimeInMillis(TruetouchGlobal.getServerTime());
        }
        StringBuffer timeBuffer = new StringBuffer();

        String dateFormat = getString(R.string.timeformat_cymdhm);
        // The format with year is replaced by the one without year when the start falls in the
        // current year.
        if (TimeUtils.isSameYear(mCalendar.getTimeInMillis())) {
            dateFormat = getString(R.string.timeformat_cmdhm);
        }


        timeBuffer.append(TimeUtils.getDayOfWeekFromStringResouce(mCalendar.getTime())).append(" ").append(TimeUtils.simpleDateFormat(mCalendar.getTime(), dateFormat));

        return timeBuffer.toString();
    }
    
    /**
     * Date row label: the date followed by the weekday, leaving out the year within the current
     * year.
     */
    private void setMeetingStartTimeDate(){
    	if(mMeetingStartTimeDate == null) return;
    	
    	if(mCalendar == null){
    		mCalendar = Calendar.getInstance();
            mCalendar.setTimeInMillis(TruetouchGlobal.getServerTime());
    	}
    	 StringBuffer timeBuffer = new StringBuffer();

    	 String dateFormat = getString(R.string.timeformat_cymd);
         if (TimeUtils.isSameYear(mCalendar.getTimeInMillis())) {
             dateFormat = getString(R.string.timeformat_cmd);
         }

         timeBuffer.append(TimeUtils.formatMilliseconds(mCalendar.getTimeInMillis(), dateFormat))
                   .append(" ")
                   .append(TimeUtils.getDayOfWeekFromStringResouce(mCalendar.getTime()));
         mMeetingStartTimeDate.setText(timeBuffer.toString());
    }
    
    /**
     * Time row label, shown as HH:mm.
     */
    private void setMeetingStartTimeTime(){
    	if(mMeetingStartTimeTime == null) return;
    	
    	if(mCalendar == null){
    		mCalendar = Calendar.getInstance();
            mCalendar.setTimeInMillis(TruetouchGlobal.getServerTime());
    	}
    	
    	mMeetingStartTimeTime.setText(TimeUtils.formatMilliseconds(mCalendar.getTimeInMillis(), TIME_FORMAT));
    }

    /***
     * 
     * 计算时间
     * 
     */
    private void computDateTime() {
        // Rounds the current mCalendar value, as 0 means keep the existing time.
        computDateTime(0l);
    }

    /**
     * 
     * 计算日期时间
     * 
     * @param timeInMillis
     */
    private void computDateTime(long timeInMillis) {
        if (mCalendar == null) {
            mCalendar = Calendar.getInstance();
            mCalendar.setTimeInMillis(TruetouchGlobal.getServerTime());
        }
        if (timeInMillis > 0) {
            mCalendar.setTimeInMillis(timeInMillis);
        }
        // In create mode, or with no type, the start is always reset to now, whatever was passed
        // in.
        if(mEmMeetEditType == null || mEmMeetEditType == EmMeetEditType.Create){
            mCalendar.setTimeInMillis(TruetouchGlobal.getServerTime());
        }

        int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
        int minutes = mCalendar.get(Calendar.MINUTE);
        // Starts within 3 minutes of now, including past ones, get 3 extra minutes first so the
        // rounded result is not at or before now.
        if (mCalendar.getTimeInMillis() - TruetouchGlobal.getServerTime() <= 3 * 60 * 1000) {
            minutes += 3;
        }
        // 向上取整到15分钟
        int minutesR = minutes % 15;
        // Rounds minutes up to the next quarter: 10:50 plus 3 is 10:53, which rounds to 60 minutes
        // and becomes 11:00 below; 10:07 becomes 10:10, then 10:15.
        if (minutesR != 0) {
            minutes += (15 - minutesR);
        }
        
        if (minutes == 60) {
            minutes = 0;
            hour = hour + 1;
        }

        StringBuffer curTime = new StringBuffer();
        // The date is taken from mCalendar before it is replaced, so only hour and minute change
        // and seconds are dropped.
        String currDateAllNow = TimeUtils.formatMilliseconds(mCalendar.getTimeInMillis(), "yyyy-MM-dd");
        curTime.append(currDateAllNow).append(" ");
        curTime.append(String.format("%02d", hour));
        curTime.append(":");
        curTime.append(String.format("%02d", minutes));
        String ztime = curTime.toString();
        // The rebuilt string is parsed back into mCalendar, with server time passed as the
        // fallback value.
        mCalendar.setTimeInMillis(TimeUtils.toMilliseconds(ztime, "yyyy-MM-dd HH:mm", TruetouchGlobal.getServerTime()));
    }

    
    /**
     * Shows the locked room names, or an empty label with the hint when there are none.
     */
    private void setAddr(){
        if(mRoomTextView == null) return;
        String roomAddrs = getRoomaddr();
        if(StringUtils.isNull(roomAddrs)){
            mRoomTextView.setText("");
            findViewById(R.id.meeting_room_hint).setVisibility(View.VISIBLE);
        }else{
            mRoomTextView.setText(roomAddrs);
            findViewById(R.id.meeting_room_hint).setVisibility(View.GONE);
        }
    }

    /***
     * 获取会议室名称
     * 
     * @return
     */
    private String getRoomaddr() {
        // Returns an empty string when nothing is locked, which setAddr treats as no room.
        if(mLockMeetRooms == null || mLockMeetRooms.lockRooms == null || mLockMeetRooms.lockRooms.isEmpty()) return "";
        
        StringBuffer roomBuffer = new StringBuffer();
        for(int i = 0; i< mLockMeetRooms.lockRooms.size(); i++){
            LockMeetRoom lockMeetRoom = mLockMeetRooms.lockRooms.get(i);
            // Only rooms whose lock flag is set are listed; a null entry or an unlocked entry is
            // skipped.
            if(lockMeetRoom == null || !lockMeetRoom.lock)
                continue;
            roomBuffer.append(lockMeetRoom.name);
            // The separator depends on the index in the full list, so it is placed before the last
            // entry whether or not that entry is listed.
            if(i != mLockMeetRooms.lockRooms.size() -1){
                roomBuffer.append("; ");
            }
        }
        return roomBuffer.toString().trim();
    }

    /**
     * An empty or null list shows the add-members prompt instead of names.
     */
    private void setNames(List<String> names) {
    	if(names == null || names.isEmpty()){
    		meetJoinmemberTextView.setText(getString(R.string.vconf_add_members));
    		return;
    	}
        
    	StringBuffer nameBuffer = new StringBuffer();
        for (int i = 0; i < names.size(); i++) {
            // Blank names are skipped, but the separator test still uses the full list size.
            if(StringUtils.isNull(names.get(i))) continue;
        	nameBuffer.append(names.get(i));
            if (i != names.size() - 1) {
                nameBuffer.append(";");
            }
        }
        meetJoinmemberTextView.setText(nameBuffer.toString().trim());
    }

    /***
     * 获取用户名称
     * 
     * @return
     */
    private List<String> getNames() {
    	// Builds display names from mJoinmembers by local lookup; moids with no local record keep
    	// their place in the list but get no name.
    	List<String> names = new ArrayList<String>();
    	ClientAccountInformation account = new ClientAccountInformation();
    	String title = account.getNick();
    	// An empty participant list is reset to contain only the organiser, so later requests
    	// always include the current user.
    	if(mJoinmembers == null || mJoinmembers.isEmpty()) {
    		mJoinmembers = new ArrayList<String>();
    		myMoid = new ClientAccountInformation().getMoid();
    		mJoinmembers.add(myMoid);
    		names.add(title);
    		return names;
    	}

        for (String moid : mJoinmembers) {
            MemberInfo bean = new MemberInfoDao().queryByMoId(moid);
            if (bean != null) {
                names.add(bean.getDisplayName());
            }
        }
        
        // Entries matching YHDCollectionUtils.nullCollection() are removed, then the names are
        // sorted with a comparator built from the user's own nickname.
        names.removeAll(YHDCollectionUtils.nullCollection());
        
        // 排序
        Collections.sort(names, PcCollections.sortStr(title));
        return names;
    }

    /**
     * Title buttons go to onClick; the SMS toggle's listener does nothing, as its state is read
     * only when the request is built.
     */
    @Override
    public void registerListeners() {
        super.registerListeners();
        findViewById(R.id.titleBtnLeftImage).setOnClickListener(this);
        findViewById(R.id.titleBtnRightImage).setOnClickListener(this);
        mSmsnoteSbtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

			}
		});

    }
    
    /***
     * 会议主题
     * 
     */
    public void onClickSubject(View v) {
        // The current subject is handed to the editor; the result arrives under
        // subjectRequestCode.
        if(v == null) return;
        
        Bundle bundle = new Bundle();
        if(mSubjectTextView != null && mSubjectTextView.getText() != null)
            bundle.putString("Subject", mSubjectTextView.getText().toString());
        ActivityUtils.openActivity(this, MeetingSubjectEditUI.class, bundle, subjectRequestCode);
    }

    /***
     * 会议时间
     * 
     */
    public void onClickTime(View v) {
        // Time can be changed only in the two booking modes; in create mode the start is always
        // now.
        if(v == null) return;
        
        if(mEmMeetEditType != EmMeetEditType.Book_Video && mEmMeetEditType != EmMeetEditType.Book_Room)
            return;
        
        // The callback refuses non-future times and starts outside 08:00 to 21:00 (21:00 exactly
        // is allowed), then rounds and shows the new time.
        mTimeSelectorPickerFragment = new TimeSelectorPickerFragment(mCalendar, new TimeSelectorPickerFragment.OnDateChangedFinishedListener() {
			@Override
			public void onValueChangeFinished(Calendar cal) {
				if(cal == null) return;

				if(cal.getTimeInMillis() <= TruetouchGlobal.getServerTime()){
					showShortToast(R.string.meeting_time_error);
					return;
				}
				
				int hour = cal.get(Calendar.HOUR_OF_DAY);
				if(hour > 21 || hour < 8 || (hour == 21 && cal.get(Calendar.MINUTE) > 0)){
					showShortToast(R.string.meeting_times);
					return;
				}

				dismissAllDialogFragment();
				computDateTime(cal.getTimeInMillis());
				setMeetingStartTimeTime();
			}
		}, true,0, 23);
        

        // Locked rooms were reserved for the old time, so the user must confirm releasing them
        // before the picker opens.
        if(mLockMeetRooms != null && !mLockMeetRooms.isAllRailure()) { // 已有锁定的会议室
            pupAlertMacksureUnlockRoomDialog(R.string.meet_create_modifyroomaddr_alert, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeCurrDialogFragment();
                    unlockRoom();
                    setDialogFragment(mTimeSelectorPickerFragment, "TimePicker", true);
                }
            }, null);
        }else{
            setDialogFragment(mTimeSelectorPickerFragment, "TimePicker", true);
        }
    }
    
  
    
    /**
     * Date picker for booking modes; a chosen day must be in the future and before the booking
     * deadline.
     */
    public void onClickDate(View v){
        if(v == null) return;
        
        if(mEmMeetEditType != EmMeetEditType.Book_Video && mEmMeetEditType != EmMeetEditType.Book_Room) return;
        
        mDateSelectorPickerFragment = new DateSelectorPickerFragment(mCalendar, new DateSelectorPickerFragment.OnDateChangedFinishedListener() {
            @Override
            public void onValueChangeFinished(Calendar cal) {
                if(cal == null) return;

                if(cal.getTimeInMillis() <= TruetouchGlobal.getServerTime()){
                    showShortToast(R.string.meeting_time_error);
                    return;
                }
                
                // Deadline is the stored deadline date plus one day; with none stored it is now
                // plus 691,200,000 ms, that is 8 × 86,400,000 ms or 8 days, and the same date is
                // shown in the message.
                long timeInMillis = 0l;
                String minutes_formatt = new MeetPrefrences().getMeetDealline();
                if(!StringUtils.isNull(minutes_formatt)){
                    timeInMillis = TimeUtils.toMilliseconds(minutes_formatt, "yyyy-MM-dd") + 86400000L;
                }

                // 未设置截止日期时，默认往后8天
                if(0l == timeInMillis){
                    timeInMillis = TruetouchGlobal.getServerTime() + 691200000L;
                    minutes_formatt = TimeUtils.formatMilliseconds(TruetouchGlobal.getServerTime() + 691200000L, "yyyy-MM-dd");
                }
                // The limit is exclusive: a start exactly at the computed deadline is refused.
                if(cal.getTimeInMillis() >= timeInMillis){
                    showShortToast(getString(R.string.queryfreemeeting_time_errorinfo2, minutes_formatt));
                    return;
                }
                dismissAllDialogFragment();
                mCalendar.setTimeInMillis(cal.getTimeInMillis());
                setMeetingStartTimeDate();
            }
        });
        // Any open dialog is closed before the unlock prompt or the picker is shown.
        dismissAllDialogFragment();
        if(mLockMeetRooms != null && !mLockMeetRooms.isAllRailure()) { // 已有锁定的会议室
            pupAlertMacksureUnlockRoomDialog(R.string.meet_create_modifyroomaddr_alert, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeCurrDialogFragment();
                    unlockRoom();
                    setDialogFragment(mDateSelectorPickerFragment, "DatePicker", true);
                }
            }, null);
        }else{
            setDialogFragment(mDateSelectorPickerFragment, "DatePicker", true);
        }
    }

    /***
     * 会议时长
     * 
     */
    public void onClickTimeDuation(View v) {
        // Duration changes prompt for unlocking only in booking modes with live locks, because the
        // rooms were reserved for a specific length.
        if(v == null) return;
        
        if((mEmMeetEditType == EmMeetEditType.Book_Video || mEmMeetEditType == EmMeetEditType.Book_Room)
                && mLockMeetRooms != null && !mLockMeetRooms.isAllRailure()){ // 已有锁定的会议室
            pupAlertMacksureUnlockRoomDialog(R.string.meet_create_modifyroomaddr_alert, new OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeCurrDialogFragment();
                    pupTimeSelector();
                    unlockRoom();
                }
            }, null);
        }else{
            pupTimeSelector();
        }
    }

    /***
     * 参与人
     * 
     */
    public void onClickJoinmember(View v) {
        // Opens the member grid with the current moids as JSON and lets the organiser be edited
        // too.
        if(v == null) return;
        
        // Moids for template members resolved since the template was applied are added first so
        // the grid shows them.
        getMoidByE164();
        // 参与人信息
        Bundle bundle = new Bundle();
        bundle.putSerializable("type", mEmMeetEditType);
        if(mJoinmembers != null && !mJoinmembers.isEmpty()){
        	bundle.putString("moids", GSonListStringLibs.toGson(mJoinmembers));
        }else{
        	bundle.putString("moids", "");
        }
        bundle.putBoolean("isEditable", true);
        bundle.putBoolean("isEditableSelf", true);
        ActivityUtils.openActivity(this, MemberGridList.class, bundle, joinmembersRequstCode);
    }

    
    /***
     * 选择会议室
     * 
     */
    public void onClickRoomaddr(View v) {
        // Room selection is not offered in create mode.
        if(v == null) return;
        
        if(mEmMeetEditType == EmMeetEditType.Create) 
            return;
        
        // A start already in the past cannot be used to search free rooms; the error dialog's two
        // buttons both just close it.
        if(mCalendar.getTimeInMillis() < TruetouchGlobal.getServerTime()){
            closeCurrDialogFragment();
            OnClickListener[] listeners = new OnClickListener[] {
                    new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            closeCurrDialogFragment();
                        }
                    }, 
                    new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            closeCurrDialogFragment();
                        }
                    }
            };
            setDialogFragment(PcDialogFragmentUtilV4.bottomPopupDialogExtras(getSupportFragmentManager().beginTransaction(), 
                    "meetingTimeErrorDialog", listeners, null, R.array.ok_and_cancel, null, new PcEmDialogType[]{PcEmDialogType.normal,PcEmDialogType.normal},getString(R.string.meeting_time_error),""),
                    "meetingTimeErrorDialog", true);
            return;
        }
        
        List<Integer> roomIds = null;
        if(mLockMeetRooms != null){ // 系统列表查询，然后修改会议室
            roomIds = mLockMeetRooms.getLockRoomIds();
        }

        // Existing locks must be released first; the search then runs without excluded room ids.
        if(roomIds != null && !roomIds.isEmpty()){ // 需要取消锁定
            pupAlertMacksureUnlockRoomDialog(R.string.meet_create_modifyroomaddr_alert, 
            		new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            closeCurrDialogFragment();
                            unlockRoom();
                            MeetingManager.selectFreeRoom(MeetingBookUI.this, mCalendar.getTimeInMillis(), mDuration, null, mEmMeetEditType, isVideoMeeting, queryRoomsRequestCode);
                        }
                    }, null);
        }else{
        	// Here roomIds is null or empty, so the search receives no locked rooms.
        	MeetingManager.selectFreeRoom(MeetingBookUI.this, mCalendar.getTimeInMillis(), mDuration, roomIds, mEmMeetEditType, isVideoMeeting,queryRoomsRequestCode);
        }

    }

    /***
     * 选择模板
     * 
     */
    public void onClickTemlpMeeting(View v) {
        // Passes the current template id so the list can mark it; the cleared case comes back
        // through onActivityResult.
        if(v == null) return;
        
        Bundle bundle = new Bundle();
        bundle.putString("VConfTmpltId", mMeetingTmpltId);
        bundle.putBoolean("IsNewPort", false);
        ActivityUtils.openActivity(this, VConfMeetingTmpltListUI.class, bundle, meetingTmpltRequstCode);
    }

    /***
     * 会议质量
     * 
     */
    public void onClickMeetingQuality(View v) {
        // Opens the quality list at the last chosen position; the result updates bitrate and
        // label.
        if(v == null) return;
        
        Bundle bundle = new Bundle();
        bundle.putInt("QualityPos", mQualityPos);
        ActivityUtils.openActivity(this, VConfMeetingQualityUI.class, bundle, meetingQualityRequstCode);
    }

    /***
      * 会议简介
     *
     */
    public void onClickMeetsummary(View v) {
        // Current brief is passed to the editor; the result comes back under briefRequestCode.
        if(v == null) return;
        
        Bundle bundle = new Bundle();
        if(mBriefTextView != null && mBriefTextView.getText() != null)
            bundle.putString("Brief", mBriefTextView.getText().toString());
        ActivityUtils.openActivity(this, MeetingBriefEditUI.class, bundle, briefRequestCode);
    }
    
    /**
     * Public getters expose the mode and start time; the calendar returned is the live object, so
     * changing it changes the form.
     */
    public EmMeetEditType getEmMeetEditType(){
        return mEmMeetEditType;
    }
    
    public Calendar getCurrCalendar(){
        return mCalendar;
    }

    /**
     * Back arrow goes through onBackPressed and so through the draft prompt; the right button
     * submits unless in Modify mode.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.titleBtnLeftImage:
            onBackPressed();

            break;
        case R.id.titleBtnRightImage:
        		
        	// Pending template E164 numbers are converted to moids just before the request is
        	// built so they are included.
        	if (mEmMeetEditType != EmMeetEditType.Modify) {
        		getMoidByE164(); // 获取 moid，准备创建会议
        		createMeeting();
        	}
            break;
        default:
            break;
        }
    }
    
    /**
     * Each pending E164 number is looked up locally; found ones are added as moids, and the
     * pending list is cleared either way, so numbers still unknown are dropped.
     */
    public void getMoidByE164(){
    	for(String e164: mInviteE164sFromTmplt){
            MemberInfo memberInfo =  new MemberInfoDao().queryByE164(e164);
            if(memberInfo != null && memberInfo.moId != null)
                mJoinmembers.add(memberInfo.moId);
        }
        mInviteE164sFromTmplt.clear();
    }

	/**
	 * Validates in order: network, platform login, start not in the past, start between 08:00 and
	 * 21:00, then the request fields. Any failure shows a toast and sends nothing.
	 */
	private void createMeeting() {
		// Flags are reset first so a callback left over from an earlier attempt is ignored.
		isCreatingMeeting = false;
		isCheckingExistLockByFormkeyMeeting = false;

		if (!NetWorkUtils.isAvailable(getApplicationContext())) {
			PcToastUtil.Instance().showCustomShortToast(getString(R.string.network_fail));
			return;
		}

		if (!LoginPlatformStateManager.isPlatStateSuccessed()) {
			PcToastUtil.Instance().showCustomShortToast(getString(R.string.meeting_disconnected));
			return;
		}
		
        if(mJoinmembers == null) mJoinmembers = new ArrayList<>();

		// Hour 21 passes only at minute 0, so 21:00 is the latest accepted start and 21:01 is
		// refused.
		if (mCalendar != null
				&& mCalendar.getTimeInMillis() < TruetouchGlobal.getServerTime()) {
			PcToastUtil.Instance().showCustomShortToast(
					getResources().getString(R.string.meeting_createtime_error));
			return;
		}

		if (mCalendar != null) {
			int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
			if (hour > 21 || hour < 8 || hour == 21 && mCalendar.get(Calendar.MINUTE) > 0) {
				PcToastUtil.Instance().showCustomShortToast(R.string.meeting_times);
				return;
			}
		}

		mCreateMeetingTagAddMeet = createTagAddMeet();
		if (mCreateMeetingTagAddMeet == null) {
			PcToastUtil.Instance().showCustomShortToast(
					getResources().getString(R.string.meeting_create_failed));
			return;
		}

		if (StringUtils.isNull(mCreateMeetingTagAddMeet.subject)) {
			PcToastUtil.Instance().showCustomShortToast(getResources().getString(R.string.meeting_subject_cannotbeempty));
			return;
		}
		
		if(StringUtils.isNull(mCreateMeetingTagAddMeet.day) || StringUtils.isNull(mCreateMeetingTagAddMeet.startShortTime) || StringUtils.isNULL(mCreateMeetingTagAddMeet.endShortTime)){
			PcToastUtil.Instance().showCustomShortToast(getResources().getString(R.string.meeting_day_failed));
			return;
		}

		// When both contact numbers are empty the phone is set to "0" so the request carries a
		// value.
		if (StringUtils.isNull(mCreateMeetingTagAddMeet.phone) && StringUtils.isNull(mCreateMeetingTagAddMeet.mobile)) {
			mCreateMeetingTagAddMeet.phone = "0";
		}

		// Non-video meetings need at least one locked room id and the lock form key; video
		// meetings may have neither.
		if (!mCreateMeetingTagAddMeet.isVideoMeeting &&
				(mCreateMeetingTagAddMeet.roomIds == null || mCreateMeetingTagAddMeet.roomIds.length == 0)) {
			PcToastUtil.Instance().showCustomShortToast(getResources().getString(R.string.meeting_room_cannotbeempty));
			return;
		}

		if (!mCreateMeetingTagAddMeet.isVideoMeeting && StringUtils.isNull(mCreateMeetingTagAddMeet.meetingFormKey)) {
			PcToastUtil.Instance().showCustomShortToast(getResources().getString(R.string.meeting_lock_failed));
			return;
		}

		// Any earlier timer is cancelled before arming a new one; if no result arrives within
		// AppGlobal.computDelayTime(), the failure path runs on the UI thread with the timeout
		// message.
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

		// With locked rooms the lock is first confirmed by form key; the add request is sent later
		// from checkingExistLockByFormkeyMeeting.
		if (mLockMeetRooms != null) { // 锁表单创建会议时需要重新验证锁表单
			isCheckingExistLockByFormkeyMeeting = true;
			MeetingLibCtrl.mgIfExistLockByFormkeyReq(mLockMeetRooms.meetingFormKey);
		} else {
			isCreatingMeeting = true;
			MeetingLibCtrl.mgRestAddMeetingReq(mCreateMeetingTagAddMeet, tMTPerTemplate, tMTPubTemplate);
		}
		// Non-cancellable progress dialog, closed by createMeetingSuccess on success, failure or
		// timeout.
		setDialogFragment(PcDialogFragmentUtilV4.progressInfoDialog(getSupportFragmentManager().beginTransaction(),
				"createMeetingWaitingDialog", false, true, R.string.meeting_create), "createMeetingWaitingDialog", true);
	}
    
	
	/**
	 * Safe to call repeatedly; the field is nulled so a later call does nothing.
	 */
	private void cancelTimer(){
		if(mTimer == null){
			return;
		}
		mTimer.cancel();
		mTimer = null;
	}
    
    // 验证是否存在锁
    public void checkingExistLockByFormkeyMeeting(boolean ifExistLock) {
    	// Ignores the result unless createMeeting is waiting for it, and clears the flag so a
    	// second response is ignored too.
    	if (!isCheckingExistLockByFormkeyMeeting) {
			return;
		}
    	isCheckingExistLockByFormkeyMeeting = false;
    	
        // A missing lock means the rooms were released or expired, so creation fails with that
        // message.
        if(!ifExistLock) {
            String msg = getString(R.string.meeting_nonexistLockRoom);
            createMeetingSuccess(false, msg);
            return;
        }
        
		if (mCreateMeetingTagAddMeet == null) {
			createMeetingSuccess(false, "");
			return;
		}
        
        // isCreatingMeeting prevents the add request from being sent twice for one attempt.
        if (!isCreatingMeeting) {
			isCreatingMeeting = true;
			MeetingLibCtrl.mgRestAddMeetingReq(mCreateMeetingTagAddMeet, tMTPerTemplate, tMTPubTemplate);
		}
    }

    
    /**
     * Single end point for a create attempt: cancels the timeout, closes the progress dialog and
     * clears the creating flag before reporting.
     */
    public void createMeetingSuccess(boolean sucess, String errInfo){
    	cancelTimer();
        closeCurrDialogFragment();
        isCreatingMeeting = false;
        // An empty message falls back to the generic failure text; on failure the screen and the
        // draft stay as they are.
        if(!sucess){
            if(StringUtils.isNull(errInfo))
            	pupSingleBtnDialog(R.string.hint_tip, R.string.meeting_create_failed);
            else
            	pupSingleBtnDialog(getString(R.string.hint_tip), errInfo);
            return;
        }else{
        	SlidingMenuManager.creatMeetingSucess();
        	SlidingMenuManager.forceRefresh2UpdateMeetingList(false);
        }
        
        // When the previous screen is the free-rooms list, it is removed as well so the user
        // returns past the booking flow.
        PcIBaseActivity preActivity = PcAppStackManager.Instance().preActivity();
        if(preActivity != null && preActivity instanceof MeetingFreeRoomsUI){ // 如果是从选择会议室界面创建的会议
            PcAppStackManager.Instance().popActivity(preActivity);
        }
        
        // The draft is cleared after success so the next create screen starts empty.
        PcAppStackManager.Instance().popActivity(this);
        DraftBox draftBox = new DraftBox();
        draftBox.putCreateMeetingdraft(null);
    }
    
    /**
     * Public state getters for the create flow flags.
     */
    public boolean isCreatingMeeting(){
        return isCreatingMeeting;
    }
    
    public boolean isCheckingExistLockByFormkeyMeeting(){
        return isCheckingExistLockByFormkeyMeeting;
    }

    /**
     * 
     * 创建会议请求
     * 
     */
    private TagAddMeet createTagAddMeet() {
        // Phone comes from the account extension; mobile comes from the account or, when that is
        // null, from the device line number, with null turned into an empty string.
        ClientAccountInformation clientAccountInformation = new ClientAccountInformation();
        String phone = clientAccountInformation.getExtNum();
        String mobile = clientAccountInformation.getMobileNum();
        if (null == phone) {
            phone = "";
        }
        if (null == mobile) {// 如果im端用户数据里拿不到，则从本机拿
            TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            mobile = tm.getLine1Number();
            if (mobile == null) {
                mobile = "";
            }
        }

        TagAddMeet tagAddMeet = new TagAddMeet();
        tagAddMeet.subject = mSubjectTextView.getText() != null ? mSubjectTextView.getText().toString() : "";
        tagAddMeet.day = TimeUtils.formatMilliseconds(mCalendar.getTimeInMillis(), "yyyy-MM-dd");
        tagAddMeet.startShortTime = TimeUtils.formatMilliseconds(mCalendar.getTimeInMillis(), TIME_FORMAT);
        // End time is start plus duration in ms: 1.5 hours adds 5,400,000 ms, so 09:00 ends at
        // 10:30. Only HH:mm is kept, so 23:00 plus 2 hours gives 01:00.
        tagAddMeet.endShortTime = TimeUtils.formatMilliseconds(mCalendar.getTimeInMillis() + Long.valueOf((long) ((mDuration*1000f) * 60 * 60)), TIME_FORMAT);
        tagAddMeet.roomIds = null;
        tagAddMeet.phone = phone;
        tagAddMeet.mobile = mobile;
        tagAddMeet.participants = new String[mJoinmembers.size()];
        mJoinmembers.toArray(tagAddMeet.participants);
        tagAddMeet.brief = mBriefTextView.getText() != null ? mBriefTextView.getText().toString() : "";
        tagAddMeet.isVideoMeeting = isVideoMeeting;
        tagAddMeet.meetingFormKey = mLockMeetRooms != null ? mLockMeetRooms.meetingFormKey : "";
        tagAddMeet.isSendSMS = mSmsnoteSbtn != null? mSmsnoteSbtn.isChecked():false;
        // The template id in the request is left empty; the chosen template objects are sent as
        // separate arguments of the add request.
        tagAddMeet.achTemplateId = ""; // 强制不设置模板Id
        tagAddMeet.videoModel = mMeetingQuality;
        // A blank subject is replaced by the default built from the nickname, so the later
        // empty-subject check in createMeeting does not trigger on whitespace.
        if(StringUtils.isNull(tagAddMeet.subject.trim())){
            tagAddMeet.subject = getString(R.string.meeting_organise, new ClientAccountInformation().getNick());
        }
        
        // Room ids come only from locked rooms; without locks they stay null, which createMeeting
        // refuses for non-video meetings.
        if(mLockMeetRooms != null) tagAddMeet.roomIds = mLockMeetRooms.getLockRoomIdArr();
        
        return tagAddMeet;
    }

    /**
     * Duration picker opened at the current value; a valid choice updates mDuration and its label.
     */
    private void pupTimeSelector() {
        dismissAllDialogFragment();
        TimeNumberSelectorPickerFragment timeHoursPickerDialogFragment = new TimeNumberSelectorPickerFragment(
        		getString(R.string.meet_duration_title),
        		String.valueOf(mDuration),
                new TimeNumberSelectorPickerFragment.OnDateChangedFinishedListener() {
                    @Override
                    public void onValueChangeFinished(NumberPickerText timeHourPicker, String currValue) {
                        // Text that cannot be parsed falls back to the current duration, so the
                        // value stays unchanged.
                        float currHours = StringUtils.str2Float(currValue, mDuration);
                        
                        if(currHours == 0f){
                        	showShortToast(R.string.selecttime_failed);
                            return;
                        }
                        
                        // Durations above the lock's remaining time are refused; with
                        // mSustainableTime at 4, choosing 4.5 shows the error.
                        if (currHours > mSustainableTime) {
                            String message = getString(R.string.createtime_failed, (mSustainableTime + ""));
                            showShortToast(message);
                            return;
                        }
                        mDuration = currHours;
                        mDurationCreateTextView.setText(getString(R.string.meeting_hours, (mDuration + "")));
                    }
                });

        setDialogFragment(timeHoursPickerDialogFragment, "TimeSelector", true);
    }

    /***
     * 弹出再次确定对话框：重新选择会议室（需要取消锁定会议室）
     * 
     * @param titleResId
     * @param ml
     * @param cancelLister
     */
    private void pupAlertMacksureUnlockRoomDialog(int titleResId, OnClickListener ml, OnClickListener cancelLister) {
        // Without a confirm listener the default confirm only releases the lock; without a cancel
        // listener the default only closes the dialog.
        closeCurrDialogFragment();
        final OnClickListener listener = (ml != null ? ml : new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeCurrDialogFragment();
                unlockRoom();
            }
        });
        final OnClickListener cancelListener = (cancelLister != null ? cancelLister : new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeCurrDialogFragment();
            }
        });
        setDialogFragment(PcDialogFragmentUtilV4.bottomPopupDialog(getSupportFragmentManager().beginTransaction(), "pupAlertMacksureUnlockRoomDialog",
                 new OnClickListener[] { listener, cancelListener }, 
                 false, null,R.array.ok_and_cancel, new PcEmDialogType[] { PcEmDialogType.normal, PcEmDialogType.cancel },getString(titleResId)),
                 "pupAlertMacksureUnlockRoomDialog", true);
    }

    /**
     * Start-time error dialog; its button releases the lock without checking the network before
     * deciding whether to finish.
     */
    private void pupCreateTimeErrorDialog() {
        closeCurrDialogFragment();
        pupSingleBtnDialog(getString(R.string.hint_tip),
                getString(R.string.meeting_createtime_error), new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        unlockRoom(false);
                        if (mEmMeetEditType != EmMeetEditType.Book_Video
                                || mEmMeetEditType != EmMeetEditType.Book_Room) {
                            finish();
                        }
                    }
                });
    }

    /**
     * 返回上一界面（保存草稿箱）
     */
    private void pupDraftBoxDialog() {
        // Both choices release the lock and finish the screen; the first saves the current form as
        // a draft, the second clears any saved draft.
        closeCurrDialogFragment();
        setDialogFragment(PcDialogFragmentUtilV4.bottomPopupDialog(getSupportFragmentManager().beginTransaction(),  
        		"pupDraftBoxDialog", new OnClickListener[] { new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeCurrDialogFragment();
                        unlockRoom();
                        DraftBox draftBox = new DraftBox();
                        // createTagAddMeet is called after unlockRoom, but the unlock is delayed
                        // by 100 ms, so the saved draft still includes the locked room ids and
                        // form key.
                        draftBox.putCreateMeetingdraft(createTagAddMeet());
                        finish();
                    }
                },
                new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeCurrDialogFragment();
                        unlockRoom();
                        DraftBox draftBox = new DraftBox();
                        draftBox.putCreateMeetingdraft(null);
                        finish();

                    }
                } }, false, null,R.array.ok_and_cancel,
                new PcEmDialogType[] { PcEmDialogType.normal, PcEmDialogType.cancel },getString(R.string.text_save_to_draftbox)),
                "pupDraftBoxDialog", true);
    }
    
    /**
     * A cancelled result is ignored for every request code, so editors must return RESULT_OK to
     * change anything.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_CANCELED)
            return;

        switch (requestCode) {
        case subjectRequestCode:
            if (data != null) {
                mMeetingSubject = data.getStringExtra("Subject");
                // An empty subject from the editor is replaced by the nickname default so the
                // field is never left blank.
                if(StringUtils.isNull(mMeetingSubject)){
                    mMeetingSubject = getString(R.string.meeting_organise, new ClientAccountInformation().getNick());
                    mSubjectTextView.setText(mMeetingSubject);
                }else{
                    mSubjectTextView.setText(mMeetingSubject);
                }
            }

            break;
        case briefRequestCode:
            if (data != null) {
                String brief = data.getStringExtra("Brief");
                // The hint is shown only while the brief is empty.
                if(StringUtils.isNull(brief)){
                	mBriefTextView.setText("");
                	findViewById(R.id.meeting_summary_hint).setVisibility(View.VISIBLE);
                }else{
                	mBriefTextView.setText(brief);
                	findViewById(R.id.meeting_summary_hint).setVisibility(View.GONE);
                }
            }
            break;
            
        case queryRoomsRequestCode: //重新选择会议室
            if(data != null && data.getExtras() != null){
                String lockMeetRooms = data.getExtras().getString("LockMeetRooms");
                // The new lock set from the free-rooms screen replaces the old one completely.
                mLockMeetRooms = new Gson().fromJson(lockMeetRooms, LockMeetRooms.class);
                setAddr();
            }
            break;
        case joinmembersRequstCode:
        // 277 is handled exactly like the member grid result; participants are rebuilt from the
        // selected contacts.
        case 277:
            Bundle extras = data.getExtras();
            if (null != extras) {
            	// The list is cleared before the selected moids are added, so removed members do
            	// not remain; the names shown come from the contacts, not from local lookup.
            	mJoinmembers.clear();
                String contactsjson = extras.getString("InviteContacts");
                List<InvitebundleBean> selectedInviteContacts = InvitebundleBean.jsonToList(contactsjson);
                List<String> names = InvitebundleBean.toNames(selectedInviteContacts);
                List<String> moids = InvitebundleBean.toMoids(selectedInviteContacts);
        		if(moids != null && !moids.isEmpty()){
                    mJoinmembers.addAll(moids);
        		}
                // 设置会议名字显示
                setNames(names);
            }
            
            break;

        case meetingQualityRequstCode:
            if (data != null) {
                String[] qualities = getResources().getStringArray(R.array.quality);
                mQualityPos = data.getIntExtra("QualityPos", 0);

                // The returned position picks both the bitrate and the label from the parallel
                // arrays.
                mMeetingQuality = mMeetingQualityArr[mQualityPos];
                mRoomQualityView.setText(qualities[mQualityPos]);
            }
            break;
        case meetingTmpltRequstCode:
            if (data != null) {
                mMeetingTmpltId = data.getStringExtra("VConfTmpltId");
                // Only a cleared template is handled here: templates, participants and pending
                // numbers are reset, the previous subject and default quality are restored, and
                // the list falls back to the organiser via getNames.
                if(StringUtils.isNull(mMeetingTmpltId)){
                    tMTPerTemplate = null;
                    tMTPubTemplate = null;
                    mJoinmembers.clear();
                    mInviteE164sFromTmplt.clear();

                    findViewById(R.id.meeting_tmplt_hint).setVisibility(View.VISIBLE);
                    mRoomTemlpView.setText("");
                    mSubjectTextView.setText(mMeetingSubject);
                    
                    setQuality();
                    setNames(getNames());
                }
            }

            break;
        }
    }
    
    /**
     * Applies a chosen template on the UI thread, so it may be called from another thread. A
     * personal template brings subject, quality and members; a public one only sets name and
     * quality and resets members to the organiser.
     */
    public void refershView(final boolean hasTmplt, final TMTPerTemplateInfo perTemplateInfo, final TMTPubTemplateInfo pubTemplateInfo){
        runOnUiThread(new Runnable(){
            @Override
            public void run() {
            
                // hasTmplt with a personal template takes priority; a public template is used only
                // when that branch is not taken.
                if(hasTmplt && perTemplateInfo != null){
                    List<String> e164s = new ArrayList<>();
                    tMTPerTemplate = perTemplateInfo;
                    tMTPubTemplate = null;
                    mSubjectTextView.setText(perTemplateInfo.achName);
                    mRoomTemlpView.setText(perTemplateInfo.achName);
                    findViewById(R.id.meeting_tmplt_hint).setVisibility(View.GONE);
                    mRoomQualityView.setText(getQualityText(perTemplateInfo.dwBitrate));
                    
                    mJoinmembers.clear();
                    mInviteE164sFromTmplt.clear();
                    // Members are rebuilt from the template entries; entries of other account
                    // types are skipped.
                    if(perTemplateInfo.dwMemberCount > 0){
                        List<String> names = new ArrayList<>();
                        for(TMTCreateConfMember confMember: perTemplateInfo.atMembers){
                            // Moid members are always added; when unknown locally, the template's
                            // name is shown and the account is queued for the user info query.
                            if(confMember.emAccountType == EmMtAddrType.emAddrMoid){
                                MemberInfo memberBean = new MemberInfoDao().queryByMoId(confMember.achAccount);
                                if(memberBean == null){ // 数据库无该MOID信息
                                    names.add(confMember.achName);
                                    e164s.add(confMember.achAccount);
                                }else{
                                    names.add(memberBean.getDisplayName());
                                }
                                mJoinmembers.add(confMember.achAccount);
                            }else if(confMember.emAccountType == EmMtAddrType.emAddrE164){
                                MemberInfo memberInfo =  new MemberInfoDao().queryByE164(confMember.achAccount);
                                
                                // E164 members unknown locally stay pending in
                                // mInviteE164sFromTmplt until getMoidByE164 can resolve them;
                                // known ones are added by moid.
                                if(memberInfo == null){ // 数据库无该E164信息
                                	mInviteE164sFromTmplt.add(confMember.achAccount); 
                                    e164s.add(confMember.achAccount);
                                    names.add(confMember.achName);
                                }else{
                                    mJoinmembers.add(memberInfo.moId);
                                    names.add(memberInfo.getDisplayName());
                                }
                                
                            }
                        }
                        
                        setNames(names);
                        // One query is sent for all unknown accounts, and only when there are
                        // some.
                        if(!e164s.isEmpty())
                            RmtContactLibCtrl.queryUserInfoReq(e164s);
                    }else{
                        setNames(null);
                    }
                    
                    
                }else if(pubTemplateInfo != null){
                    // Public template: the user's own subject is kept, and the participant list is
                    // reset to the organiser only.
                    tMTPubTemplate = pubTemplateInfo;
                    tMTPerTemplate = null;
                    mRoomTemlpView.setText(pubTemplateInfo.achName);
                    findViewById(R.id.meeting_tmplt_hint).setVisibility(View.GONE);
                    mRoomQualityView.setText(getQualityText(pubTemplateInfo.dwBitrate));
                    mSubjectTextView.setText(mMeetingSubject);
                    
                    mJoinmembers.clear();
                    mInviteE164sFromTmplt.clear();
                    setNames(getNames());
                }
            }
        });
        
    }
    
    /**
     * Besides returning the label, stores the bitrate in mMeetingQuality and its index in
     * mQualityPos; 1024 returns the second label with position 1.
     */
    private CharSequence getQualityText(int quality){
        mMeetingQuality = quality;
        String[] qualitys = getResources().getStringArray(R.array.quality);
        for(int i = 0; i < mMeetingQualityArr.length && i < qualitys.length; i++ ){
            if(quality == mMeetingQualityArr[i]){
                mQualityPos = i;
                return qualitys[i];
            }
        }
        // An unlisted bitrate such as 512 gets position Integer.MAX_VALUE and the label "512kbps".
        mQualityPos = Integer.MAX_VALUE;
        return mMeetingQuality + "kbps";
    }
    
    
    /**
     * Back always goes through the draft prompt instead of closing directly.
     */
    @Override
    public void onBackPressed() {
        pupDraftBoxDialog();
    }
    
    /**
     * Does nothing without locks; with checkNetWork set, an unavailable network shows a toast and
     * keeps the lock.
     */
    private void unlockRoom(boolean checkNetWork){
        if(mLockMeetRooms == null) return;
        
        if(checkNetWork && !NetWorkUtils.isAvailable(getApplicationContext())) {
            showLongToast(R.string.network_fail);
            return;
        }
        
        // The form key is captured now because mLockMeetRooms is cleared inside the delayed task.
        final String meetingFormKey = mLockMeetRooms.meetingFormKey;
        
        // The release, the clearing of the lock and the room label refresh run 100 ms later on the
        // handler of the thread that calls this method.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MeetingLibCtrl.unLockRoom(meetingFormKey);
                mLockMeetRooms = null;
                setAddr();
            }
        }, 100);
    }
    
    /**
     * Default unlock checks the network first.
     */
    private void unlockRoom(){
        unlockRoom(true);
    }
    
    /**
     * Releases a lock about to expire: nothing is done without a form key or network, or while the
     * lock is younger than 599,100 ms (9 minutes 59.1 seconds) by server time.
     */
    public void autoUnlockRooms(){
        if(mLockMeetRooms == null || StringUtils.isNull(mLockMeetRooms.meetingFormKey)) return;

        if(!netWorkIsAvailable(false)) return;
        
        if(TruetouchGlobal.getServerTime() - mLockMeetRooms.lockTime < 1000 * 60 * 9 + 1000 * 59 + 100){
            return;
        }
        
        final String meetingFormKey = mLockMeetRooms.meetingFormKey;
        // In create mode the screen cannot continue without the room, so after the release a
        // dialog finishes the activity; mLockMeetRooms is not cleared on this path.
        if(mEmMeetEditType == EmMeetEditType.Create){
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    MeetingLibCtrl.unLockRoom(meetingFormKey);
                    pupSingleBtnDialog(getString(R.string.hint_tip),
                            getString(R.string.meet_autounlockroom_hint), new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            });
                    
                }
            }, 100);
        }else{
            // In other modes the form stays open: the lock is released and cleared, and the room
            // row shows the hint again.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    showShortToast(R.string.meet_autounlockroom_hint);
                    MeetingLibCtrl.unLockRoom(meetingFormKey);
                    mLockMeetRooms = null;
                    setAddr();
                }
            }, 100);
        }
    }
}
