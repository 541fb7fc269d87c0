/*
 * Holds static helpers for meeting times held as strings, mostly "yyyy-MM-dd HH:mm:ss" with a
 * fallback to "yyyy-MM-dd HH:mm". The formatting methods share one path: toTimeMillis parses the
 * string, a result of 0 is treated as failure, and otherwise the value is formatted with a
 * Simplified Chinese locale. The other helpers clip parts out of date strings, express a duration
 * in hours and minutes using string resources, and compare a date with today.
 */
package com.dallalix.truetouch.meeting.manager;

import android.content.Context;

import com.dallalix.truetouch.app.TTBaseApplicationImpl;
import com.dallalix.truetouchlibs.R;
import com.pc.utils.StringUtils;
import com.pc.utils.time.TimeUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;

public class MeetingConstant {

    public static final int TIME_LOWER_LIMIT = 8;
    public static final int TIME_UPPER_LIMIT = 21;
    public static final int TIME_DISTANCE = 15;

    public static long toTimeMillis(String meetingTime) {

        // A result of 0 is taken as a failed parse, so the shorter pattern without seconds is
        // tried next; for example "2014-07-15 08:30" only succeeds on the second attempt.
        long timeMillis = TimeUtils.toMilliseconds(meetingTime, "yyyy-MM-dd HH:mm:ss", 0);

        if (timeMillis == 0) {
            timeMillis = TimeUtils.toMilliseconds(meetingTime, "yyyy-MM-dd HH:mm", 0);
        }

        return timeMillis;
    }

    /***
     * 时分显示，2014-07-15 15:09:01 ---> 15:09
     */
    public static String toTimeHHmm(String meetingTime) {

        long timeMillis = toTimeMillis(meetingTime);

        if (timeMillis == 0) {
            return "";
        }

        // The locale fixes the format symbols, so output does not follow the device language.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.SIMPLIFIED_CHINESE);

        return simpleDateFormat.format(timeMillis);
    }

    /***
     * 时分秒显示，2014-07-15 15:09:01 ---> 15:09:01
     */
    public static String toTimeHHmmss(String meetingTime) {

        long timeMillis = toTimeMillis(meetingTime);

        if (timeMillis == 0) {
            return "";
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.SIMPLIFIED_CHINESE);

        return simpleDateFormat.format(timeMillis);
    }

    /***
     * 中文星期，2014-07-15 15:09:01 ---> 星期二
     */
    public static String toChineseWeek(String meetingTime) {

        long timeMillis = toTimeMillis(meetingTime);

        if (timeMillis == 0) {
            return "";
        }

        // The "E" pattern gives a short weekday name whose wording comes from the Simplified
        // Chinese locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("E", Locale.SIMPLIFIED_CHINESE);

        return simpleDateFormat.format(timeMillis);
    }

