package com.dallalix.truetouch.login.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.login.model.LoginPlatformStateManager;
import com.dallalix.truetouch.login.model.im.ImManager;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.path.addr.LoginSettingsBean;
import com.dallalix.truetouch.path.addr.LoginSettingsFile;
import com.dallalix.truetouch.settings.SettingsSeleteLoginUI;
import com.dallalix.truetouch.sky.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import stubs.mtc.MtcEngine;

/**
 * Forced logout: when the account logs in on another terminal, the platform disconnects this one
 * and the app returns to the login choice. Logs in as LoginUITest does.
 */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @Test
    public void accountLoggedInElsewhereIsLoggedOutToTheLoginChoice() throws Exception {
        ActivityController<LoginUI> login = logIn("dave", "Dave@1234");
        Intent next = null;
        for (int i = 0; i < 300 && next == null; i++) {
            idle();
            next = shadowOf(login.get()).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(LoginPlatformStateManager.isPlatStateSuccessed());
        assertTrue(ImManager.getInstance().isLogingOrSuccessed());
        assertTrue(login.get().isFinishing());
        login.pause().stop().destroy();
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        idle();
        assertEquals("Dave", ((TextView) main.findViewById(R.id.tv_my_name)).getText().toString());

        MtcEngine.get().loginElsewhere("dave");
        Intent after = null;
        for (int i = 0; i < 200 && after == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            after = shadowOf(main).getNextStartedActivity();
        }
        assertNotNull(after);
        assertEquals(SettingsSeleteLoginUI.class.getName(), after.getComponent().getClassName());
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

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
