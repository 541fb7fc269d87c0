package com.dallalix.truetouch.login.controller;

import static com.dallalix.truetouch.AppSession.*;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;

import com.dallalix.truetouch.login.model.LoginCheckSafeManager;
import com.dallalix.truetouch.sky.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Log in with account and password, and the forced logout. The terminal is started as the launcher
 * starts it once the privacy policy is accepted (the launcher's signature check stops an unsigned
 * package before that); the login screen then talks to the stand-in platform of stubs/.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginUITest {

    @Test
    public void wrongPasswordShowsItsError() throws Exception {
        start();
        LoginUI login = openLogin().get();
        enter(login, "alice", "not-her-password");
        String shown = "";
        String expected = "";
        for (int i = 0; i < 300 && (expected.isEmpty() || !shown.contains(expected)); i++) {
            idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            shown = dialog == null ? "" : texts(dialog.getWindow().getDecorView());
            // The refusal counts against the account: the message tells the attempts left.
            expected = login.getString(R.string.login_lock_fail_tip, LoginCheckSafeManager.Instance().getReleasedTimes());
            Thread.sleep(20);
        }
        assertTrue(shown, shown.contains(expected));
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