    /***
     * 单日日期
     */
    public static String toSingleDate(String meetingTime) {

        long timeMillis = toTimeMillis(meetingTime);

        if (timeMillis == 0) {
            return "";
        }

        // The pattern comes from a string resource, so the output depends on app resources, and
        // the application instance must already exist.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(TTBaseApplicationImpl.getApplication().getString(R.string
                .timeformat_cmd), Locale.SIMPLIFIED_CHINESE);

        return simpleDateFormat.format(timeMillis);
    }

    /***
     * 单日日期
     */
    public static String toSingleDate(long meetingTime) {

        if (meetingTime == 0) {
            return "";
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(TTBaseApplicationImpl.getApplication().getString(R.string
                .timeformat_cmd), Locale.SIMPLIFIED_CHINESE);

        return simpleDateFormat.format(meetingTime);
    }

    /***
     * 日期，2014-07-15 08:30:00 ---> 2014-07-15
     */
    public static String toDate(String meetingTime) {

        long timeMillis = toTimeMillis(meetingTime);

        if (timeMillis == 0) {
            return "";
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.SIMPLIFIED_CHINESE);

        return simpleDateFormat.format(timeMillis);
    }

    /***
     * 年，2014-07-15 08:30:00 ---> 2014
     */
    public static String toYear(String meetingTime) {

        long timeMillis = toTimeMillis(meetingTime);

        if (timeMillis == 0) {
            // Unlike the other formatters, an unparseable time yields the current year rather than
            // an empty string.
            return "" + Calendar.getInstance().get(Calendar.YEAR);
        }

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy", Locale.SIMPLIFIED_CHINESE);

        return simpleDateFormat.format(timeMillis);
    }

    /***
     * 会议时长计算
     */
    public static String formateDuration(Context context, String mEndTime, String mStartTime) {

        // The end time comes first. For example, 08:30:00 to 10:00:00 gives 90 minutes, which
        // becomes hour 1 and minute 30, so "1" plus the hour text and "30" plus the minute text.
        int distance = TimeUtils.compareMinutes(mEndTime, mStartTime, "yyyy-MM-dd HH:mm:ss");
        int hour = distance / 60;
        int minute = distance % 60;
        StringBuilder stringBuilder = new StringBuilder();

        if (hour > 0) {
            stringBuilder.append(hour + context.getString(R.string.hour));
        }

        // Zero or negative parts are skipped, so a distance of 0 or one where the end is before
        // the start gives an empty string.
        if (minute > 0) {
            stringBuilder.append(minute + context.getString(R.string.minute));
        }
        return stringBuilder.toString();
    }

    /***
     * 去除年
     */
    public static String clipSingleDate(String time) {

        if (StringUtils.isNull(time)) {
            return "";
        }

        if (time.contains(" ")) {
            // Anything after the first space is dropped, so "2014-07-15 08:30:00" becomes
            // "2014-07-15".
            time = time.substring(0, time.indexOf(" "));
        }

        if (!time.contains("-")) {
            return time;
        }

        // Everything after the first dash is kept, so "2014-07-15" becomes "07-15".
        return time.substring(time.indexOf("-") + 1);
    }

    /***
     * 截取年
     */
    public static String clipYear(String time) {

        if (StringUtils.isNull(time)) {
            return "";
        }

        if (!time.contains("-")) {
            return time;
        }

        // Everything before the first dash is returned, so "2014-07-15 08:30:00" gives "2014".
        return time.substring(0, time.indexOf("-"));
    }

    /***
     * @Description: 判断传入的时间是否在今天之前
     * @param meetingDate 需要判定的时间 2014-07-15T14:35:00+08:00
     */
    public static boolean isMeetingDateBeforeToday(String meetingDate) {
        Calendar meetingDateCalendar = new GregorianCalendar();
        // DateFormat.parse reads from the start and ignores trailing text, so
        // "2014-07-15T14:35:00+08:00" is read as 2014-07-15 in the default time zone, with its
        // offset ignored.
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            meetingDateCalendar.setTime(format.parse(meetingDate));// 设置输入的时间
            int meetingYear = meetingDateCalendar.get(Calendar.YEAR);
            int meetingMonth = meetingDateCalendar.get(Calendar.MONTH);
            int meetingDay = meetingDateCalendar.get(Calendar.DAY_OF_MONTH);
            Calendar nowDateCalendar = new GregorianCalendar();// 获取当前时间
            int nowYear = nowDateCalendar.get(Calendar.YEAR);
            int nowMonth = nowDateCalendar.get(Calendar.MONTH);
            int nowDay = nowDateCalendar.get(Calendar.DAY_OF_MONTH);
            // Year, then month, then day are compared in turn, and the first field that differs
            // decides the result.
            if (meetingYear < nowYear) {
                return true;
            } else if (meetingYear > nowYear) {
                return false;
            }
            if (meetingMonth < nowMonth) {
                return true;
            } else if (meetingMonth > nowMonth) {
                return false;
            }
            if (meetingDay < nowDay) {
                return true;
            }
        } catch (ParseException e) {

        }
        // Reached for a date of today, or when the text cannot be parsed, so both count as not
        // before today.
        return false;
    }
}
