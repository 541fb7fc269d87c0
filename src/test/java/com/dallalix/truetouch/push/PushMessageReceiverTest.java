/*
 * Feeds one pushed chat message straight to PushMessageReceiver and checks both halves of the push
 * path. The notification it posts must carry a tap intent that targets TrueTouchService with the
 * push flag and the chat type. The main screen, opened with the push flag, must land on the
 * Messages tab and show the pushed text. No login takes place, and mLauncherSucceed is set by hand
 * before the main screen is built.
 */
package com.dallalix.truetouch.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.dallalix.truetouch.app.TrueTouchService;
import com.dallalix.truetouch.AppSession;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.main.controller.MainMsgFragment;
import com.dallalix.truetouch.notifications.EmNotifyType;
import com.dallalix.truetouch.sky.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Push notifications: a pushed chat message becomes a notice that opens the app from the push and
 * the app then shows the Messages tab with the pushed conversation.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageReceiverTest {

    @Test
    public void pushedChatMessageOpensTheMessagesTab() throws Exception {
        TruetouchApplication app = TruetouchApplication.getApplication();
        // The group JID and group name stay empty, and the sender fields name Bob.
        JSONObject content = new JSONObject()
                .put(PushMessageReceiver.FIELD_MSG_TYPE, PushMessageReceiver.MSG_TYPE_IM_TEXT)
                .put(PushMessageReceiver.FIELD_BODY, "Meeting at ten")
                .put(PushMessageReceiver.FIELD_TIMESTAMP, 1700000000L)
                .put(PushMessageReceiver.FIELD_MSG_ID, "push-1")
                .put(PushMessageReceiver.FIELD_DISCUSSION_GROUP_JID, "")
                .put(PushMessageReceiver.FIELD_DISCUSSION_GROUP_NAME, "")
                .put(PushMessageReceiver.FIELD_SENDER_JID, "bob@platform.test")
                .put(PushMessageReceiver.FIELD_SENDER_NAME, "Bob");
        // Calling onReceive directly skips broadcast delivery, so the notification exists as soon
        // as the call returns.
        new PushMessageReceiver().onReceive(app, new Intent(MessageReceiver.ACTION_MESSAGE)
                .putExtra(MessageReceiver.EXTRA_TITLE, "Bob")
                .putExtra(MessageReceiver.EXTRA_CONTENT, content.toString()));

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Exactly one notification is posted for this single message.
        assertEquals(1, shadowOf(nm).getAllNotifications().size());
        Notification notice = shadowOf(nm).getAllNotifications().get(0);
        // The shadow exposes the intent saved in the notification's PendingIntent, which is what a
        // tap would send.
        Intent tap = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(TrueTouchService.class.getName(), tap.getComponent().getClassName());
        assertTrue(tap.getBooleanExtra("is_from_push", false));
        // A missing type extra reads as 0.
        assertEquals(EmNotifyType.chat.type, tap.getIntExtra("type", 0));

        // Opened from the push, the main screen shows the Messages tab with the pushed conversation.
        app.mLauncherSucceed = true;
        // The is_from_push extra matches the one carried by the notification's intent, and setup
        // drives the activity until it is resumed.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("is_from_push", true)).setup().get();
        RecyclerView[] shown = new RecyclerView[1];
        // The wait's result is not asserted; the checks below fail if the list never fills.
        AppSession.waitFor(() -> {
            View page = main.getCurrFragment().getView();
            // The fragment's view is null until it is created, so null counts as not ready yet.
            shown[0] = page == null ? null : page.findViewById(R.id.rv_msg_list);
            return shown[0] != null && shown[0].getChildCount() > 0;
        });
        RecyclerView list = shown[0];
        assertTrue(main.getCurrFragment() instanceof MainMsgFragment);
        assertNotNull(list);
        // One row, because the pushed conversation is the only one.
        assertEquals(1, list.getChildCount());
        assertEquals("Meeting at ten", ((TextView) list.getChildAt(0).findViewById(R.id.tv_msg_content)).getText().toString());
    }
}
