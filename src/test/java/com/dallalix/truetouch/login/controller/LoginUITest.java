package com.dallalix.truetouch.login.controller;

import static com.dallalix.truetouch.AppSession.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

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
        // only the H.323 login shows the password toggle, while the password has focus
        assertFalse("no Show password toggle", login.findViewById(R.id.tb_pwd_eye).isShown());
        enter(login, "alice", "not-her-password");
        String[] shown = {""};
        String[] expected = {""};
        waitFor(() -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            shown[0] = dialog == null ? "" : texts(dialog.getWindow().getDecorView());
            // The refusal counts against the account: the message tells the attempts left.
            expected[0] = login.getString(R.string.login_lock_fail_tip, LoginCheckSafeManager.Instance().getReleasedTimes());
            return shown[0].contains(expected[0]);
        });
        assertTrue(shown[0], shown[0].contains(expected[0]));
        screenshot(login, "login");
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void nextOnTheSavedAccountKeepsItsSavedPassword() throws Exception {
        login("dave", "Dave@1234");
        logout();
        LoginUI login = openLogin().get();
        TextView pwd = login.findViewById(R.id.pwd_et);
        assertEquals("Dave@1234", pwd.getText().toString());
        ((TextView) login.findViewById(R.id.account_et)).onEditorAction(EditorInfo.IME_ACTION_NEXT);
        assertEquals("Dave@1234", pwd.getText().toString());
    }
}
