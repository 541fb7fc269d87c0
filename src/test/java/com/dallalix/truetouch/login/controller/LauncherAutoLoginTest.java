/*
 * Logs in once through the login screen, checks that the account is saved as logged in, then ends
 * the session and relaunches from the home-screen intent to check that the launcher logs back in
 * on its own and opens MainActivity. The shared state is the application object, the saved-login
 * table read through LoginInfoDao, and MtcEngine's record of sent messages. The steps must run in
 * this order: "ImLoginRsp" is checked to be absent after the restart and before the launcher is
 * built, so the one that appears later can only come from the launcher.
 */
package com.dallalix.truetouch.login.controller;

import static com.dallalix.truetouch.AppSession.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;

import com.dallalix.truetouch.account.bean.LoginInfo;
import com.dallalix.truetouch.account.dao.LoginInfoDao;
import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.app.TruetouchGlobal;
import com.dallalix.truetouch.login.model.LoginPlatformStateManager;
import com.dallalix.truetouch.login.model.im.ImManager;
import com.dallalix.truetouch.main.MainActivity;
import com.pc.utils.android.sys.TerminalUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;


import stubs.mtc.MtcEngine;

/**
 * Automatic login on relaunch: after one successful login the app ends; started again, the
 * launcher logs in by itself with the saved account and opens the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherAutoLoginTest {

    @Test
    public void relaunchLogsInWithTheSavedAccount() throws Exception {
        TruetouchApplication app = TruetouchApplication.getApplication();
        // The flag is stored under a key built from the version code and
        // LauncherUI.SKIP_GUIDE_PAGE so that the launcher skips the intro guide; commit writes it
        // before start runs.
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(TerminalUtils.versionCode(app, 38) + LauncherUI.SKIP_GUIDE_PAGE, true).commit();
        start();
        ActivityController<LoginUI> login = openLogin();
        enter(login.get(), "bob", "Bob@1234");
        Intent next = nextStarted(login.get());
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        LoginInfo[] saved = new LoginInfo[1];
        // The array holds the last record read so the lambda can assign it; polling is needed
        // because the saved login may be written after the main screen has been started.
        waitFor(() -> (saved[0] = new LoginInfoDao().lastLoginUser()) != null && saved[0].isLogin());
        assertTrue(saved[0] != null && saved[0].isLogin());
        login.pause().stop().destroy();

        // the app ends as it exits (logouts, terminal stopped); started again, it starts the terminal
        TruetouchGlobal.logOut();
        // Clearing mLauncherSucceed and calling start again brings the application object back to
        // its state before a launch.
        app.mLauncherSucceed = false;
        app.start();
        Thread.sleep(1500);
        // The sent record doubles as the failure message. No "ImLoginRsp" at this point shows that
        // the restart alone does not log in.
        assertTrue(MtcEngine.get().sent().toString(), !MtcEngine.get().sent().contains("ImLoginRsp"));

        LauncherUI launcher = launch(
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).get();
        Intent[] opened = new Intent[1];
        // getNextStartedActivity hands each intent out only once, so opened[0] keeps the first
        // intent found while the wait goes on for "ImLoginRsp" as well.
        waitUntil(() -> (opened[0] != null || (opened[0] = shadowOf(launcher).getNextStartedActivity()) != null)
                && MtcEngine.get().sent().contains("ImLoginRsp"));
        assertEquals(MainActivity.class.getName(), opened[0].getComponent().getClassName());
        assertTrue(MtcEngine.get().sent().toString(), MtcEngine.get().sent().contains("ImLoginRsp"));
        assertTrue(ImManager.getInstance().isLogingOrSuccessed());
        assertTrue(LoginPlatformStateManager.isPlatStateSuccessed());
    }
}
