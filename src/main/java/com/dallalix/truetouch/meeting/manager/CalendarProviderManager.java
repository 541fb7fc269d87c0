/*
 * Keeps meetings in step with the device calendar through the Android calendar content provider,
 * and remembers which calendar event belongs to which meeting. String times in the form
 * "yyyy-MM-dd HH:mm:ss" are parsed to epoch milliseconds and passed to the long-based overloads.
 * addEvent first makes sure a calendar exists, creating one if needed, then inserts the event. The
 * resulting meeting-id to event-id pair is stored in a private SharedPreferences file. isSyncEvent
 * and deleteEvent read that mapping: isSyncEvent uses it to narrow its query, and either refreshes
 * or drops the mapping depending on what it finds.
 */
package com.dallalix.truetouch.meeting.manager;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.provider.CalendarContract;
import android.text.TextUtils;

import com.dallalix.truetouch.content.ClientAccountInformation;
import com.dallalix.vconf.sdk.log.KLog;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class CalendarProviderManager {

    private static final String CALANDER_EVENT_URL = "content://com.android.calendar/events";
    private static final String CALENDER_URL = "content://com.android.calendar/calendars";
    /**
     * These four account fields are not final because initInfo overwrites the name, display name
     * and account name with the client's nick and mail just before a calendar is created; the
     * account type always stays "temp".
     */
    private static String CALENDARS_NAME = "meetcal";  //日历账户名字
    private static String CALENDARS_ACCOUNT_NAME = "account@calendar.example";//日历账户邮箱地址
    private static String CALENDARS_ACCOUNT_TYPE = "temp";//日历账户类型
    private static String CALENDARS_DISPLAY_NAME = "meetcal账户";//日历账户显示名字

    /***
     * 往日历里面插入会议
     */
    public static boolean addEvent(Context ctx, String meetingid, String meetingSubject, String meetingStartTime, String meetingEndTime) {

        if (ctx == null) {
            return false;
        }

        if (TextUtils.isEmpty(meetingStartTime)) {
            return false;
        }

        // A missing end time falls back to the start time, so the inserted event has zero length
        // instead of being rejected.
        if (TextUtils.isEmpty(meetingEndTime)) {
            meetingEndTime = meetingStartTime;
        }

        //}{ 时间转换
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Parsing with a ParsePosition returns null instead of throwing on bad input, for example
        // "2014-07-15" without a time part, which the null check below turns into false.
        Date startDate = sdf.parse(meetingStartTime, new ParsePosition(0));
        Date endDate = sdf.parse(meetingEndTime, new ParsePosition(0));
        //}

        if (startDate == null || endDate == null) {
            return false;
        }

        return addEvent(ctx, meetingid, meetingSubject, startDate.getTime(), endDate.getTime());
    }

    /***
     * 往日历里面插入会议
     * */
    public static boolean addEvent(Context ctx, String meetingid, String meetingSubject, long meetingStartTime, long meetingEndTime) {

        if (ctx == null) {
            return false;
        }

        if (TextUtils.isEmpty(meetingid)) {
            return false;
        }

        if (TextUtils.isEmpty(meetingSubject)) {
            return false;
        }

        // Zero is treated as "no time", so an event can never be placed at the epoch itself.
        if (meetingStartTime == 0 || meetingEndTime == 0) {
            return false;
        }

        // This may create a calendar as a side effect, so a first call with valid arguments can
        // add a calendar even if the event insert later fails.
        int jobID = checkAndAddCalendarAccount(ctx); // 检查是否已经添加了日历账户，如果没有添加先添加一个日历账户再查询
        if (jobID < 0) { // 获取日历账户ID
            return false;
        }

        ContentResolver cr = ctx.getContentResolver();
        ContentValues event = new ContentValues();
        // Raw column names are used; they match the CalendarContract.Events columns, and dtstart
        // and dtend hold epoch milliseconds.
        event.put("title", meetingSubject); //title标题
        event.put("dtstart", meetingStartTime); //开始时间
        event.put("dtend", meetingEndTime);//结束时间
        event.put("calendar_id", jobID); //插入账户的id
        // The provider needs a time zone for timed events; the device default is used, so the
        // stored instants display in local time.
        event.put("eventTimezone", TimeZone.getDefault().getID());
        Uri newEvent = cr.insert(CalendarContract.Events.CONTENT_URI, event);
        if (newEvent == null) { //添加日历项失败直接返回
            return false;
        }
        // parseId reads the last path segment of the returned URI and yields -1 when that segment
        // is missing.
        long eventID = ContentUris.parseId(newEvent);
        KLog.p("sync eventID=%s", eventID);
        if (eventID == -1) {
            return false;
        }

        // The mapping is what later lets deleteEvent and isSyncEvent find this row by meeting id;
        // if the same meeting is added again, the newer event id replaces the older one.
        putEventId(ctx, meetingid, eventID);

        return true;
    }

    public static boolean isSyncEvent(Context ctx, String meetingid, String meetingSubject, String meetingStartTime, String
            meetingEndTime) {

        if (ctx == null) {
            return false;
        }

        // Both times are required here, unlike addEvent, which tolerates an empty end time;
        // otherwise the answer is false without any query.
        if (!TextUtils.isEmpty(meetingStartTime) && !TextUtils.isEmpty(meetingEndTime)) {

            //}{ 时间转换
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date startDate = sdf.parse(meetingStartTime, new ParsePosition(0));
            Date endDate = sdf.parse(meetingEndTime, new ParsePosition(0));
            //}

            if (startDate == null || endDate == null) {
                return false;
            }

            return isSyncEvent(ctx, meetingid, meetingSubject, startDate.getTime(), endDate.getTime());
        }
        return false;
    }

    /**
     * The column order matters: index 0 is the event id read back in isSyncEvent.
     */
    public static final String[] EVENTS_COLUMNS = {
            "_id",
            "calendar_id",
            "title",
            "dtstart",
            "dtend",
            "eventTimezone"
    };

    public static boolean isSyncEvent(Context ctx, String meetingid, String meetingSubject, long meetingStartTime, long
            meetingEndTime) {

        if (ctx == null) {
            return false;
        }

        if (TextUtils.isEmpty(meetingid)) {
            return false;
        }

        if (TextUtils.isEmpty(meetingSubject)) {
            return false;
        }

        if (meetingStartTime == 0 || meetingEndTime == 0) {
            return false;
        }

        long localEventID = getEventId(ctx, meetingid);

        Uri uri = Uri.parse(CALANDER_EVENT_URL);
        StringBuffer sbf = new StringBuffer();
        List<String> argsList = new ArrayList<String>();
        // The always-true "1=1" lets every following condition start with AND, whether or not the
        // optional id condition is added.
        sbf.append(" 1=1 ");
        // With a stored id, only that exact row can match; without one, any event with the same
        // title, start and end counts as synced.
        if (localEventID != -1) {
            sbf.append(" AND _id=? ");
            argsList.add(String.valueOf(localEventID));
        }
        sbf.append(" AND title=? ");
        argsList.add(meetingSubject);
        sbf.append(" AND dtstart=? ");
        argsList.add(String.valueOf(meetingStartTime));
        sbf.append(" AND dtend=? ");
        argsList.add(String.valueOf(meetingEndTime));

        Cursor cursor = ctx.getContentResolver()
                .query(uri, EVENTS_COLUMNS, sbf.length() == 0 ? null : sbf.toString(), argsList.size() == 0 ? null : argsList
                        .toArray(new String[0]), null);

        try {
            // Only the first matching row is used, and its id overwrites the mapping, so an event
            // found only by title and times gets adopted for this meeting.
            if (cursor.moveToNext()) {
                long newEventID = cursor.getLong(cursor.getColumnIndex(EVENTS_COLUMNS[0]));
                KLog.p("has sync newEventId=%s", newEventID);
                putEventId(ctx, meetingid, newEventID);
                return true;
            } else {
                // A stored id that no longer matches is stale, for example if the event was
                // deleted or edited in the calendar app, so it is dropped.
                if (localEventID != -1) { // 没找到本地存储的EventId一起清除
                    removeEventId(ctx, meetingid);
                }
                return false;
            }
        } finally {
            cursor.close();
        }

    }

    /***
     * 删除会议
     * **/
    public static boolean deleteEvent(Context ctx, String meetingid) {

        if (ctx == null) {
            return false;
        }

        if (TextUtils.isEmpty(meetingid)) {
            return false;
        }

        // Deletion only works through the stored mapping; meetings added before the mapping
        // existed cannot be deleted here.
        long eventID = getEventId(ctx, meetingid);
        if (eventID == -1) {
            return false;
        }

        ContentResolver cr = ctx.getContentResolver();
        Uri deluri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, eventID);
        // The mapping is removed only when a row was actually deleted; a zero count leaves it in
        // place for isSyncEvent to clear later.
        int rowId = cr.delete(deluri, null, null);
        if (rowId > 0) {
            removeEventId(ctx, meetingid);
            return true;
        }

        return false;
    }

    /**
     * 检查是否已经添加日历账户，如果没有添加测先添加一个日历账户再查询
     *
     * @param ctx Context
     * @return 获取日历账户的id
     */
    private static int checkAndAddCalendarAccount(Context ctx) {
        int oldId = checkCalendarAccount(ctx);
        if (oldId >= 0) {
            return oldId;
        } else {
            if (addCalendarAccount(ctx) < 0) {
                return -1;
            }
            // The id is looked up again after inserting rather than taken from
            // addCalendarAccount's result, so both paths return it through the same query.
            int newId = checkCalendarAccount(ctx);
            if (newId >= 0) {
                return newId;
            } else {
                return -1;
            }
        }
    }

    /**
     * 检查是否存在该日历账户
     *
     * @param ctx Context
     * @return 获取日历账户的id
     */
    private static int checkCalendarAccount(Context ctx) {
        // No projection, filter or sort order is given, so every calendar visible to the app is
        // returned.
        Cursor cursor = ctx.getContentResolver().query(Uri.parse(CALENDER_URL), null,
                null, null, null);
        try {
            if (null == cursor) {
                return -1;
            }
            int count = cursor.getCount();
            // 存在现有账户，取第一个账户的id返回
            if (count > 0) {
                // The first row is taken no matter which account owns it, so an existing calendar
                // from another account is used instead of creating one.
                cursor.moveToFirst();
                return cursor.getInt(cursor.getColumnIndex(CalendarContract.Calendars._ID));
            } else {
                return -1;
            }
        } finally {
            if (null != cursor) {
                cursor.close();
            }
        }
    }

    /**
     * 添加日历账户，账户创建了才能创建日历项
     *
     * @param ctx Context
     * @return 返回日历账户的id
     */
    private static long addCalendarAccount(Context ctx) {
        initInfo();

        TimeZone timeZone = TimeZone.getDefault();
        ContentValues value = new ContentValues();
        value.put(CalendarContract.Calendars.NAME, CALENDARS_NAME);

        value.put(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE);
        value.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, CALENDARS_DISPLAY_NAME);
        value.put(CalendarContract.Calendars.VISIBLE, 1);
        value.put(CalendarContract.Calendars.CALENDAR_COLOR, Color.BLUE);
        value.put(CalendarContract.Calendars.CALENDAR_ACCESS_LEVEL,
                CalendarContract.Calendars.CAL_ACCESS_OWNER);
        value.put(CalendarContract.Calendars.SYNC_EVENTS, 1);
        value.put(CalendarContract.Calendars.CALENDAR_TIME_ZONE, timeZone.getID());
        value.put(CalendarContract.Calendars.OWNER_ACCOUNT, CALENDARS_ACCOUNT_NAME);
        value.put(CalendarContract.Calendars.CAN_ORGANIZER_RESPOND, 0);

        Uri calendarUri = Uri.parse(CALENDER_URL);
        // The sync-adapter flag and matching account name and type are what let the provider
        // accept a new calendar from an app, and they must equal the values put above.
        calendarUri = calendarUri.buildUpon()
                .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, CALENDARS_ACCOUNT_NAME)
                .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CALENDARS_ACCOUNT_TYPE)
                .build();

        Uri result = ctx.getContentResolver().insert(calendarUri, value);
        return result == null ? -1 : ContentUris.parseId(result);
    }

    /**
     * A fresh ClientAccountInformation is read on each call; an empty nick or mail keeps whatever
     * value the field already holds.
     */
    private static void initInfo() {
        ClientAccountInformation clientAccountInformation = new ClientAccountInformation();
        if (!TextUtils.isEmpty(clientAccountInformation.getNick())) {
            CALENDARS_NAME = clientAccountInformation.getNick();
            CALENDARS_DISPLAY_NAME = clientAccountInformation.getNick();
        }
        if (!TextUtils.isEmpty(clientAccountInformation.getMail())) {
            CALENDARS_ACCOUNT_NAME = clientAccountInformation.getMail();
        }
    }


    /**
     * The preferences file maps each meeting id as its key to a calendar event id as a long value.
     */
    private static final String CalendarSPName = "SyncMeetingId2EventId";

    private static long getEventId(Context ctx, String meetingid) {

        if (ctx == null) {
            KLog.p("同步日历映射获取失败");
            return -1L;
        }

        SharedPreferences sp = ctx.getSharedPreferences(CalendarSPName, Activity.MODE_PRIVATE);
        // -1 means no mapping, and callers compare against exactly that value.
        return sp.getLong(meetingid, -1);
    }

    private static void putEventId(Context ctx, String meetingid, long eventID) {

        if (ctx == null) {
            KLog.p("同步日历映射保存失败");
            return;
        }

        SharedPreferences sp = ctx.getSharedPreferences(CalendarSPName, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(meetingid, eventID);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // an immediate getEventId already sees the change.
        editor.apply();
    }

    private static void removeEventId(Context ctx, String meetingid) {

        if (ctx == null) {
            KLog.p("同步日历映射保存失败");
            return;
        }

        SharedPreferences sp = ctx.getSharedPreferences(CalendarSPName, Activity.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(meetingid);
        editor.apply();
    }
}
