/*
 * Shows the details of one booked meeting, fetched by a string or integer meeting ID passed in the
 * extras, and lets the user join or convene it, copy its link, sync it to the system calendar,
 * share it, edit it or cancel the booking. The activity registers a book-conference listener on
 * WebRtcSurfaceManager and sends the detail request in onPostCreate; the listener's onBook reply
 * flows into showDetail, which fills the rows, stores the reply in mDetail with startMil and
 * endMil, and adds the share fragment. The click handlers read mDetail, so they act on the last
 * detail received. The calendar toggle, the permission callback and showDetail share the
 * syncEventState flag to tell programmatic checks from user ones, and the listener is released in
 * onDestroy.
 */
package com.dallalix.truetouch.meeting.controller;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;

import com.app.dialog.iosstyle.IosNormalDialogFragment;
import com.google.gson.Gson;
import com.dallalix.truetouch.app.AppGlobal;
import com.dallalix.truetouch.app.TTActivity;
import com.dallalix.truetouch.app.TTPermissionApply;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.app.TruetouchGlobal;
import com.dallalix.truetouch.contact.invite.controller.ConfShareLinkFragment;
import com.dallalix.truetouch.contact.manager.ContactManger;
import com.dallalix.truetouch.login.model.LoginPlatformStateManager;
import com.dallalix.truetouch.meeting.bean.MeetingRoom;
import com.dallalix.truetouch.meeting.manager.CalendarProviderManager;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.bean.VConf;
import com.dallalix.truetouch.vconf.bean.VConfCreateParam;
import com.dallalix.truetouch.vconf.constant.EmVConfJoinType;
import com.dallalix.truetouch.vconf.dao.VConfDao;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.truetouch.vconf.webrtc.WebRtcSurfaceManager;
import com.dallalix.vconf.sdk.webrtc.bean.BookConfInfoDetail;
import com.dallalix.vconf.sdk.webrtc.bean.BookRoomInfo;
import com.dallalix.vconf.sdk.webrtc.bean.ParticipantInfo;
import com.pc.ui.animations.AnimationController;
import com.pc.utils.StringUtils;
import com.pc.utils.ValidateUtils;
import com.pc.utils.android.sys.ActivityUtils;
import com.pc.utils.imgs.ImageUtil;
import com.pc.utils.time.TimeUtils;
import com.pc.utils.toast.PcToastUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen for one booked meeting; it needs either a non-empty MEETING_ID string or a non-zero
 * OLD_MEETING_ID int in its extras, otherwise onCreate finishes it at once.
 */
public class MeetingDetailActivity extends TTActivity {
    public static final String MEETING_ID = "meetingId";
    public static final String OLD_MEETING_ID = "oldMeetingId";
    //这里加一个版本控制，版本较低的不显示编辑功能项。
    public static final String NEED_PLATFORM_VERSION = "8.0.0.4.0";
    /**
     * Request code used when opening the edit screen; onActivityResult re-fetches the detail only
     * when this code comes back together with REQ_MODIFY_SUCCESS as the result code.
     */
    public static final int REQ_MODIFY = 11131;
    public static final int REQ_MODIFY_SUCCESS = 11132;


    private ImageView mIvTopbarLeft;
    private TextView mTvTopbarCenter;
    private ImageView mIvTopbarRight;
    private LinearLayout mSuccessLayout;
    private TextView mTvName;
    private TextView mTvTime;
    private TextView mTvDuration;
    private ConstraintLayout mLayoutE164;
    private TextView mTvConfE164;
    private ConstraintLayout mClOrganizer;
    private TextView mTvOrganizer;
    private ConstraintLayout mClPersons;
    private TextView mTvPersons;
    private ConstraintLayout mClPersonsList;
    private ConstraintLayout mLayoutLink;
    private TextView mTvLink;
    private TextView mTvCopyLink;
    private ConstraintLayout mLayoutPwd;
    private TextView mTvPwd;
    private ConstraintLayout mClRoom;
    private TextView mTvRoom;
    private TextView mTvSummary;
    private ConstraintLayout mClSyncCalendar;
    private ToggleButton mTbSyncCalendar;
    private Button mBtnBottom;
    private FrameLayout mFlShare;
    /**
     * Created anew by every showDetail call and added into mFlShare, which stays hidden until the
     * Share item of the more window slides it in.
     */
    private ConfShareLinkFragment shareFragment;

