/*
 * Sets a server address on the login settings screen before any login and checks that
 * LoginSettingsFile stored it. It then logs in through the same login screen, which reaches
 * MainActivity only if the stored address is used. setServer stops the login activity while the
 * settings screen runs, then restarts and resumes it as a return from another screen would.
 */
package com.dallalix.truetouch.settings;

import static com.dallalix.truetouch.AppSession.tap;
import static com.dallalix.truetouch.AppSession.tick;
import static com.dallalix.truetouch.AppSession.type;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.InputType;
import android.widget.EditText;

import com.dallalix.truetouch.AppSession;
import com.dallalix.truetouch.login.controller.LoginUI;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.path.addr.LoginSettingsBean;
import com.dallalix.truetouch.path.addr.LoginSettingsFile;
import com.dallalix.truetouch.sky.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Job: server settings before login, kept and used by the next login. */
@RunWith(RobolectricTestRunner.class)
public class ServerSettingsBeforeLoginTest {

    @Test
    public void serverSetBeforeLoginIsUsedByTheLogin() throws Exception {
        AppSession.start();
        // The controller is kept so the test can drive the login screen's lifecycle around the
        // settings screen.
        ActivityController<LoginUI> login = Robolectric.buildActivity(LoginUI.class).setup();
        AppSession.pastFastClickInterval();
        setServer(login, "127.0.0.1");
        LoginSettingsBean saved = new LoginSettingsFile().getLoginSettingsBeanInfo();
        assertFalse("the typed address replaces the automatic one", saved.isAutoConfigOption());
        assertEquals("127.0.0.1", saved.currAddr());
        // The platform answers only a terminal that was given its own address.
        AppSession.enter(login.get(), "alice", "Alice@1234");
        // Reaching MainActivity is the test's pass condition.
        AppSession.open(login.get(), MainActivity.class);
    }

    /** Sets the server address through the login settings screen, then returns to the login screen. */
    private static void setServer(ActivityController<LoginUI> login, String address) throws Exception {
        tap(login.get().findViewById(R.id.settings));
        Intent open = shadowOf(login.get()).getNextStartedActivity();
        // Pausing and stopping the login screen mimics it being covered by the settings screen.
        login.pause().stop();
        // visible() attaches the window, so views get measured heights, which the height check
        // below relies on.
        SettingsLoginUI settings = Robolectric.buildActivity(SettingsLoginUI.class, open).setup().visible().get();
        // this build (TrueLink RTC) shows its own address box once the default server is switched off
        tap(settings.findViewById(R.id.tb_server_tl_rtc_default));
        AppSession.idle();
        EditText box = settings.findViewById(R.id.et_server_tl_rtc);
        // A height above zero shows the box has been laid out, not just that its visibility flag
        // is set.
        assertTrue("address box shown", box.isShown() && box.getHeight() > 0);
        assertTrue("address box labelled", settings.findViewById(R.id.tv_server_tl_rtc_title).isShown());
        assertFalse("no other address box shown", settings.findViewById(R.id.et_server_addr_sky).isShown());
        type(box, address);
        EditText port = settings.findViewById(R.id.et_http_port);
        String was = port.getText().toString();
        // Six digits are typed and five are kept, so 123456 becomes 12345.
        type(port, "123456");
        assertEquals("a port box takes five digits", "12345", port.getText().toString());
        assertEquals("on a number keyboard", InputType.TYPE_CLASS_NUMBER, port.getInputType());
        // The earlier port is typed back, so the login uses the port it had.
        type(port, was);
        AppSession.screenshot(settings, "login-settings");
        tap(settings.findViewById(R.id.iv_topbar_left));
        AppSession.idle();
        // Restart and resume give the login screen the lifecycle it gets when returning from
        // settings.
        login.restart().resume();
        // Advances the main looper by two seconds of simulated time, running delayed work posted
        // by the resumed screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }
}
