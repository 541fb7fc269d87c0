package com.dallalix.truetouch.vconf.controller;

import static com.dallalix.truetouch.AppSession.*;
import static com.dallalix.truetouch.vconf.controller.Conferences.createConference;
import static org.junit.Assert.assertTrue;

import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.truetouch.vconf.webrtc.WebRtcSurfaceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job: instant conference (main screen → new conference → start → the conference screen). */
@RunWith(RobolectricTestRunner.class)
public class InstantConferenceTest {

    @Test
    public void startedConferenceIsJoined() throws Exception {
        MainActivity main = login("dave", "Dave@1234");
        open(createConference(main), VConfVideoUI.class);
        boolean joined = waitFor(VConferenceManager::isCSVConf);
        assertTrue("in the conference", joined);
        WebRtcSurfaceManager rtc = WebRtcSurfaceManager.getInstance();
        assertTrue("joined with video, not 64 kbps", waitFor(() -> rtc.getConfInfo() != null && !rtc.is64KbpsConf()));
    }
}
