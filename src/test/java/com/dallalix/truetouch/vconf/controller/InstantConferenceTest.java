/*
 * Drives the instant-conference flow through the real screens under Robolectric. It logs in, opens
 * the create screen from the main screen, sets a password, turns the microphone and camera
 * toggles, and starts the conference. It then checks the result from three places: stored join
 * settings through ConfigInformation, the joined call through VConferenceManager and
 * WebRtcSurfaceManager, and the lock through the stub platform's record of the conference.
 */
package com.dallalix.truetouch.vconf.controller;

import static com.dallalix.truetouch.AppSession.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dallalix.truetouch.content.ConfigInformation;
import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.truetouch.vconf.webrtc.WebRtcSurfaceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.mtc.MtcEngine;

/**
 * Job: instant conference (main screen → new conference → start → the conference screen). With the personal room's
 * switch off the password field shows, and the conference is locked with the password typed.
 */
@RunWith(RobolectricTestRunner.class)
public class InstantConferenceTest {

    @Test
    public void startedConferenceIsJoined() throws Exception {
        MainActivity main = login("dave", "Dave@1234");
        tap(main.findViewById(R.id.tv_create_conf));
        ConfCreateActivity create = open(main, ConfCreateActivity.class);
        screenshot(create, "create-conference");
        // The password field shows only while the personal room's switch is off, so the switch is
        // tapped before typing.
        tap(create.findViewById(R.id.tb_conf_personal));
        type(create.findViewById(R.id.et_conf_pwd), "4321");
        tap(create.findViewById(R.id.tb_set_microphone));
        tap(create.findViewById(R.id.tb_set_camera));
        screenshot(create, "create-conference-password");
        // Each check builds a new ConfigInformation, so it reads the values the toggles stored
        // rather than the create screen's own state.
        assertFalse("joins with the microphone off", new ConfigInformation().getMic(true));
        assertFalse("joins with the camera off", new ConfigInformation().getCam(true));
        tap(create.findViewById(R.id.b_conf_start));
        open(create, VConfVideoUI.class);
        boolean joined = waitFor(VConferenceManager::isCSVConf);
        assertTrue("in the conference", joined);
        WebRtcSurfaceManager rtc = WebRtcSurfaceManager.getInstance();
        // getConfInfo can still be null just after joining, so the wait covers both the null check
        // and the rate check.
        assertTrue("joined with video, not 64 kbps", waitFor(() -> rtc.getConfInfo() != null && !rtc.is64KbpsConf()));
        // The stub platform looks up the conference by its E164 and returns it as JSON; optString
        // reads its password field.
        assertEquals("locked with the password typed", "4321", MtcEngine.get().p.conference(rtc.getConfInfo().getConfE164()).optString("password"));
    }
}
