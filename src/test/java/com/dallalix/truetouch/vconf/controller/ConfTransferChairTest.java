/*
 * Dave calls 1234500002 and must be chair. He then opens the member list, picks Bob's row, chooses
 * transfer from its menu and confirms the transfer dialog. The result is checked in two places:
 * WebRtcSurfaceManager's conferee list and self flag, and the stub platform's record of the
 * conference.
 */
package com.dallalix.truetouch.vconf.controller;

import static com.dallalix.truetouch.vconf.controller.ConfKickMemberTest.menuItem;
import static com.dallalix.truetouch.vconf.controller.ConfKickMemberTest.row;
import static com.dallalix.truetouch.AppSession.*;
import static com.dallalix.truetouch.vconf.controller.Conferences.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;


import com.dallalix.truetouch.main.MainActivity;
import com.dallalix.truetouch.sky.R;
import com.dallalix.truetouch.vconf.webrtc.WebRtcSurfaceManager;
import com.dallalix.vconf.sdk.webrtc.WebRtcManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.mtc.MtcEngine;

/** Job: chair action, assign the chair (members → the member's row → transfer → OK → the member is chair, this terminal no more). */
@RunWith(RobolectricTestRunner.class)
public class ConfTransferChairTest {

    @Test
    public void chairPassesToMember() throws Exception {
        MainActivity main = login("dave", "Dave@1234");
        VConfVideoUI video = callNumber(main, "1234500002");
        WebRtcSurfaceManager rtc = WebRtcSurfaceManager.getInstance();
        // Checking that this terminal is presenter first gives the later "no more chair here"
        // assertion a known starting state.
        assertTrue("chair here", waitFor(rtc::selfIsPresenter));
        assertTrue("members button shown", waitFor(() -> video.findViewById(R.id.tv_conf_members) != null));

        tap(video.findViewById(R.id.tv_conf_members));
        ConfereeListUI members = open(video, ConfereeListUI.class);
        tap(row(members, "Bob"));
        tap(menuItem(members, "popMemberMoreDialog", R.string.skywalker_transfer_manage));
        confirmDialog(members, "popTransferDialog");

        assertTrue("Bob is chair", waitFor(() -> {
            // The loop finds Bob by his E164 and returns his presenter flag. If he is not listed
            // yet it returns false, so waitFor keeps polling.
            for (WebRtcManager.Conferee c : rtc.getConferees(true, false)) if ("1234500002".equals(c.getE164())) return c.isPresenter();
            return false;
        }));
        // Not wrapped in waitFor: once Bob is presenter, this terminal must already have lost the
        // role.
        assertTrue("no more chair here", !rtc.selfIsPresenter());
        // Reads the chair field of the platform's conference found by this call's E164, so the
        // transfer reached the platform and not only the local state.
        assertEquals("1234500002", MtcEngine.get().p.conference(rtc.getConfInfo().getConfE164()).optString("chair"));
    }
}
