/*
 * Covers the push path for conference invitations in two tests. The first logs in, broadcasts a
 * pushed invitation to the app's receiver, and checks the posted notification and the unread
 * count. It then builds the push popup activity with the same content and follows the intents it
 * starts to the invitation screen, with the main screen started too. The second opens the
 * invitation screen before any sign-in, answers and then refuses. It checks that a later login
 * plus ten seconds of simulated time begins no conference join.
 */
package com.dallalix.truetouch.push;

import static com.dallalix.truetouch.AppSession.screenshot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.dallalix.truetouch.login.model.ConfServerManager;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.notifications.EmNotifyType;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.controller.VConfAVResponseUIForPush;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.truetouch.vconf.webrtc.WebRtcSurfaceManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Job: a pushed conference invitation reaches the receiver, and opening it shows the invitation screen. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {

    @Test
    public void pushedInvitationIsNotifiedAndOpensItsConference() throws Exception {
        AppSession.mountStorage();
        MainActivity main = AppSession.login("dave", "Dave@1234", null);
        Context app = RuntimeEnvironment.getApplication();
        // The content JSON names the conference and its number; the popup later receives this same
        // string as its summary.
        String content = new JSONObject().put("msgtype", PushMessageReceiver.MSG_TYPE_VCONF).put("body", "Alice invites you")
                .put("timestamp", 1767225600L).put("confname", "Open room").put("confE164", "0009001").toString();

        // the push channel delivers the message to the app's receiver
        app.sendBroadcast(new Intent(MessageReceiver.ACTION_MESSAGE).putExtra(MessageReceiver.EXTRA_TITLE, "Open room")
                .putExtra(MessageReceiver.EXTRA_CONTENT, content));
        // sendBroadcast only queues delivery, so the main looper is idled to run the receiver.
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notice = null;
        // Keeps the last notification posted, in case the login posted others.
        for (Notification n : shadowOf(nm).getAllNotifications()) notice = n;
        assertNotNull("a notification is shown", notice);
        assertEquals("Open room", notice.extras.getString(Notification.EXTRA_TITLE));
        // The invitation counts as one unread conference response.
        assertEquals(1, TTNotificationsManager.getNotificationNum(app, EmNotifyType.vconfResponseUnread));

        // the user opens the push notice: its popup screen opens the conference it names
        Intent open = new Intent(app, AssistantPushChannelPopupActivity.class)
                .putExtra(AndroidPopupActivity.EXTRA_TITLE, "Open room").putExtra(AndroidPopupActivity.EXTRA_SUMMARY, content);
        // setup takes the popup through its start, and the activities it starts are recorded on
        // its shadow.
        Activity popup = Robolectric.buildActivity(AssistantPushChannelPopupActivity.class, open).setup().get();
        Intent screen = null;
        boolean mainBelow = false;
        // Drains every recorded intent, so both targets are found whatever order they were started
        // in.
        for (Intent i = shadowOf(popup).getNextStartedActivity(); i != null; i = shadowOf(popup).getNextStartedActivity()) {
            if (VConfAVResponseUIForPush.class.getName().equals(i.getComponent().getClassName())) screen = i;
            // |= keeps the flag true once any started intent targets MainActivity.
            mainBelow |= MainActivity.class.getName().equals(i.getComponent().getClassName());
        }
        assertNotNull("the invitation screen is opened", screen);
        assertTrue("the main screen is opened beneath it", mainBelow);
        // The captured intent is replayed to build the screen, because a recorded start is not
        // carried out.
        VConfAVResponseUIForPush invite = Robolectric.buildActivity(VConfAVResponseUIForPush.class, screen).setup().get();
        screenshot(invite, "incoming-call-push");
        // peer_alias shows the confname from the push.
        assertEquals("Open room", ((TextView) invite.findViewById(R.id.peer_alias)).getText().toString());
    }

    @Test
    public void invitationAnsweredBeforeSignInThenRefusedIsNotJoined() throws Exception {
        AppSession.mountStorage();
        // ConfServerManager must report no successful sign-in yet, which is the state this test
        // needs.
        assertFalse("not signed in yet", ConfServerManager.isSucceeded());
        Context app = RuntimeEnvironment.getApplication();
        // The intent carries the conference name and number directly, as keyed extras.
        Intent screen = new Intent(app, VConfAVResponseUIForPush.class)
                .putExtra("conf_name", "Open room").putExtra("conf_e164", "0009001");
        // The controller is kept so the lifecycle can be driven to destroyed afterwards.
        ActivityController<VConfAVResponseUIForPush> c = Robolectric.buildActivity(VConfAVResponseUIForPush.class, screen).setup();
        VConfAVResponseUIForPush invite = c.get();
        screenshot(invite, "incoming-call-push-signed-out");

        // the conference server is not reached yet, so answering waits for it; then the user refuses
        AppSession.tap(invite.findViewById(R.id.iv_response));
        AppSession.tap(invite.findViewById(R.id.refuse_response_btn));
        // Refusing finishes the screen at once, with no idling needed before the check.
        assertTrue("the invitation screen closed", invite.isFinishing());
        // The screen is taken to destroyed before login, so it is gone when the sign-in follows.
        c.pause().stop().destroy();

        AppSession.login("dave", "Dave@1234", null);
        try {
            // Ten seconds of simulated time let any delayed or queued join run before the checks.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            // A state of 0 is read as no join begun.
            assertEquals("no join begun", 0, WebRtcSurfaceManager.getInstance().getConfState());
            assertFalse("not in the conference", VConferenceManager.isCSVConf());
        } finally {
            // Logging out in finally means a failed check still leaves no session behind.
            AppSession.logout();
        }
    }
}
