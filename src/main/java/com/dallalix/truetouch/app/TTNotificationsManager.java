package com.dallalix.truetouch.app;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import androidx.core.app.NotificationCompat;

import com.dallalix.truetouch.notifications.EmNotifyType;
import com.dallalix.truetouch.sky.R;

/**
 * 状态栏通知及未读数管理。
 * Unread counts are kept per EmNotifyType in the preferences file "notifications", under the
 * type's toString() name. A tapped notification starts TrueTouchService with the extras it routes
 * on ("type", "jid", "name", "is_from_push", "conf_name", "conf_e164").
 */
public class TTNotificationsManager {

    private static final String PREFS = "notifications";
    /** created by TruetouchApplication.createNotificationChannel() */
    private static final String CHANNEL_ID = "1";

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static NotificationManager manager(Context context) {
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * 未读数之和
     */
    public static int getNotificationNum(Context context, EmNotifyType... types) {
        int num = 0;
        SharedPreferences sp = prefs(context);
        for (EmNotifyType type : types) {
            num += sp.getInt(type.toString(), 0);
        }
        return num;
    }

    /**
     * @param isCover true: the count becomes num; false: num is added to it (never below 0)
     */
    public static synchronized void updateNotificationNum(Context context, EmNotifyType type, int num, boolean isCover) {
        SharedPreferences sp = prefs(context);
        int value = isCover ? num : sp.getInt(type.toString(), 0) + num;
        sp.edit().putInt(type.toString(), Math.max(value, 0)).commit();
    }

    /**
     * 清除所有通知及未读数
     */
    public static void cancelAll(Context context) {
        cancelAllNotification(context);
        prefs(context).edit().clear().commit();
    }

    /**
     * 清除状态栏所有通知
     */
    public static void cancelAllNotification(Context context) {
        manager(context).cancelAll();
    }

    public static void cancelNotification(Context context, String tag, int id) {
        manager(context).cancel(tag, id);
    }

    /**
     * 登录时重置通知：清除状态栏通知及未读数，未读数随后由历史消息重新统计
     */
    public static void resetNotivications(Context context) {
        cancelAll(context);
    }

    /**
     * 聊天消息通知
     */
    public static void notificationChat(Context context, int num, String talkerNo, String senderName, String content) {
        updateNotificationNum(context, EmNotifyType.chat, num, false);
        Intent intent = serviceIntent(context, EmNotifyType.chat);
        intent.putExtra("jid", talkerNo);
        intent.putExtra("name", senderName);
        notify(context, talkerNo, EmNotifyType.chat, senderName, senderName, content, intent, true);
    }

    /**
     * 会议通知。isUnconfirmed: num is the whole count of meetings waiting for confirmation and the
     * notice opens that list; otherwise num is added to the meeting notice count and the notice
     * opens the meeting history.
     */
    public static void notifyMeeting(boolean isCreate, int meetingId, boolean isUnconfirmed, int num) {
        if (isUnconfirmed) {
            updateNotificationNum(TruetouchApplication.getContext(), EmNotifyType.meetingUnconfirmNum, num, true);
        } else {
            updateNotificationNum(TruetouchApplication.getContext(), EmNotifyType.meeting, num, false);
        }
        postMeeting(isCreate, isUnconfirmed, false);
    }

    /**
     * 刷新会议通知
     *
     * @param isCover true: num replaces the meeting notice count; false: num is added to it
     * @param isQuiet true: the notice is posted again without sound
     */
    public static void notifyMeeting(boolean isCreate, int meetingId, boolean isUnconfirmed, int num, boolean isCover, boolean isQuiet) {
        updateNotificationNum(TruetouchApplication.getContext(), EmNotifyType.meeting, num, isCover);
        postMeeting(isCreate, isUnconfirmed, isQuiet);
    }

    private static void postMeeting(boolean isCreate, boolean isUnconfirmed, boolean isQuiet) {
        Context context = TruetouchApplication.getContext();
        EmNotifyType type = isUnconfirmed ? EmNotifyType.meetingUnconfirmNum : EmNotifyType.meeting;
        String title = context.getString(isCreate ? R.string.notification_meeting_new : R.string.notification_meeting_changed);
        String text = context.getString(R.string.notification_meeting_count,
                getNotificationNum(context, EmNotifyType.meetingUnconfirmNum, EmNotifyType.meeting));
        notify(context, null, EmNotifyType.meeting, title, title, text, serviceIntent(context, type), !isQuiet);
    }

    public static void notificationVideoAndAudio(Context context, String tickerText, String contentText, EmNotifyType type) {
        notify(context, "", type, tickerText, tickerText, contentText, serviceIntent(context, type), false);
    }

    /**
     * 前台服务用的会议通知（不直接发出）
     */
    public static Notification notificationVideoAndAudioUnnotify(Context context, String tickerText, String contentText, EmNotifyType type) {
        return build(context, type, tickerText, tickerText, contentText, serviceIntent(context, type), false);
    }

    public static Notification notificationCamera(Context context, String tickerText, String contentText, EmNotifyType type) {
        return build(context, type, tickerText, tickerText, contentText, serviceIntent(context, type), false);
    }

    public static void notificationVrs(Context context, String tickerText, String contentText, EmNotifyType type) {
        notify(context, "", type, tickerText, tickerText, contentText, serviceIntent(context, type), false);
    }

    /**
     * 推送：单聊消息
     */
    public static void sendImNotificationForPush(Context context, String senderJid, String senderName, String body, long timestamp) {
        updateNotificationNum(context, EmNotifyType.chat, 1, false);
        Intent intent = pushIntent(context, EmNotifyType.chat);
        intent.putExtra("jid", senderJid);
        intent.putExtra("name", senderName);
        notify(context, senderJid, EmNotifyType.chat, senderName, senderName, body, intent, true, timestamp);
    }

    /**
     * 推送：群组消息
     */
    public static void sendImNotificationForPush(Context context, String dgJid, String dgName, String senderJid, String senderName, String body, long timestamp) {
        updateNotificationNum(context, EmNotifyType.chat, 1, false);
        Intent intent = pushIntent(context, EmNotifyType.chat);
        intent.putExtra("jid", dgJid);
        intent.putExtra("name", dgName);
        notify(context, dgJid, EmNotifyType.chat, dgName, dgName, senderName + ": " + body, intent, true, timestamp);
    }

    /**
     * 推送：点对点会议呼叫
     */
    public static void sendP2PconfImNotificationForPush(Context context, String senderJid, String senderName, String body, long timestamp, String senderMoid) {
        updateNotificationNum(context, EmNotifyType.chat, 1, false);
        Intent intent = pushIntent(context, EmNotifyType.chat);
        intent.putExtra("jid", senderJid);
        intent.putExtra("name", senderName);
        notify(context, senderJid, EmNotifyType.chat, senderName, senderName, body, intent, true, timestamp);
    }

    /**
     * 推送：会议邀请
     */
    public static void sendConfNotificationForPush(Context context, String confE164, String confName, String body, long timestamp) {
        EmNotifyType type = EmNotifyType.vconfResponseUnread;
        if (TruetouchApplication.getApplication().currLoginModle().isH323()) {
            type = EmNotifyType.vconfResponseUnreadH323;
        }
        updateNotificationNum(context, type, 1, false);
        Intent intent = pushIntent(context, type);
        intent.putExtra("conf_name", confName);
        intent.putExtra("conf_e164", confE164);
        notify(context, confE164, type, confName, confName, body, intent, true, timestamp);
    }

    private static Intent serviceIntent(Context context, EmNotifyType type) {
        Intent intent = new Intent(context, TrueTouchService.class);
        intent.putExtra("type", type.type);
        return intent;
    }

    private static Intent pushIntent(Context context, EmNotifyType type) {
        Intent intent = serviceIntent(context, type);
        intent.putExtra("is_from_push", true);
        return intent;
    }

    private static void notify(Context context, String tag, EmNotifyType type, String ticker, String title, String text,
                               Intent intent, boolean alert) {
        notify(context, tag, type, ticker, title, text, intent, alert, System.currentTimeMillis());
    }

    private static void notify(Context context, String tag, EmNotifyType type, String ticker, String title, String text,
                               Intent intent, boolean alert, long when) {
        Notification notification = build(context, type, ticker, title, text, intent, alert);
        notification.when = when;
        manager(context).notify(tag, type.type, notification);
    }

    private static Notification build(Context context, EmNotifyType type, String ticker, String title, String text,
                                      Intent intent, boolean alert) {
        // Each type (and tag) gets its own request code, so the extras of one notice don't replace another's.
        int requestCode = (type.type * 31) + (null == intent.getStringExtra("jid") ? 0 : intent.getStringExtra("jid").hashCode());
        PendingIntent pendingIntent = PendingIntent.getService(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_launcher)
                .setTicker(ticker)
                .setContentTitle(title)
                .setContentText(text)
                .setContentIntent(pendingIntent)
                .setAutoCancel(true)
                .setOnlyAlertOnce(!alert);
        if (alert) {
            builder.setDefaults(Notification.DEFAULT_ALL);
        }
        return builder.build();
    }
}
