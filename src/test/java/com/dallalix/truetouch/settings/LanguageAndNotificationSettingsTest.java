package com.dallalix.truetouch.settings;

import static com.dallalix.truetouch.AppSession.tapRow;

import static com.dallalix.truetouch.AppSession.tap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.ToggleButton;

import com.dallalix.truetouch.content.ConfigInformation;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.sky.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

/** Job: language and notification settings. */
@RunWith(RobolectricTestRunner.class)
public class LanguageAndNotificationSettingsTest {

    @Test
    public void chosenLanguageAndNotificationSwitchAreKept() {
        assertNotEquals(2, new ConfigInformation().getLanguageContryCode());
        SettingsLanguageUI languages = Robolectric.buildActivity(SettingsLanguageUI.class).setup().get();
        ListView list = languages.findViewById(R.id.sListView);
        shadowOf(list).populateItems();
        tapRow(list, 1);        // the second row: code 2, English
        languages.onBackPressed();

        assertEquals(2, new ConfigInformation().getLanguageContryCode());
        assertEquals(Locale.ENGLISH.getLanguage(),
                languages.getApplicationContext().getResources().getConfiguration().locale.getLanguage());
        Intent restart = shadowOf(languages).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());

        SetNotificationsUI notifications = Robolectric.buildActivity(SetNotificationsUI.class).setup().get();
        ToggleButton confCall = notifications.findViewById(R.id.tb_conf_call);
        boolean before = new ConfigInformation().isVConferenceCallvoice(true);
        assertEquals(before, confCall.isChecked());
        tap(confCall);
        assertEquals(!before, new ConfigInformation().isVConferenceCallvoice(true));
    }
}
