/*
 * Joins "Secure room" and, once the dynamic password screen is open, cancels it with the top bar's
 * left button. It then checks that the join really ended: WebRtcSurfaceManager returns to
 * CONF_NONE, VConferenceManager reports no conference, and the stub platform lists no members for
 * conference 0009003.
 */
package com.dallalix.truetouch.vconf.controller;

import static com.dallalix.truetouch.AppSession.*;
import static com.dallalix.truetouch.vconf.controller.Conferences.joinFromList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.manager.VConferenceManager;
import com.dallalix.truetouch.vconf.webrtc.WebRtcSurfaceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.mtc.MtcEngine;

/** Job: dynamic password, its cancel branch (giving the password up ends strong authentication and with it the join). */
@RunWith(RobolectricTestRunner.class)
public class DynamicPasswordCancelTest {

    @Test
    public void cancellingDynamicPasswordEndsTheJoin() throws Exception {
        MainActivity main = login("dave", "Dave@1234");
        ConfListActivity list = joinFromList(main, "Secure room");
        VConfDynamicPasswordUI pwd = open(list, VConfDynamicPasswordUI.class);
        // A state other than CONF_NONE shows the join is under way while the password screen
        // waits, so the later return to CONF_NONE is a real change.
        assertTrue("joining", WebRtcSurfaceManager.getInstance().getConfState() != WebRtcSurfaceManager.CONF_NONE);

        tap(pwd.findViewById(R.id.tv_topbar_left));
        assertTrue("password screen closed", waitFor(pwd::isFinishing));
        assertTrue("the join ended", waitFor(() -> WebRtcSurfaceManager.getInstance().getConfState() == WebRtcSurfaceManager.CONF_NONE));
        assertFalse("not in the conference", VConferenceManager.isCSVConf());
        // Checks the platform's side: an empty members array means the cancelled join never made
        // Dave a member.
        assertEquals("not a member of the room", 0, MtcEngine.get().p.conference("0009003").getJSONArray("members").length());
    }

}
