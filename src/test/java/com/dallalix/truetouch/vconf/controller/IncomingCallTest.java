package com.dallalix.truetouch.vconf.controller;

import static com.dallalix.truetouch.AppSession.*;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.mtc.MtcEngine;

/** Job: answer and reject an incoming call (the answer screen opens; reject ends the call, answer joins it). */
@RunWith(RobolectricTestRunner.class)
public class IncomingCallTest {

    @Test
    public void rejectedCallEndsAndAnsweredCallIsJoined() throws Exception {
        MainActivity main = login("dave", "Dave@1234");

        int calls = MtcEngine.get().p.conferences.size();
        MtcEngine.get().incomingCall("bob");
        VConfAVResponseUI first = open(main, VConfAVResponseUI.class);
        screenshot(first, "incoming-call");
        tap(first.findViewById(R.id.refuse_response_btn));
        assertTrue("answer screen closed", waitFor(first::isFinishing));
        assertFalse(VConferenceManager.isCSVConf());
        // the refusal goes out from the screen's worker thread: the next call comes once the platform has it
        assertTrue("platform ended the refused call", waitFor(() -> MtcEngine.get().p.conferences.size() == calls));

        MtcEngine.get().incomingCall("bob");
        VConfAVResponseUI second = open(main, VConfAVResponseUI.class);
        tap(second.findViewById(R.id.iv_response));
        assertTrue("call joined", waitFor(VConferenceManager::isCSVConf));
    }
}
