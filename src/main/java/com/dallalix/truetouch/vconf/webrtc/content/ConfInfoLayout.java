/*
 * Shows the current conference's title, number, time range and share link, taken from the
 * WebRtcSurfaceManager singleton once the layout has been inflated. initComponentValue fills the
 * text views from the singleton's conf info and registers a listener that refreshes the time and
 * link when new details arrive or the conference is prolonged; onDetachedFromWindow unregisters
 * it. The number and the link each get a trailing copy icon that, when tapped, puts that text on
 * the clipboard and shows a toast. getTimeformat builds the "start-end" text, choosing formats by
 * whether the start is today and whether the end is on the same day or the next.
 */
package com.dallalix.truetouch.vconf.webrtc.content;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.webrtc.WebRtcSurfaceManager;
import com.dallalix.truetouch.vconf.widget.CenterVerticalImageSpan;
import com.dallalix.vconf.sdk.log.KLog;
import com.dallalix.vconf.sdk.webrtc.bean.ConfDetails;
import com.pc.utils.time.TimeUtils;
import com.pc.utils.toast.PcToastUtil;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class ConfInfoLayout extends ConstraintLayout {

    private TextView mTvConfTime;
    private TextView mTvConfName;
    private TextView mTvConfE164;
    private TextView mTvShareLinkContent;


    /**
     * A single space appended after the number or link, giving the image span one character
     * position to cover.
     */
    private String empty = " ";
    private WebRtcSurfaceManager.OnWebRtcConfInfoChangedListener mOnWebRtcConfInfoChangedListener;

    public ConfInfoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The views must be looked up before initComponentValue writes text into them.
        findViews();
        initComponentValue();
        registerListeners();
    }

    @Override
    protected void onDetachedFromWindow() {
        // The singleton keeps the listener, so removing it here stops callbacks from updating a
        // view that has left the window.
        WebRtcSurfaceManager.getInstance().removeOnWebRtcConfInfoChangedListener(mOnWebRtcConfInfoChangedListener);
        super.onDetachedFromWindow();
    }

    private void findViews() {
        mTvConfName = findViewById(R.id.tv_conf_name);
        mTvConfE164 = findViewById(R.id.tv_conf_e164);
        mTvConfTime = findViewById(R.id.tv_conf_time);
        mTvShareLinkContent = findViewById(R.id.tv_share_link_content);
    }

    private void initComponentValue() {
        WebRtcSurfaceManager.WebRtcConfInfo webRtcConfInfo = WebRtcSurfaceManager.getInstance().getConfInfo();
        // With no conf info the method returns before the listener is created, so the view stays
        // blank and never receives updates.
        if(webRtcConfInfo == null){
            return;
        }
        mTvConfName.setText(webRtcConfInfo.getTitle());
        String confE164 = webRtcConfInfo.getConfE164();
        if(!TextUtils.isEmpty(confE164)){
            // For confE164 "1234567" the text becomes "1234567 " and the span range is 7..8, which
            // covers only the appended space, drawn as the copy icon.
            SpannableStringBuilder sb = new SpannableStringBuilder(confE164.concat(empty));
            int start = confE164.length();
            int end = start + 1;
            final CenterVerticalImageSpan d = new CenterVerticalImageSpan(getContext(), R.drawable.skywalker_share_link_cpoy_normal);
            sb.setSpan(d, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            ClickableSpan copyClickableSpan = new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    clipboard.setPrimaryClip(ClipData.newPlainText(null, confE164));
                    PcToastUtil.Instance().showWithBackGround(R.string.skywalker_conf_e164_copy_success, R.drawable.vconf_share_common_background);
                }
            };
            // The click span uses the same range as the image, so only the icon responds to taps,
            // not the number itself.
            sb.setSpan(copyClickableSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mTvConfE164.setText(sb);
            // ClickableSpan only receives taps when LinkMovementMethod is set; the transparent
            // highlight hides the pressed-state background.
            mTvConfE164.setMovementMethod(LinkMovementMethod.getInstance());
            mTvConfE164.setHighlightColor(getResources().getColor(android.R.color.transparent));
        }
        // onConfInfo takes time and link from the new details, while onProlonged gets only the
        // delay and so re-reads start and duration from the singleton.
        mOnWebRtcConfInfoChangedListener = new WebRtcSurfaceManager.OnWebRtcConfInfoChangedListener() {
            @Override
            public void onConfInfo(ConfDetails confDetails) {
                mTvConfTime.setText(getTimeformat(confDetails.startTimeStamp, confDetails.duration));
                String link = confDetails.link;
                if(!TextUtils.isEmpty(link)) {
                    setLinkInfo(link);
                }
            }

            @Override
            public void onProlonged(int delay) {
                WebRtcSurfaceManager.WebRtcConfInfo conf = WebRtcSurfaceManager.getInstance().getConfInfo();
                if(conf != null){
                    mTvConfTime.setText(getTimeformat(conf.getStartTime(), conf.getDuration()));
                }
            }
        };
        // Registered before resetConfInfo, so any onConfInfo callback that the reset leads to
        // reaches this view.
        WebRtcSurfaceManager.getInstance().addOnWebRtcConfInfoChangedListener(mOnWebRtcConfInfoChangedListener);

        if(webRtcConfInfo.getStartTime() == 0){
            KLog.p("startTime=0, resetConfInfo e164=%s", confE164);
            WebRtcSurfaceManager.getInstance().resetConfInfo(confE164);
        }
        // When startTime is 0, getTimeformat returns "" and the time stays empty until a callback
        // supplies a real start.
        mTvConfTime.setText(getTimeformat(webRtcConfInfo.getStartTime(), webRtcConfInfo.getDuration()));
        String link = webRtcConfInfo.getLink();
        if(!TextUtils.isEmpty(link)) {
            setLinkInfo(link);
        }
    }

    private void registerListeners() {

    }

    /**
     * Called at init and from onConfInfo; each call replaces the whole text, so repeated links do
     * not stack up copy icons.
     */
    private void setLinkInfo(final String link){
        SpannableStringBuilder sb = new SpannableStringBuilder(link.concat(empty));
        int start = link.length();
        int end = start + 1;
        final CenterVerticalImageSpan d = new CenterVerticalImageSpan(getContext(), R.drawable.skywalker_share_link_cpoy_normal);
        sb.setSpan(d, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        ClickableSpan copyClickableSpan = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                clipboard.setPrimaryClip(ClipData.newPlainText(null, link));
                PcToastUtil.Instance().showWithBackGround(R.string.skywalker_share_link_copy_link_success, R.drawable.vconf_share_common_background);
            }
        };
        sb.setSpan(copyClickableSpan, start, end, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        mTvShareLinkContent.setText(sb);
        mTvShareLinkContent.setMovementMethod(LinkMovementMethod.getInstance());
        mTvShareLinkContent.setHighlightColor(getResources().getColor(android.R.color.transparent));
    }

    /**
     * Returns "" for a start of zero or below. The start uses hour-minute format when its
     * day-of-year matches today's, otherwise month-day-hour-minute. The end uses the manual-end
     * string for duration 0, hour-minute if it falls on the same day, a next-day format if one day
     * later, and month-day-hour-minute otherwise.
     */
    private String getTimeformat(long startTime, int duration) {
        if (startTime <= 0) {
            return "";
        } else {
            Calendar calBeg = Calendar.getInstance();
            calBeg.setTimeInMillis(System.currentTimeMillis());
            int todayYearAsDay = calBeg.get(Calendar.DAY_OF_YEAR);

            calBeg.setTimeInMillis(startTime);
            int begYearAsDay =  calBeg.get(Calendar.DAY_OF_YEAR);

            // The leap-year check uses the start's year and decides whether day 365 or 366 is the
            // last day before the end wraps to day 1.
            boolean isLeap = new GregorianCalendar().isLeapYear(calBeg.get(Calendar.YEAR));//开始时间所在年是否是闰年
            //获取开始时间格式
            int format1;
            if (todayYearAsDay == begYearAsDay) {
                format1 = R.string.skywalker_format_hm;
            } else {
                format1 = R.string.skywalker_format_mdhm;
            }
            //获取结束时间格式
            int format2 = R.string.skywalker_format_mdhm;
            if (duration == 0) {
                format2 = R.string.skywalker_meeting_manual_end;
            } else {
                // calBeg now moves from the start to the end time, so begYearAsDay must already
                // have been read.
                calBeg.add(Calendar.MINUTE, duration);
                int endAsDay = calBeg.get(Calendar.DAY_OF_YEAR);
                if (endAsDay == begYearAsDay) {
                    format2 = R.string.skywalker_format_hm;
                } else if (endAsDay - begYearAsDay == 1 || (endAsDay == 1 && begYearAsDay == (isLeap ? 366 : 365))) {//次日或跨年
                    format2 = R.string.skywalker_format_hm_nextday;
                } else {
                    format2 = R.string.skywalker_format_mdhm;
                }
            }

            // The end is derived in milliseconds from minutes, e.g. duration 90 adds 5,400,000 ms
            // to startTime.
            return TimeUtils.formatMilliseconds(startTime, getResources().getString(format1))
                    .concat("-")
                    .concat(TimeUtils.formatMilliseconds(startTime + duration * 60 * 1000, getResources().getString(format2)));
        }
    }
}
