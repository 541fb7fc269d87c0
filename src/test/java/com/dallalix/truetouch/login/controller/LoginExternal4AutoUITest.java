package com.dallalix.truetouch.login.controller;

import static com.dallalix.truetouch.AppSession.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.controller.VConfVideoUI;
import com.pc.utils.android.sys.TerminalUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;


/**
 * Join a conference from another app while the app's own login screen is open: it starts the
 * launcher with an account, a password, the automatic-login flag and the conference link; the
 * automatic login screen closes the login screen, logs in, and the main screen then goes into the
 * conference.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginExternal4AutoUITest {

    @Test
    public void anotherAppLogsInAndJoinsItsConference() throws Exception {
        TruetouchApplication app = TruetouchApplication.getApplication();
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(TerminalUtils.versionCode(app, 38) + LauncherUI.SKIP_GUIDE_PAGE, true).commit();
        start();
        ActivityController<LoginUI> login = openLogin(); // the first start left the app at its login screen
        pastFastClickInterval();

        Intent fromOtherApp = new Intent(Intent.ACTION_VIEW, Uri.parse("truelink://joinconf?confId=0009001&confName=Open%20room"));
        fromOtherApp.setClassName(app, LauncherUI.class.getName());
        fromOtherApp.putExtra("account", "bob");
        fromOtherApp.putExtra("password", "Bob@1234");
        fromOtherApp.putExtra(LauncherUI.AUTO_LOAD_EXTERNAL, true);
        LauncherUI launcher = launch(fromOtherApp).get();
        Intent next = waitForStart(launcher);
        assertNotNull(next);
        assertEquals(LoginExternal4AutoUI.class.getName(), next.getComponent().getClassName());

        LoginExternal4AutoUI auto = Robolectric.buildActivity(LoginExternal4AutoUI.class, next).setup().get();
        tick(auto.findViewById(R.id.cb_agree)); // the terms, agreed on this screen
        // it leaves only itself: the login screen closes, and is destroyed, as Android does, before the login goes on
        while (!auto.isFinishing() && !login.get().isFinishing()) shadowOf(Looper.getMainLooper()).runToNextTask();
        assertFalse("the automatic login screen stays", auto.isFinishing());
        login.pause().stop().destroy();
        Intent main = waitForStart(auto);
        assertNotNull(main);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());

        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        Intent conf = waitForStart(mainActivity);
        assertNotNull(conf);
        assertEquals(VConfVideoUI.class.getName(), conf.getComponent().getClassName());
        assertEquals("0009001", conf.getStringExtra("e164Num"));
        assertNull(app.getAutoJoinConfParam());
    }

    private static Intent waitForStart(Activity from) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitUntil(() -> next[0] != null || (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }
}
