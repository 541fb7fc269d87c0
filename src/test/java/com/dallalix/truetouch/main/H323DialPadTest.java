package com.dallalix.truetouch.main;

import static com.dallalix.truetouch.AppSession.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import com.dallalix.truetouch.sky.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.mtc.MtcEngine;

/**
 * Job: H.323 dial pad (H.323 login → dial pad tab → a number → call). In this build every call goes
 * through the WebRtc SDK (WebRtcSurfaceManager.isWebRtcConf(), WebRtcSurfaceManager.java:5189), whose
 * login is the conference server here (ConfServerManager.java:47-53); an H.323 login only registers
 * with the gatekeeper (LoginFragmentH323.java:323), so the main screen says "not connected to the
 * conference server" (MainActivity.java:1084) and the call stops there.
 */
@RunWith(RobolectricTestRunner.class)
public class H323DialPadTest {

    @Test
    public void dialledNumberStopsAtTheConferenceServer() throws Exception {
        MainActivity main = loginH323("1234500001", "Alice@1234");
        assertTrue("dial pad shown", waitFor(() -> main.findViewById(R.id.b_call) != null));
        String disconnected = main.getString(R.string.skywalker_conf_server_disconnected);
        assertTrue("the top bar says so", waitFor(() -> main.findViewById(R.id.frameTop).isShown() && hasText(main.findViewById(R.id.frameTop), disconnected)));
        type(main.findViewById(R.id.et_content), "1234500002");
        tap(main.findViewById(R.id.b_call));
        idle();

        assertEquals(disconnected, ShadowToast.getTextOfLatestToast());
        assertNull("no call screen", shadowOf(main).getNextStartedActivity());
        assertFalse("no call placed", MtcEngine.get().p.conferences.toString().contains("1234500002"));
    }
}
