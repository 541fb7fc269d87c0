package com.dallalix.vconf.sdk.webrtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dallalix.vconf.sdk.amulet.CrystalBall;
import com.dallalix.vconf.sdk.amulet.IResultListener;
import com.dallalix.vconf.sdk.webrtc.bean.Account;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * RTC login through WebRtcManager: the request goes through the amulet runtime (Caster, Request,
 * CrystalBall) to ConfigCtrl.GetRtcSvrCfg and SetRtcSvrCfgCmd, and the registration result
 * (RegResultNtf), handed to CrystalBall.onAppear as MyMtcCallback does with every message of the
 * terminal library, reaches the listener that asked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebRtcManagerTest {

    private WebRtcManager manager;

    @Before
    public void setUp() {
        manager = WebRtcManager.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void registeredResultCompletesLogin() {
        Result r = login("1234500001", 0);
        assertEquals("success", r.outcome);
        assertTrue(manager.isLoggedIn());
    }

    @Test
    public void refusedRegistrationFailsLoginWithItsReason() {
        Result r = login("1234599999", 4);
        assertEquals("failed", r.outcome);
        assertEquals(4, r.code);
        assertFalse(manager.isLoggedIn());
    }

    private Result login(String e164, int reason) {
        Result r = new Result();
        manager.login(new Account(e164, "Alice", "alice@example.test"), new IResultListener() {
            @Override
            public void onSuccess(Object result) {
                r.outcome = "success";
            }

            @Override
            public void onFailed(int errorCode, Object errorInfo) {
                r.outcome = "failed";
                r.code = errorCode;
            }

            @Override
            public void onTimeout() {
                r.outcome = "timeout";
            }
        });
        // The natives run on the request thread and the reply comes back on the main looper. The
        // reply is handed on until the Login request (sent once GetSvrAddr returned) takes it.
        String reply = "{\"MainParam\":{\"basetype\":5},\"AssParam\":{\"basetype\":" + reason + "}}";
        long end = System.currentTimeMillis() + 10000;
        while (r.outcome == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            sleep();
            shadowOf(Looper.getMainLooper()).idle();
            CrystalBall.instance().onAppear("RegResultNtf", reply);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return r;
    }

    private static void sleep() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    private static final class Result {
        volatile String outcome;
        volatile int code;
    }
}
