/*
 * Checks that the conference-call notification toggle shows and writes the setting stored through
 * ConfigInformation. It also checks that the new-message row hands off to the system's per-app
 * notification screen. The After method logs out, so a later test in the same JVM does not begin
 * inside this session.
 */
package com.dallalix.truetouch.settings;

import static com.dallalix.truetouch.AppSession.tap;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ToggleButton;

import com.dallalix.truetouch.AppSession;
import com.dallalix.truetouch.content.ConfigInformation;
import com.dallalix.truetouch.sky.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: notification settings (the language row is hidden in this build: SetGeneralUI). */
@RunWith(RobolectricTestRunner.class)
public class NotificationSettingsTest {

    @After
    public void logOff() throws Exception {
        AppSession.logout();
    }

    @Test
    public void notificationSwitchIsKept() throws Exception {
        SetGeneralUI general = Settings.open(AppSession.login("alice", "Alice@1234"), R.id.tv_general_settings, SetGeneralUI.class);
        SetNotificationsUI notifications = Settings.next(general, R.id.tv_notifications, SetNotificationsUI.class);
        ToggleButton confCall = notifications.findViewById(R.id.tb_conf_call);
        // The starting value is read rather than assumed, so the test holds whatever default the
        // configuration has.
        boolean before = new ConfigInformation().isVConferenceCallvoice(true);
        assertEquals(before, confCall.isChecked());
        tap(confCall);
        // A new ConfigInformation instance is read after the tap, so the check sees the stored
        // value rather than anything the screen holds.
        assertEquals(!before, new ConfigInformation().isVConferenceCallvoice(true));
        AppSession.screenshot(notifications, "notification-settings");
        // Android 8 and later: the row opens the system's notification settings of the app
        tap(notifications.findViewById(R.id.cl_new_msg));
        // The shadow records the started intent instead of launching it. Its action is the
        // platform's Settings.ACTION_APP_NOTIFICATION_SETTINGS string.
        assertEquals("android.settings.APP_NOTIFICATION_SETTINGS", shadowOf(notifications).getNextStartedActivity().getAction());
    }
}
