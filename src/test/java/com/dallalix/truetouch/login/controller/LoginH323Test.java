package com.dallalix.truetouch.login.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.path.addr.LoginSettingsBean;
import com.dallalix.truetouch.path.addr.LoginSettingsFile;
import com.dallalix.truetouch.sky.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * H.323 gatekeeper login: the terminal registers its number through the H.323 proxy set to the
 * gatekeeper's address; a number the gatekeeper does not know is refused, a known one logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginH323Test {

    @Test
    public void unknownNumberIsRefusedAndAKnownNumberLogsIn() throws Exception {
        TruetouchApplication app = TruetouchApplication.getApplication();
        app.getSharedPreferences(TruetouchApplication.PRIVACY_POLICY, Context.MODE_PRIVATE).edit()
                .putBoolean(TruetouchApplication.AGREE_PRIVACY, true).commit();
        app.start();
        Thread.sleep(1500); // start() waits 1 s between the terminal and its services
        app.mLauncherSucceed = true;
        LoginSettingsFile settings = new LoginSettingsFile();
        LoginSettingsBean bean = settings.getLoginSettingsBeanInfo();
        bean.setAutoConfigOption(false);
        bean.setH323(true);
        bean.setCustomH323("127.0.0.1");
        settings.updateLoginSettingsBeanInfo(bean);

        LoginUI login = Robolectric.buildActivity(LoginUI.class).setup().get();
        idle();
        assertTrue(login.mCurrFragment instanceof LoginFragmentH323);

        enter(login, "1234599999", "Bob@1234");
        String refused = login.getString(R.string.gk_reg_security_denial);
        String shown = "";
        for (int i = 0; i < 300 && !shown.contains(refused); i++) {
            idle();
            Dialog dialog = ShadowDialog.getLatestDialog();
            shown = dialog == null ? "" : texts(dialog.getWindow().getDecorView());
            Thread.sleep(20);
        }
        assertTrue(shown, shown.contains(refused));
        assertNull(shadowOf(login).getNextStartedActivity());

        enter(login, "1234500002", "Bob@1234");
        Intent next = null;
        for (int i = 0; i < 300 && next == null; i++) {
            idle();
            next = shadowOf(login).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
    }

    private static void enter(LoginUI login, String number, String password) {
        ((EditText) login.findViewById(R.id.account_et)).setText(number);
        ((EditText) login.findViewById(R.id.pwd_et)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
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
