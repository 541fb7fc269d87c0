/*
 * Stand-in for the cloud push SDK's message receiver (the SDK is not served by any registry).
 * A plain BroadcastReceiver: a broadcast with ACTION_MESSAGE carries one pushed message in its
 * extras (EXTRA_*), which is handed to onMessage(); ACTION_NOTIFICATION_OPENED calls
 * onNotificationOpened(). The callbacks a subclass does not override do nothing.
 */
package com.alibaba.sdk.android.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.push.notification.CPushMessage;

import java.util.Map;

public abstract class MessageReceiver extends BroadcastReceiver {

    public static final String ACTION_MESSAGE = "com.alibaba.sdk.android.push.MESSAGE";
    public static final String ACTION_NOTIFICATION_OPENED = "com.alibaba.sdk.android.push.NOTIFICATION_OPENED";
    public static final String EXTRA_MESSAGE_ID = "messageId";
    public static final String EXTRA_APP_ID = "appId";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_CONTENT = "content";
    public static final String EXTRA_TRACE_INFO = "traceInfo";
    public static final String EXTRA_EXTRA_MAP = "extraMap";

    @Override
    public void onReceive(Context context, Intent intent) {
        // Only these two actions are dispatched, so onNotification, onNotificationRemoved and the
        // other callbacks are never called by this stub, whereas the push SDK's receiver calls
        // onNotification, for one, when a notification arrives.
        if (ACTION_MESSAGE.equals(intent.getAction())) {
            onMessage(context, new CPushMessage(intent.getStringExtra(EXTRA_MESSAGE_ID),
                    intent.getStringExtra(EXTRA_APP_ID), intent.getStringExtra(EXTRA_TITLE),
                    intent.getStringExtra(EXTRA_CONTENT), intent.getStringExtra(EXTRA_TRACE_INFO)));
        } else if (ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            onNotificationOpened(context, intent.getStringExtra(EXTRA_TITLE),
                    intent.getStringExtra(EXTRA_CONTENT), intent.getStringExtra(EXTRA_EXTRA_MAP));
        }
    }

    public void onMessage(Context context, CPushMessage message) {
    }

    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
    }

    protected void onNotificationReceivedInApp(Context context, String title, String content,
                                               Map<String, String> extraMap, int openType,
                                               String openActivity, String openUrl) {
    }

    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
    }

    public void onNotificationRemoved(Context context, String messageId) {
    }

    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
    }
}
