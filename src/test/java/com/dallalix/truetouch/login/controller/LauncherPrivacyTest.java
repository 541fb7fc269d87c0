package com.dallalix.truetouch.login.controller;

import static com.dallalix.truetouch.AppSession.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;

import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.sky.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import stubs.mtc.MtcEngine;

/**
 * The privacy policy on first start: the launcher asks before the terminal starts; accepting stores
 * the consent, starts the terminal and goes on to the intro guide (refusing: LauncherPrivacyRefuseTest).
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherPrivacyTest {

    @Test
    public void acceptingStartsTheTerminalAndTheGuide() throws Exception {
        LauncherUI launcher = launch(launchIntent()).get();
        Dialog policy = ShadowDialog.getLatestDialog();
        assertTrue(policy instanceof CommomDialog && policy.isShowing());
        policy.findViewById(R.id.submit).performClick();

        SharedPreferences sp = launcher.getSharedPreferences(TruetouchApplication.PRIVACY_POLICY, Context.MODE_PRIVATE);
        assertTrue(sp.getBoolean(TruetouchApplication.AGREE_PRIVACY, false));
        // the terminal starts (KernalCtrl.MtStart), then its services answer
        for (int i = 0; i < 100 && !MtcEngine.get().sent().contains("SrvStartResultNtf"); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(MtcEngine.get().sent().contains("SrvStartResultNtf"));

        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            next = shadowOf(launcher).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(GuideUI.class.getName(), next.getComponent().getClassName());
    }

    /** The intent the home screen starts the app with (also used by LauncherPrivacyRefuseTest). */
    static Intent launchIntent() {
        Context app = TruetouchApplication.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }
}
