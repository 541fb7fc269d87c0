/*
 * Checks, with a plain Application standing in for the app's own, that the build's package name
 * and its app-name string reach the test context.
 */
package com.dallalix.truetouch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.dallalix.truetouch.sky.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The Config swap means the app's own application class is not started here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BuildTest {

    @Test
    public void appResourcesComeFromTheBuild() {
        Context app = RuntimeEnvironment.getApplication();
        assertEquals("com.dallalix.truetouch.truelink.rtc", app.getPackageName());
        assertTrue(app.getString(R.string.skywalker_app_name).length() > 0);
    }
}
