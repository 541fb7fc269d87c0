/*
 * Changes alice's password through the security settings against the stub platform. It first
 * switches telnet debugging on and checks that the reopened screen keeps it. It then submits a
 * wrong current password, expects that field's error, and resubmits with the right one. The new
 * password must end up both in the app's stored password and in the platform's account record.
 */
package com.dallalix.truetouch.settings;

import static com.dallalix.truetouch.AppSession.tap;
import static com.dallalix.truetouch.AppSession.tick;
import static com.dallalix.truetouch.AppSession.type;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dallalix.truetouch.AppSession;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.sky.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.mtc.MtcEngine;

/** Job: change my password. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    @Test
    public void changedPasswordIsTakenByThePlatform() throws Exception {
        MainActivity main = AppSession.login("alice", "Alice@1234");
        SetSafeUI safe = Settings.open(main, R.id.tv_safe_settings, SetSafeUI.class);
        // telnet debugging switched on is kept by the terminal: the reopened screen shows it on
        AppSession.press(safe.findViewById(R.id.tb_set_telnet_debug_options));
        // The top-bar back icon closes the screen, so the next open builds it again.
        tap(safe.findViewById(R.id.iv_topbar_left));
        safe = Settings.open(main, R.id.tv_safe_settings, SetSafeUI.class);
        // Read on a freshly opened screen, the checked state reflects the setting the terminal
        // kept.
        assertTrue("telnet debugging shown on", ((ToggleButton) safe.findViewById(R.id.tb_set_telnet_debug_options)).isChecked());
        AppSession.screenshot(safe, "security-settings");
        SetModifyPwdUI change = Settings.next(safe, R.id.cl_set_modify_pwd, SetModifyPwdUI.class);
        // The wrong current password is typed first to reach the error path.
        type(change.findViewById(R.id.et_curr_pwd), "Wrong@1234");
        type(change.findViewById(R.id.et_new_pwd), "Alice_5678");
        type(change.findViewById(R.id.et_pwd_reconfirm), "Alice_5678");
        AppSession.screenshot(change, "change-password");
        // The OK button is enabled only for a new password that meets the rules; Alice_5678 with
        // its matching confirmation passes.
        assertTrue("the new password meets the rules shown", change.findViewById(R.id.btn_ok).isEnabled());
        tap(change.findViewById(R.id.btn_ok));
        // a wrong current password is told under its field
        AppSession.waitUntil(() -> change.findViewById(R.id.tv_curr_pwd_error).isShown());

        // The clock moves past the app's fast-click interval so the second OK tap is not dropped.
        AppSession.pastFastClickInterval();
        // Only the current password field is retyped; the two new-password fields keep their text.
        type(change.findViewById(R.id.et_curr_pwd), "Alice@1234");
        tap(change.findViewById(R.id.btn_ok));

        AppSession.waitUntil(() -> "Alice_5678".equals(TruetouchApplication.getApplication().getUserPwd()));
        // The platform's account record for alice must hold the new password too.
        assertEquals("Alice_5678", MtcEngine.get().p.accounts.get("alice").optString("password"));
    }
}
