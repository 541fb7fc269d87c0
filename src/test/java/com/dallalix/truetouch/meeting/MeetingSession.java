package com.dallalix.truetouch.meeting;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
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

import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.app.TruetouchGlobal;
import com.dallalix.truetouch.login.controller.LauncherUI;
import com.dallalix.truetouch.login.controller.LoginUI;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.meeting.controller.MeetingDetailActivity;
import com.dallalix.truetouch.path.addr.LoginSettingsBean;
import com.dallalix.truetouch.path.addr.LoginSettingsFile;
import com.dallalix.truetouch.sky.R;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.function.BooleanSupplier;

/** Test support for the meeting jobs: logs in through the login screen and waits for the app's answers. */
final class MeetingSession {

    private static final java.util.Map<Activity, ActivityController<?>> controllers = new java.util.HashMap<>();

    private MeetingSession() {
    }

    /**
     * Starts the app from its launcher and agrees to the privacy policy as the launcher's privacy
     * dialog does (the launcher's signature check cannot pass outside the maker's signed package:
     * it shows its failure dialog instead, and the launcher is closed), then logs in as
     * account/password on the login screen and returns the main screen it opens.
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
        // Taps closer than the app's fast-click interval to the clock's start are dropped.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
        return main;
    }

    /**
     * Logs off as the app's log-out does. The app's managers are singletons that outlive a test
     * in this JVM (a real process would end), so each test logs off at its end.
     */
    static void logout() throws Exception {
        TruetouchGlobal.logOff();
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            idle();
        }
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
            while (i != null && !cls.getName().equals(i.getComponent().getClassName())) i = shadowOf(from).getNextStartedActivity();
            next[0] = i;
            return i != null;
        });
        assertNotNull("opened " + cls.getSimpleName() + " (last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + ")", next[0]);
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

    /** The time n minutes from now, as the platform writes times. */
    static String inMinutes(int n) {
        return new java.text.SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", java.util.Locale.US).format(new java.util.Date(System.currentTimeMillis() + n * 60000L));
    }

    /** The popup window shown last. */
    static android.widget.PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * The main screen's list of today's booked meetings, once it shows a row naming the meeting
     * (the screen asks again each time it comes back to the front, as a user would make it do).
     */
    static ListView meetingList(MainActivity main, String name) throws Exception {
        ListView list = main.findViewById(R.id.lv_meeting_list);
        for (int i = 0; i < 10 && findRow(list, name) < 0; i++) {
            resume(main);
            for (int j = 0; j < 50; j++) {
                Thread.sleep(20);
                idle();
                shadowOf(list).populateItems();
                if (findRow(list, name) >= 0) break;
            }
        }
        return list;
    }

    /** Opens the details of the meeting from the main screen's list. */
    static MeetingDetailActivity openDetail(MainActivity main, String name) throws Exception {
        ListView list = meetingList(main, name);
        int row = findRow(list, name);
        assertTrue("the list shows " + name, row >= 0);
        shadowOf(list).performItemClick(row);
        MeetingDetailActivity detail = open(main, MeetingDetailActivity.class);
        assertTrue("details show " + name, waitFor(() -> name.equals(((TextView) detail.findViewById(R.id.tv_name)).getText().toString())));
        return detail;
    }

    /** Taps the right-hand (confirming) button of the dialog the activity shows under this tag. */
    static void confirmDialog(FragmentActivity activity, String tag) throws Exception {
        assertTrue("dialog " + tag + " shows", waitFor(() -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
            return f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null;
        }));
        ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag)).getDialog().findViewById(R.id.tv_right).performClick();
        idle();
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

    /** Idles the main looper until the condition holds (replies come from worker threads), at most ~20 s. */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            idle();
            if (condition.getAsBoolean()) return true;
            Thread.sleep(20);
        }
        return false;
    }
}
