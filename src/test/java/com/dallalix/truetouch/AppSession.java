package com.dallalix.truetouch;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.app.TruetouchGlobal;
import com.dallalix.truetouch.login.controller.LauncherUI;
import com.dallalix.truetouch.login.controller.LoginUI;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.path.addr.LoginSettingsBean;
import com.dallalix.truetouch.path.addr.LoginSettingsFile;
import com.dallalix.truetouch.sky.R;
import com.dallalix.vconf.sdk.webrtc.WebRtcManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

import java.lang.reflect.Method;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.mtc.MtcEngine;

/**
 * Test support for the jobs: starts the app behind the launcher's integrity check, logs in through the
 * login screen to the stand-in platform on this machine, opens the screens the app starts and waits
 * for its answers. The integrity check stays in force: an unsigned test package fails it, so the
 * tests begin where the launcher goes on once it has passed.
 */
public final class AppSession {

    private static final Map<Activity, ActivityController<?>> controllers = new HashMap<>();

    private AppSession() {
    }

    /**
     * Starts the launcher as Android does and goes on where it goes once its integrity check has
     * passed (its own continuation, managePrivacy). The check itself is not run.
     */
    public static ActivityController<LauncherUI> launch(Intent intent) throws Exception {
        // the device has its storage mounted, with room on it (the launcher stops below 50 MB)
        mountStorage();
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100_000, 50_000, 50_000);
        ActivityController<LauncherUI> c = Robolectric.buildActivity(LauncherUI.class, intent).create().start();
        LauncherUI launcher = c.get();
        if (launcher.isFinishing()) {
            return c;
        }
        for (String step : new String[] {"onViewCreated", "managePrivacy"}) { // onViewCreated: what onPostCreate does before the check
            Method m = LauncherUI.class.getDeclaredMethod(step);
            m.setAccessible(true);
            m.invoke(launcher);
        }
        return c.resume().visible();
    }

    /** The device has its shared storage mounted (before the start, for the jobs that write there). */
    public static void mountStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** A picture of one colour, saved as a PNG file of this name in the shared storage (as a gallery or camera leaves it). */
    public static java.io.File picture(String name, int width, int height, int color) throws Exception {
        java.io.File file = new java.io.File(Environment.getExternalStorageDirectory(), name);
        file.getParentFile().mkdirs();
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(width, height, android.graphics.Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * Starts the terminal as the launcher does once the privacy policy is agreed, and waits until its
     * services are up; the launcher's hand-over flag is set as LauncherUI sets it when it closes.
     */
    public static void start() throws Exception {
        TruetouchApplication app = TruetouchApplication.getApplication();
        app.getSharedPreferences(TruetouchApplication.PRIVACY_POLICY, Context.MODE_PRIVATE).edit()
                .putBoolean(TruetouchApplication.AGREE_PRIVACY, true).commit();
        Object before = MtcEngine.get().p;
        app.start();
        // the terminal's start restarts the platform (a new one; the last test's events are gone
        // with the old): log in once its services are up
        assertTrue("terminal started", waitFor(() -> MtcEngine.get().p != before && MtcEngine.get().sent().contains("SetFECCfgNtf")));
        app.mLauncherSucceed = true;
    }

    /** Opens the login screen and points the terminal at the platform on this machine. */
    public static ActivityController<LoginUI> openLogin() {
        ActivityController<LoginUI> c = Robolectric.buildActivity(LoginUI.class).setup();
        idle();
        useServer("127.0.0.1");
        return c;
    }

    /** The login settings point at the platform at this address (the default server switched off, as the settings screen does). */
    public static void useServer(String address) {
        LoginSettingsFile settings = new LoginSettingsFile();
        LoginSettingsBean bean = settings.getLoginSettingsBeanInfo();
        bean.setAutoConfigOption(false);
        bean.setCustomAddr(address);
        settings.updateLoginSettingsBeanInfo(bean);
    }

    /** Enters account and password on the login screen, agrees to the terms and taps log in. */
    public static void enter(LoginUI login, String account, String password) {
        type(login.findViewById(R.id.account_et), account);
        type(login.findViewById(R.id.pwd_et), password);
        tick(login.findViewById(R.id.cb_agree));
        tap(login.findViewById(R.id.login_btn));
    }

    /** Starts the app, logs in as account/password on the login screen and returns the main screen it opens. */
    public static MainActivity login(String account, String password) throws Exception {
        start();
        ActivityController<LoginUI> login = openLogin();
        enter(login.get(), account, password);
        MainActivity main = open(login.get(), MainActivity.class);
        closeFinished(login);
        waitFor(() -> main.findViewById(R.id.tv_meeting) != null);
        return main;
    }

    /** As {@link #login(String, String)}, with the platform seeded from this data (null: the data file). */
    public static MainActivity login(String account, String password, String data) throws Exception {
        MtcEngine.useData(data);
        return login(account, password);
    }

    /**
     * Destroys the login screen once it has finished, as Android does with a finished activity: a
     * finished screen left alive keeps its listeners, which act on a later login in this JVM.
     */
    private static void closeFinished(ActivityController<LoginUI> login) {
        if (login.get().isFinishing()) {
            login.pause().stop().destroy();
            idle();
        }
    }

    /**
     * Logs off as the app's log-out does. The app's managers are singletons that outlive a test
     * in this JVM (a real process would end), so a test that needs it logs off at its end.
     */
    public static void logout() throws Exception {
        TruetouchGlobal.logOff();
        // its server logouts run on a worker thread, the APS logout last: a login begun before that
        // would be logged out by it. The conference server's logout waits for the registration
        // result: one still waiting would take the next login's result.
        WebRtcManager rtc = WebRtcManager.getInstance(TruetouchApplication.getApplication());
        waitFor(() -> !MtcEngine.get().apsLoggedIn() && !rtc.isLoggedIn());
        for (int i = 0; i < 100; i++) {
            Thread.sleep(20);
            idle();
        }
    }

    /** Builds the activity of the given class that {@code from} started (the first such one). */
    public static <T extends Activity> T open(Activity from, Class<T> cls) throws Exception {
        Intent[] next = new Intent[1];
        waitFor(() -> {
            Intent i = shadowOf(from).getNextStartedActivity();
            while (i != null && (i.getComponent() == null || !cls.getName().equals(i.getComponent().getClassName()))) {
                i = shadowOf(from).getNextStartedActivity();
            }
            next[0] = i;
            return i != null;
        });
        assertNotNull("opened " + cls.getSimpleName() + " from " + from.getClass().getSimpleName() + "; platform sent "
                + MtcEngine.get().sent() + "; last toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), next[0]);
        ActivityController<T> c = Robolectric.buildActivity(cls, next[0]).setup();
        controllers.put(c.get(), c);
        return c.get();
    }

    /** Waits for the next activity that {@code from} starts and returns its intent (null if none in time). */
    public static Intent nextStarted(Activity from) throws InterruptedException {
        Intent[] next = new Intent[1];
        waitFor(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
        return next[0];
    }

    /** A screen opened by {@link #open} goes to the background and comes back (its lists refresh on resume). */
    public static void resume(Activity activity) {
        controllers.get(activity).pause().stop().restart().start().resume();
        idle();
    }

    /** A screen opened by {@link #open} that has finished is destroyed, as Android does with a finished activity (it leaves the app's stack). */
    public static void destroyFinished(Activity activity) {
        if (activity.isFinishing()) {
            controllers.remove(activity).pause().stop().destroy();
            idle();
        }
    }

    /** The device turns as the screen opened by {@link #open} asked (Configuration.ORIENTATION_*): its configuration changes. */
    public static void turn(Activity activity, int orientation) {
        android.content.res.Configuration c = new android.content.res.Configuration(activity.getResources().getConfiguration());
        c.orientation = orientation;
        controllers.get(activity).configurationChange(c);
        idle();
    }

    /** Waits for the dialog fragment the activity shows under this tag. */
    public static DialogFragment dialog(FragmentActivity activity, String tag) throws Exception {
        DialogFragment[] found = new DialogFragment[1];
        waitFor(() -> {
            Fragment f = activity.getSupportFragmentManager().findFragmentByTag(tag);
            found[0] = f instanceof DialogFragment && f.isAdded() ? (DialogFragment) f : null;
            return found[0] != null;
        });
        assertNotNull("dialog " + tag + " shown; platform sent " + MtcEngine.get().sent(), found[0]);
        return found[0];
    }

    /** Taps the right-hand (confirming) button of the dialog the activity shows under this tag. */
    public static void confirmDialog(FragmentActivity activity, String tag) throws Exception {
        tap(dialog(activity, tag).getDialog().findViewById(R.id.tv_right));
        idle();
    }

    /** The texts shown below v, each in brackets. */
    public static String texts(View v) {
        if (v instanceof TextView) return "[" + ((TextView) v).getText() + "]";
        StringBuilder b = new StringBuilder();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) b.append(texts(((ViewGroup) v).getChildAt(i)));
        return b.toString();
    }

    /** Whether a text below v contains text. */
    public static boolean hasText(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (hasText(((ViewGroup) v).getChildAt(i), text)) return true;
        return false;
    }

    /** The first view below root whose text is exactly text, or null. */
    public static View findText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = findText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) return v;
            }
        }
        return null;
    }

    /** The first view below v (or v) of the type, or null. */
    public static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) return type.cast(v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The shown row of the list that names this, or -1. */
    public static int findRow(ListView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) if (hasText(list.getChildAt(i), name)) return i;
        return -1;
    }

    /**
     * Taps the view as a user does: only a view that is shown, has size and is at least in part on screen
     * (its window laid out) takes the tap.
     */
    public static void tap(View v) {
        assertShown(v);
        v.performClick();
    }

    /**
     * Taps the view and returns the status the app exited with, or -1 when it did not end itself
     * (System.exit is caught, as it would end the test JVM).
     */
    public static int exitStatusOfTap(View v) {
        int[] exitStatus = {-1};
        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkPermission(java.security.Permission perm, Object context) {
            }

            @Override
            public void checkExit(int status) {
                exitStatus[0] = status;
                throw new SecurityException("exit " + status);
            }
        });
        try {
            tap(v);
        } catch (SecurityException exited) {
            // the app ended itself here
        } finally {
            System.setSecurityManager(before);
        }
        return exitStatus[0];
    }

    /** Fails unless the view is shown, has size and is at least in part on screen (its window laid out). */
    private static void assertShown(View v) {
        assertNotNull("view", v);
        idle();
        String name = v.getId() == View.NO_ID ? v.toString() : v.getResources().getResourceEntryName(v.getId());
        assertTrue(name + " shown", v.isShown());
        assertTrue(name + " has size (" + v.getWidth() + "x" + v.getHeight() + ")", v.getWidth() > 0 && v.getHeight() > 0);
        assertTrue(name + " on screen (not clipped away by its parents or the screen)", v.getGlobalVisibleRect(new android.graphics.Rect()));
    }

    /** Scrolls the view's scrolling parents until the view stands on screen, as a user scrolls to it. */
    public static void scrollTo(View v) {
        idle();
        v.requestRectangleOnScreen(new android.graphics.Rect(0, 0, v.getWidth(), v.getHeight()), true);
        idle();
    }

    /** Types into the field as a user does: only a field that is shown and has size takes the text. */
    public static void type(View field, CharSequence text) {
        assertShown(field);
        ((TextView) field).setText(text);
    }

    /** Ticks the box with a tap unless it is ticked already. */
    public static void tick(View box) {
        if (!((CheckBox) box).isChecked()) tap(box);
    }

    /** Taps the list's row at this position as a user does: only a row that is shown and has size takes the tap. */
    public static void tapRow(android.widget.AdapterView<?> list, int position) throws InterruptedException {
        View[] shown = new View[1];
        assertTrue("row " + position + " on screen", waitFor(() -> (shown[0] = list.getChildAt(position - list.getFirstVisiblePosition())) != null));
        assertShown(shown[0]);
        list.performItemClick(shown[0], position, list.getAdapter().getItemId(position));
    }

    /** Swipes the view from right to left across its width, as a finger does. */
    public static void swipeLeft(View v) {
        long t = android.os.SystemClock.uptimeMillis();
        float y = v.getHeight() / 2f;
        int[] actions = {android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_MOVE, android.view.MotionEvent.ACTION_UP};
        float[] xs = {v.getWidth() - 1, v.getWidth() * 0.9f, 1, 1};
        for (int i = 0; i < actions.length; i++) {
            v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 10 * i, actions[i], xs[i], y, 0));
        }
        idle();
    }

    /** Spreads two fingers apart across the middle of the view and lifts them, as a pinch to zoom in does. */
    public static void pinchOut(View v) {
        assertShown(v);
        int[] at = new int[2];
        v.getLocationInWindow(at);
        MotionEvent.PointerProperties[] ids = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] xy = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        int second = 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_POINTER_DOWN | second, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE,
                MotionEvent.ACTION_MOVE, MotionEvent.ACTION_POINTER_UP | second, MotionEvent.ACTION_UP};
        float[] apart = {0.2f, 0.2f, 0.4f, 0.7f, 0.9f, 0.9f, 0.9f}; // the fingers' distance, in the view's widths
        long t = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i < actions.length; i++) {
            for (int f = 0; f < 2; f++) {
                ids[f].id = f;
                ids[f].toolType = MotionEvent.TOOL_TYPE_FINGER;
                xy[f].x = at[0] + v.getWidth() * (1 + (f * 2 - 1) * apart[i]) / 2;
                xy[f].y = at[1] + v.getHeight() / 2f;
            }
            v.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, actions[i], i == 0 || i == 6 ? 1 : 2, ids, xy,
                    0, 0, 1, 1, 0, 0, android.view.InputDevice.SOURCE_TOUCHSCREEN, 0));
        }
        idle();
    }

    /** Taps the view with a finger, down and up on its middle, where {@link #tap} would: a listener that acts only on a pressed view (isPressed) takes this tap. */
    public static void press(View v) {
        assertShown(v);
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, v.getWidth() / 2f, v.getHeight() / 2f, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, v.getWidth() / 2f, v.getHeight() / 2f, 0));
        idle();
    }

    /** Saves what the activity's window shows as target/screens/name.png (the test class draws with native graphics). */
    public static void screenshot(Activity activity, String name) throws Exception {
        screenshot(activity.getWindow().getDecorView(), name);
    }

    /** As {@link #screenshot(Activity, String)}, for a window of its own (a dialog's decor view). */
    public static void screenshot(View decor, String name) throws Exception {
        idle();
        android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        decor.draw(new android.graphics.Canvas(bmp));
        java.io.File png = new java.io.File("target/screens/" + name + ".png");
        png.getParentFile().mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            bmp.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** Lets the main looper's clock run 2 s on: the app drops taps closer than its fast-click interval to the clock's start. */
    public static void pastFastClickInterval() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Repeats the trigger (a search, a refresh) every few seconds until the condition holds, as a user
     * would: an app may drop a request made while its previous one is pending, or answer it from data
     * that has not come in yet. Waits at most {@link #WAIT_MS}.
     */
    public static boolean retry(Runnable trigger, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + WAIT_MS;
        while (true) {
            trigger.run();
            long round = System.currentTimeMillis() + 3000;
            while (true) {
                idle();
                if (condition.getAsBoolean()) return true;
                long now = System.currentTimeMillis();
                if (now > end) return false;
                if (now > round) break;
                Thread.sleep(20);
            }
        }
    }

    /**
     * How long a wait lasts at most, by the wall clock: answers come from worker threads, which on a
     * busy machine (tests run in several JVMs at once) take several times longer than on an idle one.
     */
    private static final long WAIT_MS = 60_000;

    /** Idles the main looper until the condition holds (answers come from worker threads), at most {@link #WAIT_MS}. */
    public static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + WAIT_MS;
        while (true) {
            idle();
            if (condition.getAsBoolean()) return true;
            if (System.currentTimeMillis() > end) return false;
            Thread.sleep(20);
        }
    }

    /**
     * Waits for background work, letting the main looper's clock run on in 50 ms steps, until the
     * condition holds (at most {@link #WAIT_MS} by the wall clock).
     */
    public static void waitUntil(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + WAIT_MS;
        while (!condition.getAsBoolean()) { // once true it is not asked again (a condition may take what it found)
            if (System.currentTimeMillis() > end) {
                assertTrue(condition.getAsBoolean());
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
    }
}
