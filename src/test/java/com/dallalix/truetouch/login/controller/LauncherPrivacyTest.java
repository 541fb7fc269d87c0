package com.dallalix.truetouch.login.controller;

import static com.dallalix.truetouch.AppSession.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.sky.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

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
        tap(policy.findViewById(R.id.submit));

        SharedPreferences sp = launcher.getSharedPreferences(TruetouchApplication.PRIVACY_POLICY, Context.MODE_PRIVATE);
        assertTrue(sp.getBoolean(TruetouchApplication.AGREE_PRIVACY, false));
        // the terminal starts (KernalCtrl.MtStart), then its services answer
        assertTrue("terminal started", waitFor(() -> MtcEngine.get().sent().contains("SrvStartResultNtf")));

        // the launcher goes on to the guide after its delay on the main looper's clock
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(launcher).getNextStartedActivity()) != null);
        assertEquals(GuideUI.class.getName(), next[0].getComponent().getClassName());
    }

    /** The intent the home screen starts the app with (also used by LauncherPrivacyRefuseTest). */
    static Intent launchIntent() {
        Context app = TruetouchApplication.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }
}
