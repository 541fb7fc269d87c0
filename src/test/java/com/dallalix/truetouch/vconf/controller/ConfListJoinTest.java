package com.dallalix.truetouch.vconf.controller;

import static com.dallalix.truetouch.AppSession.*;
import static com.dallalix.truetouch.vconf.controller.Conferences.joinFromList;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.dallalix.truetouch.login.controller.LoginUI;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/**
 * Job: join from the conference list (main screen → conference list → a room → the conference), after
 * logging out and in again in the same run of the app.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfListJoinTest {

    @Test
    public void roomOfTheListIsJoinedAfterLoggingOutAndInAgain() throws Exception {
        start();
        MainActivity first = loginOn(openLogin(), "dave", "Dave@1234");
        logout();
        MainActivity main = loginOn(loginScreenOpenedBy(first), "dave", "Dave@1234");

        ConfListActivity list = joinFromList(main, "Open room");
        open(list, VConfVideoUI.class);
        assertTrue("in the conference", waitFor(VConferenceManager::isCSVConf));
    }

    /** Logs in on this login screen; once it has finished it is destroyed, as Android does with a finished activity. */
    private static MainActivity loginOn(ActivityController<LoginUI> login, String account, String password) throws Exception {
        enter(login.get(), account, password);
        MainActivity main = open(login.get(), MainActivity.class);
        waitFor(() -> main.findViewById(R.id.tv_meeting) != null);
        assertTrue("login screen finished", login.get().isFinishing());
        login.pause().stop().destroy();
        return main;
    }

    /** The login screen that the log-out opened from the main screen. */
    private static ActivityController<LoginUI> loginScreenOpenedBy(MainActivity main) {
        Intent i = shadowOf(main).getNextStartedActivity();
        while (i != null && !LoginUI.class.getName().equals(i.getComponent().getClassName())) {
            i = shadowOf(main).getNextStartedActivity();
        }
        assertNotNull("the log-out opened the login screen", i);
        ActivityController<LoginUI> c = Robolectric.buildActivity(LoginUI.class, i).setup();
        idle();
        return c;
    }
}
