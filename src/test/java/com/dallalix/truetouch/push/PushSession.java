package com.dallalix.truetouch.push;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.login.controller.LoginUI;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.path.addr.LoginSettingsBean;
import com.dallalix.truetouch.path.addr.LoginSettingsFile;
import com.dallalix.truetouch.sky.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.util.function.BooleanSupplier;

import stubs.mtc.MtcEngine;

/** Test support: starts the terminal and logs in through the login screen to the main screen. */
final class PushSession {

    private PushSession() {
    }

    /**
     * Starts the terminal as the launcher does once the privacy policy is accepted, opens the login
     * screen and logs in; returns the main screen. (LauncherUI itself stops at its integrity check
     * under Robolectric, the package carries no signature; so the launcher's hand-over flag is set
     * here as LauncherUI sets it when it closes.)
     */
    static MainActivity start(String account, String password) throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED); // the device's shared storage
        MtcEngine.useData(null);
        TruetouchApplication.getApplication().start();
        // the terminal's start restarts the platform: log in once its services are up
        assertTrue("terminal started", waitFor(() -> MtcEngine.get().sent().contains("SetFECCfgNtf")));
        TruetouchApplication.getApplication().mLauncherSucceed = true;
        Activity screen = Robolectric.buildActivity(LoginUI.class).setup().get();
        idle();
        LoginSettingsFile settings = new LoginSettingsFile();
        LoginSettingsBean bean = settings.getLoginSettingsBeanInfo();
        bean.setCustomAddr("127.0.0.1");
        settings.updateLoginSettingsBeanInfo(bean);
        ((EditText) screen.findViewById(R.id.account_et)).setText(account);
        ((EditText) screen.findViewById(R.id.pwd_et)).setText(password);
        ((CheckBox) screen.findViewById(R.id.cb_agree)).setChecked(true);
        screen.findViewById(R.id.login_btn).performClick();
        return (MainActivity) next(screen, MainActivity.class);
    }

    /** Builds the activity that {@code from} starts next, the first of the given classes. */
    @SafeVarargs
    static Activity next(Activity from, Class<? extends Activity>... classes) throws Exception {
        Intent[] found = new Intent[1];
        Class<?>[] cls = new Class<?>[1];
        waitFor(() -> {
            for (Intent i = shadowOf(from).getNextStartedActivity(); i != null; i = shadowOf(from).getNextStartedActivity()) {
                for (Class<? extends Activity> c : classes) {
                    if (i.getComponent() != null && c.getName().equals(i.getComponent().getClassName())) {
                        found[0] = i;
                        cls[0] = c;
                        return true;
                    }
                }
            }
            return false;
        });
        assertNotNull("next screen " + java.util.Arrays.toString(classes) + " from " + from.getClass().getSimpleName()
                + "; platform sent " + MtcEngine.get().sent(), found[0]);
        return Robolectric.buildActivity(cls[0].asSubclass(Activity.class), found[0]).setup().get();
    }

    static String texts(android.view.View v) {
        if (v instanceof android.widget.TextView) return "[" + ((android.widget.TextView) v).getText() + "]";
        StringBuilder b = new StringBuilder();
        if (v instanceof android.view.ViewGroup) for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) b.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (answers come from worker threads), at most ~20 s. */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            idle();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return false;
    }
}
