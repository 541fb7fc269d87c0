/*
 * Logs dave in through the login screen, builds MainActivity from the intent the login started,
 * then has MtcEngine report that the account logged in elsewhere, and expects the main screen to
 * open SettingsSeleteLoginUI. Both the platform login state and the IM login state are asserted
 * first, so the forced logout starts from a complete login.
 */
package com.dallalix.truetouch.login.controller;

import static com.dallalix.truetouch.AppSession.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.dallalix.truetouch.login.model.LoginPlatformStateManager;
import com.dallalix.truetouch.login.model.im.ImManager;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.settings.SettingsSeleteLoginUI;
import com.dallalix.truetouch.sky.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import stubs.mtc.MtcEngine;

/**
 * Forced logout: when the account logs in on another terminal, the platform disconnects this one
 * and the app returns to the login choice. Logs in as LoginUITest does.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Test
    public void accountLoggedInElsewhereIsLoggedOutToTheLoginChoice() throws Exception {
        start();
        ActivityController<LoginUI> login = openLogin();
        enter(login.get(), "dave", "Dave@1234");
        Intent next = nextStarted(login.get());
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(LoginPlatformStateManager.isPlatStateSuccessed());
        assertTrue(ImManager.getInstance().isLogingOrSuccessed());
        // The login screen finishes itself once the login succeeds; its controller is then taken
        // through pause, stop and destroy, as Android would do.
        assertTrue(login.get().isFinishing());
        login.pause().stop().destroy();
        // The main screen is built from the intent the login actually started, so it receives the
        // same extras.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        // Lets pending main-thread tasks run so that the name field is filled before it is read.
        idle();
        assertEquals("D***", ((TextView) main.findViewById(R.id.tv_my_name)).getText().toString()); // the platform edition masks the name

        // loginElsewhere makes the engine report that dave logged in on another terminal; the main
        // screen must react by starting the login choice.
        MtcEngine.get().loginElsewhere("dave");
        Intent[] after = new Intent[1];
        // Polls because the logout reaches the main screen through the engine's callbacks, not
        // synchronously.
        waitUntil(() -> (after[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(SettingsSeleteLoginUI.class.getName(), after[0].getComponent().getClassName());
        screenshot(Robolectric.buildActivity(SettingsSeleteLoginUI.class, after[0]).setup().get(), "forced-logout");
    }
}
