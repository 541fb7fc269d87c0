/*
 * Opens the launcher with LauncherPrivacyTest's home-screen intent, taps the policy dialog's
 * cancel button, and expects exit status 0, a closed dialog, and false stored under AGREE_PRIVACY.
 * It then waits and checks that MtcEngine never sent "SrvStartResultNtf", the message that shows
 * the terminal started.
 */
package com.dallalix.truetouch.login.controller;

import static com.dallalix.truetouch.AppSession.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.sky.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubs.mtc.MtcEngine;

/**
 * The privacy policy on first start: refusing it stores the refusal and exits the app without
 * starting the terminal.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherPrivacyRefuseTest {

    @Test
    public void refusingExitsTheApp() throws Exception {
        LauncherUI launcher = launch(LauncherPrivacyTest.launchIntent()).get();
        Dialog policy = ShadowDialog.getLatestDialog();
        assertTrue(policy instanceof CommomDialog && policy.isShowing());

        assertEquals(0, exitStatusOfTap(policy.findViewById(R.id.cancel)));
        assertFalse(policy.isShowing());
        SharedPreferences sp = launcher.getSharedPreferences(TruetouchApplication.PRIVACY_POLICY, Context.MODE_PRIVATE);
        // contains proves the key was written; reading it with a default of true then proves the
        // stored value is false, not just missing.
        assertTrue(sp.contains(TruetouchApplication.AGREE_PRIVACY));
        assertFalse(sp.getBoolean(TruetouchApplication.AGREE_PRIVACY, true));
        // Gives the terminal time to answer if it had been started, so a missing
        // "SrvStartResultNtf" means it never started.
        Thread.sleep(1500);
        assertFalse(MtcEngine.get().sent().contains("SrvStartResultNtf"));
    }
}
