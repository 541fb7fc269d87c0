package com.dallalix.truetouch.login.controller;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.login.model.LoginCheckSafeManager;
import com.dallalix.truetouch.path.addr.LoginSettingsBean;
import com.dallalix.truetouch.path.addr.LoginSettingsFile;
import com.dallalix.truetouch.sky.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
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
        LoginUI login = logIn("alice", "not-her-password").get();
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

    /** Starts the terminal as the launcher does, then enters the account on the login screen. */
    private static ActivityController<LoginUI> logIn(String account, String password) throws Exception {
        TruetouchApplication app = TruetouchApplication.getApplication();
        app.getSharedPreferences(TruetouchApplication.PRIVACY_POLICY, Context.MODE_PRIVATE).edit()
                .putBoolean(TruetouchApplication.AGREE_PRIVACY, true).commit();
        app.start();
        Thread.sleep(1500); // start() waits 1 s between the terminal and its services
        app.mLauncherSucceed = true;

        ActivityController<LoginUI> controller = Robolectric.buildActivity(LoginUI.class).setup();
        LoginUI login = controller.get();
        idle();
        LoginSettingsFile settings = new LoginSettingsFile();
        LoginSettingsBean bean = settings.getLoginSettingsBeanInfo();
        bean.setCustomAddr("127.0.0.1");
        settings.updateLoginSettingsBeanInfo(bean);
        ((EditText) login.findViewById(R.id.account_et)).setText(account);
        ((EditText) login.findViewById(R.id.pwd_et)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        login.findViewById(R.id.login_btn).performClick();
        return controller;
    }

    private static String texts(View v) {
        StringBuilder sb = new StringBuilder();
        if (v instanceof TextView) {
            sb.append(((TextView) v).getText()).append('\n');
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                sb.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return sb.toString();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
