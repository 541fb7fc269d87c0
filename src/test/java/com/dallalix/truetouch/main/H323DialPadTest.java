package com.dallalix.truetouch.main;

import static com.dallalix.truetouch.AppSession.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.controller.VConfVideoUI;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.mtc.MtcEngine;

/** Job: H.323 dial pad (H.323 login → dial pad tab → a number → call → the in-call screen shows the connected call). */
@RunWith(RobolectricTestRunner.class)
public class H323DialPadTest {

    @Test
    public void dialledNumberIsConnected() throws Exception {
        MainActivity main = loginH323("1234500001", "Alice@1234");
        assertTrue("dial pad shown", waitFor(() -> main.findViewById(R.id.b_call) != null));
        ((EditText) main.findViewById(R.id.et_content)).setText("1234500002");
        tap(main.findViewById(R.id.b_call));

        VConfVideoUI video = open(main, VConfVideoUI.class);
        assertEquals("1234500002", video.getIntent().getStringExtra("e164Num"));
        assertTrue("call connected", waitFor(VConferenceManager::isCSVConf));
        assertTrue("through the gatekeeper", VConferenceManager.confProtocolIsH323());
        assertTrue("in-call frame shown (no longer the joining one)", waitFor(() -> video.getVConfContentFrame() != null));
        assertTrue("the peer is in the call", MtcEngine.get().p.conferences.toString().contains("1234500002"));
    }
}
