package com.pc.utils.time;

import android.content.Context;

import com.pc.app.PcBaseApplicationImpl;
import com.privatecustom.publiclibs.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Date and time conversions between milliseconds, Date and formatted text.
 */
public class TimeUtils {

	public static final String DATE_FORMAT = "yyyy-MM-dd";
	public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

	public static String formatMilliseconds(long millis, String pattern) {
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
	}

	public static String longTime2StringTime(long millis, String pattern) {
		return formatMilliseconds(millis, pattern);
	}

	public static String simpleDateFormat(Date date) {
		return simpleDateFormat(date, DATE_FORMAT);
	}

	public static String simpleDateFormat(Date date, String pattern) {
		return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
	}

	public static String timestamp2String(String pattern, Date date) {
		return simpleDateFormat(date, pattern);
	}

	/** "yyyy年MM月dd日 HH时mm分ss秒" */
	public static String getDateTimeCNFromTimeMillis(long millis) {
		return formatMilliseconds(millis, "yyyy年MM月dd日HH时mm分ss秒");
	}

	/** time as "yyyy-MM-dd", or null if it is no such date */
	public static Date parseDate(String time) {
		return parseDate(time, DATE_FORMAT);
	}

	public static Date parseDate(String time, String pattern) {
		if (time == null) {
			return null;
		}
		try {
			SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
			format.setLenient(false);
			return format.parse(time);
		} catch (ParseException e) {
			return null;
		}
	}

	/** time parsed with pattern in milliseconds, or defValue */
	public static long parseDate(String time, String pattern, long defValue) {
		Date date = parseDate(time, pattern);
		return date == null ? defValue : date.getTime();
	}

	/** a "yyyy-M-d H:m:s" text written again as "yyyy-MM-dd HH:mm:ss"; the text itself if it does not parse */
	public static String parseDateTime(String time) {
		Date date = parseDate(time, DATE_TIME_FORMAT);
		return date == null ? time : simpleDateFormat(date, DATE_TIME_FORMAT);
	}

	public static long toMilliseconds(String time, String pattern) {
		return toMilliseconds(time, pattern, 0L);
	}

	public static long toMilliseconds(String time, String pattern, long defValue) {
		return parseDate(time, pattern, defValue);
	}

	/** days between the dates (date1 - date2), counted on calendar days; a null date counts as 0 days apart */
	public static int compareDate(Date date1, Date date2) {
		if (date1 == null || date2 == null) {
			return 0;
		}
		return (int) Math.round((startOfDay(date1.getTime()) - startOfDay(date2.getTime())) / (24 * 3600 * 1000d));
	}

	/** hours from time2 to time1 (time1 - time2) */
	public static float compareHours(long time1, long time2) {
		return (time1 - time2) / (3600 * 1000f);
	}

	/** whole minutes from time2 to time1 (time1 - time2), both parsed with pattern; 0 if one does not parse */
	public static int compareMinutes(String time1, String time2, String pattern) {
		Date d1 = parseDate(time1, pattern);
		Date d2 = parseDate(time2, pattern);
		if (d1 == null || d2 == null) {
			return 0;
		}
		return (int) ((d1.getTime() - d2.getTime()) / (60 * 1000L));
	}

	public static boolean isSameDay(long time1, long time2) {
		return startOfDay(time1) == startOfDay(time2);
	}

	public static boolean isSameYear(long time) {
		Calendar c = Calendar.getInstance();
		int year = c.get(Calendar.YEAR);
		c.setTimeInMillis(time);
		return c.get(Calendar.YEAR) == year;
	}

	/** every day from begin to end (both included), formatted with pattern */
	public static List<String> findDates(Calendar begin, Calendar end, String pattern) {
		List<String> dates = new ArrayList<>();
		SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(startOfDay(begin.getTimeInMillis()));
		long last = startOfDay(end.getTimeInMillis());
		while (c.getTimeInMillis() <= last) {
			dates.add(format.format(c.getTime()));
			c.add(Calendar.DAY_OF_MONTH, 1);
		}
		return dates;
	}

	/** the weekday name of the date, from the string array pc_weekdays (Sunday first) */
	public static String getDayOfWeekFromStringResouce(long time) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		String[] days = PcBaseApplicationImpl.getContext().getResources().getStringArray(R.array.pc_weekdays);
		return days[c.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY];
	}

	public static String getDayOfWeekFromStringResouce(Date date) {
		return getDayOfWeekFromStringResouce(date.getTime());
	}

	public static String toCustomTime(Context context, long time) {
		return toCustomTime(context, time, true);
	}

	/**
	 * A message time relative to now: "HH:mm" today, "Yesterday" the day before, the weekday within
	 * the last week, "MM-dd" this year, else "yyyy-MM-dd"; withTime adds " HH:mm" to all but today.
	 */
	public static String toCustomTime(Context context, long time, boolean withTime) {
		return toCustomTime(context, time, true, true, true, withTime);
	}

	/**
	 * As toCustomTime(context, time, withTime) with each part chosen: showYesterday and showWeekday
	 * name recent days, showTodayTime writes today as "HH:mm" (else the date), and withTime adds
	 * " HH:mm" to older dates.
	 */
	public static String toCustomTime(Context context, long time, boolean showYesterday, boolean showWeekday,
			boolean showTodayTime, boolean withTime) {
		long today = startOfDay(System.currentTimeMillis());
		long day = startOfDay(time);
		String hm = formatMilliseconds(time, " HH:mm");
		String suffix = withTime ? hm : "";
		if (day == today) {
			return showTodayTime ? hm.trim() : formatMilliseconds(time, "MM-dd");
		}
		int daysAgo = compareDate(new Date(today), new Date(day));
		if (showYesterday && daysAgo == 1) {
			return context.getString(R.string.pc_time_yesterday) + suffix;
		}
		if (showWeekday && daysAgo > 0 && daysAgo < 7) {
			return getDayOfWeekFromStringResouce(time) + suffix;
		}
		if (isSameYear(time)) {
			return formatMilliseconds(time, "MM-dd") + suffix;
		}
		return formatMilliseconds(time, DATE_FORMAT) + suffix;
	}

	private static long startOfDay(long time) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(time);
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
		return c.getTimeInMillis();
	}
}
