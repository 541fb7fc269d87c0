package com.dallalix.vconf.sdk.webrtc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.dallalix.kdv.mt.mtapi.MtcLib;
import com.dallalix.kdv.mt.mtapi.MyMtcCallback;
import com.dallalix.vconf.sdk.amulet.IResultListener;
import com.dallalix.vconf.sdk.webrtc.bean.Account;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * RTC login through WebRtcManager: the request goes through the amulet runtime to
 * ConfigCtrl.GetRtcSvrCfg / SetRtcSvrCfgCmd (the terminal stand-in), and the registration result
 * (RegResultNtf) comes back through the registered callback to the listener that asked.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WebRtcManagerTest {

    private WebRtcManager manager;

    @Before
    public void setUp() {
        MtcLib.Setcallback(MyMtcCallback.getInstance());
        manager = WebRtcManager.getInstance(RuntimeEnvironment.getApplication());
    }

    @Test
    public void loginWithUnknownNumberIsDenied() {
        Result r = login("1234599999");
        assertEquals("failed", r.outcome);
        assertEquals(4, r.code);  // EmRegFailedReason: denied
    }

    private Result login(String e164) {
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
        // The native call runs on the request thread; its answer comes back on the main looper.
        long end = System.currentTimeMillis() + 60000; // the request thread is slow on a busy machine
        while (r.outcome == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        return r;
    }

    private static final class Result {
        volatile String outcome;
        volatile int code;
    }
}
