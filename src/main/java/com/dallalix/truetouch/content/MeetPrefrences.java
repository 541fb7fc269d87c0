/*
 * Stores meeting-module settings in a preferences file whose name is the MD5 of a fixed string. It
 * holds the booking deadline, two last-refresh timestamps and the dial-in phone number. Each
 * setter writes one key and then calls commit(). Timestamps are stored as epoch milliseconds. The
 * meeting-list time is read back already formatted, while the unconfirmed-meeting time is returned
 * raw.
 */
package com.dallalix.truetouch.content;

import android.content.Context;

import com.dallalix.truetouch.app.TTBaseApplicationImpl;
import com.pc.utils.encryption.PcMd5;
import com.pc.utils.preferences.PcAbsPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * SharePreference管理(会议模块)
 */
public class MeetPrefrences extends PcAbsPreferences {

    private final String mMeetDealline = "meet_dealline";// 会议预约截止日期(yyyy-MM-dd)
    private final String mMeetListLastRefreshTime = "meet_list_last_refresh_time";// 会议列表最后刷新时间
    private final String mUnconfirmedMeetLastRefreshTime = "unconfirmed_meet_last_refresh_time";// 待确认会议最后刷新时间
    private final String mJoinMeeting4PhoneNum = "join_meeting_4_phone_num";// 电话入会号码

    public MeetPrefrences(final Context context) {
        super(context, PcMd5.MD5("meet_confinfo"));
    }

    /**
     * Uses the application context, so it can be constructed without a caller-supplied Context.
     */
    public MeetPrefrences() {
        this(TTBaseApplicationImpl.getContext());
    }

    public void putMeetDealline(String dealline) {
        putString(mMeetDealline, dealline);
        commit();
    }

    public String getMeetDealline() {
        return getString(mMeetDealline, "");
    }

    public void setMeetListLastRefreshTime(long time) {
        putLong(mMeetListLastRefreshTime, time);
        commit();
    }

    /**
     * 最后刷新时间(yyyy-MM-dd HH:mm)，未刷新过为""
     */
    public String getMeetListLastRefreshTime() {
        // Reads mPreferences directly with a default of 0, which formatTime turns into an empty
        // string.
        return formatTime(mPreferences.getLong(mMeetListLastRefreshTime, 0L));
    }

    public void setUnconfirmedMeetLastRefreshTime(long time) {
        putLong(mUnconfirmedMeetLastRefreshTime, time);
        commit();
    }

    public long getUnconfirmedMeetLastRefreshTime() {
        return mPreferences.getLong(mUnconfirmedMeetLastRefreshTime, 0L);
    }

    public void putJoinMeeting4PhoneNum(String phoneNum) {
        putString(mJoinMeeting4PhoneNum, phoneNum);
        commit();
    }

    public String getJoinMeeting4PhoneNum() {
        return getString(mJoinMeeting4PhoneNum, "");
    }

    private static String formatTime(long time) {
        // Zero or a negative value means never refreshed; for example, 0 returns "" instead of a
        // formatted epoch date.
        if (time <= 0) {
            return "";
        }
        // Builds a new formatter on each call, because SimpleDateFormat is not thread-safe. It
        // uses the default locale and the device time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }
}
