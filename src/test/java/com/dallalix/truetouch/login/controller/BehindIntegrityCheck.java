package com.dallalix.truetouch.login.controller;

import android.content.Intent;
import android.os.Environment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.lang.reflect.Method;

/**
 * Starts the launcher as Android does and goes on where it goes once its integrity check has
 * passed (its own continuation, managePrivacy). The check itself is not run: an unsigned test
 * package fails it, and it stays in force.
 */
final class BehindIntegrityCheck {

    private BehindIntegrityCheck() {
    }

    static ActivityController<LauncherUI> launch(Intent intent) throws Exception {
        // the device has its storage mounted, with room on it (the launcher stops below 50 MB)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100_000, 50_000, 50_000);
        ActivityController<LauncherUI> c = Robolectric.buildActivity(LauncherUI.class, intent).create().start();
        LauncherUI launcher = c.get();
        if (launcher.isFinishing()) {
            return c;
        }
        launcher.onViewCreated(); // what onPostCreate does before the check
        Method onCheckSuccess = LauncherUI.class.getDeclaredMethod("managePrivacy");
        onCheckSuccess.setAccessible(true);
        onCheckSuccess.invoke(launcher);
        return c.resume().visible();
    }
}
