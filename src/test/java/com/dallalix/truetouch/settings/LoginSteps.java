package com.dallalix.truetouch.settings;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dallalix.truetouch.app.TruetouchApplication;
import com.dallalix.truetouch.login.controller.LoginUI;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.sky.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Steps the part 9 job tests share: the terminal start, the server setting and a login through LoginUI. */
public final class LoginSteps {

    private LoginSteps() {
    }

    /** Starts the terminal as LauncherUI does and returns the login screen. */
    public static ActivityController<LoginUI> start() throws InterruptedException {
        TruetouchApplication.getApplication().start();
        Thread.sleep(1500);
        ActivityController<LoginUI> login = Robolectric.buildActivity(LoginUI.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return login;
    }

    /** Sets the server address through the login settings screen, then returns to the login screen. */
    public static void setServer(ActivityController<LoginUI> login, String address) {
        login.get().findViewById(R.id.settings).performClick();
        Intent open = shadowOf(login.get()).getNextStartedActivity();
        login.pause().stop();
        SettingsLoginUI settings = Robolectric.buildActivity(SettingsLoginUI.class, open).setup().get();
        ((EditText) settings.findViewById(R.id.et_server_addr_sky)).setText(address);
        settings.findViewById(R.id.iv_topbar_left).performClick();
        idle();
        login.restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /** Logs in and returns the intent that opens the main screen. */
    public static Intent login(LoginUI login, String account, String password) throws InterruptedException {
        ((EditText) login.findViewById(R.id.account_et)).setText(account);
        ((EditText) login.findViewById(R.id.pwd_et)).setText(password);
        ((CheckBox) login.findViewById(R.id.cb_agree)).setChecked(true);
        login.findViewById(R.id.login_btn).performClick();
        Intent[] main = new Intent[1];
        waitUntil(() -> {
            Intent next = shadowOf(login).getNextStartedActivity();
            if (next != null && MainActivity.class.getName().equals(next.getComponent().getClassName())) main[0] = next;
            return main[0] != null;
        });
        return main[0];
    }

    public static Intent startAndLogin() throws InterruptedException {
        return startAndLogin("alice", "Alice@1234");
    }

    /** Starts, points the terminal at this machine's platform and logs in; returns the main screen's intent. */
    public static Intent startAndLogin(String account, String password) throws InterruptedException {
        ActivityController<LoginUI> login = start();
        setServer(login, "127.0.0.1");
        return login(login.get(), account, password);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for background work and lets the main looper's clock run on in 50 ms steps. */
    public static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }
}
