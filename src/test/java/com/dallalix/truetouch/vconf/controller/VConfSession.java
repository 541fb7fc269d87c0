package com.dallalix.truetouch.vconf.controller;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;

import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.login.controller.LauncherUI;
import com.dallalix.truetouch.login.controller.LoginUI;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.path.addr.LoginSettingsBean;
import com.dallalix.truetouch.path.addr.LoginSettingsFile;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.bean.VConf;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** Test support for the conference jobs: logs in through the login screen and waits for the app's answers. */
final class VConfSession {

    private static final java.util.Map<Activity, ActivityController<?>> controllers = new java.util.HashMap<>();

    private VConfSession() {
    }

    /**
     * Starts the app from its launcher, agrees to the privacy policy as the launcher's dialog does
     * (the launcher's signature check cannot pass outside the maker's signed package, so its dialog
     * never shows here; the launcher is closed after its check), logs in as account/password on the
     * login screen and returns the main screen it opens.
     */
    static MainActivity login(String account, String password) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        try (ActivityController<LauncherUI> launcher = Robolectric.buildActivity(LauncherUI.class, launch).setup()) {
            waitFor(() -> ShadowDialog.getLatestDialog() != null);
            app.getSharedPreferences("privacy_policy", Context.MODE_PRIVATE).edit().putBoolean("agree_privacy", true).apply();
            TruetouchApplication.getApplication().start();
            Thread.sleep(1500);
        }
        LoginUI login = Robolectric.buildActivity(LoginUI.class).setup().get();
        idle();
        LoginSettingsFile settings = new LoginSettingsFile();
        LoginSettingsBean bean = settings.getLoginSettingsBeanInfo();
        bean.setCustomAddr("127.0.0.1");
        settings.updateLoginSettingsBeanInfo(bean);
        ((EditText) login.findViewById(R.id.account_et)).setText(account);
        ((EditText) login.findViewById(R.id.pwd_et)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        login.findViewById(R.id.login_btn).performClick();
        MainActivity main = open(login, MainActivity.class);
        waitFor(() -> main.findViewById(R.id.tv_meeting) != null);
        return main;
    }

    /** The main screen goes to the background and comes back (its lists refresh on resume). */
    static void resume(Activity activity) {
        controllers.get(activity).pause().stop().restart().start().resume();
        idle();
    }

    /** Opens the activity the given one started last, if it is of the given class. */
    static <T extends Activity> T open(Activity from, Class<T> cls) throws Exception {
        Intent[] next = new Intent[1];
        waitFor(() -> {
            Intent i = shadowOf(from).getNextStartedActivity();
            while (i != null && (i.getComponent() == null || !cls.getName().equals(i.getComponent().getClassName()))) i = shadowOf(from).getNextStartedActivity();
            next[0] = i;
            return i != null;
        });
        assertNotNull("opened " + cls.getSimpleName(), next[0]);
        ActivityController<T> c = Robolectric.buildActivity(cls, next[0]).setup();
        controllers.put(c.get(), c);
        return c.get();
    }

    /** Today at the given hour and minute, as the platform writes times. */
    static String today(int hour, int minute) {
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.set(java.util.Calendar.HOUR_OF_DAY, hour);
        c.set(java.util.Calendar.MINUTE, minute);
        c.set(java.util.Calendar.SECOND, 0);
        return new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", java.util.Locale.US).format(c.getTime());
    }

    /** The main screen's list of today's booked meetings, once it shows a row naming the meeting. */
    static ListView meetingList(MainActivity main, String name) throws Exception {
        ListView list = main.findViewById(R.id.lv_meeting_list);
        waitFor(() -> {
            shadowOf(list).populateItems();
            return findRow(list, name) >= 0;
        });
        return list;
    }

    static int findRow(ListView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) if (hasText(list.getChildAt(i), name)) return i;
        return -1;
    }

    static boolean hasText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (replies come from worker threads), at most ~10 s. */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500; i++) {
            idle();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return false;
    }

    /** Position of the list entry (conference or room) with this name, or -1. */
    static int position(ListAdapter adapter, String name) {
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof VConf && (name.equals(((VConf) item).getAchConfName())
                    || name.equals(((VConf) item).getAchVirualRoomName()))) {
                return i;
            }
        }
        return -1;
    }
}
