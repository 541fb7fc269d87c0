/*
 * Shows a meeting's share page: the user's portrait and nickname, the meeting title, the meeting
 * number in groups of four, the time range and the link. The user can copy the link, copy the full
 * invite text, or open an SMS composer with that text. Data comes from a ShareInfo given to
 * newInstance(ShareInfo); when none is set, it comes from WebRtcSurfaceManager's current
 * conference, and a listener is registered to rebuild the time and invite text when the meeting is
 * prolonged. The fields time and mShareLinkContentAll are shared by initComponentValue, that
 * listener and the click handlers.
 */
package com.dallalix.truetouch.contact.invite.controller;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.main.controller.AbstractMainFragment;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.webrtc.WebRtcSurfaceManager;
import com.pc.utils.time.TimeUtils;
import com.pc.utils.toast.PcToastUtil;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 会议链接分享
 */
public class ConfShareLinkFragment extends AbstractMainFragment {

    /**
     * Holds the data the page shows; the fragment reads its fields directly. startTime is in
     * milliseconds, since it goes to Calendar.setTimeInMillis, and duration is in minutes, since
     * it is added as Calendar.MINUTE.
     */
    public static class ShareInfo{
        private String title;
        private String confE164;
        private long startTime;
        private int duration;
        private String link;

        public ShareInfo(String title, String confE164, long startTime, int duration, String link) {
            this.title = title;
            this.confE164 = confE164;
            this.startTime = startTime;
            this.duration = duration;
            this.link = link;
        }
    }

    /**
     * Null means there is nothing to show; each place that reads it then falls back to an empty
     * string.
     */
    private ShareInfo shareInfo;
    /**
     * Created only in initComponentValue, and only when no ShareInfo was supplied.
     */
    private WebRtcSurfaceManager.OnWebRtcConfInfoChangedListener mOnWebRtcConfInfoChangedListener;

    public static ConfShareLinkFragment newInstance() {
        return new ConfShareLinkFragment();
    }
    public static ConfShareLinkFragment newInstance(ShareInfo shareInfo) {
        ConfShareLinkFragment fragment = new ConfShareLinkFragment();
        fragment.setShareInfo(shareInfo);
        return fragment;
    }
    public void setShareInfo(ShareInfo shareInfo) {
        this.shareInfo = shareInfo;
    }

