package com.dallalix.truetouch.login.controller;

import static com.dallalix.truetouch.AppSession.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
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

import java.time.Duration;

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
        PreferenceManager.getDefaultSharedPreferences(app).edit()
                .putBoolean(TerminalUtils.versionCode(app, 38) + LauncherUI.SKIP_GUIDE_PAGE, true).commit();
        start();
        ActivityController<LoginUI> login = openLogin();
        enter(login.get(), "bob", "Bob@1234");
        Intent next = null;
        for (int i = 0; i < 300 && next == null; i++) {
            idle();
            next = shadowOf(login.get()).getNextStartedActivity();
            Thread.sleep(20);
        }
        assertNotNull(next);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        LoginInfo saved = null;
        for (int i = 0; i < 100 && (saved == null || !saved.isLogin()); i++) {
            Thread.sleep(20);
            saved = new LoginInfoDao().lastLoginUser();
        }
        assertTrue(saved != null && saved.isLogin());
        login.pause().stop().destroy();

        // the app ends as it exits (logouts, terminal stopped); started again, it starts the terminal
        TruetouchGlobal.logOut();
        app.mLauncherSucceed = false;
        app.start();
        Thread.sleep(1500);
        assertTrue(MtcEngine.get().sent().toString(), !MtcEngine.get().sent().contains("ImLoginRsp"));

        Context ctx = app;
        LauncherUI launcher = launch(
                ctx.getPackageManager().getLaunchIntentForPackage(ctx.getPackageName())).get();
        Intent opened = null;
        for (int i = 0; i < 300 && (opened == null || !MtcEngine.get().sent().contains("ImLoginRsp")); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            if (opened == null) {
                opened = shadowOf(launcher).getNextStartedActivity();
            }
        }
        assertNotNull(opened);
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(MtcEngine.get().sent().toString(), MtcEngine.get().sent().contains("ImLoginRsp"));
        assertTrue(ImManager.getInstance().isLogingOrSuccessed());
        assertTrue(LoginPlatformStateManager.isPlatStateSuccessed());
    }
}
