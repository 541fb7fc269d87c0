package com.dallalix.truetouch.push;

import static com.dallalix.truetouch.AppSession.screenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.alibaba.sdk.android.push.AndroidPopupActivity;
import com.alibaba.sdk.android.push.MessageReceiver;
import com.dallalix.truetouch.AppSession;
import com.dallalix.truetouch.app.TTNotificationsManager;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.notifications.EmNotifyType;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.controller.VConfAVResponseUIForPush;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job: a pushed conference invitation reaches the receiver, and opening it shows the invitation screen. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    @Test
    public void pushedInvitationIsNotifiedAndOpensItsConference() throws Exception {
        AppSession.mountStorage();
        MainActivity main = AppSession.login("dave", "Dave@1234", null);
        Context app = RuntimeEnvironment.getApplication();
        String content = new JSONObject().put("msgtype", PushMessageReceiver.MSG_TYPE_VCONF).put("body", "Alice invites you")
                .put("timestamp", 1767225600L).put("confname", "Open room").put("confE164", "0009001").toString();

        // the push channel delivers the message to the app's receiver
        app.sendBroadcast(new Intent(MessageReceiver.ACTION_MESSAGE).putExtra(MessageReceiver.EXTRA_TITLE, "Open room")
                .putExtra(MessageReceiver.EXTRA_CONTENT, content));
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notice = null;
        for (Notification n : shadowOf(nm).getAllNotifications()) notice = n;
        assertNotNull("a notification is shown", notice);
        assertEquals("Open room", notice.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(1, TTNotificationsManager.getNotificationNum(app, EmNotifyType.vconfResponseUnread));

        // the user opens the push notice: its popup screen opens the conference it names
        Intent open = new Intent(app, AssistantPushChannelPopupActivity.class)
                .putExtra(AndroidPopupActivity.EXTRA_TITLE, "Open room").putExtra(AndroidPopupActivity.EXTRA_SUMMARY, content);
        Activity popup = Robolectric.buildActivity(AssistantPushChannelPopupActivity.class, open).setup().get();
        Intent screen = null;
        boolean mainBelow = false;
        for (Intent i = shadowOf(popup).getNextStartedActivity(); i != null; i = shadowOf(popup).getNextStartedActivity()) {
            if (VConfAVResponseUIForPush.class.getName().equals(i.getComponent().getClassName())) screen = i;
            mainBelow |= MainActivity.class.getName().equals(i.getComponent().getClassName());
        }
        assertNotNull("the invitation screen is opened", screen);
        assertTrue("the main screen is opened beneath it", mainBelow);
        VConfAVResponseUIForPush invite = Robolectric.buildActivity(VConfAVResponseUIForPush.class, screen).setup().get();
        screenshot(invite, "incoming-call-push");
        assertEquals("Open room", ((TextView) invite.findViewById(R.id.peer_alias)).getText().toString());
    }
}
