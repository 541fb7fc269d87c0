package com.dallalix.truetouch.settings;

import static com.dallalix.truetouch.AppSession.tap;
import static com.dallalix.truetouch.AppSession.tapRow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.dallalix.truetouch.AppSession;
import com.dallalix.truetouch.content.ConfigInformation;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.sky.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

/** Job: language, notification and picture-in-picture settings. */
@RunWith(RobolectricTestRunner.class)
public class LanguageAndNotificationSettingsTest {

    @After
    public void logOff() throws Exception {
        AppSession.logout();
    }

    /** The WebRTC build keeps its language Chinese and hides the row (SetGeneralUI): an H.323 login's general settings offer it. */
    @Test
    public void chosenLanguageIsKept() throws Exception {
        assertNotEquals(2, new ConfigInformation().getLanguageContryCode());
        SetGeneralH323UI general = Settings.open(AppSession.loginH323("1234500001", "Alice@1234"), R.id.tv_general_settings, SetGeneralH323UI.class);
        SettingsLanguageUI languages = Settings.next(general, R.id.cl_set_language, SettingsLanguageUI.class);
        ListView list = languages.findViewById(R.id.sListView);
        tapRow(list, 1);        // the second row: code 2, English
        languages.onBackPressed();

        assertEquals(2, new ConfigInformation().getLanguageContryCode());
        assertEquals(Locale.ENGLISH.getLanguage(),
                languages.getApplicationContext().getResources().getConfiguration().locale.getLanguage());
        Intent restart = shadowOf(languages).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
    }

    @Test
    public void notificationSwitchIsKept() throws Exception {
        // a device with picture-in-picture: its row shows and opens the system's picture-in-picture settings
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE, true);
        SetGeneralUI general = Settings.open(AppSession.login("alice", "Alice@1234"), R.id.tv_general_settings, SetGeneralUI.class);
        AppSession.screenshot(general, "general-settings");
        tap(general.findViewById(R.id.cl_set_pip));
        assertEquals("android.settings.PICTURE_IN_PICTURE_SETTINGS", AppSession.nextStarted(general).getAction());
        SetNotificationsUI notifications = Settings.next(general, R.id.tv_notifications, SetNotificationsUI.class);
        ToggleButton confCall = notifications.findViewById(R.id.tb_conf_call);
        boolean before = new ConfigInformation().isVConferenceCallvoice(true);
        assertEquals(before, confCall.isChecked());
        tap(confCall);
        assertEquals(!before, new ConfigInformation().isVConferenceCallvoice(true));
    }
}