    /**
     * Receives the booked-meeting detail or a failure code; kept in a field so the same instance
     * can be released in onDestroy.
     */
    private WebRtcSurfaceManager.OnWebRtcBookConfListener mOnWebRtcBookConfListener;

    // 会议ID
    private String mMeetingId;
    // 老会议ID
    private int mOldMeetingId;
    /**
     * One-shot flag: when true, the next onCheckedChanged of the calendar toggle clears it and
     * returns without adding or deleting an event, so a programmatic check that only mirrors an
     * event already in the calendar does not add it twice.
     */
    private boolean syncEventState = false;
    /**
     * Start and end times copied from the detail in showDetail; compared against the clock for the
     * join checks and passed to the calendar add and lookup calls.
     */
    private long startMil;
    private long endMil;
    private BookConfInfoDetail mDetail;
    /**
     * Created lazily on the first tap of the top-right icon and reused afterwards, so the
     * edit-item version check in createMorePopWindow runs once per activity.
     */
    private PopupWindow mMoreWin;
    private AnimationController animationController = new AnimationController();
    /**
     * True while the share panel is on screen; the back arrow then closes the panel instead of
     * finishing, and refreshTitle swaps the title and hides the more icon.
     */
    private boolean isShowShare = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.skywalker_meeting_detail_layout_rtc);

        initExtras();
        // With neither ID present there is nothing to request, so the screen closes before any
        // view setup.
        if (TextUtils.isEmpty(mMeetingId) && mOldMeetingId == 0) {
            finish();
            return;
        }
        onViewCreated();
    }

    @Override
    public void initExtras() {
        super.initExtras();
        Bundle extra = getExtra();
        if (extra == null) {
            return;
        }
        // Both keys are read independently; when both are set, onPostCreate prefers the string ID.
        mMeetingId = extra.getString(MEETING_ID, "");
        mOldMeetingId = extra.getInt(OLD_MEETING_ID, 0);
    }

    @Override
    public void findViews() {
        mIvTopbarLeft = findViewById(R.id.iv_topbar_left);
        mTvTopbarCenter = findViewById(R.id.tv_topbar_center);
        mIvTopbarRight = findViewById(R.id.iv_topbar_right);
        mSuccessLayout = findViewById(R.id.success_layout);
        mTvName = findViewById(R.id.tv_name);
        mTvTime = findViewById(R.id.tv_time);
        mTvDuration = findViewById(R.id.tv_duration);
        mTvConfE164 = findViewById(R.id.tv_conf_e164);
        mClOrganizer = findViewById(R.id.cl_organizer);
        mTvOrganizer = findViewById(R.id.tv_organizer);
        mClPersons = findViewById(R.id.cl_persons);
        mTvPersons = findViewById(R.id.tv_persons);
        mClPersonsList = findViewById(R.id.cl_persons_list);
        mTvLink = findViewById(R.id.tv_link);
        mTvCopyLink = findViewById(R.id.tv_copy_link);
        mTvPwd = findViewById(R.id.tv_pwd);
        mClRoom = findViewById(R.id.cl_room);
        mTvRoom = findViewById(R.id.tv_room);
        mTvSummary = findViewById(R.id.tv_summary);
        mClSyncCalendar = findViewById(R.id.cl_sync_calendar);
        mTbSyncCalendar = findViewById(R.id.tb_sync_calendar);
        mBtnBottom = findViewById(R.id.btn_bottom);
        mFlShare = findViewById(R.id.fl_share);
        mLayoutE164 = findViewById(R.id.cl_conf_e164);
        mLayoutLink = findViewById(R.id.cl_link);
        mLayoutPwd = findViewById(R.id.cl_pwd);
    }

    @Override
    public void initComponentValue() {
        refreshTitle();
        // The content stays hidden and a waiting dialog is shown until showDetail receives a
        // detail and makes it visible.
        mSuccessLayout.setVisibility(View.GONE);
        pupWaitingDialog(getResources().getString(R.string.reading));
        mOnWebRtcBookConfListener = new WebRtcSurfaceManager.OnWebRtcBookConfListener() {
            @Override
            public void onBook(BookConfInfoDetail detail) {
                showDetail(detail);
            }

            @Override
            public void onFail(int result) {
                // Failure code 138 selects the detail-failed message; any other code shows the
                // network hint. The activity finishes in both cases.
                if (result == 138) {
                    showShortToast(R.string.skywalker_get_book_detail_fail);
                } else {
                    showShortToast(R.string.skywalker_network_check_tip);
                }
                finish();
            }
        };

        WebRtcSurfaceManager.getInstance().addOnWebRtcBookConfListener(mOnWebRtcBookConfListener);
    }

    private void refreshTitle() {
        if (isShowShare) {
            mTvTopbarCenter.setText(R.string.skywalker_share_conf);
            mIvTopbarRight.setVisibility(View.GONE);
        } else {
            mIvTopbarRight.setVisibility(View.VISIBLE);
            mTvTopbarCenter.setText(R.string.skywalker_meeting_detail);
        }
    }


    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // The string ID takes precedence; the int overload is used only when no string ID was
        // passed, matching the check in onCreate.
        if (!TextUtils.isEmpty(mMeetingId)) {
            WebRtcSurfaceManager.getInstance().getBookConfInfo(mMeetingId);
        } else if (mOldMeetingId != 0) {
            WebRtcSurfaceManager.getInstance().getBookConfInfo(mOldMeetingId);
        }
    }

    @Override
    public void registerListeners() {
        super.registerListeners();

        mIvTopbarLeft.setOnClickListener(v -> {
            // While the share panel is open, back slides it out and restores the normal title
            // rather than leaving the screen.
            if (isShowShare) {
                isShowShare = false;
                animationController.slideFadeOut(mFlShare, getResources().getInteger(R.integer.config_shortAnimTime), 0, false, false, true, false);
                refreshTitle();
            } else {
                finish();
            }
        });
        mIvTopbarRight.setOnClickListener((v) -> {
            toggleMoreWindow();
        });
        mClOrganizer.setOnClickListener(v -> {
            // Opens the organizer's contact card only when the organizer is someone other than the
            // signed-in user; showDetail also removes the row's arrow drawable in that case.
            if (!mDetail.organizerAccount.equals(TruetouchApplication.getApplication().getMoid())) {
                ContactManger.openDetailsData(MeetingDetailActivity.this, mDetail.organizerAccount, "", true, false, false, false);
            }
        });

        mClPersons.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // The participant list travels to the list screen as a JSON string; with no
            // participants the bundle is sent empty.
            if (mDetail.participants != null) {
                bundle.putString("extra_ParticipantInfo", new Gson().toJson(mDetail.participants));
            }
            ActivityUtils.openActivity(AppGlobal.currActivity(), MeetingPersonInvitedListUI.class, bundle);
        });

        mClRoom.setOnClickListener(v -> {
            // Each room is reduced to a MeetingRoom carrying only its name before being passed as
            // JSON under "MeetRooms"; with no rooms the tap does nothing.
            if (mDetail.rooms != null && mDetail.rooms.size() > 0) {
                List<MeetingRoom> meetingRoomLst = new ArrayList<>();
                for (BookRoomInfo detail : mDetail.rooms) {
                    MeetingRoom room = new MeetingRoom();
                    room.setName(detail.name);
                    meetingRoomLst.add(room);
                }
                Intent intent = new Intent(AppGlobal.currActivity(), MeetingRoomsUI.class);
                Bundle bundle = new Bundle();
                bundle.putString("MeetRooms", new Gson().toJson(meetingRoomLst));
                intent.putExtras(bundle);

                ActivityUtils.openActivity(AppGlobal.currActivity(), intent);
            }
        });

        // Intercepts only ACTION_DOWN: with calendar write permission the touch passes through and
        // the toggle flips normally; without it the permission request starts and the event is
        // consumed so the toggle does not change until the grant callback sets it.
        mTbSyncCalendar.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) { //用户点击时触发
                int checkPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR);
                if (checkPermission == PackageManager.PERMISSION_GRANTED) { //已授权，不消耗该事件
                    return false;
                }
                requestPermission();
                return true; //消耗掉该事件，不触发选中事件
            }
            return false;
        });

        mTbSyncCalendar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The toggle can be touched before any detail has arrived; without mDetail there
                // is no meeting ID or name to write.
                if (mDetail == null) {
                    return;
                }
                if (syncEventState) {
                    syncEventState = false;
                    return;
                }
                if (b) {
                    // Checking adds an event for this meeting between startMil and endMil; on
                    // failure the toggle is set back to false, which re-enters this listener with
                    // false and so also calls deleteEvent for the meeting ID.
                    if (CalendarProviderManager.addEvent(MeetingDetailActivity.this, mDetail.meetingId, mDetail.name, startMil, endMil)) {
                        //同步成功
                        pupPromptDialogFragment(getString(R.string.skywalker_sync_calendar_success), null);
                    } else {
                        //同步失败
                        pupPromptDialogFragment(getString(R.string.skywalker_sync_calendar_fail), null);
                        mTbSyncCalendar.setChecked(false);
                    }
                } else {
                    CalendarProviderManager.deleteEvent(MeetingDetailActivity.this, mDetail.meetingId);
                }
            }
        });

        mTvCopyLink.setOnClickListener(v -> {
            ClipboardManager c = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // A missing link is copied as an empty string so the clip is never built from null.
            c.setPrimaryClip(ClipData.newPlainText(null, mDetail.conflink == null ? "" : mDetail.conflink));
            PcToastUtil.Instance().showWithBackGround(R.string.skywalker_book_copy_link, R.drawable.vconf_share_common_background);
        });

        mBtnBottom.setOnClickListener(v -> JoinOrCreateMeeting());
    }

    /**
     * Fills the screen from a detail reply; a null detail hides the content but the dialog is
     * still dismissed and the share fragment is still built from mDetail.
     */
    private void showDetail(BookConfInfoDetail detail) {
        if (detail != null) {
            mDetail = detail;
            startMil = detail.startTime;
            endMil = detail.endTime;
            // Hidden first; it is shown again further down only for the organizer of a meeting
            // that has not started yet.
            mIvTopbarRight.setVisibility(View.GONE);
            mTvName.setText(detail.name);
            mTvTime.setText(TimeUtils.timestamp2String("MM月dd日 HH:mm", new Date(detail.startTime)));
            // A zero duration shows the manual-end text. Otherwise the value is split with /60 and
            // %60: 45 uses the minute-only string with 45, 120 uses the hour-only string with 2,
            // and 90 uses the hour-and-minute string with 1 and 30.
            if (detail.duration == 0) {
                mTvDuration.setText(R.string.skywalker_meeting_manual_end);
            } else {
                if (detail.duration < 60) {
                    mTvDuration.setText(getString(R.string.skywalker_book_duration_m, detail.duration));
                } else {
                    if (detail.duration % 60 == 0) {
                        mTvDuration.setText(getString(R.string.skywalker_book_duration_h, detail.duration / 60));
                    } else {
                        mTvDuration.setText(getString(R.string.skywalker_book_duration_h_m, detail.duration / 60, detail.duration % 60));
                    }
                }
            }
            mTvConfE164.setText(detail.achE164);
            mTvOrganizer.setText(detail.organizer);
            if (detail.participants != null && detail.participants.size() > 0) {
                mTvPersons.setText(getString(R.string.skywalker_meeting_person_looking, detail.participants.size() + ""));
            } else {
                mTvPersons.setText(R.string.skywalker_null_text);
            }
            // Reorders and displays the same list object held in mDetail, so the organizer also
            // comes first in the list passed by the participants row.
            listParticipant(detail.participants);
            mTvLink.setText(detail.conflink);
            mTvPwd.setText(TextUtils.isEmpty(detail.password) ? getString(R.string.skywalker_null_text) : detail.password);
            if (detail.rooms != null && detail.rooms.size() > 0) {
                // Only the first room's name is shown here; tapping the row lists all of them.
                mTvRoom.setText(detail.rooms.get(0).name);
            } else {
                mTvRoom.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                mTvRoom.setText(R.string.skywalker_null_text);
            }
            mTvSummary.setText(TextUtils.isEmpty(detail.brief) ? getString(R.string.skywalker_null_text) : detail.brief);
            // Line count is only known after the TextView has been laid out, so the gravity choice
            // waits 500 ms instead of running right after setText.
            mTvSummary.postDelayed(new Runnable() {
                @Override
                public void run() {
                    //多行时左对齐，单行时右对齐
                    if (mTvSummary.getLineCount() > 1) {
                        mTvSummary.setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
                    } else {
                        mTvSummary.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
                    }

                }
            }, 500);

            if (detail.organizerAccount.equals(TruetouchApplication.getApplication().getMoid())) {
                mTvOrganizer.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            }
            // Meetings that have already started by server time hide the calendar row entirely.
            if (startMil < TruetouchGlobal.getServerTime()) {
                mClSyncCalendar.setVisibility(View.GONE);
            } else {
                int checkPermission = ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_CALENDAR);
                if (checkPermission == PackageManager.PERMISSION_GRANTED) {
                    // When permission is already granted and an event for this meeting is found,
                    // the toggle is checked to match it; syncEventState is set first so that
                    // checking does not add a second event.
                    if (CalendarProviderManager.isSyncEvent(this, mDetail.meetingId, detail.name, startMil, endMil) && !mTbSyncCalendar.isChecked()) {
                        syncEventState = true;
                        mTbSyncCalendar.setChecked(true);
                    }
                }
                mClSyncCalendar.setVisibility(View.VISIBLE);
            }
            // Organizers of a future meeting get the more menu and an enabled start button. Others
            // are blocked until 30 minutes before start by server time: for a 10:00 meeting viewed
            // at 9:00 the button is disabled and shows 09:30.
            if (detail.startTime > System.currentTimeMillis()) {
                if (detail.organizerAccount.equals(TruetouchApplication.getApplication().getMoid())) {

                    mIvTopbarRight.setImageResource(R.drawable.skywalker_meeting_detail_more);
                    mIvTopbarRight.setVisibility(View.VISIBLE);
                    mBtnBottom.setEnabled(true);
                    mBtnBottom.setText(R.string.skywalker_conf_status_wait);
                } else {
                    if (detail.startTime - TruetouchGlobal.getServerTime() > 1000 * 60 * 30) {
                        Date originDate = new Date(detail.startTime - 1000 * 60 * 30);
                        mBtnBottom.setEnabled(false);
                        mBtnBottom.setText(getString(R.string.skywalker_conf_start_early, TimeUtils.longTime2StringTime(originDate.getTime(), "HH:mm")));
                    } else {
                        mBtnBottom.setEnabled(true);
                        mBtnBottom.setText(R.string.skywalker_conf_status_wait);
                    }
                }
            } else {
                mBtnBottom.setEnabled(true);
                // Once the start time has passed the button is always enabled; its label depends
                // on whether VConferenceManager.isCSVConf accepts the E164 number.
                if (VConferenceManager.isCSVConf(detail.achE164)) {
                    mBtnBottom.setText(R.string.skywalker_conf_status_start);
                } else {
                    mBtnBottom.setText(R.string.skywalker_join_conf_rtc);
                }

            }
            //非会议隐藏相关信息
            if (detail.isVideoMeeting) {
                mLayoutE164.setVisibility(View.VISIBLE);
                mLayoutLink.setVisibility(View.VISIBLE);
                mLayoutPwd.setVisibility(View.VISIBLE);
                mBtnBottom.setVisibility(View.VISIBLE);
            } else {
                mLayoutE164.setVisibility(View.GONE);
                mLayoutLink.setVisibility(View.GONE);
                mLayoutPwd.setVisibility(View.GONE);
                mBtnBottom.setVisibility(View.GONE);
            }


            mSuccessLayout.setVisibility(View.VISIBLE);
        } else {
            mSuccessLayout.setVisibility(View.GONE);
        }
        // The waiting dialog from initComponentValue is dismissed whether or not a detail arrived.
        dismissAllDialogFragment();

        //会议和非会议都传递参数
        shareFragment = ConfShareLinkFragment.newInstance(new ConfShareLinkFragment.ShareInfo(mDetail.name, mDetail.achE164, startMil, mDetail.duration, mDetail.conflink));
        // commitAllowingStateLoss lets the add go through even if the reply arrives after the
        // activity state has been saved.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_share, shareFragment).commitAllowingStateLoss();
    }

    /**
     * Turns an ID string into a number. Null or shorter than 10 characters is read as decimal,
     * with unparsable input giving 0. Longer strings are read as lowercase hex digit by digit, so
     * "00000000ff" gives 15*16 + 15 = 255; any other character makes the map lookup return null,
     * whose unboxing throws, and the catch returns 0.
     */
    public long covert(String in) {
        if (StringUtils.isNull(in)) {
            return 0;
        }
        int len = in.length();
        if (len < 10) {
            try {
                return Long.parseLong(in);
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
            return 0;
        }

        String hexnum = "0123456789abcdef";
        String[] arr = {"a", "b", "c", "d", "e", "f"};
        Map<String, Integer> hexmap = new HashMap<>();
        //映射表
        for (int i = 0; i <= 9; i++) {
            hexmap.put(i + "", i);
        }
        for (int i = 10; i < hexnum.length(); i++) {
            hexmap.put(arr[i - 10], i);
        }

        int length = in.length();
        String[] temarrs = new String[length];
        //将字符串转为字符数组
        for (int j = 0; j < length; j++) {
            temarrs[j] = in.substring(j, j + 1);
        }
        long num = 0;
        //开始计算
        try {
            for (int i = 0; i < temarrs.length; i++) {
                int tem = length - 1 - i;
                // Each digit's value is multiplied by 16 to the power of its distance from the
                // last character; the double product is narrowed back to long by the compound
                // assignment.
                num += hexmap.get(temarrs[i]) * Math.pow(16, tem);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
        return num;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the same listener instance added in initComponentValue so the manager stops
        // calling into a destroyed activity.
        WebRtcSurfaceManager.getInstance().releaseOnWebRtcBookConfListener(mOnWebRtcBookConfListener);
    }

    private void listParticipant(List<ParticipantInfo> participants) {
        if (participants == null) {
            participants = new ArrayList<>();
        }
        // Moves the organizer to the front of the list; the loop breaks right after the remove and
        // insert, so the for-each iterator is never advanced over the modified list.
        for (ParticipantInfo info : participants) {
            if (info.account.equals(mDetail.organizerAccount)) {
                participants.remove(info);
                participants.add(0, info);
                break;
            }
        }
        if (participants != null && participants.size() > 0) {
            // The layout has a fixed set of child slots: slots beyond the participant count become
            // INVISIBLE, keeping their space, and participants beyond the slot count are not
            // shown.
            for (int i = 0; i < mClPersonsList.getChildCount(); i++) {
                View view = mClPersonsList.getChildAt(i);
                if (i >= participants.size()) {
                    view.setVisibility(View.INVISIBLE);
                } else {
                    view.setVisibility(View.VISIBLE);
                    TextView textView = view.findViewById(R.id.name);
                    textView.setTextColor(getResources().getColor(R.color.skywalker_black_00_70));
                    ImageView imageView = view.findViewById(R.id.head);

                    textView.setText(participants.get(i).name);
                    Bitmap bmp = null;
                    // The signed-in user's own portrait is cropped to a circle; others come from
                    // the contact cache, and the default portrait is used when neither yields a
                    // bitmap.
                    if (participants.get(i).account.equals(TruetouchApplication.getApplication().getMoid())) {
                        bmp = ImageUtil.createCircleBimap(TruetouchApplication.getApplication().getMyPortrait());
                    } else {
                        bmp = ContactManger.getHeadDrawableByMoid(participants.get(i).account, false, false);
                    }

                    imageView.setBackground(null);
                    if (bmp != null) {
                        imageView.setImageBitmap(bmp);
                    } else {
                        imageView.setImageResource(R.drawable.truetouch_libs_portrait_online);
                    }
                }
            }
            mClPersonsList.setVisibility(View.VISIBLE);
        } else {
            mClPersonsList.setVisibility(View.GONE);
        }

    }

    private void requestPermission() {
        TTPermissionApply.applyCalendar(this, new TTPermissionApply.PermissionApply() {
            @Override
            public void isPermission(boolean isPermission) {
                // On grant, an existing calendar event sets syncEventState so the following
                // setChecked(true) only reflects it; otherwise the check triggers
                // onCheckedChanged, which adds the event.
                if (isPermission) {
                    if (CalendarProviderManager.isSyncEvent(MeetingDetailActivity.this, mDetail.meetingId, mDetail.name, startMil, endMil)) {
                        syncEventState = true;
                    }
                    mTbSyncCalendar.setChecked(true);
                }
            }
        });
    }

    /**
     * Decides between convening a future meeting early and joining one that has started; meetings
     * with a duration whose end time has passed show an ended toast and close the screen.
     */
    private void JoinOrCreateMeeting() {
        if (mDetail == null) {
            return;
        }
        //duration为0则一直能进
        if (mDetail.duration != 0 && endMil < System.currentTimeMillis()) {
            PcToastUtil.Instance().showCustomShortToast(R.string.skywalker_meeting_end);
            finish();
            return;
        }
        //当前时间小于预约会议开始时间，为马上开始会议
        if (startMil > System.currentTimeMillis()) {
            // Convening early goes through a non-cancelable confirm dialog; on confirm the
            // availability check runs first, and the new conference reuses the booked E164 as its
            // meeting ID with the in-advance flag set.
            IosNormalDialogFragment fragment = IosNormalDialogFragment.newInstance("", "是否提前召开预约会议");
            fragment.setLeftBtnText("取消");
            fragment.setRightBtnText("确定");
            fragment.setCancelable(false);
            fragment.setRightBtnListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!VConferenceManager.isAvailableVCconf(true, false, true, false)) {
                        return;
                    }
                    VConfCreateParam param = new VConfCreateParam();
                    param.achName = mDetail.name;
                    param.isMeetingConvokeInAdvance = true;
                    param.meetingId = mDetail.achE164;
                    VConferenceManager.createMeetingOpenVideoUI(MeetingDetailActivity.this, param);
                }
            });
            fragment.show(getSupportFragmentManager(), "Meeting");
        } else {
            // Joining needs the E164 number; a locally stored conference with that number is used,
            // otherwise a minimal one with only number and name is built for the join call.
            if (TextUtils.isEmpty(mDetail.achE164)) {
                showShortToast(getString(R.string.skywalker_meeting_e164_empty));
                return;
            }
            //从本地查找
            VConf conf = new VConfDao().queryByE164(mDetail.achE164);
            if (conf == null) {
                //如果查找出的数据为空，主动构建数据
                conf = new VConf();
                conf.achConfE164 = mDetail.achE164;
                conf.achConfName = mDetail.name;
            }
            VConferenceManager.joinVConfWay(conf, EmVConfJoinType.video, true);
        }
    }

    /**
     * 刷新会议按钮状态，当开会按钮点不了时刷新按钮状态
     */
    public void refreshMeetingButton() {
        if (mDetail == null) {
            return;
        }
        // Enables the disabled button once the meeting is within 30 minutes of start by server
        // time but still in the future by the local clock; the change is posted so it runs on the
        // button's UI thread.
        if (startMil > System.currentTimeMillis() && startMil - TruetouchGlobal.getServerTime() < 1000 * 60 * 30 && !mBtnBottom.isEnabled()) {
            mBtnBottom.post(() -> {
                mBtnBottom.setEnabled(true);
                mBtnBottom.setText("马上召开");
            });
        }
    }


    private void toggleMoreWindow() {
        final int WIN_W = getResources().getDimensionPixelSize(R.dimen.skywalker_audio_output_w);
        final int WIN_H = ViewGroup.LayoutParams.WRAP_CONTENT;

        if (null == mMoreWin) {
            mMoreWin = createMorePopWindow(WIN_W, WIN_H);
        }

        if (mMoreWin.isShowing()) {
            mMoreWin.dismiss();
        } else {
            View contentView = mMoreWin.getContentView();
            contentView.measure(0, 0);

            // Shifts the window left by its width minus the icon width plus 8dp, which puts its
            // right edge 8dp inside the icon's right edge. With a 300px window, a 48px icon and
            // 16px for 8dp, the shift is 268px; the down offset moves it up over the top bar.
            int right = mMoreWin.getWidth() - mIvTopbarRight.getWidth() + getResources().getDimensionPixelSize(R.dimen.skywalker_8dp);
            int down = getResources().getDimensionPixelSize(R.dimen.skywalker_conf_fun_popwindow_d);
            mMoreWin.showAsDropDown(mIvTopbarRight, -right, -down);
        }
    }

    private PopupWindow createMorePopWindow(int w, int h) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.skywalker_conf_book_more_layout, null);
        if (contentView == null) {
            return null;
        }
        // Focusable with a background and outside touch enabled, so a tap outside the window
        // dismisses it.
        PopupWindow popupWindow = new PopupWindow(contentView, w, h, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(android.R.style.Animation_Dialog);

        //分享按钮
        contentView.findViewById(R.id.tv_share).setOnClickListener(v -> {
            mMoreWin.dismiss();
            animationController.slideFadeIn(mFlShare, getResources().getInteger(R.integer.config_shortAnimTime), 0, false, false, true, false);
            isShowShare = true;
            refreshTitle();
        });

        //为了判断平台版本是否不需要显示编辑功能
        TextView tv_edit = contentView.findViewById(R.id.tv_edit);
        View v_divide = contentView.findViewById(R.id.v_divide);
        // The edit item and its divider appear only when the platform version is valid and not
        // below NEED_PLATFORM_VERSION; the check is a plain String.compareTo, so it compares
        // character by character.
        if (ValidateUtils.isVersion(LoginPlatformStateManager.platFormVersion) && !(LoginPlatformStateManager.platFormVersion.compareTo(NEED_PLATFORM_VERSION) < 0)) {
            tv_edit.setVisibility(View.VISIBLE);
            v_divide.setVisibility(View.VISIBLE);
        } else {
            tv_edit.setVisibility(View.GONE);
            v_divide.setVisibility(View.GONE);
        }
        tv_edit.setOnClickListener(v -> {
            mMoreWin.dismiss();
            Bundle bundle = new Bundle();
            bundle.putString("meetingId", mDetail.meetingId);
            bundle.putString("confId", mDetail.achE164);
            // Opens the booking screen for editing with the booking ID and conference number; its
            // result returns through onActivityResult with REQ_MODIFY.
            ActivityUtils.openActivity(this, MeetingBookActivity.class, bundle, REQ_MODIFY);
        });

        //取消预约按钮
        contentView.findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            mMoreWin.dismiss();
            pupNormalDialog(null, getString(R.string.skywalker_book_more_commit), getString(R.string.skywalker_book_more_cancel), getString(R.string.skywalker_book_more_commit_no),
                    v1 -> {
                        // Cancels by conference number, falling back to the booking ID when the
                        // number string is empty.
                        String cancelConfId = mDetail.achE164 + "";
                        if (cancelConfId.isEmpty()) {
                            cancelConfId = mDetail.meetingId;
                        }
                        WebRtcSurfaceManager.getInstance().cancelBook(cancelConfId);
                    }, null);
        });

        return popupWindow;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful edit re-requests the detail by the string ID, and the listener's onBook
        // reply runs showDetail again to redraw the screen.
        if (requestCode == REQ_MODIFY && resultCode == REQ_MODIFY_SUCCESS) {
            WebRtcSurfaceManager.getInstance().getBookConfInfo(mMeetingId);
        }
    }


}