    /**
     * The formatted "begin-end" range. initComponentValue and onProlonged write it, and
     * setShareLinkContentAll reads it, so it must be set before that call.
     */
    private String time = "";
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.skywalker_conf_share_link_fragment,container,false);
    }

    @Override
    public void findViews() {
    }

    /**
     * Full invite text sent by the SMS button and the copy-invite button.
     */
    private String mShareLinkContentAll;
    @Override
    public void initComponentValue() {
        View view = getView();
        if(view == null){
            return;
        }
        {
            TruetouchApplication.getApplication().displayMyPortrait((ImageView) view.findViewById(R.id.iv_my_portrait),"",false);
            String localNickName = TruetouchApplication.getApplication().getNickname();
            ((TextView)view.findViewById(R.id.tv_my_name)).setText(localNickName);

            // Falls back to the live conference. If getConfInfo returns null, shareInfo stays null
            // and every field shows empty.
            if(shareInfo == null) {
                WebRtcSurfaceManager.WebRtcConfInfo webRtcConfInfo = WebRtcSurfaceManager.getInstance().getConfInfo();
                if(webRtcConfInfo != null) {
                    shareInfo = new ShareInfo(webRtcConfInfo.getTitle(),webRtcConfInfo.getConfE164(),webRtcConfInfo.getStartTime(),webRtcConfInfo.getDuration(),webRtcConfInfo.getLink());
                }
                // onProlonged ignores its argument and re-reads start time and duration from the
                // manager. Only the time text and invite text are rebuilt; shareInfo keeps its
                // earlier title, number and link.
                mOnWebRtcConfInfoChangedListener = new WebRtcSurfaceManager.OnWebRtcConfInfoChangedListener(){
                    @Override
                    public void onProlonged(int duration) {
                        WebRtcSurfaceManager.WebRtcConfInfo webRtcConfInfo = WebRtcSurfaceManager.getInstance().getConfInfo();
                        if(webRtcConfInfo != null) {
                            time = getTimeformat(webRtcConfInfo.getStartTime(),webRtcConfInfo.getDuration());
                        }
                        ((TextView)view.findViewById(R.id.tv_conf_time)).setText(time);
                        setShareLinkContentAll(localNickName);
                    }
                };
                WebRtcSurfaceManager.getInstance().addOnWebRtcConfInfoChangedListener(mOnWebRtcConfInfoChangedListener);
            }
            ((TextView)view.findViewById(R.id.tv_conf_name)).setText(shareInfo == null ? "" : shareInfo.title);
            // 会议号从末尾起每4位以空格分隔
            String similar = "";
            if(shareInfo != null && shareInfo.confE164 != null) {
                String confE164 = shareInfo.confE164;
                int start = confE164.length();
                // Groups digits from the end. For "1234567890": start=10 gives " 7890", start=6
                // gives " 3456 7890", then startSub=-2 gives "12 3456 7890". When the length is a
                // multiple of four, such as "12345678", the loop ends at start=0 and the result
                // keeps a leading space. An empty number gives "".
                while (start > 0) {
                    int startSub = start - 4;
                    if (startSub < 0) {
                        similar = confE164.substring(0, start) + similar;
                        break;
                    }
                    similar = " " + confE164.substring(startSub, start) + similar;
                    start -= 4;
                }
            }
            ((TextView)view.findViewById(R.id.tv_conf_e164)).setText(similar);
            time = shareInfo == null ? "" : getTimeformat(shareInfo.startTime,shareInfo.duration);
            ((TextView)view.findViewById(R.id.tv_conf_time)).setText(time);
            ((TextView)view.findViewById(R.id.tv_share_link_content)).setText(shareInfo == null ? "" : shareInfo.link);
            // The full invite text is built here and again on a prolong. The SMS and copy-invite buttons send this
            // value, so initComponentValue must run before they are clicked.
            setShareLinkContentAll(localNickName);
        }
    }

    /**
     * Fills the share text template with the nickname, title, ungrouped number, current time range
     * and link.
     */
    private void setShareLinkContentAll(String localNickName) {
        mShareLinkContentAll = getString(R.string.skywalker_share_link_text_all,
                localNickName,
                shareInfo == null ? "" : shareInfo.title,
                shareInfo == null ? "" : shareInfo.confE164,
                time,
                shareInfo == null ? "" : shareInfo.link);
    }

    /**
     * Returns "" when startTime is not positive. The begin part shows only hour and minute when
     * the start falls on today's day of year; only the day of year is compared, not the year. The
     * end part uses the manual-end string when duration is 0.
     */
    private String getTimeformat(long startTime,int duration){
        if(startTime <= 0){ //数据异常情况
            return "";
        }

        String beginTime;
        String endTime;

        Calendar calendar = Calendar.getInstance();

        //当天的日期数
        calendar.setTimeInMillis(System.currentTimeMillis());
        int nowDayOfYear = calendar.get(Calendar.DAY_OF_YEAR);

        //开始日期数
        calendar.setTimeInMillis(startTime);
        int startDayOfyear = calendar.get(Calendar.DAY_OF_YEAR);
        // The calendar now holds the start time, so this checks the start year. It is used to spot
        // a year-end rollover.
        boolean isLeapYear = (new GregorianCalendar()).isLeapYear(calendar.get(Calendar.YEAR));

        // This default is always replaced by the if/else below.
        int beginTimeid = R.string.skywalker_format_mdhm;//显示月日时分
        if (nowDayOfYear != startDayOfyear) {
            beginTimeid = R.string.skywalker_format_mdhm;//显示月日时分
        }else{
            beginTimeid = R.string.skywalker_format_hm;//显示时分
        }

        int endTimeid = R.string.skywalker_format_mdhm;//默认显示月日时分
        if (duration == 0){
            endTimeid = R.string.skywalker_meeting_manual_end;
        }else{
            calendar.add(Calendar.MINUTE,duration);
            //结束日期数
            int endDayOfyear = calendar.get(Calendar.DAY_OF_YEAR);
            // Example: a start at 23:30 on day 365 of a non-leap year with duration 60 ends on day
            // 1. That matches the second test, so the next-day format is used. Any longer span
            // keeps the month-day-hour-minute default.
            if(endDayOfyear == startDayOfyear){
                endTimeid = R.string.skywalker_format_hm;//显示时分
            }else if(endDayOfyear - startDayOfyear == 1
                    || (endDayOfyear == 1 && (isLeapYear?366:365) == startDayOfyear)){
                endTimeid = R.string.skywalker_format_hm_nextday;//显示时分（次日）
            }
        }
        beginTime = TimeUtils.formatMilliseconds(startTime, getString(beginTimeid));
        // The end instant is start plus duration minutes in milliseconds. When duration is 0 the
        // end time equals the begin time, formatted with the manual-end string.
        endTime = TimeUtils.formatMilliseconds(startTime + duration*60*1000, getString(endTimeid));

        return beginTime+"-"+endTime;
    }

    @Override
    public void registerListeners() {

        // Without a created view no click handlers are attached.
        final View view = getView();
        if(view == null){
            return;
        }

        view.findViewById(R.id.tv_copy_link).setOnClickListener(v -> {
            ClipboardManager cm = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            // Copies the link shown on this page; empty when there is no share info.
            cm.setPrimaryClip(ClipData.newPlainText(null, shareInfo == null ? "" : shareInfo.link));
            PcToastUtil.Instance().showWithBackGround(R.string.skywalker_share_link_copy_link_success,R.drawable.vconf_share_common_background);
        });

        view.findViewById(R.id.tv_sms_invite).setOnClickListener(v -> {
            // "smsto:" with no recipient opens the SMS app for the user to pick one, and
            // "sms_body" prefills the text.
            Intent intent = new Intent( Intent.ACTION_SENDTO, Uri.parse("smsto:"));
            intent.putExtra("sms_body", mShareLinkContentAll);
            startActivity(intent);
        });
        // Copies the same full text the SMS button sends, not just the link.
        view.findViewById(R.id.tv_copy_invite_info).setOnClickListener(v -> {
            ClipboardManager cm = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
            cm.setPrimaryClip(ClipData.newPlainText(null, mShareLinkContentAll));
            PcToastUtil.Instance().showWithBackGround(R.string.skywalker_share_link_copy_success,R.drawable.vconf_share_common_background);
        });
    }

    @Override
    public void onDestroyView() {
        // Unregisters so the manager stops calling onProlonged, which writes into this fragment's
        // views, after the view is gone.
        WebRtcSurfaceManager.getInstance().removeOnWebRtcConfInfoChangedListener(mOnWebRtcConfInfoChangedListener);
        super.onDestroyView();
    }
}
